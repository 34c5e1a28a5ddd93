/*
 * Layout listener that holds one BaseActivityMVP and, on every global layout pass, calls
 * BaseActivityMVP.access$3100 with it.
 */
package de.meldalio.android.heatmap.base;

import android.view.ViewTreeObserver;

final class GlobalLayoutForwarder implements ViewTreeObserver.OnGlobalLayoutListener {
  private final BaseActivityMVP mvp;

  /**
   * Private; create is the only way to build one.
   */
  private GlobalLayoutForwarder(BaseActivityMVP mvp) {
    this.mvp = mvp;
  }

  @Override
  public void onGlobalLayout() {
     BaseActivityMVP.access$3100(mvp);
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(BaseActivityMVP mvp) {
    return new GlobalLayoutForwarder(mvp);
  }
}
