/*
 * Routes each click to ShareHeatMapBottomSheet.onCloseClick with the sheet captured by create and
 * the clicked view; the listener holds no other state.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class ShareHeatMapCloseListener implements View.OnClickListener {
  private final ShareHeatMapBottomSheet sheet;

  private ShareHeatMapCloseListener(ShareHeatMapBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnClickListener create(ShareHeatMapBottomSheet sheet) {
    return new ShareHeatMapCloseListener(sheet);
  }

  @Override
  public void onClick(View v) {
    ShareHeatMapBottomSheet.onCloseClick(sheet, v);
  }
}
