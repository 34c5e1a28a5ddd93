/*
 * Creates PredefinedPlanPresenter instances for injection. Each get() fetches a network manager, a
 * floor-plan delete interactor and shared preferences from their providers, builds a new presenter
 * and runs the members injector on it. create is a static shortcut to the constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans;

import javax.inject.Provider;

public final class PredefinedPlanPresenter_Factory implements Factory<PredefinedPlanPresenter> {
  private final MembersInjector<PredefinedPlanPresenter> membersInjector;

  private final Provider<NetworkManager> managerProvider;

  private final Provider<DeleteFloorPlans> deleteFloorPlansProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PredefinedPlanPresenter_Factory(
      MembersInjector<PredefinedPlanPresenter> membersInjector,
      Provider<NetworkManager> managerProvider,
      Provider<DeleteFloorPlans> deleteFloorPlansProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These asserts only fire when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert deleteFloorPlansProvider != null;
    this.deleteFloorPlansProvider = deleteFloorPlansProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PredefinedPlanPresenter get() {
    // The arguments follow the constructor's parameter order: network manager, delete interactor,
    // then preferences. Reordering the constructor means reordering here.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PredefinedPlanPresenter(
            managerProvider.get(), deleteFloorPlansProvider.get(), preferencesProvider.get()));
  }

  public static Factory<PredefinedPlanPresenter> create(
      MembersInjector<PredefinedPlanPresenter> membersInjector,
      Provider<NetworkManager> managerProvider,
      Provider<DeleteFloorPlans> deleteFloorPlansProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PredefinedPlanPresenter_Factory(
        membersInjector, managerProvider, deleteFloorPlansProvider, preferencesProvider);
  }
}
