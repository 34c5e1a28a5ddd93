/*
 * Forwards every touch event to MainBottomSheet.handleSheetTouch with the sheet captured by
 * create, and returns that handler's result, so it decides whether the event is consumed.
 */
package de.meldalio.android.heatmap.view;

import android.view.MotionEvent;
import android.view.View;

final class MainBottomSheetTouchListener implements View.OnTouchListener {
  private final MainBottomSheet sheet;

  private MainBottomSheetTouchListener(MainBottomSheet sheet) {
    this.sheet = sheet;
  }

  public static View.OnTouchListener create(MainBottomSheet sheet) {
    return new MainBottomSheetTouchListener(sheet);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return MainBottomSheet.handleSheetTouch(sheet, v, event);
  }
}
