/*
 * Builds SimulationPresenter instances for Dagger. Each get call takes a value from every
 * provider, passes them to the constructor in its parameter order, and then runs the members
 * injector on the new presenter before returning it. Whether those dependencies are shared or new
 * per call is up to the providers. The static create method only wraps the constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;

import javax.inject.Provider;

public final class SimulationPresenter_Factory implements Factory<SimulationPresenter> {
  /**
   * Applied after construction to fill any injectable fields or methods of the presenter.
   */
  private final MembersInjector<SimulationPresenter> membersInjector;
  /**
   * One provider per constructor parameter, in the same order the SimulationPresenter constructor
   * takes them.
   */
  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;
  private final Provider<GetAllSimulationMaps> getAllSimulationMapsProvider;
  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;
  private final Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider;
  private final Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null provider would fail later, inside get.
   */
  public SimulationPresenter_Factory(
      MembersInjector<SimulationPresenter> membersInjector,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    assert getAllSimulationMapsProvider != null;
    this.getAllSimulationMapsProvider = getAllSimulationMapsProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert floorPlanDtoModelMapperProvider != null;
    this.floorPlanDtoModelMapperProvider = floorPlanDtoModelMapperProvider;
    assert weightedPointDtoModelMapperProvider != null;
    this.weightedPointDtoModelMapperProvider = weightedPointDtoModelMapperProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SimulationPresenter get() {
    // Nothing is cached: every call builds a new presenter, and member injection runs only after
    // the constructor has stored all six dependencies.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SimulationPresenter(
            getAllHeatMapsProvider.get(),
            getAllSimulationMapsProvider.get(),
            getAllFloorPlansProvider.get(),
            floorPlanDtoModelMapperProvider.get(),
            weightedPointDtoModelMapperProvider.get(),
            sharedPreferencesProvider.get()));
  }

  public static Factory<SimulationPresenter> create(
      MembersInjector<SimulationPresenter> membersInjector,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Adds no checks beyond those in the constructor.
    return new SimulationPresenter_Factory(
        membersInjector,
        getAllHeatMapsProvider,
        getAllSimulationMapsProvider,
        getAllFloorPlansProvider,
        floorPlanDtoModelMapperProvider,
        weightedPointDtoModelMapperProvider,
        sharedPreferencesProvider);
  }
}
