/*
 * Runs the Wi-Fi map screen. It plays a looping Lottie animation at each measurement point and
 * saves a finished heat map with its floor plan. It also picks icons by point type and signal
 * strength, and steps back between the router, repeater and location stages. Use cases such as
 * saveHeatMap and getAllHeatMaps take the work, and their observers call back into the attached
 * view. The queue of animation view ids and the speedtestFinished flag are shared by the animation
 * listeners and the back-navigation methods, so either side can clear running animations or cancel
 * an unfinished speed test. Detaching the view disposes the use cases, cancels a pending asset
 * load and clears the animations.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import dagger.Lazy;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.WifiMapView;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.screens.wifimap.presenter.BaseMapPresenter;
import de.meldalio.android.heatmap.ui.view.FloorPlanView;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.SaveHeatMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class WifiMapPresenter extends BasePresenter<WifiMapView> {

    /**
     * nextViewId wraps its counter back to 1 once the next value would exceed this bound.
     */
    private static final int MAX_VIEW_ID = 16777215;
    /**
     * Caps how many passes a looping measurement animation plays: the per-listener counter starts
     * at 1 and onAnimationRepeat cancels once it passes this value, so at most three full passes
     * run.
     */
    private static final int MAX_REPEAT_ANIMATION_COUNT = 3;
    /**
     * Static, so it is shared by every presenter instance; nextViewId returns its current value
     * and advances it with compare-and-set.
     */
    @NonNull
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    @NonNull
    private final SaveHeatMap saveHeatMap;
    @NonNull
    private final EditFloorPlan editFloorPlan;
    @NonNull
    private final GetAllHeatMaps getAllHeatMaps;
    /**
     * Resolved only on the first get(); onViewDetached also calls get(), so the use case is built
     * then even if no simulation check ever ran.
     */
    @NonNull
    private final Lazy<GetAllSimulationMaps> getAllSimulationMaps;

    @NonNull
    private final FloorPlanDtoModelMapper floorPlanMapper;
    @NonNull
    private final HeatMapDtoModelMapper heatMapMapper;
    @NonNull
    private final DisplayUtils displayUtils;
    @NonNull
    private final SharedPreferences preferences;
    /**
     * Ids of the measurement animation views currently on screen. A ConcurrentLinkedQueue's
     * iterator does not throw when listeners remove entries during removeMeasurementAnimations.
     */
    private Queue<Integer> measurementAnimationIds = new ConcurrentLinkedQueue<>();
    /**
     * Cached after the first successful asset load and reused for every later animation, whatever
     * file name later points carry.
     */
    @Nullable
    LottieComposition measurementComposition;
    /**
     * Only the most recent load handle is kept, and onViewDetached cancels it.
     */
    @Nullable
    private Cancellable pendingCompositionLoad;

    /**
     * Preference key read by shouldShowIntro; an absent key counts as true, and markIntroShown
     * stores false after the first successful save.
     */
    public static final String SHOULD_SHOW_INTRO = "sp_key_should_show_intro";
    /**
     * Set by onSpeedtestFinished and cleared at each animation start. If it is still false when an
     * animation ends or the user goes back, the running speed test is cancelled.
     */
    private boolean speedtestFinished;

    @Inject
    WifiMapPresenter(@NonNull SaveHeatMap saveHeatMap,
                     @NonNull EditFloorPlan editFloorPlan,
                     @NonNull FloorPlanDtoModelMapper floorPlanMapper,
                     @NonNull HeatMapDtoModelMapper heatMapMapper,
                     @NonNull DisplayUtils displayUtils,
                     @NonNull SharedPreferences preferences,
                     @NonNull GetAllHeatMaps getAllHeatMaps,
                     @NonNull Lazy<GetAllSimulationMaps> getAllSimulationMaps) {
        this.saveHeatMap = saveHeatMap;
        this.editFloorPlan = editFloorPlan;
        this.floorPlanMapper = floorPlanMapper;
        this.heatMapMapper = heatMapMapper;
        this.displayUtils = displayUtils;
        this.preferences = preferences;
        this.getAllHeatMaps = getAllHeatMaps;
        this.getAllSimulationMaps = getAllSimulationMaps;
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Keeps the display awake while measuring; startHeatMapDraw turns this off again.
        view.keepScreenOn(true);
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        saveHeatMap.dispose();
        editFloorPlan.dispose();
        getAllHeatMaps.dispose();
        // get() here builds the lazily provided use case if it was never used, only so that it can
        // be disposed.
        getAllSimulationMaps.get().dispose();
        if (pendingCompositionLoad != null) {
            pendingCompositionLoad.cancel();
        }
        removeMeasurementAnimations();
    }

    /**
     * Removes each tracked animation view from the screen and from the queue, then re-enables the
     * continue button. Entries are skipped and stay queued while no view is attached.
     */
    private void removeMeasurementAnimations() {
        // An empty queue returns early, leaving the continue button as it is.
        if (measurementAnimationIds.isEmpty()) return;
        Iterator i = measurementAnimationIds.iterator();
        while (i.hasNext()) {
            Integer idToDelete = (Integer) i.next();
            if (view == null) continue;
            view.removeMeasurementAnimationView(idToDelete);
            i.remove();
        }
        view.setBtnContinueEnabled(true);
    }

    /**
     * Saves the heat map first. Only when the store emits the new id does the heat map get that
     * id, the floor plan get saved and the view get updated, so the view receives a heat map that
     * already carries its id.
     */
    private void persistHeatMap(FloorPlanModel floorPlan, HeatMapModel heatMap) {

        saveHeatMap.execute(heatMapMapper.map1(heatMap), new DefaultObserver(view) {

            @Override
            public void onNext(@NonNull Object mapId) {
                // The emitted value is the id assigned by the store, cast to Long.
                saveSucceeded((Long) mapId);
            }

            @SuppressWarnings("unchecked")
            public void saveSucceeded(@NonNull Long mapId) {
                heatMap.setId(mapId);
                // The floor plan save starts only after the heat map holds its id; saveFloorPlan
                // stamps a fresh timestamp first.
                saveFloorPlan(floorPlanMapper.map1(floorPlan));
                if (view != null) {
                    view.onHeatMapSaved(heatMap);
                    view.updateShareBottomSheet(heatMap);
                    view.hideProgress();
                    view.hideBtnContinue();
                    // The intro is marked as shown only after a successful save with a view
                    // attached.
                    markIntroShown();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.onHeatMapSaveError("The heat map could not be saved. Please try again.");
            }

        });
    }

    private void markIntroShown() {
        preferences.edit().putBoolean(SHOULD_SHOW_INTRO, false).apply();
    }

    private void saveFloorPlan(@NonNull FloorPlanDto floorPlanDto) {
        // Overwrites any earlier timestamp with the current time, in milliseconds, just before
        // saving.
        floorPlanDto.setTimestamp(Calendar.getInstance().getTimeInMillis());
        // No callbacks are overridden, so nothing here reacts to the edit's result.
        editFloorPlan.execute(floorPlanDto, new DefaultObserver<Boolean>(view) { });
    }

    /**
     * Numbers the new heat map from an existing heat map on the same floor plan, then saves it
     * through persistHeatMap.
     */
    public void onHeatMapCreate(HeatMapModel heatMap, FloorPlanModel floorPlan) {

        getAllHeatMaps.execute(new DefaultObserver() {

            @Override
            public void onNext(Object heatMaps) {
                handleHeatMaps((List<HeatMapDto>) heatMaps);
            }

            // Takes the index of the first heat map in the list whose floor plan id matches, and
            // adds one. Example: if the first match has index 2, the new map gets 3; with no match
            // or an empty list it gets 1.
            public void handleHeatMaps(List<HeatMapDto> heatMaps) {
                int newHeatMapIndex = 0;
                if (heatMaps.size() > 0) {
                    for (HeatMapDto heatMapDto : heatMaps) {
                        if (heatMapDto.getFloorPlanId() == floorPlan.getId()) {
                            newHeatMapIndex = heatMapDto.getHeatMapIndex();
                            break;
                        }
                    }
                }

                heatMap.setHeatMapIndex(newHeatMapIndex + 1);
                persistHeatMap(floorPlan, heatMap);
                // The loading screen is hidden as soon as the save has been started, not when it
                // completes.
                view.showLoadingScreen(false);
            }

        });
    }

    /**
     * Called before drawing: stops network watching, shows the loading screen and lets the display
     * sleep again; onHeatMapCreate or onHeatMapOpened hides the loading screen later.
     */
    public void startHeatMapDraw() {
        view.setNetworkWatcherEnabled(false);
        view.showLoadingScreen(true);
        view.keepScreenOn(false);
    }

    /**
     * Builds a view centred on the point. It plays the cached composition at once if there is one;
     * otherwise it loads the point's Lottie asset asynchronously and plays when that arrives.
     */
    public void startMeasurementAnimation(@NonNull Context context, @NonNull WeightedPoint weightedPoint, WifiMapActivity.MapFlowType flowType) {
        LottieAnimationView animationView = createMeasurementView(context, weightedPoint);
        if (measurementComposition != null) {
            playMeasurementAnimation(animationView, measurementComposition, flowType);
        } else {
            try {
                // A second call before this load finishes replaces the handle and starts another
                // load, so only the newest load can be cancelled on detach.
                pendingCompositionLoad = LottieComposition.Factory.fromAssetFileName(context,
                        weightedPoint.getLottieFileName(),
                        composition -> {
                            // A null composition means the load failed; the created view is then
                            // never played or added to the screen.
                            if (composition != null) {
                                measurementComposition = composition;
                                playMeasurementAnimation(animationView, measurementComposition, flowType);
                            } else {
                                Timber.w("startMeasurementAnimation(): failed to get lottie composition for animation=" + weightedPoint.getLottieFileName());
                            }
                        }
                );
            } catch (IllegalStateException e) {
                Timber.w(e, "startMeasurementAnimation(): unable to find lottie animation=" + weightedPoint.getLottieFileName() + ". Make sure the file exists in \"assets/\"");
            }
        }
    }

    // Fallback for View.generateViewId() on devices below API 17
    @SuppressLint("NewApi")
    private static int nextViewId() {
        // Compare-and-set loop: read the counter, compute its successor and retry if another
        // thread changed it in between, so concurrent callers never receive the same value before
        // wraparound. Example: with the counter at 16777215, the call returns 16777215 and stores
        // 1.
        for (; ; ) {
            final int result = viewIdCounter.get();
            int newValue = result + 1;
            if (newValue > MAX_VIEW_ID) newValue = 1;
            if (viewIdCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Gives the view a unique id, records it in the queue and attaches the listener that drives
     * the continue button and speed test cancellation. It then starts playback and hands the view
     * to the screen; the end listener and removeMeasurementAnimations both remove views by this
     * id.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings({"ResourceType", "WeakerAccess"})
    final void playMeasurementAnimation(@NonNull LottieAnimationView animationView, @NonNull LottieComposition composition, WifiMapActivity.MapFlowType flowType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            animationView.setId(View.generateViewId());
        } else {
            animationView.setId(nextViewId());
        }
        // The id is queued before playback starts, so the empty check in onAnimationEnd counts
        // this animation as well.
        measurementAnimationIds.add(animationView.getId());
        animationView.setComposition(composition);

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            // Counts the passes of this one animation, starting at 1 for the first.
            AtomicInteger repeatCounter = new AtomicInteger(1);

            @Override
            public void onAnimationStart(Animator animation) {
                // Each start clears the finished flag, so a result reported for an earlier point
                // does not stop this animation.
                speedtestFinished = false;
                view.setHeatMapViewTouchEnabled(false);
                // In the continue-measurements flow the button stays enabled while measuring.
                if (flowType != WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
                    view.setBtnContinueEnabled(false);
                }
                view.setBtnContinueText(R.string.action_signal_is_measuring);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Read up front for the final removal of the view.
                final int animationViewId = animationView.getId();
                // If the animation ends before onSpeedtestFinished was called, the running test is
                // cancelled through the delegate, provided one is registered.
                if (!speedtestFinished) {
                    HeatmapDelegate.IHeatmap heatmapInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
                    if (heatmapInterface != null) {
                        heatmapInterface.cancelSpeedtest();
                    }
                }
                measurementAnimationIds.remove(animationView.getId());
                view.setHeatMapViewTouchEnabled(true);
                // This was the last animation
                if (measurementAnimationIds.isEmpty()) {
                    // Only when no animation remains does the button text change: more
                    // measurements are needed in CONTINUE_MEASUREMENTS, otherwise evaluation is
                    // offered.
                    if (flowType != WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
                        view.setBtnContinueEnabled(true);
                    }
                    view.setBtnContinueText(flowType == WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS ?
                            R.string.action_more_measurements_necessary : R.string.action_evaluate_measurements);
                    view.showMeasurementDoneSnackBar();
                    view.showBtnContinue();
                }
                // The view is removed last, after all queue and button updates.
                view.removeMeasurementAnimationView(animationViewId);
            }

            // Android's Animator follows a cancel with onAnimationEnd, which does the cleanup.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Stops looping once the speed test has finished, or on the third repeat: the
                // counter goes 2, 3, then 4, and 4 exceeds MAX_REPEAT_ANIMATION_COUNT.
                if (speedtestFinished || repeatCounter.incrementAndGet() > MAX_REPEAT_ANIMATION_COUNT) {
                    animationView.cancelAnimation();
                }
            }
        });

        animationView.playAnimation();
        animationView.bringToFront();
        animationView.setVisibility(View.VISIBLE);
        view.addMeasurementAnimation(animationView);
    }

    /**
     * Makes a square view four times the point's icon size and centres it on the point through its
     * margins. Example: a 20 px icon gives an 80 px square whose top-left corner sits 40 px above
     * and to the left of the point.
     */
    @NonNull
    private LottieAnimationView createMeasurementView(@NonNull Context context, @NonNull WeightedPoint weightedPoint) {
        LottieAnimationView animationView = new LottieAnimationView(context);
        int dimensionPixelSize = displayUtils.getDimensionPixel(weightedPoint.getIconSize());
        int animationWidth = dimensionPixelSize * 4;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(animationWidth, animationWidth);
        layoutParams.topMargin = (int) weightedPoint.getY() - (animationWidth / 2);
        layoutParams.leftMargin = (int) weightedPoint.getX() - (animationWidth / 2);
        animationView.setLayoutParams(layoutParams);
        animationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Loops until onAnimationRepeat or removal ends it.
        animationView.loop(true);

        return animationView;
    }

    /**
     * True until markIntroShown has stored false, including on first run when the key is absent.
     */
    public boolean shouldShowIntro() {
        return preferences.getBoolean(SHOULD_SHOW_INTRO, true);
    }

    /**
     * Tests a touch against the floor plan's bounds, inclusive, with the vertical bounds moved
     * down by the view's top margin; with no floor plan, every touch counts as inside. Example: a
     * top of 100, a bottom of 500 and a 50 px margin accept y from 150 to 550.
     */
    public boolean isTouchWithinBounds(@NonNull FloorPlanView floorPlanView, float x, float y) {
        FloorPlanModel floorPlan = floorPlanView.getFloorPlanModel();
        if (floorPlan == null) return true;

        // The view's layout params must be margin params, or this cast throws.
        int behaviorTopOffset = ((FrameLayout.MarginLayoutParams) floorPlanView.getLayoutParams()).topMargin;

        return x >= floorPlan.getBoundLeft() && x <= floorPlan.getBoundRight() &&
                y >= floorPlan.getBoundTop() + behaviorTopOffset && y <= floorPlan.getBoundBottom() + behaviorTopOffset;
    }

    /**
     * Rebuilds the presenter's point list with only router and repeater points, restoring the
     * repeater icon and size. It then clears running animations and cancels an unfinished speed
     * test before switching the view to the repeater stage.
     */
    public void goBackFromLocationToRepeater(BaseMapPresenter presenter) {
        view.closeEditMode();
        List<WeightedPoint> weightedPoints = new ArrayList<>();
        // The copy is taken before clearPoints, so the loop still sees every point.
        weightedPoints.addAll(presenter.getPoints());
        presenter.clearPoints();
        for (WeightedPoint point : weightedPoints) {
            // LOCATION points, and any other type, match no case and are dropped.
            switch (point.getPointType()) {
                case ROUTER:
                    presenter.getPoints().add(point);
                    break;
                case REPEATER:
                    point.setIconResId(R.drawable.ic_repeater_solid_round);
                    point.setIconSize(R.dimen.repeater_icon_size);
                    presenter.getPoints().add(point);
                    break;
            }
        }

        removeMeasurementAnimations();
        if (!speedtestFinished) {
            HeatmapDelegate.IHeatmap heatmapInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
            if (heatmapInterface != null) {
                heatmapInterface.cancelSpeedtest();
            }
        }

        view.switchToRepeater(presenter.getPoints());
    }

    /**
     * Keeps only the first point of the presenter's list, restores the router icon and size,
     * clears the list and hands a new one-point list to the view. The list must not be empty, or
     * get(0) throws.
     */
    public void goBackFromRepeaterToRouter(BaseMapPresenter presenter) {
        view.closeEditMode();
        WeightedPoint originalRouter = (WeightedPoint) presenter.getPoints().get(0);
        originalRouter.setIconResId(R.drawable.ic_router_solid_round);
        originalRouter.setIconSize(R.dimen.router_icon_size);
        presenter.clearPoints();
        List<WeightedPoint> weightedPoints = new ArrayList<>(1);
        weightedPoints.add(originalRouter);

        view.switchToRouter(weightedPoints);
        view.drawMeasurementIcons(weightedPoints);
    }

    public void onHeatMapOpened() {
        view.hideProgress();
        view.hideBtnContinue();
        view.showLoadingScreen(false);
    }

    public void onSpeedtestFinished() {
        speedtestFinished = true;
    }

    /**
     * Locations pick one of four icons by RSSI, with exclusive thresholds: 81 gives perfect, 80
     * gives ok, 60 gives weak and 30 gives bad. Any type without a case returns -1.
     */
    public @DrawableRes
    int getIconResIdForAPoint(WeightedPoint weightedPoint) {
        int iconResId = -1;
        switch (weightedPoint.getPointType()) {
            case ROUTER:
                iconResId = R.drawable.ic_router_solid_round;
                break;
            case REPEATER:
                iconResId = R.drawable.ic_repeater_solid_round;
                break;
            case LOCATION:
                int rssi = weightedPoint.getRssiValue();
                iconResId = rssi > 80 ? R.drawable.ic_wifi_mini_3_perfect : rssi > 60 ? R.drawable.ic_wifi_mini_2_ok : rssi > 30 ? R.drawable.ic_wifi_mini_1_weak : R.drawable.ic_wifi_mini_0_bad;
                break;
        }

        return iconResId;
    }

    /**
     * Every LOCATION point gets the same icon at any RSSI; any type without a case returns -1.
     */
    public @DrawableRes
    int getDragAndDropIconResIdForAPoint(WeightedPoint weightedPoint) {
        int iconResId = -1;
        switch (weightedPoint.getPointType()) {
            case ROUTER:
                iconResId = R.drawable.ic_router_drag_and_drop;
                break;
            case REPEATER:
                iconResId = R.drawable.ic_repeater_drag_and_drop;
                break;
            case LOCATION:
                int rssi = weightedPoint.getRssiValue();
                iconResId = rssi > 80 ? R.drawable.ic_wifi_drag_and_drop_3_perfect : rssi > 60 ? R.drawable.ic_wifi_drag_and_drop_3_perfect : rssi > 30 ? R.drawable.ic_wifi_drag_and_drop_3_perfect : R.drawable.ic_wifi_drag_and_drop_3_perfect;
                break;
        }

        return iconResId;
    }

    /**
     * Every LOCATION point gets the same moving icon at any RSSI; any type without a case returns
     * -1.
     */
    public @DrawableRes
    int getDragAndDropMovingIconResIdForAPoint(WeightedPoint weightedPoint) {
        int iconResId = -1;
        switch (weightedPoint.getPointType()) {
            case ROUTER:
                iconResId = R.drawable.ic_router_drag_and_drop_moving;
                break;
            case REPEATER:
                iconResId = R.drawable.ic_repeater_drag_and_drop_moving;
                break;
            case LOCATION:
                int rssi = weightedPoint.getRssiValue();
                iconResId = rssi > 80 ? R.drawable.ic_wifi_measure_point_drag_and_drop_moving : rssi > 60 ? R.drawable.ic_wifi_measure_point_drag_and_drop_moving : rssi > 30 ? R.drawable.ic_wifi_measure_point_drag_and_drop_moving : R.drawable.ic_wifi_measure_point_drag_and_drop_moving;
                break;
        }

        return iconResId;
    }

    /**
     * While down, each location shows the same gripper icon; otherwise it shows the large icon
     * chosen by the same RSSI thresholds as getIconResIdForAPoint. Router and repeater ignore
     * down.
     */
    public @DrawableRes
    int getGripperResIdForAPoint(WeightedPoint weightedPoint, boolean down) {
        int iconResId = -1;
        switch (weightedPoint.getPointType()) {
            case ROUTER:
                iconResId = R.drawable.ic_router_solid_gripper;
                break;
            case REPEATER:
                iconResId = R.drawable.ic_repeater_solid_gripper;
                break;
            case LOCATION:
                int rssi = weightedPoint.getRssiValue();
                iconResId = rssi > 80 ? (down ? R.drawable.ic_wifi_gripper_down_3_perfect : R.drawable.ic_wifi_big_3_perfect) : rssi > 60 ? (down ? R.drawable.ic_wifi_gripper_down_3_perfect : R.drawable.ic_wifi_big_2_ok) : rssi > 30 ? (down ? R.drawable.ic_wifi_gripper_down_3_perfect : R.drawable.ic_wifi_big_1_weak) : (down ? R.drawable.ic_wifi_gripper_down_3_perfect : R.drawable.ic_wifi_big_0_bad);
                break;
        }

        return iconResId;
    }

    public void showFewMeasurementsAlert() {
        view.showFewMeasurementsAlert();
    }

    public void removeRoomIndicatorHint() {
        view.removeRoomIndicatorHint();
    }

    /**
     * Checks every simulation map for ones tied to this heat map and fills the saved simulation
     * card from each match, counting that simulation's repeater points. With several matches, the
     * last one's values stay on the view; with none, the view is left untouched.
     */
    public void checkIfHeatMapHasASimulation(HeatMapModel heatMapModel) {
        getAllSimulationMaps.get().execute(new DefaultObserver() {

            @Override
            public void onNext(Object simulationMaps) {
                handleSimulationMaps((List<SimulationMapDto>) simulationMaps);
            }

            public void handleSimulationMaps(List<SimulationMapDto> simulationMaps) {
                for (SimulationMapDto simulationMapDto : simulationMaps) {
                    if (simulationMapDto.getHeatMapId() == heatMapModel.getId()) {
                        int repeaterCount = 0;
                        for (WeightedPointDto point : simulationMapDto.getWeightedPoints()) {
                            if (point.getPointType() == PointType.REPEATER) {
                                repeaterCount++;
                            }
                        }

                        view.setSimulationMapId(simulationMapDto.getId());

                        view.setRepeatersNumber(repeaterCount);
                        view.setSavedSimulationCardVisibility(true);
                        view.setCreateSimulationCardVisibility(false);
                        view.setSavedSimulationCardThumbnailRes(simulationMapDto.getThumbnailImgPath());
                        view.setSavedSimulationCardTimestamp(simulationMapDto.getTimestamp());
                        // Example: a simulation with two repeaters shows 2 and the purchase
                        // button, while one with none hides the button.
                        view.setBtnPurchaseDevicesVisibility(repeaterCount > 0);
                    }
                }
            }

        });
    }

    public void uploadHeatMapResults() {
        view.uploadHeatMapResults();
    }

}
