/*
 * Dagger factory for SensorManager; each get asks AppModule for the sensor system service and
 * throws NullPointerException if the lookup yields null.
 */
package de.meldalio.android.heatmap.di.modules;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final AppModule module;

  public AppModule_ProvideSensorManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SensorManager get() {  return Preconditions.checkNotNull(
        module.sensorManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create and the constructor differ only in return type; both wrap the same module reference.
   */
  public static Factory<SensorManager> create(AppModule module) {
    return new AppModule_ProvideSensorManagerFactory(module);
  }

  /** Proxies {@link AppModule#sensorManager()}. */
  public static SensorManager proxyProvideSensorManager(AppModule instance) {
    return instance.sensorManager();
  }
}
