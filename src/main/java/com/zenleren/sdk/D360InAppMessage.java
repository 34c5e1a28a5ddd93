package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to be extended by custom InApp notification message protocol.
 * Provide the {@link #getId()} and {@link #getOrigin()} methods together with the body of your message.
 * Pass it to the SDK via {@link D360InAppService#displayInAppMessage(D360InAppMessage)}
 */
public abstract class D360InAppMessage {

    /**
     * Key for the message id in toJson() output.
     */
    public static final String FIELD_IN_APP_ID = "id";
    public static final String FIELD_IN_APP_CTX = "ctx";

    /**
     * Returns an unique identifier of currently displayed in-app message.
     *
     * @return Unique ID of in-app message.
     */
    @Nullable
    public abstract String getId();

    /**
     * Returns where the InApp was sent from.
     *
     * @return InApp origin.
     */
    @Nullable
    public abstract String getOrigin();

    /**
     * Returns the rest of the JSON message which should be displayed.
     *
     * @return Contextual data.
     */
    @Nullable
    public abstract JSONObject getContextualData();

    /**
     * Method returns JSON object representing underlying in-app wrapper.
     *
     * @return In-app wrapper in a JSON object format.
     * @throws JSONException if there are errors in parsing.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        // Only id and contextual data are written; the origin is not part of the JSON.
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes the key, so a null id or context is simply
        // absent. The result can be "{}".
        jsonObject.put(FIELD_IN_APP_ID, getId());
        jsonObject.put(FIELD_IN_APP_CTX, getContextualData());
        return jsonObject;
    }

}
