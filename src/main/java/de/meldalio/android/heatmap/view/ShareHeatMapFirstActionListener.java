/*
 * Forwards each click to the captured ShareHeatMapBottomSheet's instance method
 * onFeatureUnavailableClick with the clicked view; the private constructor leaves create as the
 * only way in.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class ShareHeatMapFirstActionListener implements View.OnClickListener {
  private final ShareHeatMapBottomSheet sheet;

  private ShareHeatMapFirstActionListener(ShareHeatMapBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnClickListener create(ShareHeatMapBottomSheet sheet) {
    return new ShareHeatMapFirstActionListener(sheet);
  }

  @Override
  public void onClick(View v) {
    sheet.onFeatureUnavailableClick(v);
  }
}
