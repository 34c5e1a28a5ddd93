/*
 * Supplies DeleteHeatMap instances through Dagger's Factory interface. It keeps one Provider per
 * constructor argument plus a MembersInjector. Each get() pulls a value from every provider,
 * constructs the use case, then applies member injection before returning it. The static create
 * method builds the factory from the same five dependencies.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteHeatMap_Factory implements Factory<DeleteHeatMap> {
  private final MembersInjector<DeleteHeatMap> membersInjector;
  private final Provider<HeatMapRepository> repositoryProvider;
  private final Provider<Messenger> messengerProvider;
  private final Provider<Scheduler> threadSchedulerProvider;
  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public DeleteHeatMap_Factory(
      MembersInjector<DeleteHeatMap> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored as is and fails with a NullPointerException only when get() first calls it.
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
  public DeleteHeatMap get() {
    // Every call constructs a new DeleteHeatMap. The providers are asked in argument order,
    // repository first. Whether they return shared or fresh objects depends on each provider's own
    // scoping. Member injection runs after the constructor, so injected fields are not yet set
    // while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DeleteHeatMap(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Same as calling the constructor directly, including its assertion checks, but typed as the
   * Factory interface.
   */
  public static Factory<DeleteHeatMap> create(
      MembersInjector<DeleteHeatMap> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new DeleteHeatMap_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
