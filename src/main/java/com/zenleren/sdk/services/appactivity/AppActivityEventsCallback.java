/*
 * Turns app open and close transitions into internal tracking events. On open it logs
 * d360_app_open with a cold_start flag that is true only for the first open this instance sees. On
 * close it logs d360_app_close and then asks the events controller to flush everything it has
 * queued.
 */
package com.zenleren.sdk.services.appactivity;

import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

public class AppActivityEventsCallback implements AppStateCallback {

    private static final String LOG_PREFIX = "AppActivityEventsCallback";

    private final EventsController mEventsController;
    private boolean mIsColdStart;

    public AppActivityEventsCallback(EventsController eventsController) {
        this.mEventsController = eventsController;
        this.mIsColdStart = true;
    }

    public void onAppOpened() {
        HashMap eventProperties = new HashMap();
        eventProperties.put("cold_start", isColdStart());

        Event event = mEventsController.buildInternalEvent("d360_app_open", eventProperties);
        mEventsController.logInternalEvent(event);

        D360Logger.d("[" + LOG_PREFIX + "#onAppOpened()] the app is open!");
    }

    @Override
    public void onActivityChange(String activity) {

    }

    public void onAppClosed() {
        Event event = mEventsController.buildInternalEvent("d360_app_close", null);
        mEventsController.logInternalEvent(event);
        D360Logger.d("[" + LOG_PREFIX + "#onAppClosed()] the app is close!");
        mEventsController.flushAllEvents();
    }

    /**
     * Returns the current flag and clears it, so the first call yields true and every later call
     * yields false.
     */
    private boolean isColdStart() {
        boolean res = mIsColdStart;
        if (res) {
            mIsColdStart = false;
        }

        return res;
    }

}
