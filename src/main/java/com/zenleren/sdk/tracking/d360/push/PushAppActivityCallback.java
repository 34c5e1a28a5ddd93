package com.zenleren.sdk.tracking.d360.push;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.appactivity.AppStateCallback;
import com.zenleren.sdk.utils.D360Logger;

/**
 * A helper class used internally to execute certain operations on app activity lifecycle events such as
 * app open and app close.
 *
 * @see AppStateCallback
 */
public class PushAppActivityCallback implements AppStateCallback {
    private final String LOG_TAG = "[PushAppActivityCallback#onAppOpened()] ";
    private PushController mPushController;

    @Override
    public void onAppOpened() {
        // avoid crash if SDK is not initialized
        if (!SdkCore.getInstance().isInitialized()) {
            D360Logger.e(LOG_TAG + "The SDK is not initialized.");
            return;
        }

        // Cached so onAppClosed can reach it; if no open succeeded, it stays null and close does
        // nothing.
        mPushController = SdkCore.getInstance().get360NetworkPushController();
        if (mPushController == null) {
            D360Logger.e(LOG_TAG + "PushController is null.");
            return;
        }
        // The stored token may be null or empty, in which case registerPushToken asks the push
        // provider for one.
        String pushToken = mPushController.getPushToken();

        // Registers the stored push token; it is logged only if not yet logged since the app start.
        mPushController.registerPushToken(pushToken);
    }

    @Override
    public void onActivityChange(String activity) {
        // not used
    }

    @Override
    public void onAppClosed() {
        if (mPushController == null) {
            return;
        }
        // Clear the logged token in order the push token event to be triggered again
        // on app reopening.
        mPushController.setLoggedToken(null);
    }
}
