/*
 * Raw RxJava Consumer that casts each error value to Throwable and hands it, with the captured
 * activity, to WifiMapActivity.onFloorBitmapError.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
  private final WifiMapActivity activity;

  private ErrorConsumer(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(WifiMapActivity activity) {
    return new ErrorConsumer(activity);
  }

  @Override public void accept(Object value) throws Exception {
    WifiMapActivity.onFloorBitmapError(this.activity, (Throwable) value);
  }
}
