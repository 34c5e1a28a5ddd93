/*
 * Adapts View.OnClickListener to MainBottomSheet: each click goes, with the sheet and Context
 * captured by create and the clicked view, to the static MainBottomSheet.onContextCloseClick.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.view.View;

final class MainBottomSheetContextCloseListener implements View.OnClickListener {
  private final MainBottomSheet sheet;
  private final Context context;

  private MainBottomSheetContextCloseListener(MainBottomSheet sheet, Context context) {
    this.sheet = sheet;
    this.context = context;
  }

  public static View.OnClickListener create(MainBottomSheet sheet, Context context) {
    return new MainBottomSheetContextCloseListener(sheet, context);
  }

  @Override
  public void onClick(View v) {
    MainBottomSheet.onContextCloseClick(sheet, context, v);
  }
}
