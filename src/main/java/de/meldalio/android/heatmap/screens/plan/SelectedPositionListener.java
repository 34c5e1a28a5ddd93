/*
 * Passes the adapter's item clicks to PredefinedPlanActivity by storing the clicked position in
 * its selectedPosition field, which the next button and the intro result read later.
 */
package de.meldalio.android.heatmap.screens.plan;

import de.meldalio.android.heatmap.adapters.PredefinedPlanAdapter;

final class SelectedPositionListener implements PredefinedPlanAdapter.OnItemClickListener {

    private final PredefinedPlanActivity activity;

    private SelectedPositionListener(PredefinedPlanActivity activity) {
        this.activity = activity;
    }

    public static PredefinedPlanAdapter.OnItemClickListener create(PredefinedPlanActivity activity) {
        return new SelectedPositionListener(activity);
    }

    @Override
    public void onItemClick(int position) {
        // Stored unchecked; the readers test the range themselves.
        activity.selectedPosition = position;
    }
}
