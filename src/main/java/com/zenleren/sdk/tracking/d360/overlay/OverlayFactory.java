package com.zenleren.sdk.tracking.d360.overlay;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.tracking.d360.overlay.html.HtmlOverlayViewController;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;

/**
 * The view controller that shows an overlay of a given type.
 */
public class OverlayFactory {

    /**
     * @return the controller for the type, or null for an unknown type
     */
    public static OverlayViewController getViewController(Overlay.Type type) {
        if (type == Overlay.Type.HTML) {
            return new HtmlOverlayViewController(
                    SdkCore.getInstance().get360NetworkInAppController(),
                    SdkCore.getInstance().get360NetworkOverlayController());
        }
        return null;
    }
}
