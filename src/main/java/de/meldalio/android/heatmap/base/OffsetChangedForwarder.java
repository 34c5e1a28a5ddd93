/*
 * App bar offset listener that passes the bar and its vertical offset unchanged to
 * BaseActivityMVP.access$3200, together with the stored activity.
 */
package de.meldalio.android.heatmap.base;

import android.support.design.widget.AppBarLayout;

final class OffsetChangedForwarder implements AppBarLayout.OnOffsetChangedListener {
  private final BaseActivityMVP mvp;

  /**
   * Private; create is the only factory.
   */
  private OffsetChangedForwarder(BaseActivityMVP mvp) {
    this.mvp = mvp;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
     BaseActivityMVP.access$3200(mvp, appBarLayout, verticalOffset);
  }

  public static AppBarLayout.OnOffsetChangedListener create(BaseActivityMVP mvp) {
    return new OffsetChangedForwarder(mvp);
  }
}
