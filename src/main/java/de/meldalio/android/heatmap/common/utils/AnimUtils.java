package de.meldalio.android.heatmap.common.utils;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;

import javax.inject.Inject;

/**
 * Fades views in and out with the system's short animation time.
 */
@ViewScope
public class AnimUtils {

    private final int animationDuration;

    @Inject
    AnimUtils(@ApplicationContext Context context) {
        animationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Shows a view by fading it in from fully transparent.
     */
    public void fadeIn(@NonNull View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(animationDuration).setListener(null);
    }

    /**
     * Fades the first view in and the second one out; the second is gone once its fade has ended.
     */
    public void crossFade(@NonNull View viewIn, @NonNull final View viewOut) {
        fadeIn(viewIn);
        viewOut.animate().alpha(0f).setDuration(animationDuration).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewOut.setVisibility(View.GONE);
            }
        });
    }
}
