/*
 * Supplies SplashPresenter instances for Dagger: each get call takes the current values from the
 * heat map and preferences providers, constructs a new presenter and then applies the members
 * injector to it.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Runs after construction to inject any annotated members of the presenter.
   */
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The null checks take effect only when assertions are enabled.
   */
  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SplashPresenter get() {
    // Arguments follow the SplashPresenter constructor order: the heat map interactor first, the
    // preferences second.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SplashPresenter(getAllHeatMapsProvider.get(), sharedPreferencesProvider.get()));
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Static shorthand that only calls the constructor.
    return new SplashPresenter_Factory(membersInjector, getAllHeatMapsProvider, sharedPreferencesProvider);
  }
}
