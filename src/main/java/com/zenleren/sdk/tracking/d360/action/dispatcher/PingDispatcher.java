/*
 * Handles "ping" actions by logging an internal "d360_ping" event with no parameters and then
 * reporting the action executed. validate only checks that the action's name equals "ping", and
 * sends no report when it fails.
 */
package com.zenleren.sdk.tracking.d360.action.dispatcher;

import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.tracking.models.Event;

public class PingDispatcher extends AbstractActionDispatcher {

    public static final String NAME = "ping";

    private EventsController mEventsController;

    public PingDispatcher(EventsController pEventsController) {
        mEventsController = pEventsController;
    }

    @Override
    public void execute() {
        // With no controller nothing is logged and the action gets no report at all.
        if (mEventsController != null) {
            Event event = mEventsController.buildInternalEvent("d360_ping", null);
            mEventsController.logInternalEvent(event);
            getActionReporter().onActionExecuted(getAction());
        }
    }

    @Override
    public void preload(long pId) {

    }

    @Override
    public boolean validate(ApplicationContext pApplicationContext, ActionChannel pActionChannel) {
        return getAction() != null && getAction().getName() != null && getAction().getName().equals(NAME);
    }
}
