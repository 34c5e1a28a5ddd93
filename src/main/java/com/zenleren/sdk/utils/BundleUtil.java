package com.zenleren.sdk.utils;

import android.os.Bundle;

import com.zenleren.sdk.tracking.d360.push.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtil {

    private static final String FIELD_PAYLOAD_D360 = "d360";

    /**
     * Turns intent extras into the payload the push service takes: every entry as it is, with the
     * "d360" entry as the JSON object it holds (read by {@link PushUtils#getValidPayload(Bundle)}).
     * A null bundle gives an empty object.
     */
    public static JSONObject getBundleAsJSONObject(Bundle bundle) {
        JSONObject payload = new JSONObject();
        if (bundle == null) {
            return payload;
        }
        try {
            for (String key : bundle.keySet()) {
                payload.put(key, JSONObject.wrap(bundle.get(key)));
            }
            if (bundle.containsKey(FIELD_PAYLOAD_D360)) {
                JSONObject d360 = PushUtils.getValidPayload(bundle);
                if (d360 != null) {
                    payload.put(FIELD_PAYLOAD_D360, d360);
                }
            }
        } catch (JSONException e) {
            D360Logger.e("[BundleUtil#getBundleAsJSONObject()] " + e.getMessage());
        }
        return payload;
    }
}
