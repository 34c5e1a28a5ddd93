package com.zenleren.sdk.tracking.d360.overlay;

import android.webkit.URLUtil;

import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.tracking.d360.overlay.models.OverlayDefinitionHtml;

public class OverlayUtil {

    /**
     * An overlay can be shown when it has an id and an HTML definition with a valid URL.
     */
    public static boolean isValidOverlay(Overlay overlay) {
        if (overlay == null || overlay.getId() == null || overlay.getId().isEmpty()) {
            return false;
        }
        if (overlay.getType() != Overlay.Type.HTML || !(overlay.getDefinition() instanceof OverlayDefinitionHtml)) {
            return false;
        }
        return isUrlValid(((OverlayDefinitionHtml) overlay.getDefinition()).getUrl());
    }

    public static boolean isUrlValid(String url) {
        return url != null && !url.isEmpty() && URLUtil.isValidUrl(url);
    }
}
