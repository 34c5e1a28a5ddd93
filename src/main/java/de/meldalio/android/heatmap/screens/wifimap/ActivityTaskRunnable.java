/*
 * Adapts WifiMapActivity.runActivityTask to a Runnable: create captures the activity, and each run
 * passes it to that static method.
 */
package de.meldalio.android.heatmap.screens.wifimap;

final class ActivityTaskRunnable implements Runnable {
  private final WifiMapActivity activity;

  private ActivityTaskRunnable(WifiMapActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(WifiMapActivity activity) {
    return new ActivityTaskRunnable(activity);
  }

  @Override public void run() {
    WifiMapActivity.runActivityTask(this.activity);
  }
}
