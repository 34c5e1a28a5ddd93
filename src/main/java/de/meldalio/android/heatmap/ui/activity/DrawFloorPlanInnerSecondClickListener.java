/*
 * Sends a view click to onSecondClick on a DrawFloorPlanActivity.ViewCallbacks owner rather than
 * to the activity itself.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class DrawFloorPlanInnerSecondClickListener implements View.OnClickListener {
  /**
   * This is a strong reference, so the owner stays reachable for as long as anything keeps this
   * listener.
   */
  private final DrawFloorPlanActivity.ViewCallbacks owner;

  private DrawFloorPlanInnerSecondClickListener(DrawFloorPlanActivity.ViewCallbacks owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DrawFloorPlanActivity.ViewCallbacks owner) {
    return new DrawFloorPlanInnerSecondClickListener(owner);
  }

  @Override
  public void onClick(View v) {
    owner.onSecondClick(v);
  }
}
