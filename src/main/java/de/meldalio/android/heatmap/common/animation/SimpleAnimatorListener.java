package de.meldalio.android.heatmap.common.animation;

import android.animation.Animator;

/**
 * {@link Animator.AnimatorListener} with empty callbacks, so a listener overrides only the ones it
 * needs.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
