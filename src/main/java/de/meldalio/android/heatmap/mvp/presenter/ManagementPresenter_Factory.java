/*
 * Builds ManagementPresenter instances for dependency injection. Each get() wraps six providers in
 * DoubleCheck.lazy, so the three list interactors and the three mappers are created only when the
 * presenter first uses them. The remaining three interactors are fetched at once. The members
 * injector then runs on the new instance before it is returned. create is a static shortcut to the
 * constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMap;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.DeleteSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetSimulationMapsForAFloorPlan;

import javax.inject.Provider;

/**
 * Holds providers only, so no dependency is resolved until get() is called.
 */
public final class ManagementPresenter_Factory implements Factory<ManagementPresenter> {
    private final MembersInjector<ManagementPresenter> membersInjector;
    private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;
    private final Provider<GetSimulationMapsForAFloorPlan> getSimulationMapsProvider;
    private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;
    private final Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider;
    private final Provider<HeatMapDtoModelMapper> heatMapMapperProvider;
    private final Provider<SimulationMapDtoModelMapper> simulationMapMapperProvider;
    private final Provider<GetHeatMaps> getHeatMapsProvider;
    private final Provider<DeleteHeatMap> deleteHeatMapProvider;
    private final Provider<DeleteSimulationMap> deleteSimulationMapProvider;

    public ManagementPresenter_Factory(
            MembersInjector<ManagementPresenter> membersInjector,
            Provider<GetAllHeatMaps> getAllHeatMapsProvider,
            Provider<GetSimulationMapsForAFloorPlan> getSimulationMapsProvider,
            Provider<GetAllFloorPlans> getAllFloorPlansProvider,
            Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
            Provider<HeatMapDtoModelMapper> heatMapMapperProvider,
            Provider<SimulationMapDtoModelMapper> simulationMapMapperProvider,
            Provider<GetHeatMaps> getHeatMapsProvider,
            Provider<DeleteHeatMap> deleteHeatMapProvider,
            Provider<DeleteSimulationMap> deleteSimulationMapProvider) {
        // These asserts only check anything when JVM assertions are enabled; otherwise a null
        // provider is stored and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert getAllHeatMapsProvider != null;
        this.getAllHeatMapsProvider = getAllHeatMapsProvider;
        assert getSimulationMapsProvider != null;
        this.getSimulationMapsProvider = getSimulationMapsProvider;
        assert getAllFloorPlansProvider != null;
        this.getAllFloorPlansProvider = getAllFloorPlansProvider;
        assert floorPlanMapperProvider != null;
        this.floorPlanMapperProvider = floorPlanMapperProvider;
        assert heatMapMapperProvider != null;
        this.heatMapMapperProvider = heatMapMapperProvider;
        assert simulationMapMapperProvider != null;
        this.simulationMapMapperProvider = simulationMapMapperProvider;
        assert getHeatMapsProvider != null;
        this.getHeatMapsProvider = getHeatMapsProvider;
        assert deleteHeatMapProvider != null;
        this.deleteHeatMapProvider = deleteHeatMapProvider;
        assert deleteSimulationMapProvider != null;
        this.deleteSimulationMapProvider = deleteSimulationMapProvider;
    }

    @Override
    public ManagementPresenter get() {
        // Every call builds a new presenter and new Lazy wrappers. The arguments must follow the
        // constructor's order: the three Lazy interactors, the three Lazy mappers, then
        // getHeatMaps, deleteHeatMap and deleteSimulationMap. A change to the constructor's
        // parameter order must be mirrored here.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ManagementPresenter(
                        DoubleCheck.lazy(getAllHeatMapsProvider),
                        DoubleCheck.lazy(getSimulationMapsProvider),
                        DoubleCheck.lazy(getAllFloorPlansProvider),
                        DoubleCheck.lazy(floorPlanMapperProvider),
                        DoubleCheck.lazy(heatMapMapperProvider),
                        DoubleCheck.lazy(simulationMapMapperProvider),
                        getHeatMapsProvider.get(),
                        deleteHeatMapProvider.get(),
                        deleteSimulationMapProvider.get()));
    }

    public static Factory<ManagementPresenter> create(
            MembersInjector<ManagementPresenter> membersInjector,
            Provider<GetAllHeatMaps> getAllHeatMapsProvider,
            Provider<GetSimulationMapsForAFloorPlan> getSimulationMapsProvider,
            Provider<GetAllFloorPlans> getAllFloorPlansProvider,
            Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
            Provider<HeatMapDtoModelMapper> heatMapMapperProvider,
            Provider<SimulationMapDtoModelMapper> simulationMapMapperProvider,
            Provider<GetHeatMaps> getHeatMapsProvider,
            Provider<DeleteHeatMap> deleteHeatMapProvider,
            Provider<DeleteSimulationMap> deleteSimulationMapProvider) {
        // Forwards all arguments unchanged to the constructor; no instance is cached.
        return new ManagementPresenter_Factory(
                membersInjector,
                getAllHeatMapsProvider,
                getSimulationMapsProvider,
                getAllFloorPlansProvider,
                floorPlanMapperProvider,
                heatMapMapperProvider,
                simulationMapMapperProvider,
                getHeatMapsProvider,
                deleteHeatMapProvider,
                deleteSimulationMapProvider);
    }
}
