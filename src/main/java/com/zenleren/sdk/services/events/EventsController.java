/*
 * Builds tracking events and hands them to the network controller for sending. Public custom
 * events pass a tracking-disabled check and, for logCustomEvent, a name check, while internal
 * events skip both. Every build path ends in buildEvent, which stamps the session id, properties,
 * external user id and current timestamp onto the event. Session and internal events take their
 * priority and type from EventDecorator, while custom events are fixed at NORMAL and CUSTOM.
 * Session events use the session passed in, registration events use none, and the rest use the
 * session controller's current session when there is one.
 */
package com.zenleren.sdk.services.events;

import android.support.annotation.NonNull;

import com.zenleren.sdk.services.session.Session;
import com.zenleren.sdk.services.session.SessionController;
import com.zenleren.sdk.tracking.TrackingNetworkController;
import com.zenleren.sdk.tracking.d360.event.model.EventType;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventPriority;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;
import com.zenleren.sdk.utils.JSONHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsController {
    private final EventsOptions mEventsOptions;

    private final String LOG_PREFIX = "EventsController";
    private final TrackingNetworkController mTrackingNetworkController;
    private final SessionController mSessionController;
    private final ExternalPropertiesController mExternalPropertiesController;

    /**
     * Set after the first warning, so the disabled-tracking message is printed at most once per
     * controller across both custom log methods.
     */
    private boolean mEventsDisabledWarningDisplayed = false;
    private final String EVENTS_DISABLED_WARNING = "Ignoring log event method call. Events tracking is disabled." +
            " This message will only be displayed once.";

    public EventsController(TrackingNetworkController networkController,
                            SessionController sessionController,
                            ExternalPropertiesController externalPropertiesController) {
        mEventsOptions = new EventsOptions();

        this.mTrackingNetworkController = networkController;
        this.mSessionController = sessionController;
        this.mExternalPropertiesController = externalPropertiesController;
    }

    public EventsOptions getEventsOptions() {
        return mEventsOptions;
    }

    /**
     * Drops the call when tracking is disabled, rejects null names and names starting with d360_,
     * and otherwise builds and sends a CUSTOM event. E.g. "purchase" is sent, while
     * "d360_purchase" is only logged as an error.
     */
    public void logCustomEvent(String eventName, Map<String, Object> eventProps) {
        if (mEventsOptions.isTrackingDisabled()) {
            if (!mEventsDisabledWarningDisplayed) {
                D360Logger.bigW("Event tracking disabled", EVENTS_DISABLED_WARNING);
                mEventsDisabledWarningDisplayed = true;
            }

            return;
        }

        if (isValidCustomEventName(eventName)) {
            Event customEvent = buildCustomEvent(eventName, eventProps);
            mTrackingNetworkController.logEvent(customEvent);
        } else {
            D360Logger.bigE("Invalid event", "Event '" + eventName + "' not sent. Invalid name. \n" +
                    "Event names shouldn't be null or start with \"d360_\".");
        }
    }

    /**
     * Same as logCustomEvent but without the name check, so a reserved d360_ name is sent.
     */
    public void logAppCustomEvent(String eventName, Map<String, Object> eventProps) {
        if (mEventsOptions.isTrackingDisabled()) {
            if (!mEventsDisabledWarningDisplayed) {
                D360Logger.bigW("Event tracking disabled", EVENTS_DISABLED_WARNING);
                mEventsDisabledWarningDisplayed = true;
            }

            return;
        }

        Event customEvent = buildCustomEvent(eventName, eventProps);
        mTrackingNetworkController.logEvent(customEvent);
    }

    /**
     * Sends a prebuilt event as it is, without looking at the tracking-disabled option.
     */
    public void logInternalEvent(Event event) {
        mTrackingNetworkController.logEvent(event);
    }

    public Event buildSessionEvent(String eventName, @NonNull Session session) {
        Event event = new Event(eventName);

        Map<String, Object> props = null;
        if (eventName != null && eventName.contentEquals("d360_session_end")) {
            // Only a session end with a positive suspend time carries end_timestamp, written as a
            // decimal string (a suspend time of 1500 gives "1500"); otherwise the properties stay
            // null.
            if (session.getSuspendTime() > 0) {
                props = new HashMap<>();
                props.put("end_timestamp", Long.toString(session.getSuspendTime()));
            }
        }

        return buildEvent(EventDecorator.getInstance().decorateEvent(event), session.getId(), props);
    }

    /**
     * Decorates the event by name, then attaches the current session's id when a session exists.
     */
    public Event buildInternalEvent(String eventName, HashMap<String, Object> props) {
        Event event = new Event(eventName);

        // Registration events are sent without a session id
        String sessionId = null;
        if (!("d360_register".contentEquals(eventName))
                && mSessionController.getSession() != null) {
            sessionId = mSessionController.getSession().getId();
        }

        return buildEvent(EventDecorator.getInstance().decorateEvent(event), sessionId, props);
    }

    public void flushAllEvents() {
        mTrackingNetworkController.flushAllEvents();
    }

    protected Event buildCustomEvent(String eventName, Map<String, Object> props) {
        // Type and priority are fixed here rather than taken from EventDecorator.
        Event eventLog = new Event(eventName);
        eventLog.setPriority(EventPriority.NORMAL)
                .setEventType(EventType.CUSTOM);

        String sessionId = null;
        if (mSessionController.getSession() != null) {
            sessionId = mSessionController.getSession().getId();
        }

        return buildEvent(eventLog, sessionId, props);
    }

    /**
     * Passes sessionId and properties through unchanged, null included, and reads the external
     * user id and the timestamp fresh on each call.
     */
    private Event buildEvent(Event event, String sessionId, Map<String, Object> properties) {
        String externalUserId = mExternalPropertiesController.getExternalUserId();
        String timestamp = DateUtil.currentTimestampAsString();

        event.setSessionId(sessionId)
                .setProperties(properties)
                .setExternalUserId(externalUserId)
                .setTimestamp(timestamp);

        return event;
    }

    /**
     * A null name is invalid; any other name is valid unless it starts with d360_, so "d360_x"
     * fails and "x" passes.
     */
    protected boolean isValidCustomEventName(String eventName) {
        boolean isValid = false;
        if (eventName != null) {
            boolean isReserved = eventName.startsWith("d360_");
            isValid = !isReserved;
        }

        return isValid;
    }

    /**
     * Reports whether any value, or any value inside a nested Map or JSONObject at any depth, is a
     * List, Set or JSONArray; a null map returns false. E.g. {a: {b: [1]}} returns true through
     * the nested map.
     */
    public boolean containsArray(Map props) {
        if (props == null) {
            return false;
        }

        boolean result = false;
        for (Object element : props.values()) {
            if ((element instanceof List)
                    || (element instanceof JSONArray)
                    || (element instanceof Set)) {
                result = true;
                break;

            } else if ((element instanceof JSONObject) || (element instanceof Map)) {
                // A JSONObject is converted to a Map so the same recursive call handles both kinds
                // of nested object.
                if (element instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = (JSONObject) element;
                        element = JSONHelper.convertToMap(jsonObject);
                    } catch (JSONException exception) {
                        D360Logger.e("[" + LOG_PREFIX + "#containsArray()] Unable to convert JSONObject to a Map");
                    }
                }

                if (containsArray((Map) element)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
