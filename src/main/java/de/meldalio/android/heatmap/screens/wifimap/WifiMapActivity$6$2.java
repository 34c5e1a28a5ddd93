/*
 * When the main layout's fade-in starts, sets its container visible (0 is View.VISIBLE), which the
 * reopen path had set to GONE.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.animation.Animator;

import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;

class WifiMapActivity$6$2 extends SimpleAnimatorListener {
    final WifiMapActivity$6 this$1;

    @Override
    public void onAnimationStart(Animator animation) {
        ((ActivityWifiMapBinding)this$1.this$0.binding).layoutContainer.setVisibility(0);
    }

    WifiMapActivity$6$2(WifiMapActivity$6 this$1) {
        super();
        this.this$1 = this$1;
    }
}
