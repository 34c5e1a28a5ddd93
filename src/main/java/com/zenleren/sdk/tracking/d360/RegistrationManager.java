package com.zenleren.sdk.tracking.d360;

import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps the device id and API token the backend gave this device at registration, and builds the
 * registration event. The device counts as registered while it holds both.
 */
public class RegistrationManager {

    private static final String LOG_PREFIX = "RegistrationManager";

    private static final String DEVICE_ID_KEY = "DeviceId";
    private static final String API_TOKEN_KEY = "ApiToken";
    /**
     * The device id an earlier SDK version kept in its own preferences file; it is sent with the
     * registration so the backend keeps the device, and removed once the registration succeeded.
     */
    private static final String V2_DEVICE_ID_KEY = "DeviceId";

    private final EventsController mEventsController;
    private final KeyValueStorage mKeyValueStorage;
    private final KeyValueStorage mV2KeyValueStorage;

    public RegistrationManager(EventsController eventsController, KeyValueStorage keyValueStorage, KeyValueStorage v2KeyValueStorage) {
        mEventsController = eventsController;
        mKeyValueStorage = keyValueStorage;
        mV2KeyValueStorage = v2KeyValueStorage;
    }

    public boolean isRegistered() {
        String deviceId = getDeviceId();
        String apiToken = getApiToken();
        return deviceId != null && !deviceId.isEmpty() && apiToken != null && !apiToken.isEmpty();
    }

    /**
     * The "d360_register" event with an id of its own, so the backend's answer can be matched to
     * it. It carries the device id this device already has (after a token reset) and the one of
     * the earlier SDK version, where there are any.
     */
    public Event createRegistrationEvent() {
        HashMap<String, Object> properties = new HashMap<>();
        String deviceId = getDeviceId();
        if (deviceId != null) {
            properties.put("device_id", deviceId);
        }
        String v2DeviceId = mV2KeyValueStorage != null ? mV2KeyValueStorage.getString(V2_DEVICE_ID_KEY) : null;
        if (v2DeviceId != null) {
            properties.put("v2_device_id", v2DeviceId);
        }

        Event event = mEventsController.buildInternalEvent("d360_register", properties);
        event.setId(UUID.randomUUID().toString());
        return event;
    }

    public String getDeviceId() {
        return mKeyValueStorage.getString(DEVICE_ID_KEY);
    }

    public void setDeviceId(String deviceId) {
        D360Logger.d("[" + LOG_PREFIX + "#setDeviceId()] " + deviceId);
        mKeyValueStorage.setString(DEVICE_ID_KEY, deviceId);
    }

    public void resetDeviceId() {
        D360Logger.w("[" + LOG_PREFIX + "#resetDeviceId()] The device id is reset");
        mKeyValueStorage.remove(DEVICE_ID_KEY);
    }

    public String getApiToken() {
        return mKeyValueStorage.getString(API_TOKEN_KEY);
    }

    public void setApiToken(String apiToken) {
        mKeyValueStorage.setString(API_TOKEN_KEY, apiToken);
    }

    public void resetApiToken() {
        D360Logger.w("[" + LOG_PREFIX + "#resetApiToken()] The API token is reset");
        mKeyValueStorage.remove(API_TOKEN_KEY);
    }

    public void removeV2Data() {
        if (mV2KeyValueStorage != null) {
            mV2KeyValueStorage.remove(V2_DEVICE_ID_KEY);
        }
    }
}
