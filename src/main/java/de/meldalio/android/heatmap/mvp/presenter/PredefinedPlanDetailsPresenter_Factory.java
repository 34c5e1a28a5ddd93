/*
 * Creates PredefinedPlanDetailsPresenter instances for injection. Each get() asks the provider for
 * a NetworkManager, builds a new presenter with it, runs the members injector on the result and
 * returns it. create is a static shortcut to the constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.data.manager.NetworkManager;

import javax.inject.Provider;

public final class PredefinedPlanDetailsPresenter_Factory implements Factory<PredefinedPlanDetailsPresenter> {
  private final MembersInjector<PredefinedPlanDetailsPresenter> membersInjector;

  private final Provider<NetworkManager> managerProvider;

  public PredefinedPlanDetailsPresenter_Factory(
      MembersInjector<PredefinedPlanDetailsPresenter> membersInjector,
      Provider<NetworkManager> managerProvider) {
    // These asserts are active only with JVM assertions enabled; otherwise a null provider is kept
    // and fails only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public PredefinedPlanDetailsPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PredefinedPlanDetailsPresenter(managerProvider.get()));
  }

  public static Factory<PredefinedPlanDetailsPresenter> create(
      MembersInjector<PredefinedPlanDetailsPresenter> membersInjector,
      Provider<NetworkManager> managerProvider) {
    return new PredefinedPlanDetailsPresenter_Factory(membersInjector, managerProvider);
  }
}
