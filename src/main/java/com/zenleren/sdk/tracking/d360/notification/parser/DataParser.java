package com.zenleren.sdk.tracking.d360.notification.parser;

import com.zenleren.sdk.tracking.d360.notification.model.Data;

import org.json.JSONObject;

/**
 * Keeps the whole push payload with the notification, so that its tap hands the payload (with its
 * tracking data and action) back to the SDK.
 */
public class DataParser {

    /**
     * @return the payload as data, or null for a null or empty payload
     */
    public Data parse(JSONObject payload) {
        if (payload == null || payload.length() == 0) {
            return null;
        }
        return new Data(payload);
    }
}
