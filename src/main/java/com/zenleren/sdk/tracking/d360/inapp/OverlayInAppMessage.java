package com.zenleren.sdk.tracking.d360.inapp;

import android.support.annotation.Nullable;

import com.zenleren.sdk.D360InAppMessage;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONObject;

/**
 * Wraps an Overlay. Id, origin and contextual data are read from the overlay on every call. The
 * action is set separately and stays null until setAction is called.
 */
public class OverlayInAppMessage extends D360InAppMessage {

    // Class used for logging
    private static final String LOG_TAG = "OverlayInAppMessage";

    private Overlay mOverlay;

    private Action mAction;

    public Overlay getOverlay() {
        return mOverlay;
    }

    /**
     * The constructor is private, so instances come only from fromOverlay. That method never
     * passes a null overlay.
     */
    private OverlayInAppMessage(Overlay overlay) {
        this.mOverlay = overlay;
    }

    /**
     * Creates an instance of {@link OverlayInAppMessage} from the {@link Overlay}
     *
     * @param overlay - Overlay used to generate {@link D360InAppMessage}
     * @return - {@link OverlayInAppMessage} instance or null
     */
    @Nullable
    public static OverlayInAppMessage fromOverlay(Overlay overlay) {
        String logTail = "[OverlayInAppMessage#fromOverlay] ";
        OverlayInAppMessage inAppMessage = null;

        // A null overlay yields null rather than an empty message, so callers must check the
        // result.
        if (overlay != null) {
            inAppMessage = new OverlayInAppMessage(overlay);
        } else {
            D360Logger.e(logTail + "Can't generate OverlayInAppMessage from Overlay. Overlay is null.");
        }

        return inAppMessage;
    }

    @Override
    public String getId() {
        String logTail = "[OverlayInAppMessage#getId] ";
        String id = null;

        if (mOverlay != null) {
            id = mOverlay.getId();
        } else {
            D360Logger.e(logTail + "Can't get the Id from Overlay. Overlay is null.");
        }

        return id;
    }

    @Override
    public String getOrigin() {
        String logTail = "[OverlayInAppMessage#getOrigin] ";
        String origin = null;

        if (mOverlay != null) {
            origin = mOverlay.getOrigin();
        } else {
            D360Logger.e(logTail + "Can't get the Origin from Overlay. Overlay is null.");
        }

        return origin;
    }

    @Nullable
    @Override
    public JSONObject getContextualData() {
        String logTail = "[OverlayInAppMessage#getContextualData] ";
        JSONObject contextualData = null;

        if (mOverlay != null) {
            contextualData = mOverlay.getContextualData();
        } else {
            D360Logger.e(logTail + "Can't get the Contextual Data from Overlay. Overlay is null.");
        }

        return contextualData;
    }

    /**
     * {@link Action} retrieved from an OverlayInAppMessage.
     *
     * @return {@link Action}
     */
    public Action getAction() {
        return mAction;
    }

    /**
     * Used to set {@link Action} after parsing {@link Overlay} from {@link OverlayInAppMessage}
     *
     * @param action {@link Action} to be set
     */
    public OverlayInAppMessage setAction(Action action) {
        mAction = action;
        return this;
    }
}
