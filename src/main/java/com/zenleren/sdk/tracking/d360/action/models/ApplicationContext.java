package com.zenleren.sdk.tracking.d360.action.models;

/**
 * What the SDK knows of the app's state: in the foreground or not (null before the first open or
 * close) and the last activity shown.
 */
public class ApplicationContext {

    public enum ApplicationState {
        FOREGROUND,
        BACKGROUND
    }

    private volatile ApplicationState mApplicationState;
    private volatile String mLastVisibleActivity;

    public ApplicationState getApplicationState() {
        return mApplicationState;
    }

    public ApplicationContext setApplicationState(ApplicationState applicationState) {
        mApplicationState = applicationState;
        return this;
    }

    public ApplicationContext setLastVisibleActivity(String lastVisibleActivity) {
        mLastVisibleActivity = lastVisibleActivity;
        return this;
    }
}
