/*
 * Supplies DeleteHeatMaps instances for Dagger. It stores a MembersInjector and providers for the
 * repository, the messenger and the two named schedulers. get() resolves all four providers,
 * passes them to the constructor, then lets the injector fill any injectable members. create
 * offers a static way to build the factory with the same arguments.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteHeatMaps_Factory implements Factory<DeleteHeatMaps> {
  private final MembersInjector<DeleteHeatMaps> membersInjector;
  private final Provider<HeatMapRepository> repositoryProvider;
  private final Provider<Messenger> messengerProvider;
  private final Provider<Scheduler> threadSchedulerProvider;
  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public DeleteHeatMaps_Factory(
      MembersInjector<DeleteHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // Checked only when assertions are enabled. With them off, a null provider is accepted here
    // and only surfaces as a NullPointerException inside get().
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
  public DeleteHeatMaps get() {
    // A new DeleteHeatMaps is built on each call, with the providers evaluated left to right as
    // written. injectMembers runs on the finished object and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DeleteHeatMaps(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Thin wrapper over the constructor that returns the factory as a Factory<DeleteHeatMaps>.
   */
  public static Factory<DeleteHeatMaps> create(
      MembersInjector<DeleteHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new DeleteHeatMaps_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
