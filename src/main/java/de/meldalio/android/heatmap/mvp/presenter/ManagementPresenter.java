/*
 * Loads every floor plan, then for each plan its heat maps and simulation maps, and hands each
 * plan's group of mapped models to the view. It also turns list clicks into navigation and runs
 * heat-map and simulation-map deletes. Control flows from onViewAttached to refreshData and
 * loadFloorPlans; each floor plan then starts a heat-map query, and each heat-map result starts a
 * simulation-map query that ends in renderHeatMaps. heatMapCount is shared state: it is summed
 * during loading, lowered by heat-map deletes and read when a new measurement is requested.
 * onViewDetached disposes all six interactors.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.support.annotation.NonNull;

import dagger.Lazy;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.ManagementView;
import de.meldalio.android.heatmap.ui.adapter.ManagementHeatMapHolder;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMap;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.DeleteSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetSimulationMapsForAFloorPlan;

import java.util.List;

import javax.inject.Inject;

/**
 * One instance per view scope; the view field used throughout comes from BasePresenter and is
 * assumed attached whenever these methods or callbacks run.
 */
@ViewScope
public class ManagementPresenter extends BasePresenter<ManagementView> {

    /**
     * Held through dagger Lazy, so each interactor is created on the first get() and the same
     * instance is returned afterwards; dispose in onViewDetached therefore reaches the instance
     * that executed.
     */
    @NonNull
    private final Lazy<GetAllHeatMaps> getAllHeatMapsLazy;
    @NonNull
    private final Lazy<GetSimulationMapsForAFloorPlan> getSimulationMapsLazy;
    @NonNull
    private final Lazy<GetAllFloorPlans> getAllFloorPlansLazy;
    /**
     * Injected directly and reused for every floor plan in loadHeatMaps, so one interactor carries
     * one subscription per plan.
     */
    @NonNull
    private final GetHeatMaps getHeatMaps;
    @NonNull
    private final DeleteHeatMap deleteHeatMap;
    @NonNull
    private final DeleteSimulationMap deleteSimulationMap;

    @NonNull
    private final Lazy<FloorPlanDtoModelMapper> floorPlanMapper;
    @NonNull
    private final Lazy<HeatMapDtoModelMapper> heatMapMapper;
    @NonNull
    private final Lazy<SimulationMapDtoModelMapper> simulationMapMapper;

    /**
     * Running total of heat maps across all floor plans, summed as each plan's result arrives.
     * refreshData resets it, onDeleteHeatMap lowers it, and onStartNewMeasurementClicked compares
     * it with 20.
     */
    private int heatMapCount;

    @Inject
    ManagementPresenter(@NonNull Lazy<GetAllHeatMaps> getAllHeatMaps,
                        @NonNull Lazy<GetSimulationMapsForAFloorPlan> getSimulationMaps,
                        @NonNull Lazy<GetAllFloorPlans> getAllFloorPlans,
                        @NonNull Lazy<FloorPlanDtoModelMapper> floorPlanMapper,
                        @NonNull Lazy<HeatMapDtoModelMapper> heatMapMapper,
                        @NonNull Lazy<SimulationMapDtoModelMapper> simulationMapMapper,
                        @NonNull GetHeatMaps getHeatMaps,
                        @NonNull DeleteHeatMap deleteHeatMap,
                        @NonNull DeleteSimulationMap deleteSimulationMap) {

        this.getAllHeatMapsLazy = getAllHeatMaps;
        this.getSimulationMapsLazy = getSimulationMaps;
        this.getAllFloorPlansLazy = getAllFloorPlans;
        this.getHeatMaps = getHeatMaps;
        this.deleteHeatMap = deleteHeatMap;
        this.deleteSimulationMap = deleteSimulationMap;

        this.floorPlanMapper = floorPlanMapper;
        this.heatMapMapper = heatMapMapper;
        this.simulationMapMapper = simulationMapMapper;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // The start button is rendered before loading begins, so it shows even while data is still
        // loading or if loading fails.
        view.renderBtnStartNewMeasurement();
        refreshData();
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();

        // Calling get() on a Lazy that was never used creates the interactor at this point just so
        // it can be disposed.
        getAllHeatMapsLazy.get().dispose();
        getSimulationMapsLazy.get().dispose();
        getAllFloorPlansLazy.get().dispose();
        getHeatMaps.dispose();
        deleteHeatMap.dispose();
        deleteSimulationMap.dispose();
    }

    @Override
    public void refreshData() {
        // Resetting first keeps a reload from adding to the old total: three loaded heat maps
        // become 0 here and then 3 again, not 6.
        heatMapCount = 0;

        loadFloorPlans();
    }

    private void loadFloorPlans() {
        // Progress is hidden either in onError below or in each simulation-map onComplete.
        view.showProgress();

        getAllFloorPlansLazy.get().execute(new DefaultObserver<List<FloorPlanDto>>(view) {
            @Override
            public void onNext(List<FloorPlanDto> floorPlans) {
                super.onNext(floorPlans);
                // Each emitted list starts one heat-map query per floor plan it contains.
                loadHeatMaps(floorPlans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure no heat-map or simulation-map step runs, so this is the only place
                // the progress indicator is hidden.
                view.showMessage(e.getMessage());
                view.hideProgress();
            }
        });
    }

    private void loadHeatMaps(final List<FloorPlanDto> floorPlans) {
        // Each plan gets its own observer, which captures floorPlan so the later render pairs
        // these heat maps with the right plan.
        for (final FloorPlanDto floorPlan : floorPlans) {

            getHeatMaps.execute(floorPlan.getId(), new DefaultObserver<List<HeatMapDto>>(view) {
                @Override
                public void onNext(final List<HeatMapDto> heatMaps) {
                    // Counts add up across plans: plans with 2 and 5 heat maps give 7 once both
                    // results have arrived.
                    heatMapCount += heatMaps.size();

                    loadSimulationMaps(floorPlan, heatMaps);
                }
            });
        }
    }

    private void loadSimulationMaps(final FloorPlanDto floorPlan, final List<HeatMapDto> heatMaps) {
        final long floorPlanId = floorPlan.getId();

        // Simulation maps are queried per floor plan, not per heat map. The heat-map list is
        // carried through so all three can be rendered together.
        getSimulationMapsLazy.get().execute(floorPlanId, new DefaultObserver<List<SimulationMapDto>>(view) {
            @Override
            public void onNext(List<SimulationMapDto> simulationMapDtos) {
                // Renders once per simulation-map emission, with map2 converting each DTO to its
                // model; the mappers are created on first use.
                view.renderHeatMaps(floorPlanMapper.get().map2(floorPlan), heatMapMapper.get().map2(heatMaps), simulationMapMapper.get().map2(simulationMapDtos));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs once per floor plan's query, so with several plans hideProgress is called
                // several times.
                view.hideProgress();
            }
        });
    }

    /**
     * The floor plan comes from the holder's header, and the heat map comes from the holder
     * itself.
     */
    public void onMeasurementClicked(@NonNull ManagementHeatMapHolder managementHeatMapHolder) {
        final FloorPlanModel planModel = managementHeatMapHolder.getHeader().getModel();
        final HeatMapModel heatMapModel = managementHeatMapHolder.getModel();

        view.navigateToMeasurement(planModel, heatMapModel);
    }

    public void onSimulationClicked(long simulationId) {
        view.navigateToSimulation(simulationId);
    }

    public void onStartNewMeasurementClicked(boolean hasNetworkConnection) {
        // The event is tracked on every click, before connectivity or the limit is checked.
        trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Neu");
        // Connectivity is checked before the limit. With a connection, a count of 20 shows the
        // exceeded alert and 19 navigates. Without one, the network dialog shows whatever the
        // count is.
        if (hasNetworkConnection) {
            if (heatMapCount >= 20) {
                view.showHeatMapsExceededAlert();
            } else {
                view.navigateToMainOptions();
            }
        } else {
            view.showNetworkDialog();
        }
    }

    public void showFewMeasurementsAlert() {
        view.showFewMeasurementsAlert();
    }

    /**
     * Navigates without the network or count checks that onStartNewMeasurementClicked applies.
     */
    public void startNewMeasurement() {
        view.navigateToMainOptions();
    }

    /**
     * @param heatMapModel delete the heat map
     */
    public void onDeleteHeatMap(final HeatMapModel heatMapModel) {
        // map1 converts in the opposite direction to map2, from model to DTO, for the delete
        // interactor.
        HeatMapDto heatMapDto = heatMapMapper.get().map1(heatMapModel);
        deleteHeatMap.execute(heatMapDto, new DefaultObserver<Boolean>(view) {
            @Override
            public void onComplete() {
                super.onComplete();
                // The decrement happens in onComplete rather than when the delete is issued.
                heatMapCount--; //admit that that delete was successful
            }
        });
    }

    public void onDeleteSimulationMap(SimulationMapModel simulationMapModel) {
        SimulationMapDto simulationMapDto = simulationMapMapper.get().map1(simulationMapModel);
        // heatMapCount stays unchanged here because simulation maps are not included in it; the
        // Boolean result is not read.
        deleteSimulationMap.execute(simulationMapDto, new DefaultObserver<Boolean>(view) {
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public void onRestartMeasurement(FloorPlanModel model) {
        view.navigateToMeasurements(model);
    }

    public void onShareMeasurement(HeatMapModel heatMap, FloorPlanModel model) {
        view.showShareHeatMapSheet(heatMap, model);
    }

    public void toSimulationScreen(long id) {
        view.toSimulationScreen(id);
    }

    /**
     * Looks up the heat map whose id matches and sends its model to the view. It then fetches all
     * floor plans and sends every plan whose id equals that heat map's floorPlanId. Unlike the
     * other observers, these two are raw and built without the view.
     */
    public void getMapWithPlanForSelectedItem(final long id) {
        getAllHeatMapsLazy.get().execute(new DefaultObserver() {
            @Override
            public void onNext(Object o) {
                // The unchecked cast relies on GetAllHeatMaps emitting a List of HeatMapDto.
                final List<HeatMapDto> heatMaps = (List<HeatMapDto>) o;
                for (final HeatMapDto h : heatMaps) {
                    if (h.getId() == id) {
                        view.getMapForSelectedItem(heatMapMapper.get().map2(h));
                        // This reuses the getAllFloorPlans instance that loadFloorPlans also
                        // executes. A new query starts for each matching heat map.
                        getAllFloorPlansLazy.get().execute(new DefaultObserver() {
                            @Override
                            public void onNext(Object o) {
                                final List<FloorPlanDto> floorPlanDtos = (List<FloorPlanDto>) o;
                                for (final FloorPlanDto fp : floorPlanDtos) {
                                    if (fp.getId() == h.getFloorPlanId()) {
                                        view.getPlanForSelectedItem(floorPlanMapper.get().map2(fp));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void showWarningToast() {
        view.showWarningToast();
    }
}
