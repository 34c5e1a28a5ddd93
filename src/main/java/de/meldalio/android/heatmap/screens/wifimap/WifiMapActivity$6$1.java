/*
 * After the main layout's fade-out ends, adds the loading fragment to the loading container and
 * commits it, using the transaction that showLoadingScreen prepared.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.animation.Animator;
import android.support.v4.app.FragmentTransaction;

import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;

class WifiMapActivity$6$1 extends SimpleAnimatorListener {
    final WifiMapActivity$6 this$1;
    final FragmentTransaction val$transaction;

    @Override
    public void onAnimationEnd(Animator animation) {
        // loadingFragment is read from the activity when the animation ends, not when the listener
        // is made.
        val$transaction.add(((ActivityWifiMapBinding)this$1.this$0.binding).loadingContainer.getId(), this$1.this$0.loadingFragment).commit();
    }

    WifiMapActivity$6$1(WifiMapActivity$6 this$1, FragmentTransaction param2) {
        super();
        this.this$1 = this$1;
        val$transaction = param2;
    }
}
