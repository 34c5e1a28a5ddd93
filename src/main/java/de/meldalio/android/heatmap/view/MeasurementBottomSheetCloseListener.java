/*
 * Passes each click, with the captured MeasurementBottomSheet and the clicked view, to the static
 * MeasurementBottomSheet.onCloseClick; the private constructor leaves create as the only way in.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class MeasurementBottomSheetCloseListener implements View.OnClickListener {
  private final MeasurementBottomSheet sheet;

  private MeasurementBottomSheetCloseListener(MeasurementBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnClickListener create(MeasurementBottomSheet sheet) {
    return new MeasurementBottomSheetCloseListener(sheet);
  }

  @Override
  public void onClick(View v) {
    MeasurementBottomSheet.onCloseClick(sheet, v);
  }
}
