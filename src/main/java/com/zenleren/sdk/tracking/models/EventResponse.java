package com.zenleren.sdk.tracking.models;

import org.json.JSONObject;

/**
 * The backend's answer for one event, an entry of "events_status": the event's id, its status
 * ("success" or "failure") and, for the registration event, the registration data.
 */
public class EventResponse {

    private static final String FIELD_ID = "id";
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_REGISTRATION = "registration";

    private String mId;
    private String mStatus;
    private RegistrationData mRegistrationData;

    public EventResponse setId(String id) {
        mId = id;
        return this;
    }

    public String getStatus() {
        return mStatus;
    }

    public EventResponse setStatus(String status) {
        mStatus = status;
        return this;
    }

    public RegistrationData getRegistrationData() {
        return mRegistrationData;
    }

    /**
     * A missing status reads as "success".
     */
    public static EventResponse fromJsonObject(JSONObject json) {
        EventResponse response = new EventResponse()
                .setId(json.optString(FIELD_ID, null))
                .setStatus(json.optString(FIELD_STATUS, "success"));
        response.mRegistrationData = RegistrationData.fromJsonObject(json.optJSONObject(FIELD_REGISTRATION));
        return response;
    }
}
