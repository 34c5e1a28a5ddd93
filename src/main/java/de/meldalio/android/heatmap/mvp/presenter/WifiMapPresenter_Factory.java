/*
 * Builds WifiMapPresenter instances for Dagger from one Provider per constructor argument. Each
 * get() asks every provider for a value, except the simulation-map one, which DoubleCheck.lazy
 * wraps so it is resolved on first use and then kept. The members injector then runs on the new
 * presenter before it is returned.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.SaveHeatMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;

import javax.inject.Provider;

public final class WifiMapPresenter_Factory implements Factory<WifiMapPresenter> {
  /**
   * Applied to each new presenter after construction, through MembersInjectors.injectMembers.
   */
  private final MembersInjector<WifiMapPresenter> membersInjector;

  private final Provider<SaveHeatMap> saveHeatMapProvider;

  private final Provider<EditFloorPlan> editFloorPlanProvider;

  private final Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider;

  private final Provider<HeatMapDtoModelMapper> heatMapMapperProvider;

  private final Provider<DisplayUtils> displayUtilsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;

  private final Provider<GetAllSimulationMaps> getAllSimulationMapsProvider;

  /**
   * Each argument is checked with assert, which only fires when the JVM runs with assertions
   * enabled; otherwise a null provider fails later, in get().
   */
  public WifiMapPresenter_Factory(
      MembersInjector<WifiMapPresenter> membersInjector,
      Provider<SaveHeatMap> saveHeatMapProvider,
      Provider<EditFloorPlan> editFloorPlanProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
      Provider<HeatMapDtoModelMapper> heatMapMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert saveHeatMapProvider != null;
    this.saveHeatMapProvider = saveHeatMapProvider;
    assert editFloorPlanProvider != null;
    this.editFloorPlanProvider = editFloorPlanProvider;
    assert floorPlanMapperProvider != null;
    this.floorPlanMapperProvider = floorPlanMapperProvider;
    assert heatMapMapperProvider != null;
    this.heatMapMapperProvider = heatMapMapperProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    assert getAllSimulationMapsProvider != null;
    this.getAllSimulationMapsProvider = getAllSimulationMapsProvider;
  }

  /**
   * Builds a new presenter on every call. The simulation-map provider is passed as a lazy handle,
   * so that use case is not built until the presenter calls get() on it, and the first value
   * resolved is reused for that presenter.
   */
  @Override
  public WifiMapPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new WifiMapPresenter(
            saveHeatMapProvider.get(),
            editFloorPlanProvider.get(),
            floorPlanMapperProvider.get(),
            heatMapMapperProvider.get(),
            displayUtilsProvider.get(),
            preferencesProvider.get(),
            getAllHeatMapsProvider.get(),
            DoubleCheck.lazy(getAllSimulationMapsProvider)));
  }

  /**
   * Same as calling the constructor with these arguments, returned as a Factory.
   */
  public static Factory<WifiMapPresenter> create(
      MembersInjector<WifiMapPresenter> membersInjector,
      Provider<SaveHeatMap> saveHeatMapProvider,
      Provider<EditFloorPlan> editFloorPlanProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
      Provider<HeatMapDtoModelMapper> heatMapMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider) {
    return new WifiMapPresenter_Factory(
        membersInjector,
        saveHeatMapProvider,
        editFloorPlanProvider,
        floorPlanMapperProvider,
        heatMapMapperProvider,
        displayUtilsProvider,
        preferencesProvider,
        getAllHeatMapsProvider,
        getAllSimulationMapsProvider);
  }
}
