package com.zenleren.sdk.tracking.d360.notification.model;

import org.json.JSONObject;

/**
 * The push payload a notification carries; the tap hands it back to the SDK.
 */
public class Data {

    private final JSONObject mData;

    public Data(JSONObject data) {
        mData = data;
    }

    public JSONObject getData() {
        return mData;
    }
}
