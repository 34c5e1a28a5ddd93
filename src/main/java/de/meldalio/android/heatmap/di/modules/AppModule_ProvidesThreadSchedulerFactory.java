/*
 * Dagger factory for the @Named("Thread") Scheduler, handing out RxJava's shared Schedulers.io
 * instance from AppModule.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvidesThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesThreadSchedulerFactory(AppModule module) {
    // A null module is caught here only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  /**
   * Schedulers.io returns the same shared scheduler each time, so repeated get calls create no new
   * thread pools.
   */
  @Override
  public Scheduler get() {  return Preconditions.checkNotNull(
        module.threadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvidesThreadSchedulerFactory(module);
  }

  /** Proxies {@link AppModule#threadScheduler()}. */
  public static Scheduler proxyProvidesThreadScheduler(AppModule instance) {
    return instance.threadScheduler();
  }
}
