package com.zenleren.sdk.tracking.d360.overlay;

import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;

/**
 * Shows one type of overlay inside {@link D360OverlayActivity} and reports what happens to it.
 */
public interface OverlayViewController {

    void onOverlayOpened(D360OverlayActivity overlayActivity, Overlay overlay);

    void onOverlayClosed(D360OverlayActivity overlayActivity, Overlay overlay);

    void onOverlayBackPressed(Overlay overlay);

    void onOverlayClicked(Overlay overlay);

    void onOverlayError(Overlay overlay, String errorMessage);
}
