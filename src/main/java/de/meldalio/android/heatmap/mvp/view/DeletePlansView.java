/*
 * Contract for picking and deleting floor plans. The view loads and deletes plans itself, while
 * the caller drives selection, subtitle text and whether deletion can be triggered.
 */
package de.meldalio.android.heatmap.mvp.view;

import android.support.annotation.StringRes;

import de.meldalio.android.heatmap.model.FloorPlanModel;

import java.util.List;

public interface DeletePlansView extends View {
    void getAllFloorPlansOperation();
    void deleteFloorPlansOperation(List<FloorPlanModel> floorPlans);
    void setSubtitle(@StringRes int stringRes);
    void setSubtitle(String stringValue);
    void selectAllFloorPlans();
    void setDeleteButtonEnabled(boolean enable);
}
