/*
 * Holds the settings every measurement configuration shares: a target URL, a timeout, a UI update
 * interval and an optional listener, all fixed at construction and read back through getters.
 * Subclasses pass these in through one of the two constructors and add their own test-specific
 * fields.
 */
package de.melvono.telekom.speedtest.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.melvono.telekom.speedtest.configuration.listener.Listener;

public abstract class AbstractConfiguration {

    /**
     * Interval used when a constructor is not given one; TcpConfiguration's short constructor also
     * passes it.
     */
    public static final int DEFAULT_UI_UPDATE_INTERVAL = 200;

    @NonNull
    private final String url;
    private final int timeout;
    private final int uiUpdateInterval;
    @Nullable
    private final Listener listener;

    public AbstractConfiguration(String url, int timeout, int uiUpdateInterval, @Nullable Listener listener) {
        this.url = url;
        this.timeout = timeout;
        this.uiUpdateInterval =  uiUpdateInterval;
        this.listener = listener;
    }

    public AbstractConfiguration(String url, int timeout, @Nullable Listener listener) {
        this(url, timeout, DEFAULT_UI_UPDATE_INTERVAL, listener);
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getUiUpdateInterval() {
        return uiUpdateInterval;
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }
}
