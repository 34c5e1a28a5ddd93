package com.zenleren.sdk.services.events;

import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.utils.D360Logger;

/**
 * Keeps the app's own user id (the external user id) that is sent with every event.
 */
public class ExternalPropertiesController {

    private static final String LOG_PREFIX = "ExternalPropertiesController";
    private static final String EXTERNAL_USER_ID_KEY = "ExternalUserId";

    private final KeyValueStorage mKeyValueStorage;

    public ExternalPropertiesController(KeyValueStorage keyValueStorage) {
        mKeyValueStorage = keyValueStorage;
    }

    /**
     * @return the stored external user id, or null
     */
    public String getExternalUserId() {
        return mKeyValueStorage.getString(EXTERNAL_USER_ID_KEY);
    }

    /**
     * An id is valid when it is not null and not blank.
     */
    public boolean isValidExternalUserId(String userId) {
        return userId != null && !userId.trim().isEmpty();
    }

    public void changeExternalUserId(String userId) {
        D360Logger.d("[" + LOG_PREFIX + "#changeExternalUserId()] External user id: " + userId);
        mKeyValueStorage.setString(EXTERNAL_USER_ID_KEY, userId);
    }

    public void removeExternalUserId() {
        D360Logger.d("[" + LOG_PREFIX + "#removeExternalUserId()] External user id removed");
        mKeyValueStorage.remove(EXTERNAL_USER_ID_KEY);
    }
}
