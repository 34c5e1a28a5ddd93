package com.zenleren.sdk.tracking.models;

import org.json.JSONObject;

/**
 * The device id and API token the backend hands out in its answer to the registration event.
 */
public class RegistrationData {

    private static final String FIELD_DEVICE_ID = "device_id";
    private static final String FIELD_API_TOKEN = "api_token";

    private String mDeviceId;
    private String mApiToken;

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getApiToken() {
        return mApiToken;
    }

    /**
     * @return the data, or null unless the object holds both a device id and a token
     */
    static RegistrationData fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        String deviceId = json.optString(FIELD_DEVICE_ID, null);
        String apiToken = json.optString(FIELD_API_TOKEN, null);
        if (deviceId == null || deviceId.isEmpty() || apiToken == null || apiToken.isEmpty()) {
            return null;
        }
        RegistrationData data = new RegistrationData();
        data.mDeviceId = deviceId;
        data.mApiToken = apiToken;
        return data;
    }
}
