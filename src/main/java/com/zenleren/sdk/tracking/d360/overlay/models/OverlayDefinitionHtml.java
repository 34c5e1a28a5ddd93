package com.zenleren.sdk.tracking.d360.overlay.models;

import org.json.JSONException;
import org.json.JSONObject;

/** An HTML overlay definition used to present the overlay to the user. */
public class OverlayDefinitionHtml implements OverlayDefinition {
    /**
     * Wire keys; the style is nested under the button object, as "b": {"s": ...}.
     */
    private static final String URL = "u";
    private static final String BUTTON = "b";
    private static final String STYLE = "s";
    private static final String IS_PRELOAD = "preload";
    private static final String PRELOADED_HTML = "html";

    private String mUrl;
    private boolean mIsPreload;
    private Overlay.Style mStyle;
    private String mPreloadedOverlay;

    /** Sets the URL for the HTML overlay. */
    public OverlayDefinitionHtml setUrl(String url) {
        mUrl = url;
        return this;
    }

    /** Returns the URL for the HTML overlay. */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Sets whether this overlay is to be preloaded.
     */
    @Override
    public void setPreload(boolean enable) {
        mIsPreload = enable;
    }

    /** Returns whether this overlay is preloaded. */
    @Override
    public boolean isPreload() {
        return mIsPreload;
    }

    /** Returns the overlay style. */
    @Override
    public Overlay.Style getStyle() {
        return mStyle;
    }

    /** Sets the overlay style. */
    @Override
    public OverlayDefinition setStyle(Overlay.Style style) {
        mStyle = style;
        return this;
    }

    /** Returns the preloaded overlay. */
    @Override
    public String getPreloadedOverlay() {
        return mPreloadedOverlay;
    }

    /**
     * Sets the preloaded overlay.
     *
     * @param preloadedOverlay
     *            The preloaded overlay.
     * @return This object for method chaining.
     */
    @Override
    public OverlayDefinitionHtml setPreloadedOverlay(String preloadedOverlay) {
        mPreloadedOverlay = preloadedOverlay;
        return this;
    }

    @Override
    public String toString() {
        String s = super.toString();
        try {
            s = toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(URL, mUrl);
        JSONObject buttonObject = new JSONObject();
        // Output shape, e.g. {"u": ..., "b": {"s": "DARK"}, "preload": true, "html": ...}. A null
        // style or null html removes that key, so "b" can be {}.
        buttonObject.put(STYLE, mStyle);
        jsonObject.put(BUTTON, buttonObject);
        jsonObject.put(IS_PRELOAD, mIsPreload);
        jsonObject.put(PRELOADED_HTML, mPreloadedOverlay);
        return jsonObject;
    }

    /** Creates a new instance for this class from a JSON string. */
    public static OverlayDefinitionHtml fromJsonString(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        if (object.length() == 0) {
            return null;
        }

        String url = object.optString(URL);
        String preloadedHtml = object.optString(PRELOADED_HTML);
        JSONObject button = object.optJSONObject(BUTTON);
        Overlay.Style buttonStyle = null;
        // Style stays null when "b" or "b.s" is absent; any present value other than "dark"
        // becomes LIGHT.
        if (button != null && button.has(STYLE)) {
            String style = button.optString(STYLE);
            buttonStyle = Overlay.parseButtonStyle(style);
        }
        // Preload defaults to true; a value that cannot be read as a boolean throws JSONException
        // out of this method.
        boolean preload = true;
        if (object.has(IS_PRELOAD)) {
            preload = object.getBoolean(IS_PRELOAD);
        }

        OverlayDefinitionHtml definition = new OverlayDefinitionHtml();
        definition
            .setUrl(url)
            .setStyle(buttonStyle)
            .setPreload(preload);

        // A missing or JSON-null "html" leaves the preloaded overlay null, so
        // Overlay.hasPreloadedDefinition reports false.
        if (!preloadedHtml.isEmpty() && !preloadedHtml.contentEquals("null")) {
            definition.setPreloadedOverlay(preloadedHtml);
        }
        return definition;
    }
}
