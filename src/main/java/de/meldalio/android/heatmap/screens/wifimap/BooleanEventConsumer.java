/*
 * Raw RxJava Consumer that joins an asynchronous result with the MotionEvent and MapTouchListener
 * captured by create: each value is cast to Boolean and all three go to
 * MapTouchListener.handleTouchResult, so a non-Boolean value throws ClassCastException.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.view.MotionEvent;

import io.reactivex.functions.Consumer;

final class BooleanEventConsumer implements Consumer {
  private final WifiMapActivity.MapTouchListener activity;
  private final MotionEvent event;

  private BooleanEventConsumer(
      WifiMapActivity.MapTouchListener activity,
      MotionEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static Consumer create(WifiMapActivity.MapTouchListener activity, MotionEvent event) {
    return new BooleanEventConsumer(activity, event);
  }

  @Override public void accept(Object value) throws Exception {
    WifiMapActivity.MapTouchListener.handleTouchResult(this.activity, this.event, (Boolean) value);
  }
}
