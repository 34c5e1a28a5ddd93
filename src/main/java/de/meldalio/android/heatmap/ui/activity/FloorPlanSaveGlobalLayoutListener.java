/*
 * Calls onLayoutChanged on a FloorPlanSaveActivity.ViewCallbacks owner each time the view tree
 * reports a global layout pass.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.ViewTreeObserver;

final class FloorPlanSaveGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final FloorPlanSaveActivity.ViewCallbacks owner;

  private FloorPlanSaveGlobalLayoutListener(FloorPlanSaveActivity.ViewCallbacks owner) {
    this.owner = owner;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(FloorPlanSaveActivity.ViewCallbacks owner) {
    return new FloorPlanSaveGlobalLayoutListener(owner);
  }

  /**
   * This runs on every layout pass until the listener is removed from the ViewTreeObserver, so the
   * owner's callback can fire many times.
   */
  @Override
  public void onGlobalLayout() {
    owner.onLayoutChanged();
  }
}
