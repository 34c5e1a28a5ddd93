/*
 * Builds DeleteHeatMapsPresenter instances for Dagger from one provider per constructor argument.
 * The constructor and the static create method only store the providers. Each get call asks every
 * provider for a value, builds a new presenter from those values, and passes it through the
 * members injector before returning it. Nothing is cached here, so every get returns a fresh
 * presenter.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps;

import javax.inject.Provider;

public final class DeleteHeatMapsPresenter_Factory implements Factory<DeleteHeatMapsPresenter> {
  /**
   * Applied after construction to fill any injected fields or methods of the presenter.
   */
  private final MembersInjector<DeleteHeatMapsPresenter> membersInjector;

  /**
   * Each provider is called once per get, so the presenter receives whatever instance that
   * provider hands out at that moment.
   */
  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<GetHeatMaps> getHeatMapsProvider;

  private final Provider<DeleteHeatMaps> deleteHeatMapsProvider;

  private final Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider;

  private final Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider;

  public DeleteHeatMapsPresenter_Factory(
      MembersInjector<DeleteHeatMapsPresenter> membersInjector,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<GetHeatMaps> getHeatMapsProvider,
      Provider<DeleteHeatMaps> deleteHeatMapsProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and surfaces later as a NullPointerException inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert getHeatMapsProvider != null;
    this.getHeatMapsProvider = getHeatMapsProvider;
    assert deleteHeatMapsProvider != null;
    this.deleteHeatMapsProvider = deleteHeatMapsProvider;
    assert floorPlanDtoModelMapperProvider != null;
    this.floorPlanDtoModelMapperProvider = floorPlanDtoModelMapperProvider;
    assert heatMapDtoModelMapperProvider != null;
    this.heatMapDtoModelMapperProvider = heatMapDtoModelMapperProvider;
  }

  @Override
  public DeleteHeatMapsPresenter get() {
    // The provider order must match the presenter's constructor: floor-plan interactor, heat-map
    // query, delete interactor, then the floor-plan mapper and the heat-map mapper.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DeleteHeatMapsPresenter(
            getAllFloorPlansProvider.get(),
            getHeatMapsProvider.get(),
            deleteHeatMapsProvider.get(),
            floorPlanDtoModelMapperProvider.get(),
            heatMapDtoModelMapperProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, but returns the result typed as the Factory interface.
   */
  public static Factory<DeleteHeatMapsPresenter> create(
      MembersInjector<DeleteHeatMapsPresenter> membersInjector,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<GetHeatMaps> getHeatMapsProvider,
      Provider<DeleteHeatMaps> deleteHeatMapsProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider) {
    return new DeleteHeatMapsPresenter_Factory(
        membersInjector,
        getAllFloorPlansProvider,
        getHeatMapsProvider,
        deleteHeatMapsProvider,
        floorPlanDtoModelMapperProvider,
        heatMapDtoModelMapperProvider);
  }
}
