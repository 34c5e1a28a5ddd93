/*
 * Dagger Factory that returns a new GetSimulationMapsForAFloorPlan from each get() call. Each call
 * takes a repository, a messenger and two schedulers from its Providers, builds the use case
 * through its @Inject constructor, and then applies the members injector. Only Providers are held,
 * so each call asks them afresh, and whether the same repository or scheduler comes back depends
 * on the binding scopes. The static create produces a factory from these five collaborators.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetSimulationMapsForAFloorPlan_Factory implements Factory<GetSimulationMapsForAFloorPlan> {
  /**
   * Runs field or method injection on every GetSimulationMapsForAFloorPlan built by get().
   */
  private final MembersInjector<GetSimulationMapsForAFloorPlan> membersInjector;

  private final Provider<SimulationMapRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  /**
   * Source of the Thread-named scheduler; the next field is the source of the PostExecution-named
   * one.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public GetSimulationMapsForAFloorPlan_Factory(
      MembersInjector<GetSimulationMapsForAFloorPlan> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These asserts apply only when the JVM runs with assertions enabled. With assertions off, a
    // null provider passes through and the failure shows up later, in get().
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
  public GetSimulationMapsForAFloorPlan get() {
    // The order must mirror the constructor: repository, messenger, Thread scheduler,
    // PostExecution scheduler. Both schedulers share one type, so a reversal would compile
    // unnoticed.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GetSimulationMapsForAFloorPlan(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Returns a new factory through the Factory interface; behaves exactly like the constructor.
   */
  public static Factory<GetSimulationMapsForAFloorPlan> create(
      MembersInjector<GetSimulationMapsForAFloorPlan> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new GetSimulationMapsForAFloorPlan_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
