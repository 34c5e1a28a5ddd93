/*
 * Gives the predefined plan details view an activity host, with messages, progress and keyboard
 * hiding from BaseViewImpl.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.PredefinedPlanDetailsView;

public abstract class PredefinedPlanDetailsViewImpl extends BaseViewImpl implements
        PredefinedPlanDetailsView {

    public PredefinedPlanDetailsViewImpl(Activity activity) {
        super(activity);
    }
}
