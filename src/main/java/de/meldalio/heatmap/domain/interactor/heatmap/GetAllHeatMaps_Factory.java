/*
 * Supplies GetAllHeatMaps instances for Dagger. It keeps a MembersInjector and four providers: the
 * repository, the messenger, and the "Thread" and "PostExecution" schedulers. On each get() it
 * resolves every provider, calls the package-private constructor, then applies member injection.
 * The static create method is an alternative to the constructor.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAllHeatMaps_Factory implements Factory<GetAllHeatMaps> {
  private final MembersInjector<GetAllHeatMaps> membersInjector;
  private final Provider<HeatMapRepository> repositoryProvider;
  private final Provider<Messenger> messengerProvider;
  private final Provider<Scheduler> threadSchedulerProvider;
  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public GetAllHeatMaps_Factory(
      MembersInjector<GetAllHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // Assertions are disabled by default in the JVM. In that case a null dependency passes this
    // point silently and fails later when get() dereferences it.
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
  public GetAllHeatMaps get() {
    // Each invocation yields a distinct GetAllHeatMaps. The four providers are called in parameter
    // order, and their scoping decides whether the values are shared. Member injection happens
    // after construction.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GetAllHeatMaps(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Returns a new factory built from these arguments, exactly as the constructor would.
   */
  public static Factory<GetAllHeatMaps> create(
      MembersInjector<GetAllHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new GetAllHeatMaps_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
