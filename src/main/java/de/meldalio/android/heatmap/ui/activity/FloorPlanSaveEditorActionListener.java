/*
 * Passes a keyboard editor action on to FloorPlanSaveActivity.editorActionPerformed with the same
 * view, action id and key event.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class FloorPlanSaveEditorActionListener implements TextView.OnEditorActionListener {
  private final FloorPlanSaveActivity activity;

  private FloorPlanSaveEditorActionListener(FloorPlanSaveActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(FloorPlanSaveActivity activity) {
    return new FloorPlanSaveEditorActionListener(activity);
  }

  /**
   * The activity's boolean comes back unchanged; under the Android contract, true tells the
   * TextView that the action was consumed.
   */
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return activity.editorActionPerformed(view, actionId, event);
  }
}
