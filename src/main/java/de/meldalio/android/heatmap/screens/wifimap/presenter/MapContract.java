/*
 * Declares the two-sided contract between the map screen and whichever presenter runs the current
 * placement step. The view forwards touches as coordinates: it asks wasPointClicked first, then
 * enablePointDrag to lift the hit point, and later one of the add methods to drop it. The
 * presenter edits the shared WeightedPoint list and asks the view to redraw it. At the end of a
 * step the presenter hands the list on through one of the switchTo methods; the router step
 * switches to the repeater step, and the repeater step switches to the location step.
 */
package de.meldalio.android.heatmap.screens.wifimap.presenter;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.MotionEvent;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

public interface MapContract {

  /**
   * Implemented by the screen; presenters reach it through getView() for drawing, snackbars,
   * buttons, tooltips and analytics.
   */
  interface View {

    boolean isHeatMapDrawDone();

    int getWifiValue();

    float getIconSize();

    @DrawableRes
    int getIconResIdForAPoint(WeightedPoint point);

    void trackAnalyticsEvent(String eventId);

    /**
     * Be aware that this method doesn't return an instance of the snackbar.
     *
     * @param message The snackbar message id
     */
    void showGatewaysSnackBar(@StringRes int message, boolean feedbackEligible);

    @NonNull
    Context getContext();

    void setToolbarVisibility(boolean visible);

    void showMeasurementBottomSheet(int selectedPointIndex);

    void drawHeatMap(@NonNull List<WeightedPoint> points);

    void switchToRouterPresenter(List<WeightedPoint> points);

    void switchToRepeaterPresenter(List<WeightedPoint> points);

    void switchToLocationPresenter(List<WeightedPoint> points);

    void startSelectPointAnimation(WeightedPoint point);

    void startMeasurementAnimation(WeightedPoint weightedPoint);

    void endSelectPointAnimation(int currentSelectedPointIndex);

    /**
     * Presenters call this after every change to the point list.
     */
    void drawIcons(List<WeightedPoint> points);

    void hideMeasurementBottomSheet();

    void hideBtnContinue();

    void setGatewayEditMode(@NonNull WeightedPoint point, boolean feedbackEligible, MotionEvent event);

    void setRouterEditMode(@NonNull WeightedPoint point, MotionEvent event);

    void showPlaceMeasurementSnackBar();

    void showShareHeatMapSheet();

    void showBtnContinue();

    void showBtnContinue(@StringRes int text);

    void translationSnackBar();

    void onSpeedtestFinished();

    void removeRoomIndicatorHint();

    void setTooltipMessage(@StringRes int message);

    void setTooltipTextSize(@DimenRes int textSize);

    void showToastMessage(@NonNull String message);

    void showTipsAndTricksSheet();

    void closeEditMode();
  }

  interface Presenter {
    String getEditorDeleteTrackEventID();

    String getEditorConfirmTrackEventID();

    void delete();

    void onHeatMapDrawDone();

    void onMeasurementDone();

    void onNextStepClick();

    int getSelectedPointIndex();

    /**
     * In the shown presenters this check also fixes which point a following enablePointDrag lifts
     * out of the list.
     */
    boolean wasPointClicked(float tx, float ty);

    void enablePointDrag(float tx, float ty, MotionEvent event);

    void enableStepDetector();

    void disableStepDetector();

    /**
     * The shown presenters add a new point at the first coordinate pair. When a drag is pending,
     * they use the second pair instead.
     */
    void addPoint(float tx, float ty, float x, float y);

    /**
     * Adds the point only while a drag is pending, and this call clears that state.
     */
    void reAddPoint(float x, float y);

    void addPointAfterScaleDownAnimation(float x, float y);

    void onEditModeDone();

    void refreshView();

    void disableGatewayEditModeFlag();

    void showMeasurementDoneSnackBar();
  }
}
