/*
 * Supplies Navigator instances: get() and newNavigator() each build a new Navigator, while
 * create() returns one factory kept in a static field.
 */
package de.meldalio.android.heatmap.navigation;

import dagger.internal.Factory;

public final class Navigator_Factory implements Factory<Navigator> {
  private static final Navigator_Factory instance = new Navigator_Factory();

  @Override
  public Navigator get() {
    return new Navigator();
  }

  public static Factory<Navigator> create() {
    return instance;
  }

  /** Proxies {@link Navigator#Navigator()}. */
  public static Navigator newNavigator() {
    return new Navigator();
  }
}
