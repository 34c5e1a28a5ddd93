/*
 * Pulls the JSON object carried under the "d360" key out of an incoming push message, which may
 * arrive as a string map or as an Android Bundle. Both entry points reject an empty container,
 * then pass the raw string to one shared parser. The class also keeps a lazily built
 * integer-to-text map for availability codes.
 */
package com.zenleren.sdk.tracking.d360.push;

import android.os.Bundle;

import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

    private static String MESSAGE_RECEIVED_TAG = "[Push#onMessageReceived()]";
    private static HashMap<Integer, String> sConnectionResultMap;

    public static String getAvailabilityAsString(int availability) {
        // The map is created on the first lookup, and any key without an entry yields null.
        if (sConnectionResultMap == null)
            generatesConnectionResultMap();
        return sConnectionResultMap.get(availability);
    }

    private static void generatesConnectionResultMap() {
        sConnectionResultMap = new HashMap<>();
    }

    /**
     * A non-empty map without a "d360" entry passes null on, so the result is null after a
     * warning.
     */
    public static JSONObject getValidPayload(Map<String, String> data) {
        if (data.isEmpty()) {
            D360Logger.e(MESSAGE_RECEIVED_TAG + " Error in data payload: data is empty");
            return null;
        }
        return payloadToJson(data.get("d360"));
    }

    public static JSONObject getValidPayload(Bundle messageData) {
        if (messageData.isEmpty()) {
            D360Logger.e(MESSAGE_RECEIVED_TAG + " Error in data payload: data is empty");
            return null;
        }
        return payloadToJson(messageData.getString("d360"));
    }

    /**
     * Returns null both when the string is absent (logged as a warning) and when it is not valid
     * JSON (logged as an error), so callers cannot tell the two cases apart.
     */
    private static JSONObject payloadToJson(String data) {
        if (data != null) {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                D360Logger.e(MESSAGE_RECEIVED_TAG + " Error: " + e.getMessage());
            }
        } else {
            D360Logger.w(MESSAGE_RECEIVED_TAG + " Data ignored.");
        }
        return null;
    }
}
