/*
 * Contract for the simulation screen. It shows the floor plan and the placed icons, toggles the
 * draw editor and the continue button, and creates, saves, overwrites or uploads simulation maps.
 * It also captures a GL frame and accepts a simulation map DTO.
 */
package de.meldalio.android.heatmap.mvp.view;

import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

public interface SimulationView extends View {

    void displayFloorPlan(FloorPlanModel planModel);

    void setSimulationIndex(int index);

    /**
     * The map model comes from the view, so the caller gets the simulation data from this side
     * before saving or overwriting it.
     */
    SimulationMapModel createMapModel();

    void showDrawEditor();

    void hideDrawEditor();

    void showBtnContinue();

    void hideBtnContinue();

    void overwriteSimulationMap(SimulationMapModel map);

    void uploadHeatMapResults(SimulationMapModel currentMap);

    void captureGLFrame();

    void saveSimulationMap(SimulationMapModel map);

    void displayIcons(List<WeightedPoint> icons);

    void showTootTipAssistant();

    void setSimulationMapDto(SimulationMapDto simulationMapDto);
}
