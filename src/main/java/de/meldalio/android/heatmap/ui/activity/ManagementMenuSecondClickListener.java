/*
 * Sends a view click to onMenuSecondClick on a ManagementActivity.ViewCallbacks owner rather than
 * to the activity itself.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class ManagementMenuSecondClickListener implements View.OnClickListener {
  /**
   * This is a strong reference, so the owner stays reachable for as long as anything keeps this
   * listener.
   */
  private final ManagementActivity.ViewCallbacks owner;

  private ManagementMenuSecondClickListener(ManagementActivity.ViewCallbacks owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(ManagementActivity.ViewCallbacks owner) {
    return new ManagementMenuSecondClickListener(owner);
  }

  @Override
  public void onClick(View v) {
    owner.onMenuSecondClick(v);
  }
}
