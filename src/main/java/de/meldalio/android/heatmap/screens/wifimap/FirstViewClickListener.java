/*
 * Click listener that forwards each clicked view, along with the ViewsAnimationListener captured
 * by create, to ViewsAnimationListener.onFirstViewClick; the second-view listener mirrors it.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.view.View;

final class FirstViewClickListener implements View.OnClickListener {
  private final WifiMapActivity.ViewsAnimationListener owner;

  private FirstViewClickListener(WifiMapActivity.ViewsAnimationListener owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WifiMapActivity.ViewsAnimationListener owner) {
    return new FirstViewClickListener(owner);
  }

  @Override public void onClick(View v) {
    WifiMapActivity.ViewsAnimationListener.onFirstViewClick(this.owner, v);
  }
}
