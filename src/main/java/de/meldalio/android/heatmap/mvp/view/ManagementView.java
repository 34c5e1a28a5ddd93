/*
 * Contract for the screen that manages one floor plan's measurements. It renders the plan with its
 * heat maps and simulation maps, reacts to selection, and navigates to measurement, simulation or
 * main options screens. Dialogs and a bottom sheet handle sharing, deleting and restarting single
 * heat maps, and simulation maps get their own simulate, share and delete callbacks. Item
 * callbacks carry the list position along with the model, while simulation screens are addressed
 * by a long id instead of a model.
 */
package de.meldalio.android.heatmap.mvp.view;

import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.model.SimulationMapModel;

import java.util.List;

public interface ManagementView extends View {

    // region ------------------------------------------------------------------------------------ Initialization ------------------------------------------------------------------------------------

    void renderHeatMaps(FloorPlanModel floorPlan, List<HeatMapModel> heatMaps, List<SimulationMapModel> simulationMaps);

    // endregion ------------------------------------------------------------------------------------ Initialization ------------------------------------------------------------------------------------


    // region ------------------------------------------------------------------------------------ State ------------------------------------------------------------------------------------

    void getPlanForSelectedItem(FloorPlanModel selectedGsonFloorPlan);

    /**
     * This is the heat map counterpart of getPlanForSelectedItem, taking the selected heat map
     * model instead of a floor plan.
     */
    void getMapForSelectedItem(HeatMapModel selectedGsonHeatMap);

    void renderBtnStartNewMeasurement();

    // endregion ------------------------------------------------------------------------------------ State ------------------------------------------------------------------------------------

    // region ------------------------------------------------------------------------------------ Navigation ------------------------------------------------------------------------------------

    void navigateToMeasurement(FloorPlanModel floorPlan, HeatMapModel selectedGSonHeatMap);

    /**
     * The plural form needs only the floor plan, whereas navigateToMeasurement also needs a
     * selected heat map.
     */
    void navigateToMeasurements(FloorPlanModel floorPlan);

    void navigateToMainOptions();

    /**
     * Simulations are opened by a long id; toSimulationScreen below takes the same kind of id.
     */
    void navigateToSimulation(long simulationMapId);


    // endregion ------------------------------------------------------------------------------------ Navigation ------------------------------------------------------------------------------------


    // region ------------------------------------------------------------------------------------ Dialog ------------------------------------------------------------------------------------

    void showNetworkDialog();

    void showHeatMapsExceededAlert();

    void showWarningToast();

    // endregion ------------------------------------------------------------------------------------ Dialog ------------------------------------------------------------------------------------


    // region ------------------------------------------------------------------------------------ Bottom Sheet ------------------------------------------------------------------------------------

    void showFewMeasurementsAlert();

    /**
     * Sharing uses two calls: this click callback with the list position, and
     * showShareHeatMapSheet, which also needs the current floor plan.
     */
    void onShareHeatMapClicked(HeatMapModel selectedGsonHeatMap, int position);

    void showShareHeatMapSheet(HeatMapModel selectedGsonHeatMap, FloorPlanModel currFloorPlan);

    void onDeleteHeatMapClicked(HeatMapModel selectedGsonHeatMap, int position);

    /**
     * Unlike the share and delete callbacks, restart receives only the position and no heat map
     * model.
     */
    void onRestartMeasurementClicked(int position);

    void trackAnalyticsEvent(String event);

    // endregion ------------------------------------------------------------------------------------ Bottom Sheet ------------------------------------------------------------------------------------

    void onSimulateRangeClicked(long id);

    void toSimulationScreen(long simulationMapId);

    /**
     * Simulation maps have their own delete and share callbacks, taking a SimulationMapModel and a
     * position instead of a HeatMapModel.
     */
    void onDeleteSimulationMapClicked(SimulationMapModel simulationMapModel, int position);

    void onShareSimulationMapClicked(SimulationMapModel simulationMapModel, int position);
}
