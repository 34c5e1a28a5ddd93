/*
 * Click listener that passes each clicked view, with its stored BaseActivityMVP, to
 * BaseActivityMVP.access$3000; create builds it.
 */
package de.meldalio.android.heatmap.base;

import android.view.View;

final class ViewClickForwarderThree implements View.OnClickListener {
  private final BaseActivityMVP mvp;

  private ViewClickForwarderThree(BaseActivityMVP mvp) {
    this.mvp = mvp;
  }

  @Override
  public void onClick(View view) {
     BaseActivityMVP.access$3000(mvp, view);
  }

  public static View.OnClickListener create(BaseActivityMVP mvp) {
    return new ViewClickForwarderThree(mvp);
  }
}
