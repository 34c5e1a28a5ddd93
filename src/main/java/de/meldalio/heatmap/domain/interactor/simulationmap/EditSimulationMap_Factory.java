/*
 * Dagger Factory that creates a fresh EditSimulationMap each time get() is called. Each call draws
 * the repository, the messenger and both schedulers from its Providers and passes them to the
 * @Inject constructor. It then applies the members injector before returning the object. Since
 * only Providers are stored, sharing of those dependencies follows their binding scopes. The
 * static create builds a factory from the same five arguments.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class EditSimulationMap_Factory implements Factory<EditSimulationMap> {
  /**
   * Applies post-construction injection to each EditSimulationMap that get() builds.
   */
  private final MembersInjector<EditSimulationMap> membersInjector;

  private final Provider<SimulationMapRepository> repositoryProvider;

  private final Provider<Messenger> messengerProvider;

  /**
   * Supplies the Thread-named scheduler; the next field supplies the PostExecution one.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  public EditSimulationMap_Factory(
      MembersInjector<EditSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    // These null checks execute only when assertions are enabled. Otherwise a null provider is
    // kept and surfaces later, as a NullPointerException inside get().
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
  public EditSimulationMap get() {
    // The order here must match the constructor: repository, messenger, Thread scheduler, then
    // PostExecution scheduler. Both schedulers are Scheduler, so a mix-up would not be caught by
    // the compiler.
    return MembersInjectors.injectMembers(
        membersInjector,
        new EditSimulationMap(
            repositoryProvider.get(),
            messengerProvider.get(),
            threadSchedulerProvider.get(),
            postExecutionSchedulerProvider.get()));
  }

  /**
   * Static entry point that returns a new factory typed as the Factory interface.
   */
  public static Factory<EditSimulationMap> create(
      MembersInjector<EditSimulationMap> membersInjector,
      Provider<SimulationMapRepository> repositoryProvider,
      Provider<Messenger> messengerProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider) {
    return new EditSimulationMap_Factory(
        membersInjector,
        repositoryProvider,
        messengerProvider,
        threadSchedulerProvider,
        postExecutionSchedulerProvider);
  }
}
