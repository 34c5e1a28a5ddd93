package com.zenleren.sdk.utils;

import android.util.Log;

import com.zenleren.sdk.D360LoggerSeverity;

/**
 * The SDK's log: writes to the Android log under the tag "D360" every message whose level reaches
 * the severity set on the single instance.
 */
public class D360Logger {

    private static final String TAG = "D360";

    private D360LoggerSeverity mSeverity = D360LoggerSeverity.DEBUG;

    private D360Logger() {
    }

    public static D360Logger getInstance() {
        return SingletonHolder.sInstance;
    }

    public void setSeverity(D360LoggerSeverity severity) {
        if (severity != null) {
            mSeverity = severity;
        }
    }

    private boolean isLoggable(D360LoggerSeverity level) {
        return mSeverity != D360LoggerSeverity.DISABLED && level.ordinal() >= mSeverity.ordinal();
    }

    public static void d(String message) {
        if (getInstance().isLoggable(D360LoggerSeverity.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (getInstance().isLoggable(D360LoggerSeverity.INFO)) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (getInstance().isLoggable(D360LoggerSeverity.WARNING)) {
            Log.w(TAG, message);
        }
    }

    public static void e(String message) {
        if (getInstance().isLoggable(D360LoggerSeverity.ERROR)) {
            Log.e(TAG, message);
        }
    }

    /**
     * A warning framed as a block with a title, so it stands out in the log.
     */
    public static void bigW(String title, String message) {
        w(frame(title, message));
    }

    /**
     * An error framed as a block with a title, so it stands out in the log.
     */
    public static void bigE(String title, String message) {
        e(frame(title, message));
    }

    private static String frame(String title, String message) {
        return " \n##### " + title + " #####\n" + message + "\n##########\n ";
    }

    private static class SingletonHolder {
        public static final D360Logger sInstance = new D360Logger();
    }
}
