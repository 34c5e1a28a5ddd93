/*
 * Adds to BaseViewImpl a slide-in and a slide-out animation for a continue button. Both are loaded
 * from the activity at construction and handed to subclasses through the two getters.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.mvp.view.SimulationView;

public abstract class SimulationViewImpl extends BaseViewImpl implements SimulationView {

    private Animation btnContinueEnterAnim;
    private Animation btnContinueExitAnim;

    protected SimulationViewImpl(@NonNull Activity activity) {
        super(activity);
        // Runs after super, so getContext already returns the activity. This private method is
        // separate from BaseViewImpl's method of the same name.
        initProgressHelper();
    }

    private void initProgressHelper() {
        if (btnContinueEnterAnim == null) {
            btnContinueEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            // The start offset is in milliseconds, so the slide-in begins 250 ms after the
            // animation is started.
            btnContinueEnterAnim.setStartOffset(250L);
        }
        if (btnContinueExitAnim == null)
            btnContinueExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    @Nullable
    protected Animation getBtnContinueEnterAnim() {
        return btnContinueEnterAnim;
    }

    @Nullable
    protected Animation getBtnContinueExitAnim() {
        return btnContinueExitAnim;
    }
}
