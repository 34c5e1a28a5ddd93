// Stand-in for DBFlow 4 (com.raizlabs.android:DBFlow, not served by Maven Central): a small working
// subset over android.database.sqlite with only the members the heat map module calls.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

/**
 * DBFlow's logger: messages below the minimum level are dropped.
 */
public class FlowLog {

    private static final String TAG = "FlowLog";

    private static Level level = Level.E;

    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    public static void setMinimumLoggingLevel(Level minimumLoggingLevel) {
        level = minimumLoggingLevel;
    }

    static boolean isEnabled(Level logLevel) {
        return logLevel.ordinal() >= level.ordinal();
    }

    public static void log(Level logLevel, String message) {
        log(logLevel, message, null);
    }

    public static void log(Level logLevel, String message, Throwable throwable) {
        if (isEnabled(logLevel)) {
            Log.println(logLevel.priority, TAG, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
        }
    }
}
