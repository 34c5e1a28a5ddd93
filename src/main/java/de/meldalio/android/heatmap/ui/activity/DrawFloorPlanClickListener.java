/*
 * Forwards a view click to DrawFloorPlanActivity.onNextPressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class DrawFloorPlanClickListener implements View.OnClickListener {
  private final DrawFloorPlanActivity activity;

  private DrawFloorPlanClickListener(DrawFloorPlanActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(DrawFloorPlanActivity activity) {
    return new DrawFloorPlanClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onNextPressed(v);
  }
}
