/*
 * An event with fluent setters that converts to and from JSON. toJson writes every field, adding a
 * "metaData" object with the priority and event type names when both are set. toSendableJson is
 * the same output with "metaData" removed. fromJsonString parses that format back, and fromEntity
 * parses an EventEntity payload and then takes the entity's row id as the event id.
 */
package com.zenleren.sdk.tracking.models;

import com.zenleren.sdk.tracking.d360.event.model.EventType;
import com.zenleren.sdk.tracking.d360.storage.EventEntity;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    private EventType mEventType;
    private String mId;
    private String mSessionId;
    private String mExternalUserId;
    /**
     * The timestamp is kept as a string and is copied into and out of JSON unchanged.
     */
    private String mTimestamp;
    private String mName;
    private Map<String, Object> mProperties;
    private EventPriority mPriority;

    /**
     * Priority starts as ANY but the event type stays null, so toJson emits no "metaData" until
     * setEventType is called.
     */
    public Event(final String name) {
        this.mName = name;
        this.mPriority = EventPriority.ANY;
    }

    public String getId() {
        return mId;
    }

    public Event setId(final String id) {
        this.mId = id;
        return this;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Event setSessionId(String sessionId) {
        this.mSessionId = sessionId;
        return this;
    }

    public String getExternalUserId() {
        return mExternalUserId;
    }

    public Event setExternalUserId(String externalUserId) {
        this.mExternalUserId = externalUserId;
        return this;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public Event setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Event setName(String mName) {
        this.mName = mName;
        return this;
    }

    public Map<String, Object> getProperties() {
        return mProperties;
    }

    public Event setProperties(Map<String, Object> properties) {
        this.mProperties = properties;
        return this;
    }

    public EventPriority getPriority() {
        return mPriority;
    }

    public Event setPriority(EventPriority priority) {
        this.mPriority = priority;
        return this;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Event setEventType(EventType eventType) {
        this.mEventType = eventType;
        return this;
    }


    /**
     * org.json removes a key when put is given null, so a null id, timestamp or name is simply
     * absent from the output.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", getId());
        // A null or empty session id or external user id is left out rather than written as an
        // empty string.
        if (mSessionId != null && !mSessionId.isEmpty()) {
            json.put("session_id", mSessionId);
        }
        if (getExternalUserId() != null && !getExternalUserId().isEmpty()) {
            json.put("external_user_id", getExternalUserId());
        }
        json.put("timestamp", getTimestamp());
        json.put("name", getName());

        if (getPriority() != null && getEventType() != null) {
            final JSONObject metaData = new JSONObject();
            metaData.put("priority", getPriority().name());
            metaData.put("eventType", getEventType().name());
            json.put("metaData", metaData);
        }

        if (mProperties != null) {
            // The map's entries are copied into a new JSONObject. A null map produces no
            // "properties" key.
            final JSONObject properties = new JSONObject(getProperties());
            json.put("properties", properties);
        }

        return json;
    }

    /**
     * Builds the full JSON first and then strips the "metaData" object.
     */
    public JSONObject toSendableJson() throws JSONException {
        final JSONObject json = toJson();
        if (json.has("metaData")) {
            json.remove("metaData");
        }
        return json;
    }

    /**
     * A non-null entity is required. Its numeric row id replaces any "id" stored in the payload.
     * An empty payload object yields null.
     */
    public static Event fromEntity(final EventEntity entity) throws JSONException {
        final Event event = fromJsonString(entity.getPayload());
        if (event != null) {
            event.setId(String.valueOf(entity.getId()));
            return event;
        }
        return null;
    }

    /**
     * Malformed JSON throws JSONException, and an empty object returns null.
     */
    public static Event fromJsonString(final String json) throws JSONException {
        final JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.length() == 0) {
            return null;
        }

        // optString returns "" for missing keys, so absent fields become empty strings rather than
        // null.
        final String sessionId = jsonObject.optString("session_id");
        final String externalId = jsonObject.optString("external_user_id");
        final String timestamp = jsonObject.optString("timestamp");
        final String name = jsonObject.optString("name");
        // Without "metaData" the defaults are NORMAL and CUSTOM, not the constructor's ANY. When
        // "metaData" is present, a missing or unknown name reaches valueOf as "" or an unmatched
        // string, which throws IllegalArgumentException.
        EventPriority priority = EventPriority.NORMAL;
        EventType eventType = EventType.CUSTOM;
        final JSONObject metaData = jsonObject.optJSONObject("metaData");
        if (metaData != null) {
            priority = EventPriority.valueOf(metaData.optString("priority"));
            eventType = EventType.valueOf(metaData.optString("eventType"));
        }

        Map<String, Object> properties = null;
        JSONObject jsonProperties = null;
        // Properties stays null when "properties" is absent or is not an object, matching how
        // toJson omits the key for a null map.
        if (jsonObject.optJSONObject("properties") != null) {
            properties = new HashMap<>();
            jsonProperties = jsonObject.optJSONObject("properties");
        }

        if (jsonProperties != null) {
            Iterator<String> iter = jsonProperties.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Values stay as org.json types, so nested objects and arrays remain JSONObject or
                // JSONArray rather than maps or lists.
                Object value = jsonProperties.opt(key);
                properties.put(key, value);
            }
        }

        final Event event = new Event(name);
        event.setSessionId(sessionId)
                .setExternalUserId(externalId)
                .setTimestamp(timestamp)
                .setProperties(properties)
                .setPriority(priority)
                .setEventType(eventType);

        // The null fallback leaves the id unset when the key is missing, instead of setting it to
        // an empty string.
        final String id = jsonObject.optString("id", null);
        if (id != null) {
            event.setId(id);
        }

        return event;
    }

    @Override
    public String toString() {
        // If JSON building fails, the default Object.toString() result is returned instead.
        String entityString = super.toString();
        try {
            entityString = toJson().toString();
        } catch (JSONException e) {
            D360Logger.e("[Event#toString()] Can't properly parse JSON Object. Message: " + e.getMessage());
        }
        return entityString;
    }
}
