/*
 * Builds DrawFloorPlanPresenter instances for dependency injection. Each get() takes one value
 * from each of the three providers, passes them to the package-private constructor, and then runs
 * members injection on the new presenter. The static create method only wraps its four arguments
 * in a new factory. Because each get() builds a new instance, any sharing under ViewScope must
 * come from the component that holds this factory, not from the factory itself.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import javax.inject.Provider;

public final class DrawFloorPlanPresenter_Factory implements Factory<DrawFloorPlanPresenter> {
  private final MembersInjector<DrawFloorPlanPresenter> membersInjector;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DrawFloorPlanPresenter_Factory(
      MembersInjector<DrawFloorPlanPresenter> membersInjector,
      Provider<FileUtils> fileUtilsProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled.
    // Otherwise a null provider shows up as an exception during get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DrawFloorPlanPresenter get() {
    // The instance has to exist before injectMembers can fill its injected members, so constructor
    // injection comes first.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DrawFloorPlanPresenter(
            fileUtilsProvider.get(),
            getAllHeatMapsProvider.get(),
            sharedPreferencesProvider.get()));
  }

  /**
   * Has the same effect as calling the constructor; it returns the factory typed as its interface.
   */
  public static Factory<DrawFloorPlanPresenter> create(
      MembersInjector<DrawFloorPlanPresenter> membersInjector,
      Provider<FileUtils> fileUtilsProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DrawFloorPlanPresenter_Factory(
        membersInjector,
        fileUtilsProvider,
        getAllHeatMapsProvider,
        sharedPreferencesProvider);
  }
}
