package com.zenleren.sdk.tracking.d360.overlay.models;

import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of an overlay read from and written to JSON; every setter returns this so fields can be
 * chained. toJson and fromJsonString share the key names below, so renaming one breaks the round
 * trip.
 */
public class Overlay {

    private static final String FIELD_OVERLAY_ID = "overlayId";
    private static final String FIELD_OVERLAY_ORIGIN = "overlayOrigin";
    /**
     * The short keys "tr", "t" and "d" are the wire names for tracking payload, type and
     * definition.
     */
    private static final String FIELD_OVERLAY_TRACKING_PAYLOAD = "tr";
    private static final String FIELD_OVERLAY_TYPE = "t";
    private static final String FIELD_OVERLAY_DEFINITION = "d";
    private static final String FIELD_OVERLAY_IS_FULLSCREEN = "isOverlayFullscreen";
    private static final String FIELD_OVERLAY_CTX = "ctx";

    private String mId;
    private JSONObject mTrackingPayload;
    private Type mType;
    private OverlayDefinition mDefinition;
    private boolean mIsFullscreen;
    private JSONObject mContextualData;
    private String mOrigin;

    /** Style of the overlay. */
    public enum Style {
        /** Light style. */
        LIGHT,
        /** Dark style. */
        DARK
    }

    /** View type of the overlay. */
    public enum Type {
        /** An HTML overlay. */
        HTML,
        /** The overlay type is unknown. */
        UNKNOWN
    }

    /** Returns the ID of the overlay. */
    public String getId() {
        return mId;
    }

    /**
     * Sets the ID of the overlay.
     *
     * @param id The ID to set.
     * @return This object for method chaining.
     */
    public Overlay setId(String id) {
        mId = id;
        return this;
    }

    /** Returns the tracking payload of the overlay. */
    public JSONObject getTrackingPayload() {
        return mTrackingPayload;
    }

    /**
     * Sets the tracking payload of the overlay.
     *
     * @param trackingPayload The tracking payload to set.
     * @return This object for method chaining.
     */
    public Overlay setTrackingPayload(JSONObject trackingPayload) {
        mTrackingPayload = trackingPayload;
        return this;
    }

    /** Returns the view type of the overlay. */
    public Type getType() {
        return mType;
    }

    /**
     * Sets the view type of the overlay.
     *
     * @param type The view type to set.
     * @return This object for method chaining.
     */
    public Overlay setType(Type type) {
        mType = type;
        return this;
    }

    /** Returns the view definition of the overlay. */
    public OverlayDefinition getDefinition() {
        return mDefinition;
    }

    /**
     * Sets the view definition of the overlay.
     *
     * @param definition The view definition to set.
     * @return This object for method chaining.
     */
    public Overlay setDefinition(OverlayDefinition definition) {
        mDefinition = definition;
        return this;
    }

    /** Is dialog to be shown fullscreen? */
    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    /**
     * Sets whether dialog is to be shown fullscreen.
     *
     * @param fullscreen Set true if to be shown fullscreen; false otherwise.
     * @return This object for method chaining.
     */
    public Overlay setFullscreen(boolean fullscreen) {
        mIsFullscreen = fullscreen;
        return this;
    }

    /** Returns the origin of the overlay. */
    public String getOrigin() {
        return mOrigin;
    }

    /**
     * Sets the origin of the overlay.
     *
     * @param origin The origin to set.
     * @return This object for method chaining.
     */
    public Overlay setOrigin(String origin) {
        mOrigin = origin;
        return this;
    }

    /** Returns the contextual data of the overlay. */
    public JSONObject getContextualData() {
        return mContextualData;
    }

    /**
     * Sets the contextual data of the overlay.
     *
     * @param contextualData The contextual data to set.
     * @return This object for method chaining.
     */
    public Overlay setContextualData(JSONObject contextualData) {
        mContextualData = contextualData;
        return this;
    }

    /** Converts this object to a JSON object. */
    public JSONObject toJson() throws JSONException {
        // The definition must be set before calling, because its own toJson is called unguarded.
        JSONObject object = new JSONObject();
        object.put(FIELD_OVERLAY_ID, mId);
        object.put(FIELD_OVERLAY_ORIGIN, mOrigin);
        object.put(FIELD_OVERLAY_TRACKING_PAYLOAD, mTrackingPayload);
        // The enum is written by name, e.g. "HTML", which parseType accepts when the JSON is read
        // back.
        object.put(FIELD_OVERLAY_TYPE, mType);
        object.put(FIELD_OVERLAY_DEFINITION, mDefinition.toJson());
        object.put(FIELD_OVERLAY_IS_FULLSCREEN, mIsFullscreen);
        // A null context leaves out the "ctx" key entirely.
        if (mContextualData != null)
            object.put(FIELD_OVERLAY_CTX, mContextualData);
        return object;
    }

    @Override
    public String toString() {
        // Falls back to the default Object text if serialization throws.
        String s = super.toString();
        try {
            s = toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /** Creates a new instance for this class from a JSON string. */
    public static Overlay fromJsonString(String json) throws JSONException {
        // Returns null for null, empty or "{}" input; malformed JSON throws JSONException instead.
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        if (object.length() == 0) {
            return null;
        }

        JSONObject trackingPayload = object.optJSONObject(FIELD_OVERLAY_TRACKING_PAYLOAD);
        String id = object.optString(FIELD_OVERLAY_ID);
        // optString gives "" for a missing key and "null" for a JSON null, so both cases get a
        // generated ID.
        if (id == null || id.isEmpty() || id.contentEquals("null")) {
            id = OverlayController.generateId();
            D360Logger.i("[Overlay#fromJsonString()] Overlay.id generated: " + id);
        }
        String origin = object.optString(FIELD_OVERLAY_ORIGIN);
        String type = object.optString(FIELD_OVERLAY_TYPE);
        OverlayDefinition definition = null;
        Type overlayType = parseType(type);
        // Only HTML overlays are supported; any other or missing type makes the whole overlay
        // null.
        switch (overlayType) {
            case HTML:
                if (!object.has(FIELD_OVERLAY_DEFINITION)) {
                    return null;
                }
                // If "d" holds an object, optString yields its JSON text, which the definition
                // parser reads again.
                String jsonDefinition = object.optString(FIELD_OVERLAY_DEFINITION);
                definition = OverlayDefinitionHtml.fromJsonString(jsonDefinition);
                break;

            default:
                return null;
        }
        // Fullscreen defaults to true when the key is absent.
        boolean isFullscreen = object.optBoolean(FIELD_OVERLAY_IS_FULLSCREEN, true);
        JSONObject ctx = object.optJSONObject(FIELD_OVERLAY_CTX);

        return new Overlay()
            .setId(id)
            .setOrigin(origin)
            .setTrackingPayload(trackingPayload)
            .setType(overlayType)
            .setDefinition(definition)
            .setFullscreen(isFullscreen)
            .setContextualData(ctx);
    }

    /**
     * Matches only the exact spellings "html" and "HTML"; "Html" or a missing type gives UNKNOWN.
     */
    private static Type parseType(String type) {
        if ("html".contentEquals(type) || "HTML".contentEquals(type)) {
            return Type.HTML;
        } else {
            return Type.UNKNOWN;
        }
    }

    /**
     * Case-insensitive match on "dark"; any other value, including null, gives LIGHT.
     */
    static Style parseButtonStyle(String style) {
        if ("dark".equalsIgnoreCase(style)) {
            return Style.DARK;
        } else {
            return Style.LIGHT;
        }
    }

    /**
     * Returns true if this overlay has a preloaded definition; false otherwise.
     */
    public boolean hasPreloadedDefinition() {
        // True only when a definition exists and carries non-empty preloaded markup.
        OverlayDefinition definition = getDefinition();
        boolean isAbsent = definition == null ||
            definition.getPreloadedOverlay() == null ||
            definition.getPreloadedOverlay().isEmpty();

        return !isAbsent;
    }
}
