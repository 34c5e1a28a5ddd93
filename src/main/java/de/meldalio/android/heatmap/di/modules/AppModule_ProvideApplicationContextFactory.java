/*
 * Dagger factory for the @ApplicationContext Context: each get returns the Application held by
 * AppModule after a null check.
 */
package de.meldalio.android.heatmap.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * checkNotNull throws NullPointerException with the message below if AppModule was built with a
   * null Application.
   */
  @Override
  public Context get() {  return Preconditions.checkNotNull(
        module.applicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#applicationContext()}. */
  public static Context proxyProvideApplicationContext(AppModule instance) {
    // The static proxy calls the module directly, without the null check done in get.
    return instance.applicationContext();
  }
}
