/*
 * Creates PlanPresenter instances for injection. Each get() fetches a NetworkManager from its
 * provider, constructs a new presenter with it, runs the members injector on that presenter and
 * returns it. create is a static shortcut to the constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.data.manager.NetworkManager;

import javax.inject.Provider;

public final class PlanPresenter_Factory implements Factory<PlanPresenter> {
  private final MembersInjector<PlanPresenter> membersInjector;

  private final Provider<NetworkManager> managerProvider;

  public PlanPresenter_Factory(
      MembersInjector<PlanPresenter> membersInjector, Provider<NetworkManager> managerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public PlanPresenter get() {
    // The network manager is fetched on every call, so a fresh presenter is built each time.
    return MembersInjectors.injectMembers(
        membersInjector, new PlanPresenter(managerProvider.get()));
  }

  public static Factory<PlanPresenter> create(
      MembersInjector<PlanPresenter> membersInjector,
      Provider<NetworkManager> managerProvider) {
    return new PlanPresenter_Factory(membersInjector, managerProvider);
  }
}
