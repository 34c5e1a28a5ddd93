/*
 * Dagger provider for IntroController. Every get builds a fresh instance from the display helper
 * and preferences providers. Building one starts the background preparation of the intro animation
 * straight away.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

public final class IntroController_Factory implements Factory<IntroController> {
  private final Provider<DisplayUtils> utilsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public IntroController_Factory(
      Provider<DisplayUtils> utilsProvider, Provider<SharedPreferences> preferencesProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails at the
    // first get.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntroController get() {
    // Each call builds a new controller; this factory does no caching.
    return new IntroController(utilsProvider.get(), preferencesProvider.get());
  }

  public static Factory<IntroController> create(
      Provider<DisplayUtils> utilsProvider, Provider<SharedPreferences> preferencesProvider) {
    return new IntroController_Factory(utilsProvider, preferencesProvider);
  }

  /** Proxies {@link IntroController#IntroController(DisplayUtils, SharedPreferences)}. */
  public static IntroController newIntroController(
      DisplayUtils utils, SharedPreferences preferences) {
    // Skips the providers and builds the controller directly from the given values.
    return new IntroController(utils, preferences);
  }
}
