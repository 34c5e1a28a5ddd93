/*
 * Supplies GetHeatMaps instances for Dagger. It stores a MembersInjector and providers for the
 * repository, the messenger and the two named schedulers. get() resolves them, constructs the use
 * case, and runs member injection on it before returning. create is a static shortcut that
 * produces the same factory.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetHeatMaps_Factory implements Factory<GetHeatMaps> {
  private final MembersInjector<GetHeatMaps> membersInjector;
  private final Provider<HeatMapRepository> repositoryProvider;
  private final Provider<Messenger> messengerProvider;
  private final Provider<Scheduler> threadSchedulerProvider;
  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public GetHeatMaps_Factory(
      MembersInjector<GetHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // Only enforced with assertions enabled. Without them, a null provider is kept and later
    // causes a NullPointerException in get().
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
  public GetHeatMaps get() {
    // Creates a separate GetHeatMaps on every call. Arguments are fetched from the providers left
    // to right, repository first. The member injector then processes that instance, and the same
    // instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GetHeatMaps(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Delegates to the constructor and exposes the result as a Factory<GetHeatMaps>.
   */
  public static Factory<GetHeatMaps> create(
      MembersInjector<GetHeatMaps> membersInjector,
      Provider<HeatMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new GetHeatMaps_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
