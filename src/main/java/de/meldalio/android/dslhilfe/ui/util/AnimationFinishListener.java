/*
 * Lets listeners implement only onAnimationEnd: the start and repeat callbacks of
 * Animation.AnimationListener are empty here, and onAnimationEnd stays abstract.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.view.animation.Animation;

public abstract class AnimationFinishListener implements Animation.AnimationListener {

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {
        // not used
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // not used
    }

}
