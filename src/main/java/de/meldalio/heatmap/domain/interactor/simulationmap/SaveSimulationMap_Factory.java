/*
 * Dagger Factory that creates a SaveSimulationMap each time get() runs. Each run obtains the
 * repository, the messenger and both schedulers from Providers, calls the @Inject constructor, and
 * then applies the members injector before returning. Since only Providers are kept, sharing of
 * dependencies between calls follows how each binding is scoped. The static create assembles the
 * factory from the same five inputs.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveSimulationMap_Factory implements Factory<SaveSimulationMap> {
  /**
   * Injects fields or methods into each SaveSimulationMap after get() constructs it.
   */
  private final MembersInjector<SaveSimulationMap> membersInjector;

  private final Provider<SimulationMapRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  /**
   * Delivers the Thread-named scheduler; postExecutionSchedulerProvider delivers the PostExecution
   * one.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public SaveSimulationMap_Factory(
      MembersInjector<SaveSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored, and it
    // fails at the first get().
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
  public SaveSimulationMap get() {
    // Keep this order matching the constructor: repository, messenger, Thread scheduler, then
    // PostExecution scheduler. The schedulers share a type, so the compiler would not flag them
    // being swapped.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SaveSimulationMap(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Static entry point that builds the factory and exposes it as the Factory interface.
   */
  public static Factory<SaveSimulationMap> create(
      MembersInjector<SaveSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new SaveSimulationMap_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
