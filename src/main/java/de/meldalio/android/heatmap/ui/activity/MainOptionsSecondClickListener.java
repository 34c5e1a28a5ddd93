/*
 * Forwards a view click to MainOptionsActivity.onUploadPressed and passes the clicked view along.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class MainOptionsSecondClickListener implements View.OnClickListener {
  private final MainOptionsActivity activity;

  private MainOptionsSecondClickListener(MainOptionsActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this is the only way to build one; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(MainOptionsActivity activity) {
    return new MainOptionsSecondClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onUploadPressed(v);
  }
}
