/*
 * Forwards a view click to ManagementActivity.onSimulatePressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class ManagementSecondClickListener implements View.OnClickListener {
  private final ManagementActivity activity;

  private ManagementSecondClickListener(ManagementActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(ManagementActivity activity) {
    return new ManagementSecondClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSimulatePressed(v);
  }
}
