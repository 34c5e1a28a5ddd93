/*
 * Contract for the drawing screen that builds a floor plan from shapes. It redraws the canvas,
 * edits the current shape, validates the plan, toggles the assistant and the continue button,
 * produces a thumbnail and navigates onward.
 */
package de.meldalio.android.heatmap.mvp.view;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;

import java.util.List;

public interface DrawFloorPlanView extends View {

    void updateDrawPlanCanvas();

    void displayShapes(@NonNull java.util.List<ShapeModel> list);

    /**
     * The flag tells whether the duplicate request came from the assistant tool rather than from
     * direct editing; deleteCurrentShape takes the same kind of flag.
     */
    void duplicateCurrentShape(boolean isDuplicateFromAssistantTool);

    void deleteCurrentShape(boolean isDeleteFromAssistantTool);

    void confirmCurrentShape();

    void showDrawingEditorActions();

    void hideDrawingEditorActions();

    boolean isFloorPlanValid();

    void onInvalidFloorPlan();

    void btnContinueSetEnabled(boolean canContinue);

    void initKeepDrawingStateDialog();

    void hideAssistant();

    void showAssistant();

    /**
     * This may return null, so callers must handle a missing thumbnail for the given plan.
     */
    @Nullable
    Bitmap getFloorPlanThumbnailBitmap(@NonNull FloorPlanModel floorPlanModel);

    void navigateToMeasurementScreen(@NonNull FloorPlanModel floorPlanModel);

    /**
     * This overload carries no floor plan, unlike the one above that navigates with a model.
     */
    void navigateToMeasurementScreen();

    void navigateToIntroScreen();

    void showKeepDrawingStateDialog();

    void navigateToSaveFloorPlan(@NonNull FloorPlanModel floorPlanModel);

    void hideBtnContinue();

    void showBtnContinue();
}
