/*
 * Turns the outcome of each action stage into an internal analytics event. Each public callback
 * logs the action at debug level and passes a status to reportEvent. reportEvent collects the
 * action's name, its tracking payload and any extra string parameters into one map, picks an event
 * name from the status, and hands both to the EventsController to build and then log. The only
 * state is the controller given at construction, so one action can be reported several times, once
 * per stage.
 */
package com.zenleren.sdk.tracking.d360.action;

import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Map;

public class ActionReporter {

    /**
     * Key under which dispatchers put a readable reason into the extra parameters of invalid or
     * ignored reports.
     */
    public static final String EV_PARAM_MESSAGE = "message";

    private final String LOG_PREFIX = "ActionReporter";

    private EventsController mEventsController;

    public ActionReporter(EventsController pEventsController) {
        mEventsController = pEventsController;
    }

    public void onActionReceived(Action pAction) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionReceived] " + pAction.toString());
        reportEvent(ActionStatus.RECEIVED, pAction);
    }

    public void onActionInvalid(Action pAction) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionInvalid] " + pAction.toString());
        reportEvent(ActionStatus.INVALID, pAction);
    }

    public void onActionInvalid(Action pAction, HashMap<String, String> pParams) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionInvalid] " + pAction.toString());
        reportEvent(ActionStatus.INVALID, pAction, pParams);
    }

    public void onActionIgnored(Action pAction) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionIgnored] " + pAction.toString());
        reportEvent(ActionStatus.IGNORED, pAction);
    }

    public void onActionIgnored(Action pAction, HashMap<String, String> pParams) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionIgnored] " + pAction.toString());
        reportEvent(ActionStatus.IGNORED, pAction, pParams);
    }

    public void onActionExecuted(Action pAction) {
        D360Logger.d("[" + LOG_PREFIX + "#onActionExecuted] " + pAction.toString());
        reportEvent(ActionStatus.EXECUTED, pAction);
    }

    private enum ActionStatus {
        RECEIVED,
        INVALID,
        IGNORED,
        EXECUTED
    }

    /**
     * Passing null for the extra parameters means only the name and the tracking payload are sent.
     */
    private void reportEvent(ActionStatus pStatus, Action pAction) {
        reportEvent(pStatus, pAction, null);
    }

    private void reportEvent(ActionStatus pStatus, Action pAction, HashMap<String, String> pParams) {
        Event event;
        String evName = null;
        // The keys "name" and "tr" are written before the extra parameters, so an extra entry with
        // the same key replaces them; for example, pParams {"name":"x"} overrides the action's own
        // name.
        HashMap<String, Object> params = new HashMap<>();

        if (pAction.getName() != null) {
            params.put("name", pAction.getName());
        }
        if (pAction.getTrackingPayload() != null) {
            params.put("tr", pAction.getTrackingPayload());
        }
        if (pParams != null) {
            for (Map.Entry<String, String> param : pParams.entrySet()) {
                params.put(param.getKey(), param.getValue());
            }
        }

        // Every status has a case here, so evName is always set; a new status added without a case
        // would reach buildInternalEvent with a null name.
        switch (pStatus) {
            case RECEIVED:
                evName = "d360_report_action_received";
                break;
            case INVALID:
                evName = "d360_report_action_invalid";
                break;
            case IGNORED:
                evName = "d360_report_action_ignored";
                break;
            case EXECUTED:
                evName = "d360_report_action_executed";
                break;
        }
        event = mEventsController.buildInternalEvent(evName, params);
        mEventsController.logInternalEvent(event);
    }
}
