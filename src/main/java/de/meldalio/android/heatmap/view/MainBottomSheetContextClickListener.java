/*
 * Adapts View.OnClickListener to MainBottomSheet: each click is forwarded, with the sheet and
 * Context captured by create and the clicked view, to the static MainBottomSheet.onContextClick.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.view.View;

final class MainBottomSheetContextClickListener implements View.OnClickListener {
  private final MainBottomSheet sheet;
  private final Context context;

  private MainBottomSheetContextClickListener(MainBottomSheet sheet, Context context) {
    this.sheet = sheet;
    this.context = context;
  }

  public static View.OnClickListener create(MainBottomSheet sheet, Context context) {
    return new MainBottomSheetContextClickListener(sheet, context);
  }

  @Override
  public void onClick(View v) {
    MainBottomSheet.onContextClick(sheet, context, v);
  }
}
