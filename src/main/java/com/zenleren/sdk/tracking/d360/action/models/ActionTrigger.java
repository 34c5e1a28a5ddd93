/*
 * Describes when an action fires: NOW by default, or EVENT with an event payload. The String
 * constructor parses JSON of the form {"when":..., "p":...}. Only a "when" equal to EVENT, in any
 * letter case, leads it to parse "p" into an ActionTriggerEventPayload. toJson writes the same two
 * keys back.
 */
package com.zenleren.sdk.tracking.d360.action.models;

import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTrigger {

    private static final String LOG_PREFIX = "ActionTrigger";

    private static final String FIELD_ACTION_TRIGGER_WHEN = "when";
    private static final String FIELD_ACTION_TRIGGER_PAYLOAD = "p";

    public enum When {
        NOW,
        EVENT
    }

    private When mWhen = When.NOW;
    private ActionTriggerPayload mTriggerPayload = null;

    public ActionTrigger() {
    }

    /**
     * triggerPayload must not be null, because isEmpty is called on it; Action.fromString always
     * passes a non-null string. Empty text, "null" or malformed JSON leaves NOW with no payload.
     * For example, {"when":"event","p":{"event":"buy"}} gives EVENT with event name buy.
     */
    public ActionTrigger(String triggerPayload) {

        this();

        if (!triggerPayload.isEmpty() && !triggerPayload.equalsIgnoreCase("null")) {
            JSONObject triggerPayloadJson = null;
            try {
                triggerPayloadJson = new JSONObject(triggerPayload);
            }
            catch (JSONException e) {
                D360Logger.e("[ActionTrigger#fromJsonString()] Invalid JSON Payload received. Message: " + e.getMessage());
            }

            if (triggerPayloadJson != null) {

                mWhen = parseTriggerWhen(triggerPayloadJson.optString(FIELD_ACTION_TRIGGER_WHEN));

                if (mWhen == When.EVENT) {
                    // If "p" is missing, optString gives "", which fails to parse, so
                    // fromJsonString returns null. An EVENT trigger can therefore have a null
                    // payload.
                    mTriggerPayload = ActionTriggerEventPayload.fromJsonString(triggerPayloadJson.optString(FIELD_ACTION_TRIGGER_PAYLOAD));
                }
            }
        }
    }

    public ActionTriggerPayload getTriggerPayload() {
        return mTriggerPayload;
    }

    public ActionTrigger setTriggerPayload(ActionTriggerPayload triggerPayload) {
        this.mTriggerPayload = triggerPayload;

        return this;
    }

    public When getWhen() {
        return mWhen;
    }

    public ActionTrigger setWhen(When when) {
        mWhen = when;

        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        if (mWhen != null) {
            // Writes the enum name, such as "EVENT", which parseTriggerWhen reads back regardless
            // of letter case.
            json.put(FIELD_ACTION_TRIGGER_WHEN, mWhen.toString());
        }

        if (mTriggerPayload != null) {
            json.put(FIELD_ACTION_TRIGGER_PAYLOAD, mTriggerPayload.toJson());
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
     * Any text other than EVENT in some letter case maps to NOW, including empty, null or unknown
     * values such as "later".
     */
    private static When parseTriggerWhen(String when) {

        When triggerWhen = When.NOW;
        if (When.EVENT.name().equalsIgnoreCase(when)) {
            triggerWhen = When.EVENT;
        }

        return triggerWhen;
    }
}
