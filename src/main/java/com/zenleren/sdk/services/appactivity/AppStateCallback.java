/*
 * Listener contract for app-wide open and close transitions and for activity changes.
 */
package com.zenleren.sdk.services.appactivity;

public interface AppStateCallback {

    void onAppOpened();

    void onActivityChange(String activity);

    void onAppClosed();

}
