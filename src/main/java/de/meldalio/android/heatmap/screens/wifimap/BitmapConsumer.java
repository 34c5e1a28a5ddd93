/*
 * Raw RxJava Consumer that casts each value to Bitmap and hands it, with the captured activity, to
 * WifiMapActivity.onFloorBitmapLoaded; a non-Bitmap value throws ClassCastException.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class BitmapConsumer implements Consumer {
  private final WifiMapActivity activity;

  private BitmapConsumer(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(WifiMapActivity activity) {
    return new BitmapConsumer(activity);
  }

  @Override public void accept(Object value) throws Exception {
    WifiMapActivity.onFloorBitmapLoaded(this.activity, (Bitmap) value);
  }
}
