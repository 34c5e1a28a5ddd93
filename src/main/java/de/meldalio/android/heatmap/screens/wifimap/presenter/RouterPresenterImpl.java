/*
 * Runs the router step, in which a single router point is placed, dragged and dropped again, and
 * then hands the list to the repeater step. enablePointDrag raises pointDragPending, opens router
 * edit mode and removes the point at index 0. A later reAddPoint or addPoint then drops the point
 * and clears the flag. The routerAdded latch makes only the first addPoint call take effect, so
 * after it a drop must arrive through reAddPoint or addPointAfterScaleDownAnimation.
 */
package de.meldalio.android.heatmap.screens.wifimap.presenter;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

public final class RouterPresenterImpl extends BaseMapPresenter {

  private boolean pointDragPending;
  private boolean routerAdded;

  public RouterPresenterImpl(@NonNull MapContract.View view, @NonNull List<WeightedPoint> points) {
    super(view, points);
  }

  @Override
  public String getEditorDeleteTrackEventID() {
    // This step has no delete event ID, so callers receive null.
    return null;
  }

  @Override
  public void delete() {
    // Not necessary for router mode
  }

  @Override
  public int getSelectedPointIndex() {
    // Always 0, the same index that wasPointClicked and enablePointDrag use.
    return 0;
  }

  @Override
  public void onHeatMapDrawDone() {
  }

  @Override
  public void onMeasurementDone() {
  }

  @Override
  public void onNextStepClick() {
    getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.fertig");
    getView().showBtnContinue(R.string.action_continue_without_repeater);
    getView().setTooltipMessage(R.string.assistant_suggestion_repeater);
    // get(0) throws IndexOutOfBoundsException on an empty list, so a point must already be placed
    // here.
    getPoints().get(0).setIconResId(R.drawable.round_magenta);
    getPoints().get(0).setIconSize(R.dimen.router_point_size);
    getView().switchToRepeaterPresenter(getPoints());
    getView().drawIcons(getPoints());
    getView().showGatewaysSnackBar(R.string.repeater_add_suggestion, false);
  }

  @Override
  public void refreshView() {
  }

  @Override
  public boolean wasPointClicked(float tx, float ty) {
    // Reports no hit unless the list holds a ROUTER point. Only the point at index 0 is then
    // tested.
    if (!hasRouterPoint() || getPoints().isEmpty()) {
      return false;
    } else {
      // A hit means the touch lies within half the icon size of the point. For an icon size of 40
      // and a point at (100,100), a touch at (110,110) is 14.1 away, which is a hit, but (110,120)
      // is 22.4 away, which is a miss.
      return getIconSize() / 2 > distanceBetween(tx, getPoints().get(0).getX(), ty, getPoints().get(0).getY());
    }
  }

  @Override
  public void enablePointDrag(float tx, float ty, MotionEvent event) {
    // The flag is set before removal so that the next add call treats the touch as the end of a
    // drag.
    pointDragPending = true;
    // Edit mode receives the point while it is still in the list, because the removal follows.
    getView().setRouterEditMode(getPoints().get(0), event);
    removeRouterPoint();
  }

  @Override
  public void enableStepDetector() {
    // Not necessary for router mode
  }

  @Override
  public void disableStepDetector() {
    // Not necessary for router mode
  }

  @Override
  public void addPoint(float scaledX, float scaledY, float notTransformedX, float notTransformedY) {
    // Once routerAdded is set, every later addPoint call does nothing, including a drop after a
    // drag.
    if (!routerAdded) {
      if (pointDragPending) {
        pointDragPending = false;
        getView().closeEditMode();
        getView().showBtnContinue();
        // A dropped point uses the untransformed coordinates and passes false as the last
        // argument, while a fresh placement uses the scaled ones and passes true.
        getPoints().add(new WeightedPoint(notTransformedX, notTransformedY, getWifiValue(),
            R.drawable.ic_router_solid_round, R.dimen.router_icon_size, PointType.ROUTER, false));
      } else {
        if (!hasRouterPoint()) {
          getView().showBtnContinue(R.string.action_finish);
          getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
              R.drawable.ic_router_solid_round, R.dimen.router_icon_size, PointType.ROUTER, true));
        }
      }
      getView().drawIcons(getPoints());
      // The latch is set even when the hasRouterPoint guard skipped the add.
      routerAdded = true;
    }
  }

  @Override
  public void reAddPoint(float scaledX, float scaledY) {
    // Without a pending drag this call is ignored.
    if (pointDragPending) {
      pointDragPending = false;
      getView().closeEditMode();
      getView().showBtnContinue();
      getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
          R.drawable.ic_router_solid_round, R.dimen.router_icon_size, PointType.ROUTER, true));
      getView().drawIcons(getPoints());
    }
  }

  @Override
  public void disableGatewayEditModeFlag() {
    // Not necessary for router mode
  }

  @Override
  public void addPointAfterScaleDownAnimation(float scaledX, float scaledY) {
    getPoints().add(new WeightedPoint(scaledX, scaledY, getWifiValue(),
        R.drawable.ic_router_solid_round, R.dimen.router_icon_size, PointType.ROUTER, pointDragPending));
    getView().drawIcons(getPoints());
  }

  @Override
  public String getEditorConfirmTrackEventID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.fertig";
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
      if (point.getPointType() == PointType.ROUTER) {
        count++;
      }
    }

    return count;
  }

  @Override
  public int getMinPointsRequired() {
    return 1;
  }

  @Override
  public void onEditModeDone() {
    pointDragPending = false;
  }

  private void removeRouterPoint() {
    if (!hasRouterPoint()) {
      return;
    }
    // Once any ROUTER point exists, this removes whatever point sits at index 0.
    getPoints().remove(getPoints().get(0));
    getView().drawIcons(getPoints());
  }

  private double distanceBetween(float x1, float x2, float y1, float y2) {
    // Euclidean distance. The parameters come in the order x1, x2, y1, y2 rather than as x/y
    // pairs.
    return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0));
  }

  private boolean hasRouterPoint() {
    return getCurrentStepPointsSize() >= 1;
  }

  @Override
  int getWifiValue() {
    // Every router point built in this class gets the constant 99 as its third constructor
    // argument.
    return 99;
  }
}
