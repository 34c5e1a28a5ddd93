/*
 * Forwards a view click to ManagementActivity.onEditPressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class ManagementClickListener implements View.OnClickListener {
  private final ManagementActivity activity;

  private ManagementClickListener(ManagementActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(ManagementActivity activity) {
    return new ManagementClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onEditPressed(v);
  }
}
