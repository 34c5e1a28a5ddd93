/*
 * Dagger factory that builds DeleteFloorPlans. It holds one Provider per constructor argument plus
 * a MembersInjector. Each get call asks every provider for a value, constructs a new use case and
 * runs member injection on it before returning. create is a static alternative to the constructor
 * that takes the same arguments.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteFloorPlans_Factory implements Factory<DeleteFloorPlans> {
  /**
   * Applies field and method injection to the instance after construction; get passes each new
   * object through it.
   */
  private final MembersInjector<DeleteFloorPlans> membersInjector;

  private final Provider<FloorPlanRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  /**
   * The asserts run only when JVM assertions are enabled. Otherwise a null argument is stored and
   * first fails as a NullPointerException inside get.
   */
  public DeleteFloorPlans_Factory(
      MembersInjector<DeleteFloorPlans> membersInjector,
      Provider<FloorPlanRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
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
  public DeleteFloorPlans get() {
    // Providers are read in constructor-parameter order: repository, messenger, thread scheduler,
    // post-execution scheduler. The two Scheduler providers share a type, so swapping them would
    // still compile but would run work and delivery on each other's scheduler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DeleteFloorPlans(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Returns a new factory on every call; it does not cache, so each result keeps its own
   * providers.
   */
  public static Factory<DeleteFloorPlans> create(
      MembersInjector<DeleteFloorPlans> membersInjector,
      Provider<FloorPlanRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new DeleteFloorPlans_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
