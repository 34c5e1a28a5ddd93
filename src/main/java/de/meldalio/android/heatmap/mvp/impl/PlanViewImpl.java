/*
 * Attaches the plan view to an activity and inherits all shared behaviour from BaseViewImpl.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.PlanView;

public abstract class PlanViewImpl extends BaseViewImpl implements
        PlanView {

    public PlanViewImpl(Activity activity) {
        super(activity);
    }
}
