/*
 * Contract for the Wi-Fi map screen, where measurements are placed on the floor plan. It draws
 * measurement icons and animations and switches between router and repeater point sets. It saves
 * heat maps and reports the result, and manages the continue button, simulation cards, edit touch
 * and whether the screen stays on.
 */
package de.meldalio.android.heatmap.mvp.view;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

public interface WifiMapView extends View {

    void setSimulationMapId(long id);

    void closeEditMode();

    void updateShareBottomSheet(@NonNull HeatMapModel simulationMap);

    void showMeasurementDoneSnackBar();

    void setSavedSimulationCardVisibility(boolean visibility);

    void hideBtnContinue();

    void switchToRepeater(@NonNull List<WeightedPoint> repeaterPoints);

    void switchToRouter(@NonNull List<WeightedPoint> routerPoints);

    void setBtnPurchaseDevicesVisibility(boolean visible);

    void setNetworkWatcherEnabled(boolean enable);

    void setHeatMapViewTouchEnabled(boolean canEdit);

    void drawMeasurementIcons(@NonNull List<WeightedPoint> list);

    void setRepeatersNumber(int numberOfRepeaters);

    void showLoadingScreen(boolean show);

    /**
     * A save ends either here with the saved HeatMapModel or in onHeatMapSaveError with a message
     * string.
     */
    void onHeatMapSaved(HeatMapModel heatMap);

    void onHeatMapSaveError(String message);

    /**
     * Animations are removed by view id, so each view given to addMeasurementAnimation needs an id
     * to be found again.
     */
    void removeMeasurementAnimationView(@IdRes int viewId);

    void addMeasurementAnimation(@NonNull LottieAnimationView lottieAnimationView);

    void showFewMeasurementsAlert();

    void setBtnContinueEnabled(boolean canContinue);

    void setBtnContinueText(@StringRes int textRes);

    void showBtnContinue();

    void setCreateSimulationCardVisibility(boolean visible);

    void removeRoomIndicatorHint();

    void navigateToIntroScreen(int introScreenType, boolean shouldRecordSimulation);

    void setSavedSimulationCardThumbnailRes(String imageUri);

    void setSavedSimulationCardTimestamp(long timestamp);

    void uploadHeatMapResults();

    void keepScreenOn(boolean keepOn);
}
