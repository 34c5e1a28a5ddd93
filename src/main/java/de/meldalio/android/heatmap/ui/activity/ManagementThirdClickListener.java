/*
 * Forwards a view click to ManagementActivity.onSharePressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class ManagementThirdClickListener implements View.OnClickListener {
  private final ManagementActivity activity;

  private ManagementThirdClickListener(ManagementActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(ManagementActivity activity) {
    return new ManagementThirdClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onSharePressed(v);
  }
}
