package de.meldalio.android.heatmap.screens.wifimap.presenter;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

/**
 * Presenter for the repeater step. Index 0 is never selectable, and only REPEATER points can be
 * picked or counted.
 */
public final class RepeaterPresenterImpl extends BaseMapPresenter {

  /**
   * Holds a valid index only after wasPointClicked has returned true, and enablePointDrag relies
   * on it.
   */
  private int selectedPointIndex;
  /**
   * True from enablePointDrag until the next addPoint, reAddPoint or onEditModeDone. It picks the
   * coordinates and flags used when a point is placed.
   */
  private boolean pointDragPending;

  public RepeaterPresenterImpl(@NonNull MapContract.View view, @NonNull List<WeightedPoint> points) {
    super(view, points);
  }

  @Override
  public String getEditorDeleteTrackEventID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.löschen";
  }

  @Override
  public void delete() {
    // Offers to continue without a repeater when no REPEATER point is left in the list.
    if (getCurrentStepPointsSize() == 0) {
      getView().showBtnContinue(R.string.action_continue_without_repeater);
    }
  }

  @Override
  public void onNextStepClick() {
    getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.Ohne");
    getView().hideBtnContinue();
    getView().setTooltipMessage(R.string.assistant_suggestion_points);
    // Every point, the router included, is restyled as a magenta dot for the location step.
    for (WeightedPoint point : getPoints()) {
      point.setIconResId(R.drawable.round_magenta);
      point.setIconSize(R.dimen.router_point_size);
    }
    getView().switchToLocationPresenter(getPoints());
    getView().drawIcons(getPoints());
    getView().showPlaceMeasurementSnackBar();
  }

  @Override
  public int getSelectedPointIndex() {
    return selectedPointIndex;
  }

  @Override
  public void onHeatMapDrawDone() {
  }

  @Override
  public void onMeasurementDone() {
  }

  @Override
  public void refreshView() {
  }

  @Override
  public boolean wasPointClicked(float tx, float ty) {
    // The loop starts at 1, so index 0 is skipped. The hit radius is half the icon size, so a size
    // of 48 accepts taps within 24 of the center.
    for (int i = 1; i < getPointsTotalSize(); i++) {
      if (PointType.REPEATER.equals(getPoints().get(i).getPointType()) &&
          getIconSize() / 2 > distanceBetween(tx, getPoints().get(i).getX(), ty, getPoints().get(i).getY())) {
        selectedPointIndex = i;
        return true;
      }
    }
    return false;
  }

  @Override
  public void enablePointDrag(float tx, float ty, MotionEvent event) {
    // The flag is read before it is set, so only the first drag since the last placement passes
    // true. The view receives the point before it is removed by index.
    getView().setGatewayEditMode(getPoints().get(selectedPointIndex), !pointDragPending, event);
    pointDragPending = true;
    removeSelectedPoint();
  }

  @Override
  public void enableStepDetector() {
    // Not necessary for repeater mode
  }

  @Override
  public void disableStepDetector() {
    // Not necessary for repeater mode
  }

  /**
   * Add repeater point to the list.
   *
   * @param scaledX         X coordinate of a newly placed point.
   * @param scaledY         Y coordinate of a newly placed point.
   * @param notTransformedX X coordinate used when a dragged point is placed again.
   * @param notTransformedY Y coordinate used when a dragged point is placed again.
   */
  @Override
  public void addPoint(float scaledX, float scaledY, float notTransformedX, float notTransformedY) {
    trackPlacementEvent();
    // A point re-placed after a drag uses the untransformed coordinates and false. A new point
    // uses the scaled coordinates and true.
    if (pointDragPending) {
      pointDragPending = false;
      getView().closeEditMode();
      getView().showBtnContinue();
      getPoints().add(new WeightedPoint(notTransformedX, notTransformedY, getWifiValue(),
          R.drawable.ic_repeater_solid_round, R.dimen.repeater_icon_size, PointType.REPEATER, false));
    } else {
      getView().showBtnContinue(R.string.action_finish);
      getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
          R.drawable.ic_repeater_solid_round, R.dimen.repeater_icon_size, PointType.REPEATER, true));
      // The feedback-eligible snackbar appears only for a newly placed repeater.
      getView().showGatewaysSnackBar(R.string.repeater_added_first, true);
    }
    getView().drawIcons(getPoints());
  }

  /**
   * Add repeater point to the list.
   */
  @Override
  public void reAddPoint(float scaledX, float scaledY) {
    trackPlacementEvent();
    // Does nothing unless a drag is pending. Unlike addPoint, it uses the scaled coordinates and
    // passes true.
    if (pointDragPending) {
      pointDragPending = false;
      getView().closeEditMode();
      getView().showBtnContinue();
      getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
          R.drawable.ic_repeater_solid_round, R.dimen.repeater_icon_size, PointType.REPEATER, true));
      getView().drawIcons(getPoints());
    }
  }

  @Override
  public void disableGatewayEditModeFlag() {
    // Not necessary for repeater mode
  }

  /**
   * Add repeater point to the list after view's scale down animation.
   *
   * @param scaledX  X coordinate.
   * @param scaledY  Y coordinate.
   */
  @Override
  public void addPointAfterScaleDownAnimation(float scaledX, float scaledY) {
    // The last flag follows pointDragPending, and this method does not clear it.
    getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
        R.drawable.ic_repeater_solid_round, R.dimen.repeater_icon_size, PointType.REPEATER, pointDragPending));
    getView().drawIcons(getPoints());
  }

  @Override
  public void onEditModeDone() {
    pointDragPending = false;
  }

  private void removeSelectedPoint() {
    getPoints().remove(selectedPointIndex);
    getView().drawIcons(getPoints());
  }

  private double distanceBetween(float x1, float x2, float y1, float y2) {
    return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0));
  }

  @Override
  public String getEditorConfirmTrackEventID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.fertig";
  }

  @Override
  public int getMinPointsRequired() {
    return 0;
  }

  @Override
  public void showMeasurementDoneSnackBar() {
    // Nothing to do here
  }

  @Override
  public int getCurrentStepPointsSize() {
    List<WeightedPoint> points = getPoints();
    if (points.size() == 0) {
      return 0;
    }

    int count = 0;
    for (WeightedPoint point : points) {
      if (point.getPointType() == PointType.REPEATER) {
        count++;
      }
    }

    return count;
  }

  /**
   * Tracks the placement of the first repeater points, suffixed with the current points count.
   */
  private void trackPlacementEvent() {
    // Runs before the point is added, so the suffix is the list size before adding, router
    // included. Right after the router it is "Repeater1", and nothing is tracked once the list
    // holds 3 or more points.
    if (getPoints().size() <= 2) {
      getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.Repeater" + getPoints().size());
    }
  }
}
