/*
 * Holds one action read from a JSON payload with short keys, and writes it back in the same
 * format. fromString parses the text and copies each field that is present. It builds an
 * ActionTrigger from the nested "trigger" value and returns null unless a name and a trigger are
 * set. toJson emits the same keys and leaves out null fields, so its output can be fed back into
 * fromString. The setters return this, so calls can be chained. mDbId and mSuccess are never read
 * from or written to JSON; callers set them directly.
 */
package com.zenleren.sdk.tracking.d360.action.models;

import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Action {

    /**
     * These are values callers may store as the origin. fromString copies whatever origin string
     * it finds and does not check it against these constants.
     */
    public static final String ACTION_ORIGIN_OVERLAY = "origin overlay";
    public static final String ACTION_ORIGIN_NOTIFICATION = "origin notification";
    public static final String ACTION_ORIGIN_DATA = "origin data";
    public static final String FIELD_ACTION_ORIGIN = "origin";

    private static final String LOG_PREFIX = "Action";

    /**
     * These short keys are shared by fromString and toJson, so renaming one stops fromString from
     * reading JSON that toJson produced earlier.
     */
    private static final String FIELD_ACTION_NAME = "n";
    private static final String FIELD_ACTION_PAYLOAD = "p";
    private static final String FIELD_ACTION_TRACKING_PAYLOAD = "tr";
    private static final String FIELD_ACTION_TRIGGER = "trigger";
    private static final String FIELD_ACTION_EXPIRES_AT = "expiresAt";
    private static final String FIELD_ACTION_CONTEXTUAL_DATA = "ctx";
    private static final String FIELD_ACTION_BACKEND_ID = "backend_id";
    private static final String FIELD_ACTION_DELAY_FOR = "delayFor";

    private String mName;
    private String mPayload;
    private JSONObject mTrackingPayload;
    private ActionTrigger mActionTrigger;
    private String mExpiresAt;
    private JSONObject mContextualData;
    private String mOrigin;
    private boolean mSuccess;
    /**
     * The delay is in seconds. ActionTimerService multiplies it by 1000 to get the Timer's
     * milliseconds, and fromString leaves it at 0 when the key is missing.
     */
    private long mDelayFor;

    /**
     * This is the storage ID. It is not part of the JSON, so an action rebuilt by fromString holds
     * 0 until setDbId is called, as ActionTimerTask does.
     */
    private long mDbId;
    private String mBackendId;

    public String getName() {
        return mName;
    }

    public Action setName(String name) {
        mName = name;

        return this;
    }

    public String getPayload() {
        return mPayload;
    }

    public Action setPayload(String payload) {
        mPayload = payload;

        return this;
    }

    public JSONObject getTrackingPayload() {
        return mTrackingPayload;
    }

    public Action setTrackingPayload(JSONObject trackingPayload) {
        this.mTrackingPayload = trackingPayload;

        return this;
    }

    public ActionTrigger getActionTrigger() {
        return mActionTrigger;
    }

    public Action setActionTrigger(ActionTrigger actionTrigger) {
        this.mActionTrigger = actionTrigger;

        return this;
    }

    public String getExpiresAt() {
        return mExpiresAt;
    }

    public Action setExpiresAt(String expiresAt) {
        this.mExpiresAt = expiresAt;

        return this;
    }

    public JSONObject getContextualData() {
        return mContextualData;
    }

    public Action setContextualData(JSONObject contextualData) {
        mContextualData = contextualData;

        return this;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public Action setOrigin(String origin) {
        mOrigin = origin;

        return this;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Action setSuccess(final boolean success) {
        mSuccess = success;

        return this;
    }

    public long getDelayFor() {
        return mDelayFor;
    }

    public Action setDelayFor(final long delayFor) {
        mDelayFor = delayFor;

        return this;
    }

    public long getDbId() {
        return mDbId;
    }

    public Action setDbId(long Id) {
        mDbId = Id;

        return this;
    }

    public String getBackendId() {
        return mBackendId;
    }

    public Action setBackendId(String backendId) {
        mBackendId = backendId;

        return this;
    }

    /**
     * Returns null for null input, malformed JSON or a missing "n" key. Because a trigger is
     * always assigned below, a payload with "n" passes even without "trigger": {"n":"show"} yields
     * an action named show with a NOW trigger and delay 0.
     */
    public static Action fromString(String payload) {
        JSONObject payloadJson = null;
        Action action = null;

        // parse the received payload
        if (payload != null) {
            try {
                payloadJson = new JSONObject(payload);
            }
            catch (JSONException e) {
                D360Logger.e("[Action#fromString()] Invalid JSON Payload received. Message: " + e.getMessage());
            }
        }

        if (payloadJson != null) {

            action = new Action();

            // get the action name
            String name = payloadJson.optString(FIELD_ACTION_NAME);
            // optString returns "" for a missing key and "null" for a JSON null. Both cases, and
            // the text "null" in any letter case, leave the field unset.
            if (!name.isEmpty() && !name.equalsIgnoreCase("null")) {
                action.setName(name);
            }

            // get the action origin
            String origin = payloadJson.optString(Action.FIELD_ACTION_ORIGIN);
            if (!origin.isEmpty() && !origin.equalsIgnoreCase("null")) {
                action.setOrigin(origin);
            }

            // get the action payload
            String actionPayload = payloadJson.optString(FIELD_ACTION_PAYLOAD);
            if (!actionPayload.isEmpty() && !actionPayload.equalsIgnoreCase("null")) {
                action.setPayload(actionPayload);
            }

            // get the tracking payload
            JSONObject trackingPayload = payloadJson.optJSONObject(FIELD_ACTION_TRACKING_PAYLOAD);
            // A "tr" value that is not a JSON object gives null here, so the tracking payload
            // stays unset.
            if (trackingPayload != null) {
                action.setTrackingPayload(trackingPayload);
            }

            // get the expiry date
            String expiresAt = payloadJson.optString(FIELD_ACTION_EXPIRES_AT);
            if (!expiresAt.isEmpty() && !expiresAt.equalsIgnoreCase("null")) {
                action.setExpiresAt(expiresAt);
            }

            // get the backend id
            String backendId = payloadJson.optString(FIELD_ACTION_BACKEND_ID);
            if (!backendId.isEmpty() && !backendId.equalsIgnoreCase("null")) {
                action.setBackendId(backendId);
            }

            // get the contextual data
            JSONObject contextualData = payloadJson.optJSONObject(FIELD_ACTION_CONTEXTUAL_DATA);
            if (contextualData != null) {
                action.setContextualData(contextualData);
            }

            // get the trigger data
            action.setActionTrigger(new ActionTrigger(payloadJson.optString(FIELD_ACTION_TRIGGER)));

            // get the delay
            action.setDelayFor(payloadJson.optInt(FIELD_ACTION_DELAY_FOR, 0));
        }

        // check if action is not null and valid
        if (action != null) {
            if (action.getName() == null || action.getActionTrigger() == null) {
                D360Logger.e("[Action#fromString()] Can't create a valid action from given payload");

                // either and/or action name or trigger is not available set action to be invalid
                action = null;
            }
            else {
                // Here toString serializes the action through toJson.
                D360Logger.i("[Action#fromString()] Action created: " + action.toString());
            }
        }
        else {
            D360Logger.e("[Action#fromString()] Action is null");
        }

        return action;
    }

    /**
     * Fields that are null are left out, but delayFor is always written, so a bare action yields
     * {"delayFor":0}. The trigger is written as a nested object, which fromString reads back as
     * text.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        if (getBackendId() != null) {
            json.put(FIELD_ACTION_BACKEND_ID, getBackendId());
        }

        if (mName != null) {
            json.put(FIELD_ACTION_NAME, mName);
        }

        if (mPayload != null) {
            json.put(FIELD_ACTION_PAYLOAD, mPayload);
        }

        if (mTrackingPayload != null) {
            json.put(FIELD_ACTION_TRACKING_PAYLOAD, mTrackingPayload);
        }

        if (mActionTrigger != null) {
            json.put(FIELD_ACTION_TRIGGER, mActionTrigger.toJson());
        }

        if (mExpiresAt != null) {
            json.put(FIELD_ACTION_EXPIRES_AT, mExpiresAt);
        }

        if (mContextualData != null) {
            json.put(FIELD_ACTION_CONTEXTUAL_DATA, mContextualData);
        }

        if (mOrigin != null) {
            json.put(FIELD_ACTION_ORIGIN, mOrigin);
        }

        json.put(FIELD_ACTION_DELAY_FOR, mDelayFor);

        return json;
    }

    @Override
    public String toString() {

        // If toJson throws, the result falls back to Object's default string, so toString never
        // lets a JSONException escape.
        String string = super.toString();
        try {
            string = this.toJson().toString();
        }
        catch (JSONException e) {
            // Ignore exception
        }

        return string;
    }
}
