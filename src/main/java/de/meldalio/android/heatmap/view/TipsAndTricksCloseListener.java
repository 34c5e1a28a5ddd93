/*
 * Sends each close-button click to TipsAndTricksBottomSheet.onCloseClick with the captured sheet,
 * which notifies the sheet's close listener when one is set.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class TipsAndTricksCloseListener implements View.OnClickListener {
  private final TipsAndTricksBottomSheet sheet;

  private TipsAndTricksCloseListener(TipsAndTricksBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnClickListener create(TipsAndTricksBottomSheet sheet) {
    return new TipsAndTricksCloseListener(sheet);
  }

  @Override
  public void onClick(View v) {
    TipsAndTricksBottomSheet.onCloseClick(sheet, v);
  }
}
