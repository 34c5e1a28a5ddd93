package com.zenleren.sdk.tracking.d360.action;

import com.zenleren.sdk.D360CustomPayload;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what an action carries in its payload: the overlay of an "overlay" action, the custom
 * payload of a "data" action.
 */
public class ActionParser {

    private static final String LOG_PREFIX = "ActionParser";
    private static final String FIELD_DATA_PAYLOAD = "p";

    /**
     * The action's payload is the overlay's JSON. The overlay takes the action's tracking payload,
     * origin and contextual data where its own JSON has none.
     *
     * @return the overlay, or null when the action has no payload or it holds no supported overlay
     * @throws JSONException when the payload is no valid overlay JSON
     */
    public static Overlay toOverlay(Action action) throws JSONException {
        if (action == null || action.getPayload() == null) {
            return null;
        }
        Overlay overlay = Overlay.fromJsonString(action.getPayload());
        if (overlay != null) {
            if (overlay.getTrackingPayload() == null) {
                overlay.setTrackingPayload(action.getTrackingPayload());
            }
            if (overlay.getOrigin() == null || overlay.getOrigin().isEmpty()) {
                overlay.setOrigin(action.getOrigin());
            }
            if (overlay.getContextualData() == null) {
                overlay.setContextualData(action.getContextualData());
            }
        }
        return overlay;
    }

    /**
     * The action's payload holds the app's payload text under "p".
     *
     * @return the custom payload with the action's contextual data, or null when the action's
     * payload holds no text under "p"
     */
    public static D360CustomPayload toCustomPayload(Action action) {
        if (action == null || action.getPayload() == null) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(action.getPayload());
            Object data = payload.opt(FIELD_DATA_PAYLOAD);
            if (data instanceof String) {
                return new D360CustomPayload((String) data, action.getContextualData());
            }
            D360Logger.e("[" + LOG_PREFIX + "#toCustomPayload()] The payload holds no text under \"" + FIELD_DATA_PAYLOAD + "\"");
        } catch (JSONException e) {
            D360Logger.e("[" + LOG_PREFIX + "#toCustomPayload()] Invalid JSON payload. Message: " + e.getMessage());
        }
        return null;
    }
}
