/*
 * Builds IntroSequencePresenter instances for dependency injection. Each get() takes the
 * preferences and the heat-map use case from their providers, calls the package-private
 * constructor, and then applies members injection to the result. The static create method only
 * wraps its three arguments in a new factory.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import javax.inject.Provider;

public final class IntroSequencePresenter_Factory implements Factory<IntroSequencePresenter> {
  private final MembersInjector<IntroSequencePresenter> membersInjector;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;

  public IntroSequencePresenter_Factory(
      MembersInjector<IntroSequencePresenter> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider) {
    // The null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
  }

  @Override
  public IntroSequencePresenter get() {
    // The preferences come first, matching the constructor's parameter order.
    return MembersInjectors.injectMembers(
        membersInjector,
        new IntroSequencePresenter(sharedPreferencesProvider.get(), getAllHeatMapsProvider.get()));
  }

  public static Factory<IntroSequencePresenter> create(
      MembersInjector<IntroSequencePresenter> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider) {
    return new IntroSequencePresenter_Factory(
        membersInjector, sharedPreferencesProvider, getAllHeatMapsProvider);
  }
}
