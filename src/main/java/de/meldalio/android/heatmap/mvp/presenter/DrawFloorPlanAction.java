/*
 * Adapts a presenter and a floor plan model into an RxJava Action. The pair is captured at
 * creation, and running the action passes both to the presenter's static saveFloorPlan, so nothing
 * happens until the Rx chain invokes run.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import de.meldalio.android.heatmap.model.FloorPlanModel;

import io.reactivex.functions.Action;

final class DrawFloorPlanAction implements Action {

    private final DrawFloorPlanPresenter presenter;
    private final FloorPlanModel model;

    private DrawFloorPlanAction(
        DrawFloorPlanPresenter presenter,
        FloorPlanModel model
    ) {
        this.presenter = presenter;
        this.model = model;
    }

    public static Action create(
        DrawFloorPlanPresenter presenter,
        FloorPlanModel model
    ) {
        return new DrawFloorPlanAction(presenter, model);
    }

    @Override
    public void run() throws Exception {
        DrawFloorPlanPresenter.saveFloorPlan(presenter, this.model);
    }
}
