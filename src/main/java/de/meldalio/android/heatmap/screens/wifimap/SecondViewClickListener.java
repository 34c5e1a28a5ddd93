/*
 * Click listener that forwards each clicked view, along with the ViewsAnimationListener captured
 * by create, to ViewsAnimationListener.onSecondViewClick; the first-view listener mirrors it.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.view.View;

final class SecondViewClickListener implements View.OnClickListener {
  private final WifiMapActivity.ViewsAnimationListener owner;

  private SecondViewClickListener(WifiMapActivity.ViewsAnimationListener owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WifiMapActivity.ViewsAnimationListener owner) {
    return new SecondViewClickListener(owner);
  }

  @Override public void onClick(View v) {
    WifiMapActivity.ViewsAnimationListener.onSecondViewClick(this.owner, v);
  }
}
