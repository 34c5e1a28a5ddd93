/*
 * Fills the injectable fields of a SimulationActivity from nine javax.inject Providers held since
 * construction. injectMembers sets seven fields to Dagger Lazy wrappers built with
 * DoubleCheck.lazy: the presenter, the three floor plan and simulation map use cases and the three
 * mappers. None of these is created until its first get(), and each Lazy then keeps the first
 * instance it obtained. The remaining two, DisplayUtils and FileUtils, are taken from their
 * providers at once during injection. The static inject methods do the same work one field at a
 * time with a provider the caller supplies, and they need no injector instance.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper;
import de.meldalio.android.heatmap.mvp.presenter.SimulationPresenter;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.simulationmap.EditSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.SaveSimulationMap;

import javax.inject.Provider;

public final class SimulationActivity_MembersInjector implements MembersInjector<SimulationActivity> {
  /**
   * Each provider is stored unresolved; nothing is fetched from it until injectMembers runs or,
   * for the lazily wrapped fields, until the first Lazy.get().
   */
  private final Provider<SimulationPresenter> simulationPresenterProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<SaveSimulationMap> saveSimulationMapProvider;

  private final Provider<EditSimulationMap> editSimulationMapProvider;

  private final Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider;

  private final Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider;

  private final Provider<SimulationMapDtoModelMapper> simulationMapDtoModelMapperProvider;

  private final Provider<DisplayUtils> displayUtilsProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public SimulationActivity_MembersInjector(
      Provider<SimulationPresenter> simulationPresenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<SaveSimulationMap> saveSimulationMapProvider,
      Provider<EditSimulationMap> editSimulationMapProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider,
      Provider<SimulationMapDtoModelMapper> simulationMapDtoModelMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<FileUtils> fileUtilsProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise the constructor
    // stores each provider without checking it.
    assert simulationPresenterProvider != null;
    this.simulationPresenterProvider = simulationPresenterProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert saveSimulationMapProvider != null;
    this.saveSimulationMapProvider = saveSimulationMapProvider;
    assert editSimulationMapProvider != null;
    this.editSimulationMapProvider = editSimulationMapProvider;
    assert floorPlanDtoModelMapperProvider != null;
    this.floorPlanDtoModelMapperProvider = floorPlanDtoModelMapperProvider;
    assert weightedPointDtoModelMapperProvider != null;
    this.weightedPointDtoModelMapperProvider = weightedPointDtoModelMapperProvider;
    assert simulationMapDtoModelMapperProvider != null;
    this.simulationMapDtoModelMapperProvider = simulationMapDtoModelMapperProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  /**
   * Returns the injector under the MembersInjector interface; all nine providers pass through in
   * the same order the constructor takes them.
   */
  public static MembersInjector<SimulationActivity> create(
      Provider<SimulationPresenter> simulationPresenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<SaveSimulationMap> saveSimulationMapProvider,
      Provider<EditSimulationMap> editSimulationMapProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider,
      Provider<SimulationMapDtoModelMapper> simulationMapDtoModelMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new SimulationActivity_MembersInjector(
        simulationPresenterProvider,
        getAllFloorPlansProvider,
        saveSimulationMapProvider,
        editSimulationMapProvider,
        floorPlanDtoModelMapperProvider,
        weightedPointDtoModelMapperProvider,
        simulationMapDtoModelMapperProvider,
        displayUtilsProvider,
        fileUtilsProvider);
  }

  @Override
  public void injectMembers(SimulationActivity instance) {
    // A null target throws NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each DoubleCheck.lazy call builds a new Lazy, so two injections share a cached instance only
    // if the provider itself hands back a shared one.
    instance.presenterLazy = DoubleCheck.lazy(simulationPresenterProvider);
    instance.getAllFloorPlansUseCase = DoubleCheck.lazy(getAllFloorPlansProvider);
    instance.saveSimulationMapUseCase = DoubleCheck.lazy(saveSimulationMapProvider);
    instance.editSimulationMapUseCase = DoubleCheck.lazy(editSimulationMapProvider);
    instance.floorPlanDtoModelMapper = DoubleCheck.lazy(floorPlanDtoModelMapperProvider);
    instance.weightedPointDtoModelMapper = DoubleCheck.lazy(weightedPointDtoModelMapperProvider);
    instance.simulationMapDtoModelMapper = DoubleCheck.lazy(simulationMapDtoModelMapperProvider);
    // Unlike the seven fields above, these two call get() now, so their providers run during
    // injection and any failure surfaces right away.
    instance.displayUtils = displayUtilsProvider.get();
    instance.fileUtils = fileUtilsProvider.get();
  }

  /**
   * Sets presenterLazy, the same field injectMembers fills; the new Lazy replaces any earlier one
   * together with whatever presenter it had cached.
   */
  public static void injectSimulationMapPresenter(
      SimulationActivity instance, Provider<SimulationPresenter> simulationPresenterProvider) {
    instance.presenterLazy = DoubleCheck.lazy(simulationPresenterProvider);
  }

  /**
   * Like the other static injectors, this touches only its own field and leaves every other field
   * as it was.
   */
  public static void injectGetAllFloorPlans(
      SimulationActivity instance, Provider<GetAllFloorPlans> getAllFloorPlansProvider) {
    instance.getAllFloorPlansUseCase = DoubleCheck.lazy(getAllFloorPlansProvider);
  }

  public static void injectSaveSimulationMap(
      SimulationActivity instance, Provider<SaveSimulationMap> saveSimulationMapProvider) {
    instance.saveSimulationMapUseCase = DoubleCheck.lazy(saveSimulationMapProvider);
  }

  public static void injectEditSimulationMap(
      SimulationActivity instance, Provider<EditSimulationMap> editSimulationMapProvider) {
    instance.editSimulationMapUseCase = DoubleCheck.lazy(editSimulationMapProvider);
  }

  public static void injectFloorPlanDtoModelMapper(
      SimulationActivity instance,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider) {
    instance.floorPlanDtoModelMapper = DoubleCheck.lazy(floorPlanDtoModelMapperProvider);
  }

  public static void injectWeightedPointDtoModelMapper(
      SimulationActivity instance,
      Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider) {
    instance.weightedPointDtoModelMapper = DoubleCheck.lazy(weightedPointDtoModelMapperProvider);
  }

  public static void injectSimulationMapDtoModelMapper(
      SimulationActivity instance,
      Provider<SimulationMapDtoModelMapper> simulationMapDtoModelMapperProvider) {
    instance.simulationMapDtoModelMapper = DoubleCheck.lazy(simulationMapDtoModelMapperProvider);
  }

  /**
   * Resolves the provider immediately, matching injectMembers, instead of wrapping it in a Lazy.
   */
  public static void injectDisplayUtils(
      SimulationActivity instance, Provider<DisplayUtils> displayUtilsProvider) {
    instance.displayUtils = displayUtilsProvider.get();
  }

  public static void injectFileUtils(
      SimulationActivity instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }
}
