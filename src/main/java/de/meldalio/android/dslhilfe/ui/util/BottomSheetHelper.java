/*
 * Keeps a dim overlay and the status bar color in step with a bottom sheet's slide offset.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BottomSheetHelper {

    private int statusBarColor;
    private FrameLayout dimArea;

    public BottomSheetHelper(FrameLayout dimArea, int statusBarColor) {
        this.dimArea = dimArea;
        this.statusBarColor = statusBarColor;
        hideDimArea();
    }

    private void hideDimArea() {
        if (dimArea != null) {
            // The container's foreground drawable carries the dimming, so it must be set in the
            // layout; alpha 0 makes it transparent.
            dimArea.getForeground().setAlpha(0);
        }
    }

    public void clearStatusBarFlags(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    public void darkenBackground(Window window, float slideOffset) {
        if (dimArea != null) {
            // Alpha grows linearly up to 150 of 255; for example, offset 0.5 gives 75. At offset 0
            // the overlay is also removed with GONE.
            dimArea.getForeground().setAlpha((int) (150 * slideOffset));
            if (slideOffset > 0)
                dimArea.setVisibility(View.VISIBLE);
            else
                dimArea.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(darkenStatusBarColor(statusBarColor, 1f - slideOffset));
        }
    }

    /**
     * Scales only the HSV value (brightness) by fraction, but never below 0.4. Slide offset 0.8
     * gives fraction 0.2, which is clamped to 0.4, while offset 0 keeps the color unchanged.
     */
    private int darkenStatusBarColor(int color, double fraction) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        float darkenThreshold = 0.4f;
        if (fraction <= darkenThreshold) {
            hsv[2] *= darkenThreshold;
        } else {
            hsv[2] = (float) (hsv[2] * fraction);
        }
        return Color.HSVToColor(hsv);
    }

}
