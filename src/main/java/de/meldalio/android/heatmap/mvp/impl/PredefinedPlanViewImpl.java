/*
 * Gives the predefined plan view an activity host and BaseViewImpl's message, progress and
 * keyboard helpers.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.PredefinedPlanView;

public abstract class PredefinedPlanViewImpl extends BaseViewImpl implements
        PredefinedPlanView {

    public PredefinedPlanViewImpl(Activity activity) {
        super(activity);
    }
}
