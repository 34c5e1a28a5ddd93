/*
 * Drives the simulation screen. Given an id, it loads every heat map and every simulation map and
 * picks the entry whose id matches. It hands that entry's index or map to the view, loads the
 * matching floor plan, and shows the entry's points with normalized signal tiers. All three loads
 * run through interactors that are disposed when the view detaches. A shared-preferences flag
 * makes the tooltip assistant appear only on the first attach, and the remaining methods forward
 * user actions such as toggling the draw editor and saving or overwriting a map built by the view.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.SimulationView;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

import javax.inject.Inject;

public class SimulationPresenter extends BasePresenter<SimulationView> {

    /**
     * Interactors for the three loads; each is executed with an observer and disposed in
     * onViewDetached.
     */
    private GetAllHeatMaps getAllHeatMaps;
    private GetAllSimulationMaps getAllSimulationMaps;
    private GetAllFloorPlans getAllFloorPlans;
    /**
     * Mappers that turn domain DTOs into the floor plan and weighted point models the view draws.
     */
    private FloorPlanDtoModelMapper floorPlanDtoModelMapper;
    private WeightedPointDtoModelMapper weightedPointDtoModelMapper;
    /**
     * Holds the one-time tooltip flag under the key sp_should_show_tooltip.
     */
    private SharedPreferences sharedPreferences;

    /**
     * All six dependencies are only stored here; no loading starts until a view attaches or
     * fetchAllHeatMaps is called.
     */
    @Inject
    SimulationPresenter(@NonNull GetAllHeatMaps getAllHeatMaps,
                        @NonNull GetAllSimulationMaps getAllSimulationMaps,
                        @NonNull GetAllFloorPlans getAllFloorPlans,
                        @NonNull FloorPlanDtoModelMapper floorPlanDtoModelMapper,
                        @NonNull WeightedPointDtoModelMapper weightedPointDtoModelMapper,
                        @NonNull SharedPreferences sharedPreferences) {

        this.getAllHeatMaps = getAllHeatMaps;
        this.getAllSimulationMaps = getAllSimulationMaps;
        this.getAllFloorPlans = getAllFloorPlans;
        this.floorPlanDtoModelMapper = floorPlanDtoModelMapper;
        this.weightedPointDtoModelMapper = weightedPointDtoModelMapper;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        showTooltipIfNeeded();
    }

    @Override
    protected void onViewDetached() {
        // Disposing each interactor stops pending loads from delivering to a detached view,
        // including floor plan loads started from loadFloorPlan.
        getAllHeatMaps.dispose();
        getAllSimulationMaps.dispose();
        getAllFloorPlans.dispose();
    }

    /**
     * The flag defaults to true when never written, so the first attach shows the tooltip and
     * stores false, and every later attach, even after a restart, finds false and does nothing.
     */
    private void showTooltipIfNeeded() {
        if (shouldShowTooltip()) {
            view.showTootTipAssistant();
            // apply writes to disk in the background but updates the in-memory value at once, so
            // an immediate second attach already reads false.
            sharedPreferences.edit().putBoolean("sp_should_show_tooltip", false).apply();
        }
    }

    private boolean shouldShowTooltip() {
        return sharedPreferences.getBoolean("sp_should_show_tooltip", true);
    }

    /**
     * Both loads match the same id, by equality, against two separate collections. If the id
     * exists in both, both callbacks update the view and each starts a floor plan load; if it
     * exists in neither, nothing is shown.
     */
    public void fetchAllHeatMaps(long id) {
        getAllHeatMaps.execute(new DefaultObserver<List<HeatMapDto>>() {
            @Override
            public void onNext(List<HeatMapDto> heatMaps) {
                onHeatMapsLoaded(heatMaps);
            }

            public void onHeatMapsLoaded(List<HeatMapDto> heatMaps) {
                // Stops at the first heat map with the id, so later duplicates are ignored; the
                // floor plan load is only started here and reaches the view through its own
                // callback.
                for (HeatMapDto heatMapDto : heatMaps) {
                    if (heatMapDto.getId() == id)  {
                        // The heat map branch passes only its index, while the simulation map
                        // branch below passes the whole DTO.
                        view.setSimulationIndex(heatMapDto.getHeatMapIndex());
                        final long sourceFloorPlanId = heatMapDto.getFloorPlanId();
                        loadFloorPlan(sourceFloorPlanId);

                        // Each mapped point has its sig tier overwritten from its RSSI value
                        // before the icons are displayed.
                        List<WeightedPoint> weightedPoints = weightedPointDtoModelMapper.map2(heatMapDto.getWeightedPoints());
                        final List<WeightedPoint> normalizedSignalTiers = normalizeSignalTiers(weightedPoints);
                        view.displayIcons(normalizedSignalTiers);
                        return;
                    }
                }
            }
        });

        getAllSimulationMaps.execute(new DefaultObserver<List<SimulationMapDto>>() {
            @Override
            public void onNext(List<SimulationMapDto> simulationMaps) {
                onSimulationMapsLoaded(simulationMaps);
            }

            public void onSimulationMapsLoaded(List<SimulationMapDto> simulationMaps) {
                for (SimulationMapDto simulationMapDto : simulationMaps) {
                    if (simulationMapDto.getId() == id)  {
                        view.setSimulationMapDto(simulationMapDto);
                        final long sourceFloorPlanId = simulationMapDto.getFloorPlanId();
                        loadFloorPlan(sourceFloorPlanId);

                        List<WeightedPoint> weightedPoints = weightedPointDtoModelMapper.map2(simulationMapDto.getWeightedPoints());
                        final List<WeightedPoint> normalizedSignalTiers = normalizeSignalTiers(weightedPoints);
                        view.displayIcons(normalizedSignalTiers);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Changes each point in place and returns the same list, so callers see the new tiers through
     * either reference; an empty list comes back empty.
     */
    private List<WeightedPoint> normalizeSignalTiers(List<WeightedPoint> weightedPoints) {
        for (WeightedPoint wp : weightedPoints) {
            wp.setSigTier(NetworkUtils.getNormalizedRssiValue(wp.getRssiValue()));
        }
        return weightedPoints;
    }

    /**
     * The loop does not stop at a match, so duplicate ids would each call displayFloorPlan, and an
     * id with no match shows no floor plan.
     */
    private void loadFloorPlan(final long id) {
        getAllFloorPlans.execute(new DefaultObserver<List<FloorPlanDto>>() {
            @Override
            public void onNext(List<FloorPlanDto> floorPlans) {
                onFloorPlansLoaded(floorPlans);
            }

            public void onFloorPlansLoaded(List<FloorPlanDto> floorPlans) {
                super.onNext(floorPlans);
                for (FloorPlanDto floorPlanDto : floorPlans) {
                    if (floorPlanDto.getId() == id) {
                        view.displayFloorPlan(floorPlanDtoModelMapper.map2(floorPlanDto));
                    }
                }
            }
        });
    }

    /**
     * The continue button and the draw editor are toggled in opposite directions, so exactly one
     * of them is visible after each call.
     */
    public void showDrawEditor(boolean show) {
        if (show) {
            view.hideBtnContinue();
            view.showDrawEditor();
        } else {
            view.showBtnContinue();
            view.hideDrawEditor();
        }
    }

    public void saveSimulationMap() {
        // The same model instance built from the view's current state is saved first and then
        // uploaded.
        final SimulationMapModel newMap = view.createMapModel();
        view.saveSimulationMap(newMap);

        view.uploadHeatMapResults(newMap);
    }

    public void overwriteSimulationMap(long originalSimulationId) {
        final SimulationMapModel updatedMap = view.createMapModel();
        // The new model takes the original simulation's id before anything is written, so both the
        // overwrite and the upload carry that id.
        updatedMap.setId(originalSimulationId);
        view.overwriteSimulationMap(updatedMap);

        view.uploadHeatMapResults(updatedMap);
    }

    /**
     * Does nothing; this screen's data arrives through fetchAllHeatMaps and the floor plan load it
     * triggers.
     */
    @Override
    public void refreshData() {

    }

    /**
     * Pure delegation; the presenter keeps no frame state of its own.
     */
    public void captureGLFrame() {
        view.captureGLFrame();
    }
}
