/*
 * Contract for a screen that deletes heat maps: it renders a floor plan's heat maps, sets an
 * activity result and reveals its action buttons.
 */
package de.meldalio.android.heatmap.mvp.view;

import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;

import java.util.List;

public interface DeleteHeatMapsView extends View {

    void renderHeatMaps(FloorPlanModel floorPlan, List<HeatMapModel> heatMaps);

    void setActivityResult(int result);

    void makeActionButtonsVisible();
}
