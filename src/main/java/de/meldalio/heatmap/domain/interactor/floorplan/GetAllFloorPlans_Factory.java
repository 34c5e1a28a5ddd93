/*
 * Dagger factory for GetAllFloorPlans. It keeps a MembersInjector and one Provider per constructor
 * argument. Each get call reads all four providers, calls the public constructor and passes the
 * result through member injection. create wraps the constructor with identical arguments.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAllFloorPlans_Factory implements Factory<GetAllFloorPlans> {
  /**
   * Applied in get to each freshly constructed use case, after the constructor has run.
   */
  private final MembersInjector<GetAllFloorPlans> membersInjector;

  private final Provider<FloorPlanRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  /**
   * The asserts depend on the JVM assertion flag. With it off, a null provider is accepted here
   * and causes a NullPointerException on the first get.
   */
  public GetAllFloorPlans_Factory(
      MembersInjector<GetAllFloorPlans> membersInjector,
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
  public GetAllFloorPlans get() {
    // Values are requested in the order the constructor declares them. Both Scheduler providers
    // have the same type, so only their position tells the thread scheduler from the
    // post-execution scheduler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GetAllFloorPlans(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Equivalent to calling the constructor; a new factory is built per call.
   */
  public static Factory<GetAllFloorPlans> create(
      MembersInjector<GetAllFloorPlans> membersInjector,
      Provider<FloorPlanRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new GetAllFloorPlans_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
