/*
 * Shared base for map presenters: it keeps the MapContract.View and its own mutable list of
 * weighted points, which subclasses read and change through getPoints. Subclasses supply the step
 * counts, while icon size and wifi value are read from the view on every call.
 */
package de.meldalio.android.heatmap.screens.wifimap.presenter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapPresenter implements MapContract.Presenter {

  @NonNull private final MapContract.View view;
  @NonNull private final List<WeightedPoint> points;

  BaseMapPresenter(@NonNull MapContract.View view, @NonNull List<WeightedPoint> points) {
    this.view = view;
    // Copies the caller's list, so adding or removing later does not affect the caller's list; the
    // WeightedPoint objects themselves are shared.
    this.points = new ArrayList<>();
    this.points.addAll(points);
  }

  @NonNull
  MapContract.View getView() {
    return view;
  }

  @NonNull
  public final synchronized List<WeightedPoint> getPoints() {
    return points;
  }

  @IntRange(from = 0)
  public int getPointsTotalSize() {
    return points.size();
  }

  public abstract int getCurrentStepPointsSize();

  public abstract int getMinPointsRequired();

  public void clearPoints() {
    points.clear();
  }

  float getIconSize() {
    return view.getIconSize();
  }

  int getWifiValue() {
    return view.getWifiValue();
  }

}
