/*
 * Implements the wifi-map view interface for WifiMapActivity, turning presenter callbacks into
 * changes on the activity's data-bound views, dialogs, navigation and window. Most methods forward
 * straight to the bottom sheets, the heat map view or the continue button. showLoadingScreen owns
 * the activity's loadingFragment field across its show and hide calls. uploadHeatMapResults
 * flattens the heat map and floor plan models into maps for the heatmap delegate. Every method
 * reads or writes fields of the enclosing activity directly.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.mvp.impl.WifiMapViewImpl;
import de.meldalio.android.heatmap.ui.fragment.LoadingHeatMapFragment;
import de.meldalio.android.heatmap.view.HeatMapDialog;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class WifiMapActivity$6 extends WifiMapViewImpl {
    final WifiMapActivity this$0;

    @Override
    public void showLoadingScreen(boolean show) {
        // Each call opens its own transaction with fade-in and fade-out fragment animations; it is
        // committed at once, after the fade-out, or on removal.
        FragmentTransaction transaction = this$0.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if(show) {
            this$0.loadingFragment = new LoadingHeatMapFragment();
            // A reopened heat map hides the layout at once and adds the fragment straight away.
            // Other flows fade the layout from alpha 1 to 0 and add the fragment only when that
            // fade ends.
            if(WifiMapActivity.mapFlowType == WifiMapActivity.MapFlowType.REOPEN_HEATMAP) {
                ((ActivityWifiMapBinding)this$0.binding).layoutContainer.setVisibility(View.GONE);
                transaction.add(((ActivityWifiMapBinding)this$0.binding).loadingContainer.getId(), this$0.loadingFragment).commit();
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(((ActivityWifiMapBinding)this$0.binding).layoutContainer, "alpha", new float[]{1.0F, 0.0F});
                anim.addListener(new WifiMapActivity$6$1(this, transaction));
                anim.start();
            }
        } else if(this$0.loadingFragment != null) {
            transaction.remove(this$0.loadingFragment).commit();
            this$0.loadingFragment = null;
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(((ActivityWifiMapBinding)this$0.binding).layoutContainer, "alpha", new float[]{0.0F, 1.0F});
            anim1.addListener(new WifiMapActivity$6$2(this));
            // The fade-in starts 1000 ms after removal; WifiMapActivity$6$2 makes the container
            // visible at that moment, which the reopen path needs because it left it GONE.
            anim1.setStartDelay(1000L);
            anim1.start();
        }

    }

    @Override
    public void closeEditMode() {
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.removeView(this$0.dragAndDropView);
        // The drag-and-drop view is removed before the presenter is told editing is done.
        // editDoneAnimationListener is attached before hideEditorActions is called.
        this$0.mapPresenter.onEditModeDone();
        this$0.slideOutBottomAnimation.setAnimationListener(this$0.editDoneAnimationListener);
        this$0.hideEditorActions();
    }

    @Override
    public void showFewMeasurementsAlert() {
        // The dialog is kept in alternateDialog so both button handlers can dismiss it. The
        // positive action continues measurements with the current floor plan and heat map models;
        // the negative one only dismisses.
        this$0.alternateDialog = (new HeatMapDialog.Builder(this$0)).setTitle(R.string.dialog_few_measurements_title).setMessage(R.string.dialog_few_measurements_description).setPositiveButton(R.string.action_complete, new View.OnClickListener() {
            public void onClick(View view) {
                this$0.alternateDialog.dismiss();
                this$0.navigator.toMeasurements(this$0, this$0.floorPlanModel, this$0.heatMapModel, WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS, null);
            }
        }).setNegativeButton(R.string.action_abort, new View.OnClickListener() {
            public void onClick(View view) {
                this$0.alternateDialog.dismiss();
            }
        }).create();
        this$0.alternateDialog.show();
    }

    @Override
    public void setSavedSimulationCardVisibility(boolean isVisible) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setSavedSimulationCardVisibility(isVisible);
    }

    @Override
    public void setCreateSimulationCardVisibility(boolean isVisible) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setCreateSimulationCardVisibility(isVisible);
    }

    @Override
    public void setSavedSimulationCardThumbnailRes(String stringRes) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setSavedSimulationCardThumbnailRes(stringRes);
    }

    @Override
    public void setSavedSimulationCardTimestamp(long timestamp) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setSavedSimulationCardTimestamp(timestamp);
    }

    @Override
    public void setRepeatersNumber(int repeaterNumber) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setRepeatersNumber(repeaterNumber);
    }

    @Override
    public void setSimulationMapId(long simulationMapId) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setSimulationMapId(simulationMapId);
    }

    @Override
    public void setBtnPurchaseDevicesVisibility(boolean toVisible) {
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setBtnPurchaseDevicesVisibility(toVisible);
    }

    @Override
    public void removeRoomIndicatorHint() {
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.removeView(this$0.roomIndicatorView);
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.removeView(this$0.rippleAnimationView);
    }

    @Override
    public void uploadHeatMapResults() {
        // Builds a payload with three lists: measurements from LOCATION points (x, y, signal
        // strength, download and upload speed), network entries from every other point type (x, y,
        // lower-cased type name), and groundplot rectangles from the floor plan shapes.
        HashMap heatMapParameters = new HashMap();
        ArrayList measurements = new ArrayList();
        ArrayList network = new ArrayList();
        Iterator ground = this$0.heatMapModel.getWeightedPoints().iterator();

        while(ground.hasNext()) {
            WeightedPoint groundplot = (WeightedPoint)ground.next();
            if(groundplot.getPointType() == PointType.LOCATION) {
                HashMap measurement = new HashMap();
                measurement.put("x", groundplot.getX());
                measurement.put("y", groundplot.getY());
                measurement.put("signalstrength", groundplot.getRssiValue());
                measurement.put("download_speed", groundplot.getDownloadSpeed());
                measurement.put("upload_speed", groundplot.getUploadSpeed());
                measurements.add(measurement);
            } else {
                HashMap shape = new HashMap();
                shape.put("x", groundplot.getX());
                shape.put("y", groundplot.getY());
                shape.put("type", groundplot.getPointType().toString().toLowerCase());
                network.add(shape);
            }
        }

        ArrayList groundplot1 = new ArrayList();
        Iterator shapes = this$0.floorPlanModel.getShapes().iterator();

        while(shapes.hasNext()) {
            ShapeModel shape1 = (ShapeModel)shapes.next();
            HashMap shape2 = new HashMap();
            shape2.put("x", shape1.getStartPoint().x);
            shape2.put("y", shape1.getStartPoint().y);
            // Width and height are end minus start, so a shape drawn right to left or bottom to
            // top gives negative values; start (50,20) with end (10,60) gives w -40 and h 40.
            shape2.put("w", shape1.getEndPoint().x - shape1.getStartPoint().x);
            shape2.put("h", shape1.getEndPoint().y - shape1.getStartPoint().y);
            groundplot1.add(shape2);
        }

        heatMapParameters.put("measurements", measurements);
        heatMapParameters.put("groundplot", groundplot1);
        heatMapParameters.put("network", network);
        HeatmapDelegate.IHeatmap transferInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
        // Without a registered heatmap interface the payload is built and then dropped.
        if(transferInterface != null) {
            transferInterface.uploadHeatmapResults(heatMapParameters);
        }

    }

    @Override
    public void navigateToIntroScreen(int introIndex, boolean slideRightToLeft) {
        this$0.navigator.toIntroSequence(this$0, introIndex, slideRightToLeft?this$0.getSlideLeftToRightBundleOptions():this$0.getSlideRightToLeftBundleOptions());
    }

    @Override
    public void keepScreenOn(boolean keepOn) {
        if(keepOn) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; it stays added or cleared
            // until the next call.
            this$0.getWindow().addFlags(128);
        } else {
            this$0.getWindow().clearFlags(128);
        }

    }

    @Override
    public void onHeatMapSaveError(String message) {
        Toast.makeText(this$0, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHeatMapSaved(HeatMapModel heatMapModel) {
        // The action bar may be absent, so the close icon is set only when one exists.
        if(this$0.getSupportActionBar() != null) {
            this$0.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
        }

        // Saving switches the screen to its result state: the title comes from the saved model,
        // the tooltip is hidden (8 is View.GONE), the model is stored on the activity, and the
        // main bottom sheet is shown.
        this$0.setToolbarTitle(this$0.getMeasurementTitle(heatMapModel));
        ((ActivityWifiMapBinding)this$0.binding).tooltip.setVisibility(8);
        this$0.heatMapModel = heatMapModel;
        ((ActivityWifiMapBinding)this$0.binding).mainBottomSheet.setVisibility(0);

    }

    @Override
    public void setNetworkWatcherEnabled(boolean enabled) {
        if(enabled) {
            // Enabling registers the activity itself with the provider's network watcher.
            this$0.wifiNetworkProvider.get().subscribe(this$0);
        } else {
            this$0.wifiNetworkProvider.get().unsubscribe();
        }

    }

    @Override
    public void addMeasurementAnimation(@NonNull LottieAnimationView lottieDrawable) {
        // The view is added only if it is not already a child; otherwise addView would throw for a
        // view that already has a parent.
        if(((ActivityWifiMapBinding)this$0.binding).heatMapView.indexOfChild(lottieDrawable) == -1) {
            ((ActivityWifiMapBinding)this$0.binding).heatMapView.addView(lottieDrawable);
        }

    }

    @Override
    public void removeMeasurementAnimationView(@IdRes int id) {
        LottieAnimationView animationView = (LottieAnimationView)((ActivityWifiMapBinding)this$0.binding).heatMapView.findViewById(id);
        // An id that is not found does nothing. Otherwise the animation is cancelled and removed
        // before onMeasurementDone, and only the continue-measurements flow then passes the view's
        // points to access$6200 and reapplies the toolbar font.
        if(animationView != null) {
            animationView.cancelAnimation();
            ((ActivityWifiMapBinding)this$0.binding).heatMapView.removeView(animationView);
            this$0.mapPresenter.onMeasurementDone();
            if(WifiMapActivity.mapFlowType == WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
                WifiMapActivity.access$6200(this$0, ((ActivityWifiMapBinding)this$0.binding).heatMapView.getPoints());
                this$0.applyToolbarFont();
            }
        }

    }

    @Override
    public void setHeatMapViewTouchEnabled(boolean isEnabled) {
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.setOnTouchListener(isEnabled?this$0.touchListener:null);
    }

    @Override
    public void setBtnContinueEnabled(boolean isEnabled) {
        ((ActivityWifiMapBinding)this$0.binding).btnContinue.setEnabled(isEnabled);
    }

    @Override
    public void setBtnContinueText(int textRes) {
        ((ActivityWifiMapBinding)this$0.binding).btnContinue.setText(textRes);
    }

    @Override
    public void showBtnContinue() {
        // The visibility check keeps repeated show calls from replaying the enter animation; that
        // animation is optional, but the container is made visible either way.
        if(((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.getVisibility() != View.VISIBLE) {
            Animation inAnimation = this.getBtnContinueEnterAnim();
            if(inAnimation != null) {
                ((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.startAnimation(inAnimation);
            }

            ((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.setVisibility(0);
        }

    }

    @Override
    public void hideBtnContinue() {
        // Hiding has the same guard: the exit animation plays only on a real change, and the
        // container is set to GONE (8) even without an animation.
        if(((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.getVisibility() != View.GONE) {
            Animation outAnimation = this.getBtnContinueExitAnim();
            if(outAnimation != null) {
                ((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.startAnimation(outAnimation);
            }

            ((ActivityWifiMapBinding)this$0.binding).btnContinueContainer.setVisibility(8);
        }

    }

    @Override
    public void showMeasurementDoneSnackBar() {
        // The continue-measurements flow gets no completion snack bar.
        if(WifiMapActivity.mapFlowType != WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
            this$0.mapPresenter.showMeasurementDoneSnackBar();
        }

    }

    @Override
    public void updateShareBottomSheet(@NonNull HeatMapModel model) {
        // A missing title is filled in on the passed model itself; for heat map index 3 it becomes
        // the measurement string followed by " 3".
        if(model.getTitle() == null) {
            model.setTitle(this$0.getString(R.string.measurement) + " " + model.getHeatMapIndex());
        }

        ((ActivityWifiMapBinding)this$0.binding).shareHeatMapBottomSheet.populateView(new Pair(model, this$0.floorPlanModel));
    }

    @Override
    public void switchToRepeater(@NonNull List<WeightedPoint> points) {
        // Switching to repeater updates the presenter before redrawing the icons; switching to
        // router only updates the presenter.
        this$0.switchToRepeaterPresenter(points);
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.drawIcons(points);
    }

    @Override
    public void drawMeasurementIcons(@NonNull List<WeightedPoint> points) {
        ((ActivityWifiMapBinding)this$0.binding).heatMapView.drawIcons(points);
    }

    @Override
    public void switchToRouter(@NonNull List<WeightedPoint> points) {
        this$0.switchToRouterPresenter(points);
    }

    WifiMapActivity$6(WifiMapActivity this$0, Activity x0) {
        super(x0);
        this.this$0 = this$0;
    }
}
