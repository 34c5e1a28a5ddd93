/*
 * Adapts DelayedAnimationListener.runDelayedTask to a Runnable: create captures the listener, and
 * each run passes it to that static method.
 */
package de.meldalio.android.heatmap.screens.wifimap;

final class DelayedTaskRunnable implements Runnable {
  private final WifiMapActivity.DelayedAnimationListener owner;

  private DelayedTaskRunnable(WifiMapActivity.DelayedAnimationListener owner) {
    this.owner = owner;
  }

  public static Runnable create(WifiMapActivity.DelayedAnimationListener owner) {
    return new DelayedTaskRunnable(owner);
  }

  @Override public void run() {
    WifiMapActivity.DelayedAnimationListener.runDelayedTask(this.owner);
  }
}
