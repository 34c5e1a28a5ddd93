/*
 * Dagger factory for SharedPreferences; each get returns the Application's default preferences
 * from PreferenceManager through AppModule, with a null check.
 */
package de.meldalio.android.heatmap.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidesSharedPreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each get calls getDefaultSharedPreferences again; the factory keeps no reference of its own.
   */
  @Override
  public SharedPreferences get() {  return Preconditions.checkNotNull(
        module.sharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvidesSharedPreferencesFactory(module);
  }

  /** Proxies {@link AppModule#sharedPreferences()}. */
  public static SharedPreferences proxyProvidesSharedPreferences(AppModule instance) {
    // Proxy path without the null check.
    return instance.sharedPreferences();
  }
}
