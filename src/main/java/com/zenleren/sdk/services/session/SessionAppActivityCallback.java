/*
 * Passes app foreground and background changes to the session controller: opening the app starts
 * or resumes a session, closing it suspends the session, and activity changes are ignored.
 */
package com.zenleren.sdk.services.session;

import com.zenleren.sdk.services.appactivity.AppStateCallback;

public class SessionAppActivityCallback implements AppStateCallback {

    public SessionAppActivityCallback(SessionController ctrl) {
        mSessionCtrl = ctrl;
    }

    private SessionController mSessionCtrl;

    @Override
    public void onActivityChange(String activity) {
        // Do nothing so far
    }

    @Override
    public void onAppOpened() {
        mSessionCtrl.start();
    }

    @Override
    public void onAppClosed() {
        mSessionCtrl.suspend();
    }

}
