/*
 * Holds the details of an event trigger: an event name and filters, with the filters kept as raw
 * JSON text. fromJsonString reads the "event" and "filters" keys, and toJson turns the stored
 * filter text back into a nested object. For example, {"event":"buy","filters":{"min":5}} stores
 * the event buy and the filters {"min":5}, and toJson reproduces them.
 */
package com.zenleren.sdk.tracking.d360.action.models;

import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTriggerEventPayload implements ActionTriggerPayload {

    private static final String LOG_PREFIX = "ActionTriggerEventPayload";

    private static final String FIELD_TRIGGER_EVENT_NAME = "event";
    private static final String FIELD_TRIGGER_EVENT_FILTERS = "filters";

    private String mEventName;
    /**
     * Holds JSON text rather than an object. toJson parses it, so text that is not a JSON object
     * makes toJson throw.
     */
    private String mFilters;

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public String getFilters() {
        return mFilters;
    }

    public void setFilters(String filters) {
        mFilters = filters;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        if (mEventName != null) {
            json.put(FIELD_TRIGGER_EVENT_NAME, mEventName);
        }

        if (getFilters() != null) {
            // The filters are re-parsed on every call. A JSONException from text that is not an
            // object propagates to the caller; toString catches it and falls back to the default
            // string.
            JSONObject filtersJson = new JSONObject(getFilters());
            json.put(FIELD_TRIGGER_EVENT_FILTERS, filtersJson);
        }

        return json;
    }

    @Override
    public String toString() {
        String string = super.toString();
        try {
            string = this.toJson().toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Returns null for null or malformed input. A valid object with neither key gives a non-null
     * instance whose two fields are both null.
     */
    public static ActionTriggerEventPayload fromJsonString(String triggerEventPayload) {
        JSONObject triggerEventPayloadJson = null;
        ActionTriggerEventPayload eventTriggerPayload = null;

        // parse the received payload
        if (triggerEventPayload != null) {
            try {
                triggerEventPayloadJson = new JSONObject(triggerEventPayload);
            }
            catch (JSONException e) {
                D360Logger.e("[ActionTriggerEventPayload#fromJsonString()] Invalid JSON Payload received. Message: " + e.getMessage());
            }
        }

        if (triggerEventPayloadJson != null) {

            eventTriggerPayload = new ActionTriggerEventPayload();

            // get the event name
            String eventName = triggerEventPayloadJson.optString(FIELD_TRIGGER_EVENT_NAME);
            if (!eventName.isEmpty() && !eventName.equalsIgnoreCase("null")) {
                eventTriggerPayload.setEventName(eventName);
            }

            // get the filters
            String filters = triggerEventPayloadJson.optString(FIELD_TRIGGER_EVENT_FILTERS);
            // For a nested object, optString returns its JSON text, which toJson later parses back
            // into an object.
            if (!filters.isEmpty() && !filters.equalsIgnoreCase("null")) {
                eventTriggerPayload.setFilters(filters);
            }
        }

        return eventTriggerPayload;
    }
}
