package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Mutable holder for a payload string plus optional contextual JSON. The JSONObject is stored by
 * reference, so later changes the caller makes to it show up here.
 */
public class D360CustomPayload {

    private String mPayload;
    private JSONObject mContextualData;

    /**
     * Instantiate a new D360CustomPayload.
     *
     * @param payload Custom payload string
     * @param contextualData Contextual data belonging to the custom payload
     */
    public D360CustomPayload(@NonNull String payload, @Nullable JSONObject contextualData) {
        mPayload = payload;
        // May be null, in which case getContextualData returns null.
        mContextualData = contextualData;
    }

    /**
     * Set the custom payload string
     *
     * @param payload Custom payload string
     */
    public void setPayload(@NonNull String payload) {
        mPayload = payload;
    }

    /**
     * @return Get the custom payload string
     */
    @NonNull
    public String getPayload() {
        return mPayload;
    }

    /**
     * @return Get the JSONObject containing
     * contextual data for the custom payload.
     */
    @Nullable
    public JSONObject getContextualData() {
        return mContextualData;
    }
}
