/*
 * Click listener that passes each clicked view, with its stored BaseActivityMVP, to
 * BaseActivityMVP.access$2900; create builds it.
 */
package de.meldalio.android.heatmap.base;

import android.view.View;

final class ViewClickForwarderTwo implements View.OnClickListener {
  private final BaseActivityMVP mvp;

  private ViewClickForwarderTwo(BaseActivityMVP mvp) {
    this.mvp = mvp;
  }

  @Override
  public void onClick(View view) {
     BaseActivityMVP.access$2900(mvp, view);
  }

  public static View.OnClickListener create(BaseActivityMVP mvp) {
    return new ViewClickForwarderTwo(mvp);
  }
}
