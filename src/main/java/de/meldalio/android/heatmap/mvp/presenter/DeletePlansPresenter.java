/*
 * Drives the floor-plan deletion screen. Loading and deleting are handed back to the view, while
 * the presenter keeps the delete button and the selection-count subtitle in step with the number
 * of selected plans.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.Context;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.mvp.view.DeletePlansView;

import java.util.List;

import javax.inject.Inject;

@ViewScope
public class DeletePlansPresenter extends BasePresenter<DeletePlansView> {

    /**
     * The application context, used only to read the subtitle strings.
     */
    private final Context context;

    @Inject
    DeletePlansPresenter(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        this.view.setSubtitle(R.string.no_one_selected);
        refreshData();
    }

    @Override
    public void refreshData() {
        this.view.getAllFloorPlansOperation();
    }

    public void invokeFloorPlansDelete(List<FloorPlanModel> floorPlanModel) {
        view.deleteFloorPlansOperation(floorPlanModel);
    }

    public void selectAllFloorPlans(int countsList) {
        this.view.selectAllFloorPlans();
        this.view.setDeleteButtonEnabled(true);
        view.setSubtitle(selectionSubtitle(countsList));
    }

    public void onItemSelected(FloorPlanModel item, int countsList) {
        view.setDeleteButtonEnabled(countsList != 0);
        view.setSubtitle(selectionSubtitle(countsList));
    }

    private String selectionSubtitle(int countsList) {
        // A count of 0 gives the no-selection string, and a count of n reads array entry n-1: 3
        // selected plans give index 2. A count above the array length, or a negative count, throws
        // ArrayIndexOutOfBoundsException.
        return countsList == 0 ? context.getString(R.string.no_one_selected) : context.getResources().getStringArray(R.array.selection_counter)[countsList -1];
    }
}
