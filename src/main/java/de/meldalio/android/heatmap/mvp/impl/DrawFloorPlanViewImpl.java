package de.meldalio.android.heatmap.mvp.impl;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.mvp.view.DrawFloorPlanView;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;

/**
 * Abstract base that binds the floor plan drawing view to its activity.
 */
public abstract class DrawFloorPlanViewImpl extends BaseViewImpl implements
        DrawFloorPlanView {

    protected DrawFloorPlanViewImpl(DrawFloorPlanActivity activity) {
        super(activity);
    }

    /**
     * This method is invoked whenever something wrong has been done with the floor plan
     */
    @Override
    public void onInvalidFloorPlan() {
        // Shown as a Snackbar. If the activity has no content view yet, the message is dropped.
        showMessage(R.string.floor_plans_invalid_message);
    }
}
