/*
 * Dagger factory for EditFloorPlan. Each get call draws fresh values from the four providers,
 * constructs the use case with them, then runs the stored MembersInjector on the new object before
 * returning it. The static create method builds the same factory as the constructor.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class EditFloorPlan_Factory implements Factory<EditFloorPlan> {
  /**
   * Runs after construction in get to fill any injected fields or methods of the new instance.
   */
  private final MembersInjector<EditFloorPlan> membersInjector;

  private final Provider<FloorPlanRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  /**
   * The null checks are plain asserts, so they are skipped unless assertions are enabled. A null
   * provider then surfaces only when get dereferences it.
   */
  public EditFloorPlan_Factory(
      MembersInjector<EditFloorPlan> membersInjector,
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
  public EditFloorPlan get() {
    // Argument order must match the EditFloorPlan constructor exactly. Both scheduler providers
    // are the same type, so an order mistake between them is not caught by the compiler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new EditFloorPlan(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Each call produces a separate factory instance, with no sharing between the instances it
   * returns.
   */
  public static Factory<EditFloorPlan> create(
      MembersInjector<EditFloorPlan> membersInjector,
      Provider<FloorPlanRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new EditFloorPlan_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
