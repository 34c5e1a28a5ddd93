/*
 * Forwards a view click to FloorPlanSaveActivity.onDonePressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class FloorPlanSaveClickListener implements View.OnClickListener {
  private final FloorPlanSaveActivity activity;

  private FloorPlanSaveClickListener(FloorPlanSaveActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(FloorPlanSaveActivity activity) {
    return new FloorPlanSaveClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onDonePressed(v);
  }
}
