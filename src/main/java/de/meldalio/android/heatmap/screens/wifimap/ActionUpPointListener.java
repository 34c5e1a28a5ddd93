/*
 * Stores the point where a gesture ends on a DragAndDropView into the activity's actionUpPoint
 * field, replacing any earlier value; create is the only way to build one.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.graphics.PointF;

import de.meldalio.android.heatmap.view.DragAndDropView;

final class ActionUpPointListener implements DragAndDropView.OnActionUpListener {
  private final WifiMapActivity activity;

  private ActionUpPointListener(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static DragAndDropView.OnActionUpListener create(WifiMapActivity activity) {
    return new ActionUpPointListener(activity);
  }

  @Override public void onActionUp(PointF point) {
    this.activity.actionUpPoint = point;
  }
}
