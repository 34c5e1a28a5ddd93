/*
 * Ties the floor-plan save view to an activity, inheriting message, progress and keyboard handling
 * from BaseViewImpl.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.FloorPlanSaveView;

public abstract class FloorPlanSaveViewImpl extends BaseViewImpl implements
        FloorPlanSaveView {

    public FloorPlanSaveViewImpl(Activity activity) {
        super(activity);
    }
}
