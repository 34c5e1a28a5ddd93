/*
 * Click listener that passes each clicked view, with its stored BaseActivityMVP, to
 * BaseActivityMVP.access$2800; build it through create.
 */
package de.meldalio.android.heatmap.base;

import android.view.View;

final class ViewClickForwarderOne implements View.OnClickListener {
  private final BaseActivityMVP target;

  private ViewClickForwarderOne(BaseActivityMVP target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
     BaseActivityMVP.access$2800(target, view);
  }

  public static View.OnClickListener create(BaseActivityMVP target) {
    return new ViewClickForwarderOne(target);
  }
}
