package com.zenleren.sdk.tracking.d360.action.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of an action's trigger, written back into the action's JSON.
 */
public interface ActionTriggerPayload {

    JSONObject toJson() throws JSONException;
}
