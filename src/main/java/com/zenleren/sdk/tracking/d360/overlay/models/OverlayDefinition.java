package com.zenleren.sdk.tracking.d360.overlay.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A view overlay definition used to present the overlay to the user. 
 */
public interface OverlayDefinition {
    void setPreload(boolean preload);

    boolean isPreload();

    Overlay.Style getStyle();

    OverlayDefinition setStyle(Overlay.Style style);

    String getPreloadedOverlay();

    /**
     * Returns the HTML implementation type rather than the interface, so chained calls keep its
     * extra setters.
     */
    OverlayDefinitionHtml setPreloadedOverlay(String preloadedOverlay);

    JSONObject toJson() throws JSONException;

    @Override
    String toString();
}
