/*
 * Adapts WifiMapActivity.runActivityAltTask to a Runnable: create captures the activity, and each
 * run passes it to that static method.
 */
package de.meldalio.android.heatmap.screens.wifimap;

final class ActivityAltTaskRunnable implements Runnable {
  private final WifiMapActivity activity;

  private ActivityAltTaskRunnable(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(WifiMapActivity activity) {
    return new ActivityAltTaskRunnable(activity);
  }

  @Override public void run() {
    WifiMapActivity.runActivityAltTask(this.activity);
  }
}
