/*
 * Dagger factory for SaveFloorPlan. Every get call takes new values from the repository, messenger
 * and two scheduler providers, builds the use case and applies the stored MembersInjector before
 * returning it. create is the static equivalent of the constructor.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveFloorPlan_Factory implements Factory<SaveFloorPlan> {
  /**
   * Used in get to perform member injection on each new SaveFloorPlan after construction.
   */
  private final MembersInjector<SaveFloorPlan> membersInjector;

  private final Provider<FloorPlanRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  /**
   * These asserts are no-ops unless assertions are enabled. In that case a null argument is only
   * detected later, when get calls through it.
   */
  public SaveFloorPlan_Factory(
      MembersInjector<SaveFloorPlan> membersInjector,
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
  public SaveFloorPlan get() {
    // The order here must follow the SaveFloorPlan constructor. The two scheduler providers can be
    // swapped without a compile error because they share the Scheduler type.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SaveFloorPlan(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Creates a new factory each time; nothing is cached between calls.
   */
  public static Factory<SaveFloorPlan> create(
      MembersInjector<SaveFloorPlan> membersInjector,
      Provider<FloorPlanRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new SaveFloorPlan_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
