/*
 * Drives the measurement step of the wifi map: a tap either drops a dragged point back, moves or
 * clears the selection of a measured point, selects a point once the heat map is drawn, or adds a
 * new LOCATION measurement and starts a speedtest for it. State is held in a few flags: editMode
 * while a point is dragged, pointSelected while a point's bottom sheet is open, and
 * measurementDone, which makes late speedtest results be ignored. Index 0 of the point list is
 * treated as the router and is never hit-tested. An optional step detector limits how often new
 * measurements may be added.
 */
package de.meldalio.android.heatmap.screens.wifimap.presenter;

import android.content.Context;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.sensors.StepDetector;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

import timber.log.Timber;

public final class LocationPresenterImpl extends BaseMapPresenter {

  /**
   * True from enablePointDrag until the point is dropped by addPoint or reAddPoint, or the drag is
   * ended by onEditModeDone or delete; while true, the next addPoint re-adds the point instead of
   * measuring.
   */
  private boolean editMode;
  /**
   * Index into getPoints() of the last point hit by wasPointClicked; it keeps its old value when a
   * hit test misses.
   */
  private int selectedPointIndex;
  /**
   * Null until enableStepDetector succeeds and again after disableStepDetector; each use checks
   * for null first.
   */
  private StepDetector stepDetector;
  private boolean pointSelected = false;
  /**
   * Set by onMeasurementDone and cleared after each new measurement is added; while set, speedtest
   * callbacks leave their point unchanged.
   */
  private boolean measurementDone;
  private DisplayUtils displayUtils;

  public LocationPresenterImpl(@NonNull MapContract.View view,
                               @NonNull List<WeightedPoint> points,
                               @NonNull DisplayUtils displayUtils) {
    super(view, points);
    this.displayUtils = displayUtils;
  }

  /**
   * Counts only points of type LOCATION; points of other types, such as REPEATER, are not counted.
   */
  @Override
  public int getCurrentStepPointsSize() {
    List<WeightedPoint> weightedPoints = getPoints();
    int size = weightedPoints.size();
    int select = 0;
    if (size == 0) {
      return select;
    }
    for (WeightedPoint w : weightedPoints) {
      if (w.getPointType() == PointType.LOCATION) {
        select++;
      }
    }
    return select;
  }

  /**
   * Logs the finish event, then asks the view to render the heat map from every stored point,
   * whatever its type.
   */
  @Override
  public void onNextStepClick() {
    getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchf\u00fchren.Fertig");
    getView().drawHeatMap(getPoints());
  }

  /**
   * Touch coordinates are used for hit tests and for new measurements, while pointX and pointY
   * only place a point being dropped after a drag. The branches are exclusive and tried in order,
   * and icons are redrawn at the end whichever branch ran, even when none did.
   */
  @Override
  public void addPoint(float touchX, float touchY, float pointX, float pointY) {

    // Drop after a drag: a new WeightedPoint with the current wifi value is appended at the end of
    // the list, not at its old index, with editMode already false and no speedtest started.
    if (editMode) {
      editMode = false;
      getView().closeEditMode();
      WeightedPoint weightedPoint = new WeightedPoint(
          pointX,
          pointY,
          getWifiValue(),
          -1,
          R.dimen.measurement_point_icon_size,
          PointType.LOCATION, editMode);
      addPointToMap(weightedPoint, false);
    } else if (pointSelected) {
      pointSelected = false;
      int pos = selectedPointIndex;
      // isPointNear is tested against the current selection first; only on a miss does
      // wasPointClicked run, and a hit there overwrites selectedPointIndex, which is why the old
      // index is kept in pos. Tapping the selected point again, or empty space, hides the sheet
      // and shows the toolbar.
      if (!isPointNear(touchX, touchY, getPoints().get(pos)) && wasPointClicked(touchX, touchY)) {
        getView().setToolbarVisibility(false);
        getView().endSelectPointAnimation(pos);
        pointSelected = true;
        getView().startSelectPointAnimation(getPoints().get(selectedPointIndex));
        getPoints().get(selectedPointIndex).setIconResId(-1);
        getView().showMeasurementBottomSheet(selectedPointIndex);
      } else {
        getView().setToolbarVisibility(true);
        getView().hideMeasurementBottomSheet();
      }
    } else if (wasPointClicked(touchX, touchY)) {
      if (getView().isHeatMapDrawDone()) {
        getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungResultat.Messpunkt");
        getView().setToolbarVisibility(false);
        pointSelected = true;
        getView().showMeasurementBottomSheet(selectedPointIndex);
        getView().startSelectPointAnimation(getPoints().get(selectedPointIndex));
        getPoints().get(selectedPointIndex).setIconResId(-1);
      }
    } else if (!getView().isHeatMapDrawDone()) {
      if (canAddMeasurement()) {
        trackMeasurementStep();
        WeightedPoint weightedPoint = new WeightedPoint(
            touchX,
            touchY,
            getWifiValue(),
            -1,
            R.dimen.measurement_point_icon_size,
            PointType.LOCATION,
            editMode);
        // true starts a speedtest for this point; measurementDone is cleared right after, so its
        // result is accepted unless the measurement is marked done first.
        addPointToMap(weightedPoint, true);
        measurementDone = false;
        getView().startMeasurementAnimation(weightedPoint);
        getView().removeRoomIndicatorHint();
        // Restarting the step count makes canAddMeasurement wait for fresh steps before the next
        // point.
        if (stepDetector != null) {
          stepDetector.reset();
        }
      } else {
        getView().showToastMessage("Move to the next measurement!");
      }
    }
    getView().drawIcons(getPoints());
  }

  @Override
  public void reAddPoint(float pointX, float pointY) {
    trackMeasurementStep();
    if (editMode) {
      editMode = false;
      getView().closeEditMode();
      WeightedPoint weightedPoint = new WeightedPoint(
          pointX,
          pointY,
          getWifiValue(),
          -1,
          R.dimen.measurement_point_icon_size,
          PointType.LOCATION, editMode);
      addPointToMap(weightedPoint, false);
    }
  }

  /**
   * Starts at 1 so the logged number is the measurement about to be made: with three LOCATION
   * points the event ends in 4. Nothing is logged above 20.
   */
  private void trackMeasurementStep() {
    int size = 1;
    for (WeightedPoint weightedPoint : getPoints()) {
      if (weightedPoint.getPointType() == PointType.LOCATION) size++;
    }
    if (size <= 20) {
      getView().trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen." +
          "Messungdurchf\u00fchren.Messung" + size);
    }
  }

  @Override
  public void addPointAfterScaleDownAnimation(float x, float y) {
    WeightedPoint weightedPointForRemovedPoint = new WeightedPoint(
        x,
        y,
        getWifiValue(),
        -1,
        R.dimen.measurement_point_icon_size,
        PointType.LOCATION,
        editMode);
    weightedPointForRemovedPoint.setIconResId(getView().getIconResIdForAPoint(weightedPointForRemovedPoint));
    getPoints().add(weightedPointForRemovedPoint);
    getView().drawIcons(getPoints());
  }

  @Override
  public void onHeatMapDrawDone() {
    getPoints().get(0).setIconResId(R.drawable.ic_router_solid);
    getPoints().get(0).setIconSize(R.dimen.router_icon_size_after_heatmap_was_drawn);
    for (WeightedPoint point : getPoints()) {
      if (PointType.REPEATER.equals(point.getPointType())) {
        point.setIconResId(R.drawable.ic_repeater_solid);
        point.setIconSize(R.dimen.router_icon_size_after_heatmap_was_drawn);
        continue;
      }
      if (point.getRssiValue() <= 60) {
        point.setIconResId(R.drawable.wifi_mini_0_bad_with_warning);
        point.setIconSize(R.dimen.measurement_point_icon_size);
      }
    }
    getView().drawIcons(getPoints());
  }

  @Override
  public void onEditModeDone() {
    editMode = false;
  }

  @Override
  public void delete() {
    editMode = false;
    showDeleteSnackBar();
  }

  @Override
  public void onMeasurementDone() {
    measurementDone = true;
  }

  @Override
  public void showMeasurementDoneSnackBar() {
    int measurementCount = getPoints().size() - 1;
    for (WeightedPoint weightedPoint : getPoints()) {
      if (weightedPoint.getPointType() == PointType.REPEATER)
        measurementCount--;
    }
    switch (measurementCount) {
      case 1:
        getView().showGatewaysSnackBar(R.string.measurement_done_first, true);
        break;
      case 2:
        getView().showGatewaysSnackBar(R.string.measurement_done_second, true);
        break;
      case 3:
        getView().showGatewaysSnackBar(R.string.measurement_done_third, true);
        break;
      case 4:
        getView().showGatewaysSnackBar(R.string.measurement_done_fourth, true);
        break;
    }
    getView().translationSnackBar();
  }

  @Override
  public String getEditorConfirmTrackEventID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchf\u00fchren.fertig";
  }

  @Override
  public String getEditorDeleteTrackEventID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchf\u00fchren.l\u00f6schen";
  }

  @Override
  public void enableStepDetector() {
    SensorManager sensorManager = (SensorManager) getView().getContext().getSystemService(Context.SENSOR_SERVICE);
    if (sensorManager != null) {
      stepDetector = new StepDetector(sensorManager);
      stepDetector.subscribe();
    } else {
      Timber.w("enableStepDetector(): invalid SENSOR_SERVICE. This device does not support sensors.");
    }
  }

  @Override
  public void disableStepDetector() {
    if (stepDetector != null) {
      stepDetector.unsubscribe();
      stepDetector = null;
    }
  }

  @Override
  public int getSelectedPointIndex() {
    return selectedPointIndex;
  }

  @Override
  public void refreshView() {
    getView().drawIcons(getPoints());
  }

  @Override
  public boolean wasPointClicked(float x, float y) {
    boolean pointClicked = false;
    float clickArea = displayUtils.dpToPx(120.0F);
    for (int i = 1; i < getPointsTotalSize(); i++) {
      if (PointType.LOCATION.equals(getPoints().get(i).getPointType()) &&
          (clickArea / 2) > distanceBetween(x, getPoints().get(i).getX(),
              y, getPoints().get(i).getY())) {
        selectedPointIndex = i;
        pointClicked = true;
        break;
      }
    }
    return pointClicked;
  }

  @Override
  public void enablePointDrag(float x, float y, MotionEvent motionEvent) {
    getView().setGatewayEditMode(getPoints().get(selectedPointIndex), !editMode, motionEvent);
    editMode = true;
    removeSelectedPoint();
  }

  @Override
  public void disableGatewayEditModeFlag() {
    pointSelected = false;
  }

  @Override
  public int getMinPointsRequired() {
    return 1;
  }

  private boolean isPointNear(float x, float y, WeightedPoint point) {
    float clickArea = displayUtils.dpToPx(120.0F);
    return (PointType.LOCATION.equals(point.getPointType())) &&
        ((clickArea / 2) > distanceBetween(x, point.getX(), y, point.getY()));
  }

  private boolean canAddMeasurement() {
    // Allowed when no detector exists, the detector reports itself invalid, at most one LOCATION
    // point exists yet, or at least three steps were counted since the last reset; two points, a
    // valid detector and two steps give false.
    return stepDetector == null || !stepDetector.isValid() || getCurrentStepPointsSize() <= 1 || stepDetector.getStepCount() >= 3;
  }

  /**
   * The view picks the icon before the point is stored. The speedtest callback holds this same
   * point object and writes the speeds into it only if onMeasurementDone has not run meanwhile;
   * nothing is started when no heatmap interface is registered.
   */
  private void addPointToMap(final WeightedPoint weightedPoint, boolean speedtest) {
    weightedPoint.setIconResId(getView().getIconResIdForAPoint(weightedPoint));
    getPoints().add(weightedPoint);
    getView().drawIcons(getPoints());

    HeatmapDelegate.IHeatmap heatmapInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
    if (speedtest && heatmapInterface != null) {
      heatmapInterface.performSpeedtest(3000, false, new HeatmapDelegate.ISpeedtestFinished() {
        @Override
        public void onSpeedtestFinished(double downloadSpeed, double uploadSpeed, int rssi, HeatmapConstants.ERROR_CODE errorCode) {
          if (!measurementDone) {
            weightedPoint.setDownloadSpeed(downloadSpeed);
            weightedPoint.setUploadSpeed(uploadSpeed);
            LocationPresenterImpl.this.getView().onSpeedtestFinished();
          }
        }
      });
    }

  }

  /**
   * Uses selectedPointIndex as it stands, so it relies on an earlier successful wasPointClicked;
   * later points shift down by one.
   */
  private void removeSelectedPoint() {
    getPoints().remove(selectedPointIndex);
    getView().drawIcons(getPoints());
  }

  private void showDeleteSnackBar() {
    // Shown only while four or fewer LOCATION points remain.
    if (getCurrentStepPointsSize() <= 4) {
      getView().showGatewaysSnackBar(R.string.measurement_done_delete, false);
    }
  }

  /**
   * Note the argument order: both x values first, then both y values; the result is the Euclidean
   * distance.
   */
  private double distanceBetween(float x1, float x2, float y1, float y2) {
    return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0));
  }

}
