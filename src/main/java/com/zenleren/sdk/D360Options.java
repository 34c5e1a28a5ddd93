package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.utils.D360Logger;

/**
 * A class to be used as the SDK configuration.
 * Call its' methods to set up custom values.
 */
public class D360Options {
    /**
     * 1800 seconds = 30 × 60, i.e. 30 minutes.
     */
    public final static int DEFAULT_SESSION_BACKGROUND_TIMEOUT = 1800; //In seconds equals to 30 minutes
    /**
     * Default time between event flushes, in seconds.
     */
    public static final int DEFAULT_EVENT_FLUSH_INTERVAL = 10; //In seconds

    private final static String LOG_PREFIX = D360Options.class.getSimpleName();

    private String mAppId;
    private String mApiKey;
    private D360LoggerSeverity mLoggingSeverity;
    /**
     * Boxed, but the only setter takes an int, so it can't become null through this class.
     */
    private Integer mSessionBackgroundTimeout = DEFAULT_SESSION_BACKGROUND_TIMEOUT;
    private PushProviderInterface mPushProvider;
    private int mEventFlushInterval = DEFAULT_EVENT_FLUSH_INTERVAL;
    /**
     * Starts true; only markInstallationAsUpdated() changes it, and nothing sets it back.
     */
    private boolean mIsNewInstall = true;

    /**
     * The constructor of the {@link D360Options} object.
     *
     * @param appId  The App ID for the account.
     * @param apiKey The 360dialog API key
     */
    public D360Options(@NonNull String appId, @NonNull String apiKey) {
        // A null argument throws NullPointerException here. An empty one leaves both fields null,
        // even though the getters are marked @NonNull.
        if (appId.length() > 0 && apiKey.length() > 0) {
            mAppId = appId;
            mApiKey = apiKey;
        } else {
            D360Logger.e("[" + LOG_PREFIX + "] The appId and apiKey shouldn't be null nor empty!");
        }
        // The log level defaults to DEBUG whether or not the credentials were accepted.
        mLoggingSeverity = D360LoggerSeverity.DEBUG;
    }

    /**
     * Provides the App ID for the account.
     *
     * @return The 360dialog App ID.
     */
    @NonNull
    public String getAppId() {
        return mAppId;
    }

    /**
     * Sets the App ID for the account.
     *
     * @param appId The 360dialog App ID.
     */
    public D360Options setAppId(@NonNull String appId) {
        // Unlike the constructor, this setter does no empty check.
        mAppId = appId;
        return this;
    }

    /**
     * Provides the API key which can be found in the Settings of 360dialog Account.
     *
     * @return The 360dialog API key.
     */
    @NonNull
    public String getApiKey() {
        return mApiKey;
    }

    /**
     * Sets the API key which can be found in the Settings of 360dialog Account.
     *
     * @param apiKey The 360dialog API key.
     */
    public D360Options setApiKey(@NonNull String apiKey) {
        mApiKey = apiKey;
        return this;
    }

    /**
     * Allows you to receive 360dialog logs on your device, and set the appropriate level.
     * Please make sure to set the {@link D360LoggerSeverity} to {@link D360LoggerSeverity#DISABLED} when releasing your app.
     *
     * @return {@link D360LoggerSeverity} which may be one of {@link D360LoggerSeverity#VERBOSE}, {@link D360LoggerSeverity#DEBUG}, {@link D360LoggerSeverity#INFO}, {@link D360LoggerSeverity#WARNING}, {@link D360LoggerSeverity#ERROR} or {@link D360LoggerSeverity#DISABLED}.
     */
    @NonNull
    public D360LoggerSeverity getLogLevel() {
        return mLoggingSeverity;
    }

    /**
     * Allows you to receive 360dialog logs on your device, and set the appropriate level.
     * Please make sure to set the {@link D360LoggerSeverity} to {@link D360LoggerSeverity#DISABLED}
     * when releasing your app.
     *
     * @param loggingSeverity {@link D360LoggerSeverity} you may set to VERBOSE, DEBUG, INFO,
     *                        WARNING, ERROR and DISABLED.
     */
    public D360Options setLogLevel(@NonNull D360LoggerSeverity loggingSeverity) {
        // Writes the same field as setLoggingSeverity; the two are interchangeable.
        mLoggingSeverity = loggingSeverity;
        return this;
    }

    /**
     * Allows you to receive 360dialog logs on your device, and set the appropriate level.
     * Please make sure to set the {@link D360LoggerSeverity} to {@link D360LoggerSeverity#DISABLED}
     * when releasing your app.
     *
     * @return {@link D360LoggerSeverity} which may be one of {@link D360LoggerSeverity#VERBOSE},
     * {@link D360LoggerSeverity#DEBUG}, {@link D360LoggerSeverity#INFO}, {@link D360LoggerSeverity#WARNING},
     * {@link D360LoggerSeverity#ERROR} or {@link D360LoggerSeverity#DISABLED}.
     */
    @NonNull
    public D360LoggerSeverity getLoggingSeverity() {
        return mLoggingSeverity;
    }

    /**
     * Allows you to receive 360dialog logs on your device, and set the appropriate level.
     * Please make sure to set the {@link D360LoggerSeverity} to {@link D360LoggerSeverity#DISABLED}
     * when releasing your app.
     *
     * @param loggingSeverity {@link D360LoggerSeverity} you may set to VERBOSE, DEBUG, INFO,
     *                        WARNING, ERROR and DISABLED.
     */
    public D360Options setLoggingSeverity(@NonNull D360LoggerSeverity loggingSeverity) {
        // Writes the same field as setLogLevel.
        mLoggingSeverity = loggingSeverity;
        return this;
    }

    /**
     * Returns the timeout for sessions.
     *
     * @return The number of seconds after which the session should be terminated.
     */
    public Integer getSessionBackgroundTimeout() {
        return mSessionBackgroundTimeout;
    }

    /**
     * Sets the timeout for sessions.
     *
     * @param timeout The number of seconds after which the session should be terminated.
     */
    public D360Options setSessionBackgroundTimeout(int timeout) {
        // No range check; the value is stored as given.
        mSessionBackgroundTimeout = timeout;
        return this;
    }

    /**
     * Returns the {@link PushProviderInterface} set up for this app.
     *
     * @return Instance of {@link PushProviderInterface}.
     */
    @Nullable
    public PushProviderInterface getPushProvider() {
        return mPushProvider;
    }

    /**
     * Sets given {@link PushProviderInterface} as a Push Provider.
     *
     * @param pushProvider Any implementation of {@link PushProviderInterface}.
     */
    public D360Options setPushProvider(@NonNull PushProviderInterface pushProvider) {
        mPushProvider = pushProvider;
        return this;
    }

    /**
     * Returns the period of time given for the local storage (in seconds) of events to be saved
     * before it gets flushed to the server.
     *
     * @return The maximum time in seconds.
     */
    public int getEventFlushInterval() {
        return mEventFlushInterval;
    }

    /**
     * Sets the period of time given for the local storage (in seconds) of events to be saved before
     * it gets flushed to the server.
     *
     * @param eventFlushInterval The maximum time in seconds.
     */
    public D360Options setEventFlushInterval(int eventFlushInterval) {
        // No range check; zero or negative values are stored as given.
        mEventFlushInterval = eventFlushInterval;
        return this;
    }

    /**
     * Returns if this SDK version was just installed or updated
     *
     * @return true if it is a new install
     */
    public boolean isNewInstall() {
        return mIsNewInstall;
    }

    /**
     * Marks the current installation as an update rather than a new install.
     */
    public D360Options markInstallationAsUpdated() {
        // One-way switch; returns this for chaining.
        mIsNewInstall = false;
        return this;
    }
}
