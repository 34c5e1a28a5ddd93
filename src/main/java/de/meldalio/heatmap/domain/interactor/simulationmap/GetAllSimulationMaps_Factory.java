/*
 * Dagger Factory that produces a new GetAllSimulationMaps per get() call. It asks each of its four
 * Providers for a dependency, passes the results to the @Inject constructor, and then lets the
 * members injector finish the object before returning it. It stores Providers rather than
 * instances, so reuse of the repository, messenger or schedulers across calls depends on their
 * scopes. The static create builds the factory from the same five collaborators.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAllSimulationMaps_Factory implements Factory<GetAllSimulationMaps> {
  /**
   * Completes any field or method injection on each object that get() returns.
   */
  private final MembersInjector<GetAllSimulationMaps> membersInjector;

  private final Provider<SimulationMapRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  /**
   * Provides the scheduler bound as Thread; postExecutionSchedulerProvider provides the one bound
   * as PostExecution.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public GetAllSimulationMaps_Factory(
      MembersInjector<GetAllSimulationMaps> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These checks run only with assertions enabled. Without them, a null provider is accepted
    // here and only fails when get() calls it.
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
  public GetAllSimulationMaps get() {
    // Arguments follow the constructor's order: repository, messenger, Thread scheduler,
    // PostExecution scheduler. Swapping the last two would still compile because both are
    // Scheduler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GetAllSimulationMaps(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Static entry point that wraps the constructor and returns the Factory interface type.
   */
  public static Factory<GetAllSimulationMaps> create(
      MembersInjector<GetAllSimulationMaps> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new GetAllSimulationMaps_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
