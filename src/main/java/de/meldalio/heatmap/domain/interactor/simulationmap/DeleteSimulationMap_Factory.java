/*
 * Dagger Factory that builds a new DeleteSimulationMap on every get() call. Each call pulls a
 * repository, a messenger and two schedulers from its Providers and passes them to the @Inject
 * constructor. It then runs the members injector on the new object before returning it. Because it
 * holds Providers rather than values, whether instances are shared between calls depends on how
 * those bindings are scoped. The static create method wires the five collaborators into one
 * factory.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteSimulationMap_Factory implements Factory<DeleteSimulationMap> {
  /**
   * Performs field or method injection after construction, and runs on every instance that get()
   * creates.
   */
  private final MembersInjector<DeleteSimulationMap> membersInjector;

  private final Provider<SimulationMapRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  /**
   * Feeds the constructor's Thread-named scheduler parameter; postExecutionSchedulerProvider feeds
   * the PostExecution one.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public DeleteSimulationMap_Factory(
      MembersInjector<DeleteSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These asserts run only when the JVM has assertions enabled. With assertions off, a null
    // provider is stored and the failure appears only when get() dereferences it.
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
  public DeleteSimulationMap get() {
    // Arguments must follow the constructor's order: repository, messenger, Thread scheduler,
    // PostExecution scheduler. The two schedulers share a type, so a swapped pair would still
    // compile.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DeleteSimulationMap(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Equivalent to the constructor, but returns the result as the Factory interface type.
   */
  public static Factory<DeleteSimulationMap> create(
      MembersInjector<DeleteSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new DeleteSimulationMap_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
