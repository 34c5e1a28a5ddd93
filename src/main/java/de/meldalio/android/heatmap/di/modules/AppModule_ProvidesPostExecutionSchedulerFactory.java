/*
 * Dagger factory for the @Named("PostExecution") Scheduler, returning AndroidSchedulers.mainThread
 * from AppModule after a null check.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvidesPostExecutionSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesPostExecutionSchedulerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Unlike the assert in the constructor, checkNotNull here always runs, whether or not Java
   * assertions are enabled.
   */
  @Override
  public Scheduler get() {  return Preconditions.checkNotNull(
        module.postExecutionScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvidesPostExecutionSchedulerFactory(module);
  }

  /** Proxies {@link AppModule#postExecutionScheduler()}. */
  public static Scheduler proxyProvidesPostExecutionScheduler(AppModule instance) {
    // The proxy skips the null check and returns whatever AppModule gives.
    return instance.postExecutionScheduler();
  }
}
