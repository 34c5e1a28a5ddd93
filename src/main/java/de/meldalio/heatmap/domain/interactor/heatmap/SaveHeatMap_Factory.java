/*
 * Supplies SaveHeatMap instances for Dagger. It holds a MembersInjector and providers for the
 * repository, the messenger and both named schedulers. Every get() asks each provider for a value,
 * builds the use case with them, then applies member injection. create builds the factory
 * statically from the same five arguments.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveHeatMap_Factory implements Factory<SaveHeatMap> {
  private final MembersInjector<SaveHeatMap> membersInjector;
  private final Provider<HeatMapRepository> repositoryProvider;
  private final Provider<Messenger> messengerProvider;
  private final Provider<Scheduler> threadSchedulerProvider;
  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public SaveHeatMap_Factory(
      MembersInjector<SaveHeatMap> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These checks are skipped unless assertions are enabled. A null argument would then only fail
    // once get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert messengerProvider != null;
    this.messengerProvider = messengerProvider;
    assert threadSchedulerProvider != null;
    this.threadSchedulerProvider = threadSchedulerProvider;
    assert postExecutionSchedulerProvider != null;
    this.postExecutionSchedulerProvider = postExecutionSchedulerProvider;
  }

  @Override
  public SaveHeatMap get() {
    // A fresh SaveHeatMap results from each call. The providers are consulted in
    // constructor-parameter order, and whether their values are shared depends on their scoping.
    // Member injection is applied afterwards, so the constructor cannot rely on injected fields.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SaveHeatMap(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Same effect as the constructor, returned through the Factory interface.
   */
  public static Factory<SaveHeatMap> create(
      MembersInjector<SaveHeatMap> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new SaveHeatMap_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
