package de.meldalio.android.heatmap.common.animation;

import android.view.animation.Animation;

/**
 * {@link Animation.AnimationListener} with empty callbacks, so a listener overrides only the ones it
 * needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
