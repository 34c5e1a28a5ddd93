/*
 * Click listener that passes each clicked view, together with the activity captured by create, to
 * WifiMapActivity.onResetHotspotNetworkWrapperClick.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
  private final WifiMapActivity activity;

  private ActivityClickListener(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WifiMapActivity activity) {
    return new ActivityClickListener(activity);
  }

  @Override public void onClick(View v) {
    WifiMapActivity.onResetHotspotNetworkWrapperClick(this.activity, v);
  }
}
