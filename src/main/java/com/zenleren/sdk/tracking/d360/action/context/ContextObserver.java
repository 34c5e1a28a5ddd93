/*
 * Keeps one process-wide record of whether the app is in the foreground or background and which
 * activity was last visible, updated by app-state callbacks and read through
 * getApplicationContext. The singleton is created by the holder class on the first getInstance
 * call.
 */
package com.zenleren.sdk.tracking.d360.action.context;

import com.zenleren.sdk.services.appactivity.AppStateCallback;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;

public class ContextObserver implements AppStateCallback {

    private ApplicationContext mApplicationContext = new ApplicationContext();

    private ContextObserver() {}

    public static ContextObserver getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Returns the live shared object, so later callbacks change what earlier callers hold.
     */
    public ApplicationContext getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public void onAppOpened() {
        mApplicationContext.setApplicationState(ApplicationContext.ApplicationState.FOREGROUND);
    }

    @Override
    public void onAppClosed() {
        mApplicationContext.setApplicationState(ApplicationContext.ApplicationState.BACKGROUND);
    }

    @Override
    public void onActivityChange(String pActivityName) {
        mApplicationContext.setLastVisibleActivity(pActivityName);
    }

    private static class InstanceHolder {
        public static final ContextObserver sInstance = new ContextObserver();
    }
}
