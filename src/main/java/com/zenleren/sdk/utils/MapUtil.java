package com.zenleren.sdk.utils;

import com.zenleren.sdk.tracking.d360.push.PushUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    private static final String FIELD_PAYLOAD_D360 = "d360";

    /**
     * Turns the data map of a push message into the payload the push service takes: every entry
     * as it is, with the "d360" entry as the JSON object it holds (read by
     * {@link PushUtils#getValidPayload(Map)}); a "d360" entry that is no JSON object stays text.
     */
    public static JSONObject d360PushToJsonObject(Map<String, String> data) {
        JSONObject payload = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                payload.put(entry.getKey(), entry.getValue());
            }
            if (data.containsKey(FIELD_PAYLOAD_D360)) {
                JSONObject d360 = PushUtils.getValidPayload(data);
                if (d360 != null) {
                    payload.put(FIELD_PAYLOAD_D360, d360);
                }
            }
        } catch (JSONException e) {
            D360Logger.e("[MapUtil#d360PushToJsonObject()] " + e.getMessage());
        }
        return payload;
    }
}
