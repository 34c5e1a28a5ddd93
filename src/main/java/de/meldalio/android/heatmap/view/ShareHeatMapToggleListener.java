/*
 * Passes each click to the static ShareHeatMapBottomSheet.onToggleClick along with the sheet
 * captured by create and the clicked view, keeping no state of its own.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class ShareHeatMapToggleListener implements View.OnClickListener {
  private final ShareHeatMapBottomSheet sheet;

  private ShareHeatMapToggleListener(ShareHeatMapBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnClickListener create(ShareHeatMapBottomSheet sheet) {
    return new ShareHeatMapToggleListener(sheet);
  }

  @Override
  public void onClick(View v) {
    ShareHeatMapBottomSheet.onToggleClick(sheet, v);
  }
}
