/*
 * Receives the session start and end broadcasts, rebuilds the session from the JSON extra, and
 * logs it as an internal event through the events controller.
 */
package com.zenleren.sdk.services.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.tracking.models.Event;

public class SessionEventsReceiver extends BroadcastReceiver {

    public static final String RECEIVER_NAME = "com.zenleren.SESSION_EVENTS";

    private EventsController mEventsController;

    /**
     * Must be set before any matching broadcast arrives, since onReceive uses it without a null
     * check.
     */
    public void setEventsController(EventsController eventsController) {
        mEventsController = eventsController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String eventName = intent.getStringExtra(SessionController.INTENT_EVENT_NAME);
        if (eventName != null && (eventName.contentEquals("d360_session_start") || eventName.contentEquals("d360_session_end"))) {
            Session session = Session.fromString(intent.getStringExtra(SessionController.INTENT_SESSION));
            // Malformed or incomplete session JSON yields null, and the broadcast is dropped.
            if (session != null) {
                Event event = mEventsController.buildSessionEvent(eventName, session);
                mEventsController.logInternalEvent(event);
            }
        }
    }

}
