package de.meldalio.android.heatmap.common.log;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber tree of the heat map module: reports info, warnings and errors to the system log and
 * leaves out verbose and debug messages.
 */
public class ReportingTree extends Timber.Tree {

    private static final String DEFAULT_TAG = "WifiHeatMap";

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Timber has already appended the stack trace of t to the message.
        Log.println(priority, tag != null ? tag : DEFAULT_TAG, message);
    }
}
