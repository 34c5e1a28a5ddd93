/*
 * Dagger factory that hands out the @ActivityContext Context by calling ActivityModule.context on
 * each get and rejecting a null result.
 */
package de.meldalio.android.heatmap.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    // The assert runs only when Java assertions are enabled; otherwise a null module fails later,
    // on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  return Preconditions.checkNotNull(
        module.context(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }

  /** Proxies {@link ActivityModule#context()}. */
  public static Context proxyProvideContext(ActivityModule instance) {
    return instance.context();
  }
}
