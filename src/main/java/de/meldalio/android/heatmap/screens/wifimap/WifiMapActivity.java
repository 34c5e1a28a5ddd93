/*
 * Runs the Wi-Fi heat map screen: placing a router and optional repeaters on a floor plan, taking
 * signal measurements at tapped spots, then showing the drawn heat map with share, tips and
 * simulation sheets. The current step lives in mapPresenter, which is swapped between router,
 * repeater and location presenters. The activity turns touches, drags and animation ends into
 * calls on that presenter, while the screen presenter handles intros, saving and simulation
 * checks. The flow type read in onCreate picks the start: router placement, drawing stored points
 * after layout, or continued measurement with room hints. onDrawDone then saves, shows results or
 * moves to simulation.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import dagger.Lazy;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.animation.SimpleAnimationListener;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.common.utils.AnimUtils;
import de.meldalio.android.heatmap.common.utils.BitmapUtils;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork;
import de.meldalio.android.heatmap.common.utils.ShapeUtils;
import de.meldalio.android.heatmap.common.utils.UriUtils;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.mvp.impl.WifiMapViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.WifiMapPresenter;
import de.meldalio.android.heatmap.mvp.view.WifiMapView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.screens.wifimap.presenter.BaseMapPresenter;
import de.meldalio.android.heatmap.screens.wifimap.presenter.LocationPresenterImpl;
import de.meldalio.android.heatmap.screens.wifimap.presenter.MapContract;
import de.meldalio.android.heatmap.screens.wifimap.presenter.RepeaterPresenterImpl;
import de.meldalio.android.heatmap.screens.wifimap.presenter.RouterPresenterImpl;
import de.meldalio.android.heatmap.ui.activity.MeasurementIntroActivity;
import de.meldalio.android.heatmap.ui.activity.PlaceObjectsIntroActivity;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;
import de.meldalio.android.heatmap.ui.fragment.LoadingHeatMapFragment;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.android.heatmap.view.DragAndDropView;
import de.meldalio.android.heatmap.view.HeatMapBottomSheet;
import de.meldalio.android.heatmap.view.HeatMapDialog;
import de.meldalio.android.heatmap.view.MeasurementBottomSheet;
import de.meldalio.android.heatmap.view.TipsAndTricksItemBottomSheet;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;
import de.meldalio.heatmap.heatmapview.HeatMapView;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Besides the map contract, it listens for Wi-Fi connection changes, the simulation measurement
 * check result, bottom sheet close and state events, and the heat map view's draw completion.
 */
public class WifiMapActivity extends BaseDaggerActivity<WifiMapView, WifiMapPresenter, ActivityWifiMapBinding> implements BaseActivityMVP.HasSlimToolbar, RxWifiNetwork.WifiNetworkChangeListener,
        MapContract.View, SimulationActivity.CheckMeasurementInRoomsListener, HeatMapBottomSheet.OnBottomSheetCloseListener,
        HeatMapBottomSheet.OnBottomSheetStateListener, HeatMapView.DrawListener {

    /**
     * Starts a new heat map with flow type CREATE_HEATMAP. The floor plan Parcelable is stored as
     * given, while readIntentExtras unwraps it with Parcels.unwrap, so callers pass an already
     * Parceler-wrapped model. It also writes the static flowType, which every instance shares.
     */
    @NonNull
    public static Intent getCallingIntent(Context context, final Parcelable floorPlanModel) {
        flowType = MapFlowType.CREATE_HEATMAP;
        Intent callingIntent = getCallingIntent(context);

        callingIntent.putExtra(KEY_FLOOR_PLAN_MODEL, floorPlanModel);
        callingIntent.putExtra(KEY_FLOW_TYPE, flowType);

        return callingIntent;
    }

    /**
     * Bare intent for this activity; the other overloads add the floor plan, heat map and flow
     * type extras to it.
     */
    @NonNull
    public static Intent getCallingIntent(Context context) {

        return new Intent(context, WifiMapActivity.class);
    }

    /**
     * Builds the intent for any flow. Both models are wrapped with Parcels.wrap, null included,
     * and the flow type goes in as a Serializable enum. The static flowType is set here too,
     * before the activity is created.
     */
    @NonNull
    public static Intent getCallingIntent(Context context, @Nullable FloorPlanModel floorPlanModel,
                                          @Nullable HeatMapModel heatMapModel, @NonNull MapFlowType flowType) {
        WifiMapActivity.flowType = flowType;

        Intent callingIntent = getCallingIntent(context);

        callingIntent.putExtra(KEY_FLOOR_PLAN_MODEL, Parcels.wrap(floorPlanModel));
        callingIntent.putExtra(KEY_HEAT_MAP_MODEL, Parcels.wrap(heatMapModel));
        callingIntent.putExtra(KEY_FLOW_TYPE, flowType);

        return callingIntent;
    }

    /**
     * Extra key for the MapFlowType, read back with getSerializableExtra in readIntentExtras.
     */
    static final String KEY_FLOW_TYPE = "key_flow_type";
    public static final String KEY_FLOOR_PLAN_MODEL = "key_floor_plan_model";
    public static final String KEY_HEAT_MAP_MODEL = "key_heat_map_model";
    /**
     * Shared by all instances and written by the intent builders, readIntentExtras and onResume.
     * Much of the screen switches on it, so it must be set before onCreate reaches its switch.
     */
    static MapFlowType flowType;
    /**
     * This instance's flow type, captured at the end of readIntentExtras. onResume copies it back
     * into the static flowType, so an instance launched in between cannot leave its own flow in
     * place when this screen returns.
     */
    private MapFlowType ownFlowType;
    /**
     * When true, onNextStepClick ignores the continue button.
     */
    boolean nextStepBlocked;
    LoadingHeatMapFragment loadingFragment;
    ImageView gripperView;
    ImageView pointIconView;
    /**
     * Gripper and icon from an earlier selection on the drawn heat map, kept so
     * endSelectPointAnimation can shrink them after new ones have been created; cleared once that
     * animation ends.
     */
    private ImageView previousGripperView;
    private ImageView previousPointIconView;
    private ImageView balloonPeakView;
    private TextView balloonTextView;
    /**
     * Point whose icon size and images animatePointDrop uses; it must be non-null before the drop
     * animation runs.
     */
    WeightedPoint editedPoint;
    /**
     * True between ACTION_DOWN and ACTION_UP of a drag in handleDragEvent; moves are applied only
     * while it is set.
     */
    boolean dragging;
    private Typeface typeface;
    MeasurementBottomSheet measurementSheet;
    TipsAndTricksItemBottomSheet tipsItemSheet;

    ImageView roomIndicatorView;
    LottieAnimationView rippleAnimationView;
    @Inject
    Lazy<WifiMapPresenter> presenterProvider;
    @Inject
    FileUtils fileUtils;
    @Inject
    NetworkUtils networkUtils;
    @Inject
    Lazy<RxWifiNetwork> wifiNetworkProvider;
    @Inject
    AnimUtils animUtils;
    @Inject
    Navigator navigator;
    @Inject
    SharedPreferences preferences;
    @Inject
    Lazy<GetAllHeatMaps> heatMapsProvider;
    @Inject
    Lazy<GetAllSimulationMaps> simulationMapsProvider;
    @Inject
    Lazy<GetAllFloorPlans> floorPlansProvider;
    @Inject
    DisplayUtils displayUtils;

    AnimatorSet hintAnimatorSet;
    private Animation slideOutTopAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Restored in readIntentExtras and written to saved state in onSaveInstanceState when
     * non-null.
     */
    private Long objectId;
    /**
     * Subscription of the cloud floor plan download; disposed in onStop if still running.
     */
    private Disposable disposable;
    /**
     * Presenter of the current step. onCreate and the switchTo methods replace it with a new
     * instance; it is null before onCreate's switch assigns it, which handleTouchPoint and
     * animatePointDrop check for.
     */
    BaseMapPresenter mapPresenter;
    /**
     * Created once by showGatewaysSnackBar and reused for every later message.
     */
    private Snackbar snackbar;
    HeatMapModel heatMapModel;
    FloorPlanModel floorPlanModel;
    DragAndDropView dragAndDropView;
    HeatMapDialog networkDialog;
    HeatMapDialog alternateDialog;
    private Animation slideInBottomAnimation;
    Animation slideOutBottomAnimation;
    private Animation slideInTopAnimation;
    /**
     * Guards onWifiDisconnected so the network dialog is shown only once until onWifiConnected
     * dismisses it.
     */
    private boolean dialogShowing = false;

    /**
     * Vertical shift of the selection hint balloon during its grow animation: one peak height
     * minus a pixel, negative when the balloon sits above the point and positive when below.
     */
    private float hintOffsetY = 0f;
    /**
     * Center of the dragged view at release, in heat map view coordinates; animatePointDrop copies
     * it into locals before animating because a later drag overwrites it.
     */
    @NonNull
    PointF dropPoint = new PointF();
    /**
     * The latest release point the drag view reported through ActionUpPointListener.
     */
    PointF actionUpPoint;
    /**
     * Distance from the finger's raw position to the drag view's top-left corner at ACTION_DOWN,
     * kept so the view does not jump under the finger during moves.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;
    /**
     * Set by onDeleteClick so the following applyToolbarFont call skips its last-room snackbar;
     * reset by the next touch in handleTouchPoint.
     */
    boolean deleteRequested = false;

    /**
     * Map touch handler. Only ACTION_UP places a point or finishes an edit, but returning true for
     * every action keeps the view receiving the whole gesture up to the release.
     */
    final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouchPoint(event.getX(), event.getY(), event.getRawX(), event.getRawY());
            }
            return true;
        }
    };
    /**
     * Runs once the editor actions have slid out after a delete. In CONTINUE_MEASUREMENTS it only
     * ends edit mode; in other flows it asks the step presenter to delete the point. Then it
     * restores tooltip and divider and relabels the continue button.
     */
    private Animation.AnimationListener deleteAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            binding.drawingEditorActions.setVisibility(View.GONE);
            if (flowType == MapFlowType.CONTINUE_MEASUREMENTS) {
                mapPresenter.onEditModeDone();
            } else {
                mapPresenter.delete();
            }

            binding.tooltip.startAnimation(fadeInAnimation);
            binding.tooltip.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            // Button label by step: with at least one point, the location step shows evaluate or
            // more-measurements-necessary and router and repeater steps show finish; with none
            // left, for example after deleting the only repeater, it offers to continue without a
            // repeater.
            if (mapPresenter.getCurrentStepPointsSize() >= 1) {
                if (mapPresenter instanceof LocationPresenterImpl) {
                    if (flowType == MapFlowType.CONTINUE_MEASUREMENTS) {
                        view.setBtnContinueText(R.string.action_more_measurements_necessary);
                    } else {
                        view.setBtnContinueText(R.string.action_evaluate_measurements);
                    }
                } else {
                    view.setBtnContinueText(R.string.action_finish);
                }

            } else {
                view.setBtnContinueText(R.string.action_continue_without_repeater);
            }

            // The button is visible only when the step holds its minimum number of points; with a
            // minimum of 2 and one point left it hides.
            if (mapPresenter.getCurrentStepPointsSize() >= mapPresenter.getMinPointsRequired()) {
                view.showBtnContinue();
            } else {
                view.hideBtnContinue();
            }




        }
    };
    /**
     * Runs after the editor actions slide out when an edit is confirmed. It brings back the delete
     * button that setRouterEditMode hid and restores tooltip, divider and the continue button by
     * the same minimum-points rule used after a delete.
     */
    Animation.AnimationListener editDoneAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            binding.drawingEditorActions.setVisibility(View.GONE);

            binding.btnDelete.setVisibility(View.VISIBLE);

            binding.tooltip.startAnimation(fadeInAnimation);
            binding.tooltip.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            if (mapPresenter.getCurrentStepPointsSize() >= mapPresenter.getMinPointsRequired()) {
                view.showBtnContinue();
            } else {
                view.hideBtnContinue();
            }
        }
    };

    /**
     * Routes a released touch. Without an attached drag view, a touch inside the floor plan adds a
     * point at view and raw coordinates, while one outside calls reAddPoint with the raw
     * coordinates; with a drag view attached, the tap ends edit mode by dropping the point and
     * sliding the editor away.
     */
    private void handleTouchPoint(float x, float y, float rawX, float rawY) {
        // A new touch clears any pending delete, so only the applyToolbarFont call right after a
        // delete skips its snackbar.
        deleteRequested = false;
        if (binding.heatMapView.indexOfChild(dragAndDropView) == -1) {
            if (mapPresenter != null) {
                // Bounds are checked against the custom plan view whichever plan type is shown.
                if (presenter.isTouchWithinBounds(binding.planViewCustom, x, y)) {
                    mapPresenter.addPoint(x, y, rawX, rawY);
                } else {
                    mapPresenter.reAddPoint(rawX, rawY);
                    Timber.d("handleTouchPoint(): touch is not within floor plan bounds. Will be ignored!");
                }
            } else {
                Timber.w("handleTouchPoint(): invalid stepMapPresenter to handle touch point!");
            }
        } else {
            // a point is being edited, so the touch finishes the edit mode
            animatePointDrop(false);
            mapPresenter.onEditModeDone();
            // The listener must be set before hideEditorActions starts the slide-out, since it
            // runs when that animation ends.
            slideOutBottomAnimation.setAnimationListener(editDoneAnimationListener);
            hideEditorActions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Extras must be read first: loadFloorPlan and the flow switch below use floorPlanModel,
        // heatMapModel and flowType.
        readIntentExtras(savedInstanceState);

        loadFloorPlan();
        // CONTINUE_MEASUREMENTS falls through into REOPEN_HEATMAP, so both end in the location
        // step with the stored points drawn; only the continued flow adds room hints and icon
        // styling. Any other flow, CREATE_HEATMAP included, starts with router placement on an
        // empty list.
        switch (flowType) {
            case CONTINUE_MEASUREMENTS:

                ((WifiMapView)view).setBtnContinueEnabled(false);

                setTooltipMessage(R.string.assistant_suggestion_measurement_near_repeater);
                binding.tooltip.showAssistant();
                // The indicator and ripple views must exist before placeRoomIndicators positions
                // and attaches them.
                bindToolbarViews();
                applyToolbarStyle();
                placeRoomIndicators(heatMapModel.getWeightedPoints());
                for (WeightedPoint pointModel : heatMapModel.getWeightedPoints()) {
                    // Routers and repeaters get the same magenta icon at router size.
                    if (pointModel.getPointType() == PointType.ROUTER || pointModel.getPointType() == PointType.REPEATER) {
                        pointModel.setIconResId(R.drawable.round_magenta);
                        pointModel.setIconSize(R.dimen.router_point_size);
                    }

                    int signalStrength = pointModel.getRssiValue();
                    if (pointModel.getPointType() == PointType.LOCATION) {
                        // Measurement icon by RSSI with strict thresholds: above 80 perfect, 61 to
                        // 80 ok, 31 to 60 weak, 30 and below bad; for example 75 gives ok and
                        // exactly 60 gives weak.
                        pointModel.setIconResId(signalStrength > 80
                                ? R.drawable.ic_wifi_mini_3_perfect : (signalStrength > 60)
                                ? R.drawable.ic_wifi_mini_2_ok : (signalStrength > 30)
                                ? R.drawable.ic_wifi_mini_1_weak : R.drawable.ic_wifi_mini_0_bad);
                        pointModel.setIconSize(R.dimen.measurement_point_icon_size);
                    }
                }
                // intentional fall-through


            case REOPEN_HEATMAP:
                // re-open existing map
                switchToLocationPresenter(heatMapModel.getWeightedPoints());
                drawIcons(heatMapModel.getWeightedPoints());
                setToolbarTitle(buildToolbarTitle(heatMapModel));
                break;
            default:
                setTooltipMessage(R.string.assistant_suggestion_router);
                setTooltipTextSize(R.dimen.tooltip_text_size);
                // A fresh router step starts with no points.
                mapPresenter = new RouterPresenterImpl(this, new ArrayList<>());
                setToolbarTitle(getString(R.string.place_router));
                break;


        }

        // Listeners are attached after the switch, so mapPresenter is already set when the first
        // touch or draw callback arrives.
        binding.heatMapView.setDrawListener(this);
        binding.heatMapView.setOnTouchListener(touchListener);
        // Animations are loaded once here and reused; their listeners are swapped before each use.
        slideInBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideOutBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

        slideInTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideOutTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        typeface = ResourcesCompat.getFont(this, R.font.telegrotesk_regular_family);

        // Lifts the snackbar container by the continue button height plus 1 dp.
        // switchToLocationPresenter lowers it by the same amount, so in the reopen and continued
        // flows, which switch first, the two shifts cancel.
        binding.snackContainer.setY(binding.snackContainer.getY() - binding.btnContinue.getLayoutParams().height -
                displayUtils.dpToPx(1));



    }

    /**
     * Creates the room indicator dot; it is attached to the heat map view only when
     * placeRoomIndicators positions it.
     */
    private void bindToolbarViews() {

        roomIndicatorView = new ImageView(this);
        roomIndicatorView.setImageResource(R.drawable.circle_petrol_indicator);
    }

    /**
     * Creates the looping ripple animation that surrounds the room indicator; playback starts in
     * reattachRippleAnimation.
     */
    private void applyToolbarStyle() {
        rippleAnimationView = new LottieAnimationView(this);
        rippleAnimationView.setAnimation("lottieAnim/room_indicator_ripple_cyan.json");
        rippleAnimationView.setVisibility(View.VISIBLE);
        rippleAnimationView.bringToFront();

        rippleAnimationView.loop(true);
    }

    /**
     * Marks the first room that still needs a hint and moves the indicator there. A point counts
     * as inside a room when it lies in the room's rectangle shifted down by 60 dp. An empty room
     * gets the indicator at its center, a room holding only gateways gets it beside the last such
     * gateway. The loop stops after the first room placed, and repeater signals are updated from
     * measurements at the end.
     */
    private void placeRoomIndicators(List<WeightedPoint> weightedPoints) {
        int marginPx = displayUtils.dpToPx(60);
        for (ShapeModel shapeModel : floorPlanModel.getShapes()) {
            WeightedPoint pointExisting = null;
            boolean needsIndicator = true;
            for (WeightedPoint weightedPoint : weightedPoints) {
                if (weightedPoint.getX() >= shapeModel.getStartPoint().x && weightedPoint.getX() <= shapeModel.getEndPoint().x &&
                        weightedPoint.getY() >= shapeModel.getStartPoint().y + marginPx && weightedPoint.getY() <= shapeModel.getEndPoint().y + marginPx) {
                    // A measurement in the room, or a hint already shown there, cancels the hint
                    // for good, even if gateways turn up later in the loop.
                    if (weightedPoint.getPointType() == PointType.LOCATION || shapeModel.isWasHintIndicatorShown()) {
                        needsIndicator = false;
                    } else {
                        pointExisting = weightedPoint;
                    }
                }
            }
            if (needsIndicator) {
                // Flagging the shape keeps later calls from hinting the same room again.
                shapeModel.setWasHintIndicatorShown(true);
                positionRoomIndicator(shapeModel);
                reattachIndicators();
                if (pointExisting == null)
                    break;
            }
            // Reached only for a room that needs a hint and holds a gateway. The indicator is then
            // moved next to that gateway.
            if (needsIndicator && pointExisting != null) {
                shapeModel.setWasHintIndicatorShown(true);
                positionIndicatorInRoom(pointExisting, shapeModel);
                reattachIndicators();
                break;
            }
        }

        // Runs on every call, whether or not an indicator was placed.
        updateRepeatersSignalWithMeasurementsSignal();
    }

    /**
     * Counts rooms that contain no point other than repeaters, using the same 60 dp shifted
     * rectangles, and gates the continue button on that count. While any room is uncovered the
     * last-room message shows, unless a delete just happened, and the button is disabled; once
     * every room holds a router or measurement the completed message shows and the button leads to
     * simulation. Finally the snackbar slides up above the button.
     */
    final void applyToolbarFont() {
        int marginPx = displayUtils.dpToPx(60);
        int count = 0;
        for (ShapeModel shapeModel : floorPlanModel.getShapes()) {
            boolean needsIndicator = true;
            for (WeightedPoint weightedPoint : binding.heatMapView.getPoints()) {
                if (weightedPoint.getX() >= shapeModel.getStartPoint().x && weightedPoint.getX() <= shapeModel.getEndPoint().x &&
                        weightedPoint.getY() >= shapeModel.getStartPoint().y + marginPx && weightedPoint.getY() <= shapeModel.getEndPoint().y + marginPx) {
                    if (weightedPoint.getPointType() != PointType.REPEATER) {
                        needsIndicator = false;
                    }
                }
            }
            if (needsIndicator) {

                count++;
            }
        }
        if (count != 0) {
            if (!deleteRequested)
                showGatewaysSnackBar(R.string.measurement_done_last_room, true);
            view.setBtnContinueEnabled(false);
        } else {

            showGatewaysSnackBar(R.string.measurement_done_completed_rooms, true);
            view.setBtnContinueText(R.string.action_continue_to_simulation);
            view.setBtnContinueEnabled(true);

        }

        translationSnackBar();
    }

    /**
     * Centers the indicator and ripple in the room, both shifted down by 60 dp. For example, with
     * a room from x 100 to 400 and an indicator 36 px wide, x is 100 + (300 - 36) / 2 = 232.
     */
    private void positionRoomIndicator(ShapeModel shapeModel) {
        int marginPx = displayUtils.dpToPx(60);
        float startX = shapeModel.getStartPoint().x;
        float startY = shapeModel.getStartPoint().y;

        int indicatorSizePx = displayUtils.dpToPx(12);

        int rippleSizePx = displayUtils.dpToPx(100);

        float width = shapeModel.getEndPoint().x - startX;
        float height = shapeModel.getEndPoint().y - startY;

        roomIndicatorView.setX(startX + (width - indicatorSizePx) / 2);
        roomIndicatorView.setY(startY + (height - indicatorSizePx) / 2 + marginPx);

        rippleAnimationView.setX(startX + (width - rippleSizePx) / 2);
        rippleAnimationView.setY(startY + (height - rippleSizePx) / 2 + marginPx);

    }

    /**
     * Places the indicator beside a gateway using a three by three grid of the room: in the left
     * or top third it goes one padding right of or below the point, in the right or bottom third
     * one padding left of or above it, and in the middle it is centered on the point. With a room
     * from x 0 to 300, a point at x 50 is in the left third, so the indicator moves 30 dp to its
     * right.
     */
    private void positionIndicatorInRoom(WeightedPoint weightedPoint, ShapeModel shapeModel) {
        int marginPx = displayUtils.dpToPx(60);
        float pointX = weightedPoint.getX();
        float pointY = weightedPoint.getY();
        float startX = shapeModel.getStartPoint().x;
        float startY = shapeModel.getStartPoint().y;
        float width = shapeModel.getEndPoint().x - startX;
        float height = shapeModel.getEndPoint().y - startY;
        int paddingPx = displayUtils.dpToPx(30);
        int indicatorSizePx = displayUtils.dpToPx(12);
        int rippleSizePx = displayUtils.dpToPx(100);
        // A point exactly on a third line, for example x equal to startX + width / 3, fails both
        // strict tests and is handled as the right third.
        if (pointX < startX + width / 3) {
            roomIndicatorView.setX(pointX + paddingPx - indicatorSizePx / 2);
            rippleAnimationView.setX(pointX + paddingPx - rippleSizePx / 2);
        } else if (pointX > (startX + width / 3) && pointX < startX + width / 3 * 2) {
            roomIndicatorView.setX(pointX - indicatorSizePx / 2);
            rippleAnimationView.setX(pointX  - rippleSizePx / 2);
        } else {
            roomIndicatorView.setX(pointX - paddingPx - indicatorSizePx / 2);
            rippleAnimationView.setX(pointX - paddingPx - rippleSizePx / 2);
        }
        if (pointY < startY + height / 3 + marginPx) {
            roomIndicatorView.setY(pointY + paddingPx - indicatorSizePx / 2);
            rippleAnimationView.setY(pointY + paddingPx - rippleSizePx / 2);
        } else if (pointY > (startY + height / 3 + marginPx) && pointY < startY + height / 3 * 2 + marginPx) {
            roomIndicatorView.setY(pointY - indicatorSizePx / 2);
            rippleAnimationView.setY(pointY - rippleSizePx / 2);
            // In the middle row with a horizontally centered indicator the indicator would cover
            // the gateway, so it is pushed one padding diagonally toward the room's center: right
            // if the point is in the left half, down if it is in the upper half.
            if (roomIndicatorView.getX() == pointX - indicatorSizePx / 2) {
                if (pointX < startX + width / 2) {
                    roomIndicatorView.setX(pointX + paddingPx - indicatorSizePx / 2);
                    rippleAnimationView.setX(pointX + paddingPx - rippleSizePx / 2);
                } else {
                    roomIndicatorView.setX(pointX - paddingPx - indicatorSizePx / 2);
                    rippleAnimationView.setX(pointX - paddingPx - rippleSizePx / 2);

                }
                if (pointY < startY + height / 2 + marginPx) {
                    roomIndicatorView.setY(pointY + paddingPx - indicatorSizePx / 2);
                    rippleAnimationView.setY(pointY + paddingPx - rippleSizePx / 2);
                } else {
                    roomIndicatorView.setY(pointY - paddingPx - indicatorSizePx / 2);
                    rippleAnimationView.setY(pointY - paddingPx - rippleSizePx / 2);
                }
            }
        } else {
            roomIndicatorView.setY(pointY - paddingPx - indicatorSizePx / 2);
            rippleAnimationView.setY(pointY - paddingPx - rippleSizePx / 2);

        }
    }

    /**
     * Removing and re-adding puts both views on top of the heat map children with fresh sizes;
     * removeView on a view that is not a child has no effect.
     */
    private void reattachIndicators() {
        reattachRoomIndicator();
        reattachRippleAnimation();
    }

    private void reattachRoomIndicator() {
        int indicatorSizePx = displayUtils.dpToPx(12);
        binding.heatMapView.removeView(roomIndicatorView);
        binding.heatMapView.addView(roomIndicatorView, new FrameLayout.LayoutParams(indicatorSizePx, indicatorSizePx));
    }

    private void reattachRippleAnimation() {
        int rippleSizePx = displayUtils.dpToPx(100);
        binding.heatMapView.removeView(rippleAnimationView);
        binding.heatMapView.addView(rippleAnimationView, new FrameLayout.LayoutParams(rippleSizePx, rippleSizePx));
        // The ripple restarts each time it is attached.
        rippleAnimationView.playAnimation();
    }



    /**
     * Lazy.get creates any of the three use cases that was never used, so each is disposed whether
     * or not it ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        simulationMapsProvider.get().dispose();
        heatMapsProvider.get().dispose();
        floorPlansProvider.get().dispose();
    }

    @Override
    protected void injectViewComponent(ActivityComponent viewComponent) {
        viewComponent.inject(this);
    }

    /**
     * Returns the measurement with the smallest Y, which is the highest on screen since Y grows
     * downward. Null entries, routers and repeaters are skipped, so a list of only gateways
     * returns null like an empty one; on equal Y the first point wins.
     */
    @Nullable
    private WeightedPoint findLowestLocationPoint(@NonNull final List<WeightedPoint> weightedPoints) {

        if (weightedPoints.isEmpty()) {
            return null;
        }

        WeightedPoint result = null;

        for (WeightedPoint weightedPoint : weightedPoints) {
            if (weightedPoint == null) {
                continue;
            }

            if (weightedPoint.getPointType() == PointType.ROUTER || weightedPoint.getPointType() == PointType.REPEATER) {
                continue;
            }

            if (result == null || weightedPoint.getY() < result.getY()) {
                result = weightedPoint;
            }
        }

        return result;
    }

    /**
     * Measures a view that is not laid out yet: width at most the display width, height
     * unrestricted. If no display is available the width limit is 0.
     */
    private int measureViewHeight(View view) {
        // Limit to the device display width
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        int width = 0;
        if (display != null) {
            display.getSize(size);
            width = size.x;
        }


        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return view.getMeasuredHeight();
    }

    /**
     * Title is the floor plan title, a spaced dash, and the formatted heat map title with the
     * map's index, or index 1 when there is no map yet.
     */
    private String buildToolbarTitle(@Nullable HeatMapModel heatMapModel) {
        StringBuilder builder = new StringBuilder();
        builder.append(floorPlanModel.getTitle()).append(" ").append("-").append(" ");

        if (heatMapModel == null) {
            builder.append(getString(R.string.toolbar_heat_map_title, 1));
        } else {
            builder.append(getString(R.string.toolbar_heat_map_title, heatMapModel.getHeatMapIndex()));
        }

        return builder.toString();
    }

    /**
     * Stops the floor plan download and the step detector that switchToLocationPresenter enabled.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (mapPresenter != null) {
            mapPresenter.disableStepDetector();
        }
    }

    /**
     * The Wi-Fi watcher stops before the activity pauses and is restarted in onResume.
     */
    @Override
    public void onPause() {
        view.setNetworkWatcherEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another instance may have changed the shared static flow type while this one was in the
        // background; this puts back the one read from this instance's intent.
        if (ownFlowType != null) {
            flowType = ownFlowType;
        }

        // Only flows that take measurements watch Wi-Fi; a reopened map does not.
        if (flowType == MapFlowType.CREATE_HEATMAP || flowType == MapFlowType.CONTINUE_MEASUREMENTS) {
            view.setNetworkWatcherEnabled(true);
        }

        // Once the map is drawn, each return to the screen re-checks whether the heat map has a
        // simulation.
        if (isHeatMapDrawDone()) {
            presenter.checkIfHeatMapHasASimulation(heatMapModel);
        }
    }

    @NonNull
    @Override
    protected WifiMapView initView() {
        // View used by the screen presenter, extended so that expanding the bottom sheet and
        // updating the share sheet both re-check for a saved simulation.
        return new WifiMapViewImplementation(this) {
            public void onBottomSheetExpanded() {
                presenter.checkIfHeatMapHasASimulation(heatMapModel);


            }

            @Override
            public void updateShareBottomSheet(@NonNull final HeatMapModel heatMapModel) {
                super.updateShareBottomSheet(heatMapModel);

                presenter.checkIfHeatMapHasASimulation(heatMapModel);
            }
        };

    }

    @Override
    protected Lazy<WifiMapPresenter> initPresenter() {
        return presenterProvider;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wifi_map;
    }

    /**
     * Stores the object id and the Parceler-wrapped models under the same keys the intent uses.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (objectId != null) {
            outState.putLong("key_object_id", objectId);
        }

        if (floorPlanModel != null) {
            outState.putParcelable(WifiMapActivity.KEY_FLOOR_PLAN_MODEL, Parcels.wrap(floorPlanModel));
        }

        if (heatMapModel != null) {
            outState.putParcelable(WifiMapActivity.KEY_HEAT_MAP_MODEL, Parcels.wrap(heatMapModel));
        }

        super.onSaveInstanceState(outState);
    }

    // region MapContract View Methods Implementation

    @Override
    public void switchToLocationPresenter(List<WeightedPoint> weightedPoints) {
        // Enters the measurement step: a new location presenter is built on the given points and
        // its step detector started, which onStop disables again. The analytics call is skipped
        // while the screen presenter is missing.
        if (presenter != null) {
            presenter.trackContentID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchf\u00fchren");
        }
        mapPresenter = new LocationPresenterImpl(this, weightedPoints, displayUtils);
        mapPresenter.enableStepDetector();



        setToolbarTitle(getString(R.string.perform_measurement));
        // Lowers the snackbar container by the continue button height plus 1 dp, the opposite of
        // the shift in onCreate.
        binding.snackContainer.setY(binding.snackContainer.getY() + binding.btnContinue.getLayoutParams().height +
                displayUtils.dpToPx(1));
    }

    /**
     * Back to router placement: the continue button offers finish when points already exist,
     * otherwise it is hidden.
     */
    @Override
    public void switchToRouterPresenter(@NonNull List<WeightedPoint> weightedPoints) {
        presenter.trackContentID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren");
        mapPresenter = new RouterPresenterImpl(this, weightedPoints);
        setToolbarTitle(getString(R.string.place_router));
        setTooltipMessage(R.string.assistant_suggestion_router);
        if (weightedPoints.size() > 0) {
            view.setBtnContinueText(R.string.action_finish);
            view.showBtnContinue();
        } else {
            view.hideBtnContinue();
        }
    }

    /**
     * Repeater step: the continue button is always shown, labelled finish once the step holds a
     * point and continue-without-repeater before that.
     */
    @Override
    public void switchToRepeaterPresenter(List<WeightedPoint> weightedPoints) {
        presenter.trackContentID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren");
        mapPresenter = new RepeaterPresenterImpl(this, weightedPoints);
        setToolbarTitle(getString(R.string.place_repeater));
        setTooltipMessage(R.string.assistant_suggestion_repeater);

        if (mapPresenter.getCurrentStepPointsSize() >= 1) {
            view.setBtnContinueText(R.string.action_finish);
        } else {
            view.setBtnContinueText(R.string.action_continue_without_repeater);
        }

        view.showBtnContinue();
    }

    @Override
    public void drawIcons(List<WeightedPoint> weightedPointList) {
        binding.heatMapView.drawIcons(weightedPointList);
    }

    /**
     * Starts the heat map: screens listening for the local finish broadcast are asked to close,
     * the presenter is told drawing began, the floor plan view is moved into the heat map view,
     * and then drawing starts; completion arrives through the draw listener set in onCreate.
     */
    @Override
    public void drawHeatMap(@NonNull List<WeightedPoint> weightedPoints) {
        // ask other screens to finish when heat map drawing was started
        Intent finishIntent = new Intent("action_finish_activity");
        LocalBroadcastManager.getInstance(this).sendBroadcast(finishIntent);

        presenter.startHeatMapDraw();

        prepareHeatMapViews();

        binding.heatMapView.prepareAndDrawHeatMap(weightedPoints);
    }

    @Override
    public boolean isHeatMapDrawDone() {
        return binding.heatMapView.isHeatMapDrawn();
    }

    /**
     * Shows a multi-line message in one snackbar kept for the screen's life. The first call builds
     * and styles it with a 3500 ms duration; later calls only swap the text and the optional green
     * check icon, whose padding drops to 0 when there is no icon.
     */
    @Override
    public void showGatewaysSnackBar(@StringRes final int messageRes, final boolean showIcon) {
        if (snackbar == null) {
            snackbar = Snackbar.make(binding.snackContainer, messageRes, 3500);

            View snackView = snackbar.getView();
            ViewGroup.LayoutParams snackParams = snackView.getLayoutParams();
            snackParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            snackView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_246));

            TextView snackbarTextView = (TextView) snackView.findViewById(android.support.design.R.id.snackbar_text);
            snackbarTextView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.snackbar_measurements_min_height));

            snackbarTextView.setSingleLine(false);
            snackbarTextView.setGravity(Gravity.CENTER_VERTICAL);
            snackbarTextView.setTextAppearance(this, R.style.snackbarTextStyle);
            snackbarTextView.setLineSpacing(0f, 1.2f);
            snackbarTextView.setTypeface(typeface);
            snackbarTextView.setCompoundDrawablesWithIntrinsicBounds(
                    showIcon? R.drawable.confirm_round_green_backgr : 0, 0, 0, 0);
            snackbarTextView.setCompoundDrawablePadding(showIcon?
                    getResources().getDimensionPixelSize(R.dimen.snackbar_measurements_icon_margin_right) : 0);




        } else {
            snackbar.setText(messageRes);
            TextView snackbarText = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            snackbarText.setCompoundDrawablesWithIntrinsicBounds(
                    showIcon? R.drawable.confirm_round_green_backgr : 0, 0, 0, 0);
            snackbarText.setCompoundDrawablePadding(showIcon?
                    getResources().getDimensionPixelSize(R.dimen.snackbar_measurements_icon_margin_right) : 0);
        }

        snackbar.show();
    }

    /**
     * Drops the snackbar container by the continue button height h plus 1 dp at once, then
     * animates translationY over 600 ms to minus that amount. With translationY t before the call,
     * it jumps to t + h + 1 dp and settles at -(h + 1 dp); if t was already -(h + 1 dp), the
     * container dips to its layout position and slides back up.
     */
    @Override
    public void translationSnackBar() {
        int pixelOffset = displayUtils.dpToPx(1);
        binding.snackContainer.setY(binding.snackContainer.getY() + binding.btnContinue.getLayoutParams().height +
                pixelOffset);
        ObjectAnimator onTranslationAnimation = ObjectAnimator.ofFloat(binding.snackContainer, "translationY",
                -binding.btnContinue.getLayoutParams().height - pixelOffset);
        onTranslationAnimation.setDuration(600);
        onTranslationAnimation.start();
    }

    /**
     * Measurement placement hint, shown only when the intro screen is not due.
     */
    @Override
    public void showPlaceMeasurementSnackBar() {

        if (!presenter.shouldShowIntro()) {
            showGatewaysSnackBar(R.string.measurement_placement_text, false);
        }
    }

    @Override
    public float getIconSize() {
        return binding.heatMapView.getIconSize();
    }

    /**
     * Enters router edit mode: tooltip, divider and continue button go away, the editor actions
     * slide in without a delete button, and the touch is passed on to the drag handling.
     */
    @Override
    public void setRouterEditMode(@NonNull WeightedPoint pointModel, MotionEvent event) {
        binding.tooltip.startAnimation(fadeOutAnimation);
        binding.tooltip.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        view.hideBtnContinue();

        binding.drawingEditorActions.startAnimation(slideInBottomAnimation);

        binding.btnDelete.setVisibility(View.GONE);
        binding.drawingEditorActions.setVisibility(View.VISIBLE);

        handleDragEvent(pointModel, event);
    }

    /**
     * Gateway edit mode. For repeaters the tooltip fades out if still shown and the editor actions
     * slide in; for other points only the divider and continue button are hidden before the drag
     * is handled.
     */
    @Override
    public void setGatewayEditMode(@NonNull WeightedPoint pointModel, boolean isRepeaterMode, MotionEvent event) {
        if (isRepeaterMode && binding.tooltip.getVisibility() != View.GONE) {
            binding.tooltip.startAnimation(fadeOutAnimation);
            binding.tooltip.setVisibility(View.GONE);
        }
        binding.divider.setVisibility(View.GONE);
        view.hideBtnContinue();

        if (isRepeaterMode) {
            binding.drawingEditorActions.startAnimation(slideInBottomAnimation);
            binding.drawingEditorActions.setVisibility(View.VISIBLE);
        }

        handleDragEvent(pointModel, event);
    }

    @Override
    public void setTooltipMessage(@StringRes int tooltipMessageResId) {
        binding.tooltip.setMessage(tooltipMessageResId);
    }

    @Override
    public void setTooltipTextSize(@DimenRes int dimenResourceId) {
        binding.tooltip.setTextSize(getResources().getDimensionPixelSize(dimenResourceId));
    }

    @Override
    public void showBtnContinue() {
        view.showBtnContinue();
    }

    @Override
    public void showBtnContinue(@StringRes int btnContinueMessageResId) {
        view.setBtnContinueText(btnContinueMessageResId);
        view.showBtnContinue();
    }

    @Override
    public void hideBtnContinue() {
        view.hideBtnContinue();
    }

    /**
     * Opens a new measurement sheet for the point at the given index, anchored below the anchor
     * view; an index past the last point is logged and ignored. The header expansion is posted 100
     * ms later, and the main sheet collapses.
     */
    @Override
    public void showMeasurementBottomSheet(int selectedPointIndex) {
        if (selectedPointIndex > (binding.heatMapView.getPoints().size() - 1)) {
            Timber.w("showMeasurementBottomSheet(): Invalid selected point.");
            return;
        }

        measurementSheet = new MeasurementBottomSheet(this);
        measurementSheet.setOnBottomSheetStateListener(this);
        measurementSheet.setOnBottomSheetCloseListener(this);
        measurementSheet.setWidth(binding.layoutContainer.getWidth());
        measurementSheet.populateView(binding.heatMapView.getPoints().get(selectedPointIndex));

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToBottom = R.id.bottom_sheet_anchor;

        // onBottomSheetExpanded later removes an older measurement sheet that sits just behind a
        // new one.
        if (binding.content.indexOfChild(measurementSheet) == -1) {
            binding.content.addView(measurementSheet, -1, layoutParams);
        }

        new Handler().postDelayed(() -> measurementSheet.showExpandedHeader(), 100);
        binding.mainBottomSheet.collapse();
    }

    @Override
    public void hideMeasurementBottomSheet() {
        onBottomSheetClose(measurementSheet);
    }

    /**
     * Hides the close button and opens the built-in tips sheet fully, with this activity as close
     * listener.
     */
    @Override
    public void showTipsAndTricksSheet() {
        setToolbarVisibility(false);

        binding.tipsAndTricksBottomSheet.setOnBottomSheetCloseListener(this);
        binding.tipsAndTricksBottomSheet.showFullExpanded();
    }

    /**
     * Adds a full-height item sheet for one guidebook entry on top of the content and expands it
     * 100 ms later. Only the state listener is set; onBottomSheetHidden removes the sheet from the
     * layout.
     */
    public void showTipsAndTricksItemSheet(HeatmapConstants.GuidebookItem guidebookItem) {

        tipsItemSheet = new TipsAndTricksItemBottomSheet(this);
        tipsItemSheet.setOnBottomSheetStateListener(this);

        tipsItemSheet.populateView(guidebookItem);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topToBottom = R.id.bottom_sheet_anchor;

        if (binding.content.indexOfChild(tipsItemSheet) == -1) {
            binding.content.addView(tipsItemSheet, -1, layoutParams);
        }

        new Handler().postDelayed(() -> tipsItemSheet.showFullExpanded(), 100);

    }

    /**
     * Same pattern as the tips sheet, for the share sheet.
     */
    @Override
    public void showShareHeatMapSheet() {
        setToolbarVisibility(false);

        binding.shareHeatMapBottomSheet.setOnBottomSheetCloseListener(this);
        binding.shareHeatMapBottomSheet.showFullExpanded();
    }

    /**
     * Forwards the end of a speed test to the screen presenter when it exists.
     */
    @Override
    public void onSpeedtestFinished() {
        if (presenter != null) {
            presenter.onSpeedtestFinished();
        }
    }

    @Override
    public void showToastMessage(@NonNull final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter runs the measurement animation and receives the current flow type.
     */
    @Override
    public void startMeasurementAnimation(WeightedPoint pointModel) {
        presenter.startMeasurementAnimation(this, pointModel, flowType);
    }

    @Override
    public void removeRoomIndicatorHint() {
        presenter.removeRoomIndicatorHint();
    }



    /**
     * Starts the select-and-grip animation at a point. Map touches are off until
     * endSelectPointAnimation restores them. When the map is drawn and a gripper is showing, the
     * current gripper and icon become the previous pair; then a new gripper and icon are created
     * at the point, and over 400 ms the icon shrinks to a fifth while the gripper grows from
     * nothing.
     */
    @Override
    public void startSelectPointAnimation(WeightedPoint pointModel) {
        binding.heatMapView.setOnTouchListener(null);

        int iconSize = getResources().getDimensionPixelSize(pointModel.getIconSize());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.gateway_edit_mode_view_width),
                getResources().getDimensionPixelSize(R.dimen.gateway_edit_mode_view_height));

        if (isHeatMapDrawDone() && binding.heatMapView.indexOfChild(gripperView) != -1) {
            // save the old gripper view and point icon view
            // before moving to new location
            previousGripperView = gripperView;
            previousPointIconView = pointIconView;
        }

        gripperView = createGripperView(pointModel.getX(), pointModel.getY(), params, iconSize);
        gripperView.setImageResource(presenter.getGripperResIdForAPoint(pointModel,
                !isHeatMapDrawDone()));

        if (binding.heatMapView.indexOfChild(gripperView) == -1) {
            binding.heatMapView.addView(gripperView, params);
        }

        pointIconView = createPointIconView(pointModel.getX(), pointModel.getY(), iconSize);
        pointIconView.setImageResource(presenter.getIconResIdForAPoint(pointModel));

        if (binding.heatMapView.indexOfChild(pointIconView) == -1) {
            binding.heatMapView.addView(pointIconView,
                    new ConstraintLayout.LayoutParams(iconSize, iconSize));
        }

        // point bubble shrinks away
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(pointIconView, "scaleX", 1f, 0.2f);
        scaleOutX.setDuration(400);

        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(pointIconView, "scaleY", 1f, 0.2f);
        scaleOutY.setDuration(400);

        // add dismiss listener on point animation end
        scaleOutY.addListener(new WifiMapActivity.PointDismissAnimatorListener(pointModel));

        // gripper grows from the center of the point icon
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(gripperView, "scaleX", 0f, 1f);
        scaleInX.setDuration(400);

        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(gripperView, "scaleY", 0f, 1f);
        scaleInY.setDuration(400);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleOutX).with(scaleOutY).with(scaleInX).with(scaleInY);
        scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleAnimatorSet.start();
    }

    /**
     * Gripper image centered horizontally on the point. Before drawing it sits one and a half
     * router point sizes below the point and is clickable; after drawing it sits above, its bottom
     * a quarter icon above the point center, with the pivot at its bottom so it grows up out of
     * the point. For example, a point at y 500 with a 120 px gripper and 48 px icon gives y 500 -
     * 120 - 12 = 368.
     */
    private ImageView createGripperView(float pointX, float pointY, ConstraintLayout.LayoutParams params
            , int iconSize) {
        ImageView gripper = new ImageView(this);
        gripper.setClickable(!isHeatMapDrawDone());

        gripper.setX(pointX - params.width / 2);
        if (!isHeatMapDrawDone()) {
            // start position of the gripper in router / repeater placement
            gripper.setY(pointY + getResources().getDimensionPixelSize(R.dimen.router_point_size) / 2
                    + getResources().getDimensionPixelSize(R.dimen.router_point_size));
        } else {
            // start position of the gripper when moving a point on the drawn heat map
            gripper.setY(pointY - params.height - iconSize / 2 / 2);
        }

        gripper.setPivotX(params.width / 2);
        if (isHeatMapDrawDone()) {
            gripper.setPivotY(params.height);
        }

        return gripper;
    }

    /**
     * Square icon view of the given size centered on the point; clickable only before the heat map
     * is drawn.
     */
    private ImageView createPointIconView(float pointX, float pointY, int iconSize) {
        ImageView pointIconView = new ImageView(this);
        pointIconView.setClickable(!isHeatMapDrawDone());

        pointIconView.setX(pointX - iconSize / 2);
        pointIconView.setY(pointY - iconSize / 2);

        return pointIconView;
    }

    /**
     * Ends a drag by swapping the drag view for a gripper and icon at the drop point. Over 400 ms
     * the gripper shrinks away while the icon grows from a fifth to full size, or shrinks to
     * nothing when destroy is true. At the end both views are removed and, unless destroyed, the
     * step presenter adds the point at the saved drop coordinates.
     */
    private void animatePointDrop(boolean destroy) {
        // save position in case of later animations
        final float x = dropPoint.x;
        final float y = dropPoint.y;

        binding.heatMapView.removeView(dragAndDropView);

        // editedPoint supplies size and images here, so it must be set before this runs.
        int iconSize = getResources().getDimensionPixelSize(editedPoint.getIconSize());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.gateway_edit_mode_view_width),
                getResources().getDimensionPixelSize(R.dimen.gateway_edit_mode_view_height));

        final ImageView gripper = createGripperView(dropPoint.x, dropPoint.y, params, iconSize);
        gripper.setImageResource(presenter.getGripperResIdForAPoint(editedPoint,
                !isHeatMapDrawDone()));

        if (binding.heatMapView.indexOfChild(gripper) == -1) {
            binding.heatMapView.addView(gripper, params);
        }

        final ImageView pointIcon = createPointIconView(dropPoint.x, dropPoint.y, iconSize);
        pointIcon.setImageResource(presenter.getIconResIdForAPoint(editedPoint));

        if (binding.heatMapView.indexOfChild(pointIcon) == -1) {
            binding.heatMapView.addView(pointIcon, new ConstraintLayout.LayoutParams(iconSize, iconSize));
        }

        // point bubble grows away from the center of the point icon
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(pointIcon, "scaleX", 0.2f,
                destroy ? 0 : 1);
        scaleInX.setDuration(400);

        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(pointIcon, "scaleY", 0.2f,
                !destroy ? 1 : 0);
        scaleInY.setDuration(400);

        // remove the temporary views and add the point when the animation ends
        scaleInY.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                binding.heatMapView.removeView(pointIcon);
                binding.heatMapView.removeView(gripper);

                if (!destroy) {
                    if (mapPresenter != null) {
                        mapPresenter.addPointAfterScaleDownAnimation(x, y);
                    } else {
                        Timber.w("handleTouchPoint(): invalid stepMapPresenter to handle touch point!");
                    }
                }
            }
        });

        // gripper shrinks to the center of the point icon
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(gripper, "scaleX", 1f, 0f);
        scaleOutX.setDuration(400);

        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(gripper, "scaleY", 1f, 0f);
        scaleOutY.setDuration(400);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleInX).with(scaleInY).with(scaleOutX).with(scaleOutY);
        scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleAnimatorSet.start();
    }

    /**
     * Finishes a selection: the gripper shrinks while the icon grows back, then both are removed,
     * the icon is refreshed, the view redrawn and map touches restored. Nothing happens unless a
     * gripper is attached, and an index past the last point is logged and ignored; the edit flag
     * is cleared in every case.
     */
    @Override
    public void endSelectPointAnimation(int selectedPointIndex) {
        mapPresenter.disableGatewayEditModeFlag();

        if (binding.heatMapView.indexOfChild(gripperView) != -1) {
            // check boundaries
            if (selectedPointIndex > (binding.heatMapView.getPoints().size() - 1)) {
                Timber.w("endGatewayAnimation(): invalid pointIndex=" + selectedPointIndex +
                        ". Current list of points=" + binding.heatMapView.getPoints());

                return;
            }

            WeightedPoint pointModel = binding.heatMapView.getPoints().get(selectedPointIndex);
            binding.heatMapView.setOnTouchListener(null);

            // With no earlier pair saved, the current gripper and icon are the ones to shrink.
            if (previousGripperView == null) {
                previousGripperView = gripperView;
                previousPointIconView = pointIconView;
            }

            previousPointIconView.setImageResource(presenter.getIconResIdForAPoint(pointModel));

            ObjectAnimator scaleInX = ObjectAnimator.ofFloat(previousPointIconView, "scaleX", 0.2f, 1f);
            scaleInX.setDuration(400);

            ObjectAnimator scaleInY = ObjectAnimator.ofFloat(previousPointIconView, "scaleY", 0.2f, 1f);
            scaleInY.setDuration(400);

            // icon grow animation removes the temporary views and refreshes the point icon
            scaleInY.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    binding.heatMapView.removeView(previousGripperView);
                    binding.heatMapView.removeView(previousPointIconView);
                    previousGripperView = null;
                    previousPointIconView = null;

                    // A point with RSSI 60 or below gets the warning icon, anything above the
                    // presenter's normal icon; so 60 is marked and 61 is not.
                    if (pointModel.getRssiValue() <= 60) {
                        pointModel.setIconResId(R.drawable.wifi_mini_0_bad_with_warning);
                    } else {
                        pointModel.setIconResId(presenter.getIconResIdForAPoint(pointModel));
                    }

                    mapPresenter.refreshView();
                    binding.heatMapView.setOnTouchListener(touchListener);
                }
            });

            ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(previousGripperView, "scaleX", 1f, 0f);
            scaleOutX.setDuration(400);

            ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(previousGripperView, "scaleY", 1f, 0f);
            scaleOutY.setDuration(400);

            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.play(scaleInX).with(scaleInY).with(scaleOutX).with(scaleOutY);
            scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
            scaleAnimatorSet.start();
        }
    }

    /**
     * Only the close button follows this, fading in or out; calls that would not change its
     * visibility do nothing.
     */
    @Override
    public void setToolbarVisibility(boolean visible) {
        if (visible && binding.btnCloseMap.getVisibility() != View.VISIBLE) {
            binding.btnCloseMap.setVisibility(View.VISIBLE);
            binding.btnCloseMap.startAnimation(fadeInAnimation);
        } else if (!visible && binding.btnCloseMap.getVisibility() != View.GONE) {
            binding.btnCloseMap.startAnimation(fadeOutAnimation);
            binding.btnCloseMap.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms edit mode without a drop animation; the edit-done listener must be set before the
     * slide-out starts.
     */
    @Override
    public void closeEditMode() {
        slideOutBottomAnimation.setAnimationListener(editDoneAnimationListener);
        hideEditorActions();
    }

    /**
     * Current Wi-Fi signal level from NetworkUtils.
     */
    @Override
    public int getWifiValue() {
        return networkUtils.getWifiSignalLevel();
    }
    //endregion

    private void handleFinishResult(int resultCode) {
        // Result of the placement intro: cancelling it closes the map screen; other codes are only
        // logged.
        switch (resultCode) {
            case RESULT_CANCELED:
                finish();
                break;

            default:
                Timber.d("Invalid result code.");
                break;
        }
    }

    private void handleEditResult(int resultCode) {
        // Result of the measurement intro: OK advances the step only while the repeater presenter
        // is active, cancel goes back from the location step to repeaters; other codes are only
        // logged.
        switch (resultCode) {
            case RESULT_OK:
                if (mapPresenter instanceof RepeaterPresenterImpl) {
                    mapPresenter.onNextStepClick();
                }
                break;

            case RESULT_CANCELED:
                presenter.goBackFromLocationToRepeater(mapPresenter);
                break;

            default:
                Timber.d("Invalid result code.");
                break;
        }
    }

    @Override
    public int getIconResIdForAPoint(WeightedPoint weightedPoint) {
        return presenter.getIconResIdForAPoint(weightedPoint);
    }

    @Override
    public void trackAnalyticsEvent(String eventID) {
        presenter.trackEventID(eventID);
    }

    /**
     * Gives each repeater the RSSI of the nearest measurement in the same room, rooms being the 60
     * dp shifted rectangles; rooms missing either kind are left alone. For example, a repeater at
     * (0, 0) with measurements at (30, 40) with RSSI 70 and (6, 8) with RSSI 40 first takes 70 at
     * distance 50, then 40 at distance 10.
     */
    public void updateRepeatersSignalWithMeasurementsSignal() {
        for (ShapeModel shapeModel : floorPlanModel.getShapes()) {
            List<WeightedPoint> repeaterPoints = new ArrayList<>();
            List<WeightedPoint> measurementPoints = new ArrayList<>();
            int marginPx = displayUtils.dpToPx(60);
            for (WeightedPoint weightedPoint : binding.heatMapView.getPoints()) {
                if (weightedPoint.getX() >= shapeModel.getStartPoint().x && weightedPoint.getX() <= shapeModel.getEndPoint().x &&
                        weightedPoint.getY() >= shapeModel.getStartPoint().y + marginPx && weightedPoint.getY() <= shapeModel.getEndPoint().y + marginPx) {
                    if (weightedPoint.getPointType() == PointType.REPEATER) {
                        repeaterPoints.add(weightedPoint);

                    }
                    if (weightedPoint.getPointType() == PointType.LOCATION) {
                        measurementPoints.add(weightedPoint);

                    }
                }
            }
            if (repeaterPoints.size() > 0 && measurementPoints.size() > 0) {
                for (WeightedPoint repPoint : repeaterPoints) {
                    // Starting at 9999 px, a measurement at that distance or farther is never
                    // chosen.
                    double minDistance = 9999;
                    for (WeightedPoint measPoint : measurementPoints) {
                        double distance = distanceBetween(repPoint.getX(), repPoint.getY(), measPoint.getX(), measPoint.getY());
                        if (distance < minDistance) {
                            repPoint.setRssiValue(measPoint.getRssiValue());
                            minDistance = distance;
                        }
                    }
                }
            }
        }
    }

    /**
     * Straight-line distance in pixels.
     */
    private double distanceBetween (float startPointX, float startPointY, float endPointX, float endPointY) {
        float xDifference = startPointX - endPointX;
        float yDifference = startPointY - endPointY;
        return Math.sqrt(xDifference * xDifference + yDifference * yDifference);
    }

    /**
     * Routes intro screen results by request code; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO:
                handleFinishResult(resultCode);
                break;

            case MeasurementIntroActivity.REQUEST_MEASUREMENT_INTRO:
                handleEditResult(resultCode);
                break;
        }
    }

    /**
     * Back handling in order: close an open sheet; during drawing, stop it and close; with a drawn
     * map, go to the management screen; otherwise step back. Continued measurements just close,
     * the location step shows the measurement intro or returns to repeaters, the repeater step
     * returns to the router, and the router step shows the placement intro or leaves.
     */
    @Override
    public void onBackPressed() {
        boolean sheetOpen = closeOpenSheet();

        if (sheetOpen) {
            return;
        }

        // in case of cancelling during the heat map draw phase, interrupt drawing and close the screen
        if (loadingFragment != null) {
            binding.heatMapView.interruptHeatMapDrawing();
            finish();

            return;
        }



        // The slide-out transition applies only to reopened and new maps; set after finish, it
        // becomes this screen's exit animation.
        if (isHeatMapDrawDone()) {
            navigator.toManagementScreen(this);
            finish();

            switch (flowType) {
                case REOPEN_HEATMAP:
                case CREATE_HEATMAP:
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                    break;

                default:
                    break;
            }

        } else {
            if (flowType == MapFlowType.CONTINUE_MEASUREMENTS) {
                finish();
                return;
            }
            // Flags should_show_overwrite_floor_plan_dialog in the default preferences on every
            // back step taken before a heat map is drawn, except in continued measurements.
            PreferenceManager.getDefaultSharedPreferences(this).edit().
                    putBoolean("should_show_overwrite_floor_plan_dialog", true).apply();

            if (mapPresenter instanceof LocationPresenterImpl) {
                if (presenter.shouldShowIntro()) {
                    view.navigateToIntroScreen(MeasurementIntroActivity.REQUEST_MEASUREMENT_INTRO, true);
                } else {
                    presenter.goBackFromLocationToRepeater(mapPresenter);
                }
            } else if (mapPresenter instanceof RepeaterPresenterImpl) {
                presenter.goBackFromRepeaterToRouter(mapPresenter);
            } else {

                if (presenter.shouldShowIntro()) {
                    view.navigateToIntroScreen(PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO, true);
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        }
    }

    /**
     * Closes the topmost open sheet, checked in order: guidebook item, tips, share, measurement.
     * Returns false when none is visible so back handling continues.
     */
    private boolean closeOpenSheet() {
        if (tipsItemSheet != null && tipsItemSheet.isVisible()) {
            onBottomSheetClose(tipsItemSheet);
        } else if (binding.tipsAndTricksBottomSheet.isVisible()) {
            onBottomSheetClose(binding.tipsAndTricksBottomSheet);
        } else if (binding.shareHeatMapBottomSheet.isVisible()) {
            onBottomSheetClose(binding.shareHeatMapBottomSheet);
        } else if (measurementSheet != null && measurementSheet.isVisible()) {
            onBottomSheetClose(measurementSheet);
        } else {
            return false;
        }

        return true;
    }


    /**
     * Any exception thrown while dispatching a touch is swallowed and the event reported as
     * unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onUpNavigationPressed() {
        onBackPressed();
    }

    /**
     * Analytics content id: reopened maps report the result page, every other flow the router
     * placement page.
     */
    @Override
    public String getAnalyticsContentID() {

        if (flowType.equals(MapFlowType.REOPEN_HEATMAP)) {
            return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungResultat";
        }
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren";
    }

    /**
     * Moves the active floor plan view from the outer container into the heat map view at index 1
     * if it is not there yet, then orders the layers.
     */
    private void prepareHeatMapViews() {
        View floorPlanView;
        if (floorPlanModel.isCustomDrawn()) {
            floorPlanView = binding.planViewCustom;
        } else {
            floorPlanView = binding.planView;
        }

        if (binding.heatMapView.indexOfChild(floorPlanView) == -1) {
            binding.heatMapContainer.removeView(floorPlanView);
            binding.heatMapView.addView(floorPlanView, 1);
        }

        // Order after the call, topmost first: icons view, floor plan, heat map surface.
        bringViewsToFront(binding.heatMapView.findViewById(R.id.icons_view),
                floorPlanModel.isCustomDrawn() ? binding.planViewCustom : binding.planView,
                binding.heatMapView.findViewById(R.id.heatmap_surfaceview));
    }

    /**
     * Brings views to front in reverse order, so the first argument ends on top; nulls, such as a
     * child view that was not found, are skipped. The reverse works in place on the argument
     * array.
     */
    private void bringViewsToFront(@Nullable View... views) {
        if (views == null) {
            return;
        }

        List<View> viewList = Arrays.asList(views);
        Collections.reverse(viewList);

        for (View view : viewList) {
            if (view != null) {
                view.bringToFront();
            }
        }
    }

    /**
     * Called when the heat map has been drawn. The selection hint shows if the preference allows
     * it and the close button replaces the toolbar. Then by flow: a continued measurement finishes
     * and opens the simulation, a reopened map shows its bottom sheet and simulation state, and a
     * new map is saved once storage write permission is granted, or permission is requested first.
     */
    @Override
    public void onDrawDone() {

        if (shouldShowSelectionHint()) {
            showSelectionHintAfterDraw();
        }

        binding.btnCloseMap.setVisibility(View.VISIBLE);
        binding.wifiMapToolbar.setVisibility(View.INVISIBLE);

        // finish only schedules closing, so the rest of this method still runs in this flow.
        if (flowType == MapFlowType.CONTINUE_MEASUREMENTS) {
            finish();
            navigator.toSimulationScreen(this, heatMapModel.getId());
        }



        mapPresenter.onHeatMapDrawDone();

        switch (flowType) {
            case REOPEN_HEATMAP:
                if (presenter != null) {
                    presenter.onHeatMapOpened();
                    presenter.checkIfHeatMapHasASimulation(heatMapModel);
                    binding.tooltip.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.GONE);
                    binding.mainBottomSheet.setVisibility(View.VISIBLE);

                    view.updateShareBottomSheet(heatMapModel);
                }
                break;

            default:
                if (presenter != null) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        fileUtils.grantWriteExternalStoragePermission(this);
                    } else {
                        // The pictures folder is created here only below API 23.
                        if (Build.VERSION.SDK_INT < 23) {
                            fileUtils.createPicturesFolder();
                        }
                        presenter.onHeatMapCreate(buildHeatMapModel(), floorPlanModel);
                    }
                }
                break;
        }

        if (floorPlanModel != null && floorPlanModel.isCustomDrawn()) {
            binding.planViewCustom.switchViewMode(2);
            binding.planViewCustom.refresh();
        }

    }

    /**
     * Request code 0 continues the save begun in onDrawDone: the pictures folder is created and
     * the heat map built and handed to the presenter.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 0) {
            fileUtils.createPicturesFolder();
            presenter.onHeatMapCreate(buildHeatMapModel(), floorPlanModel);
        }
    }

    /**
     * Attaches the balloon over the topmost measurement, marks that point animated and grows the
     * hint in. Nothing happens when no measurement exists.
     */
    private void showSelectionHintAfterDraw() {
        // hint is only displayed at the lowest point measurement
        // therefore we need to retrieve the current lowest point
        WeightedPoint lowestPoint = findLowestLocationPoint(binding.heatMapView.getPoints());
        if (lowestPoint != null) {
            // initiate hint balloon with text and peak view
            showSelectionHint(lowestPoint);

            // set the animated point as animated
            lowestPoint.setAnimated(true);
            animateSelectionHintIn();
        }
    }

    /**
     * Clears the animated flag of the current topmost measurement and reverses the hint animation.
     */
    final void hideSelectionHint() {
        // search current lowest point
        WeightedPoint lowestPoint = findLowestLocationPoint(binding.heatMapView.getPoints());
        if (lowestPoint != null && lowestPoint.isAnimated()) {
            lowestPoint.setAnimated(false);
        }

        // end any running animations
        animateSelectionHintOut();

    }

    /**
     * Builds the hint balloon and its peak for a point, both hidden until animateSelectionHintIn.
     * The peak sits centered above the icon, its bottom peakMarginTop above the icon's top edge;
     * the balloon spans the width minus margins and sits above the point with its pivot at its
     * bottom, so it grows from there.
     */
    private void showSelectionHint(@NonNull WeightedPoint weightedPoint) {

        int peakMarginTop = getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_offset);
        int margin = getResources().getDimensionPixelSize(R.dimen.selection_hint_balloon_margin);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);

        // create peak
        ConstraintLayout.LayoutParams peakLayoutParams = new ConstraintLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_width),
                getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_height));

        balloonPeakView = new ImageView(this);
        balloonPeakView.setBackgroundResource(R.drawable.hint_measurement_balloon_peak);

        // place peak over the lowest point measurement icon
        balloonPeakView.setVisibility(View.GONE);
        balloonPeakView.setLayoutParams(peakLayoutParams);
        balloonPeakView.setX(weightedPoint.getX() - peakLayoutParams.width / 2);
        balloonPeakView.setY(weightedPoint.getY()
                - peakLayoutParams.height
                - getResources().getDimensionPixelSize(weightedPoint.getIconSize()) / 2
                - peakMarginTop);

        // offset of the balloon's move animation
        hintOffsetY = -peakLayoutParams.height + 1;

        if (binding.heatMapContainer.indexOfChild(balloonPeakView) == -1) {
            binding.heatMapContainer.addView(balloonPeakView);
        }

        // create balloon with text
        int padding = getResources().getDimensionPixelSize(R.dimen.selection_hint_balloon_padding);
        int iconSize = getResources().getDimensionPixelSize(weightedPoint.getIconSize());

        balloonTextView = new TextView(this);
        balloonTextView.setBackgroundResource(R.drawable.hint_measurement_balloon);

        // place balloon over the peak view
        balloonTextView.setVisibility(View.GONE);
        balloonTextView.setLayoutParams(layoutParams);
        balloonTextView.setPadding(padding, padding, padding, padding);
        balloonTextView.setText(R.string.measurement_hint_text, TextView.BufferType.SPANNABLE);
        balloonTextView.setTypeface(ResourcesCompat.getFont(WifiMapActivity.this, R.font.telegroteskscreen_regular));
        balloonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.selection_hint_balloon_text_size));
        balloonTextView.setLineSpacing(0f, 1.2f);
        balloonTextView.setTextColor(ContextCompat.getColor(this, R.color.grey_38));

        // as the balloon grows up it needs the center of the point icon as the pivot point
        balloonTextView.setPivotX(weightedPoint.getX() - iconSize / 2f);
        balloonTextView.setPivotY(measureViewHeight(balloonTextView));
        balloonTextView.setX(0);
        balloonTextView.setY(weightedPoint.getY()
                - measureViewHeight(balloonTextView)
                - iconSize / 2f - margin);

        // not enough room above the point, so the balloon is placed below it
        if (iconSize / 2f + measureViewHeight(balloonTextView) + peakLayoutParams.height + peakMarginTop - ((weightedPoint.getY() - binding.wifiMapToolbar.getHeight())) > 0) {

            // The space needed above the point is half the icon, the balloon, the peak and its
            // margin, compared with the distance from the toolbar bottom to the point. For example
            // 24 + 200 + 20 + 8 = 252 px against a point at y 400 under a 150 px toolbar leaves
            // 250 px, so the balloon goes below the point: the offset turns positive, the pivot
            // moves to the top and the peak is flipped.
            hintOffsetY = peakLayoutParams.height - 1;

            balloonTextView.setY(weightedPoint.getY() + getResources().getDimensionPixelSize(weightedPoint.getIconSize()) / 2 - margin + peakMarginTop);
            balloonTextView.setPivotY(0);

            balloonPeakView.setBackgroundResource(R.drawable.hint_measurement_balloon_peak_no_shadow);
            balloonPeakView.setRotation(180);
            balloonPeakView.setY(weightedPoint.getY() + getResources().getDimensionPixelSize(weightedPoint.getIconSize()) / 2 + peakMarginTop);
        }

        if (binding.heatMapContainer.indexOfChild(balloonTextView) == -1) {
            binding.heatMapContainer.addView(balloonTextView);
        }

        // ensure peak always on top of center of the point measurement icon
        balloonPeakView.bringToFront();
    }

    /**
     * Grows balloon and peak from zero over 400 ms while animating the balloon's translationY to
     * its current y plus hintOffsetY. It needs showSelectionHint first and keeps the set in
     * hintAnimatorSet for the reverse.
     */
    private void animateSelectionHintIn() {
        if (balloonTextView == null || balloonPeakView == null) {
            Timber.w("startSelectionHintAnimation(): invalid state for selection hint. " +
                    "Do not forget to call initSelectionHint().");

            return;
        }

        balloonTextView.setVisibility(View.VISIBLE);
        balloonPeakView.setVisibility(View.VISIBLE);

        // expand balloon
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(balloonTextView, "scaleX", 0f, 1f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(balloonTextView, "scaleY", 0f, 1f);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(balloonTextView, "translationY",
                balloonTextView.getY() + hintOffsetY);

        // expand peak as well
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(balloonPeakView, "scaleX", 0f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(balloonPeakView, "scaleY", 0f, 1f);
        hintAnimatorSet = new AnimatorSet();
        hintAnimatorSet.play(scaleInX).with(scaleInY).with(moveUp).with(scaleUpX).with(scaleUpY);
        hintAnimatorSet.setInterpolator(new DecelerateInterpolator());
        hintAnimatorSet.setDuration(400);
        hintAnimatorSet.start();
    }



    /**
     * Reverses each child animation of the stored set with an accelerating interpolator and adds a
     * listener that removes both hint views when the set reports its end. It depends on
     * hintAnimatorSet from animateSelectionHintIn.
     */
    private void animateSelectionHintOut() {
        if (balloonTextView == null || balloonPeakView == null) {
            Timber.w("endSelectionHintAnimation(): invalid state for selection hint. " +
                    "Do not forget to call initSelectionHint().");

            return;
        }

        // shrink balloon
        hintAnimatorSet.setInterpolator(new AccelerateInterpolator());
        hintAnimatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                binding.heatMapContainer.removeView(balloonTextView);
                binding.heatMapContainer.removeView(balloonPeakView);
            }
        });

        for (Animator animator : hintAnimatorSet.getChildAnimations()) {
            ((ObjectAnimator) animator).reverse();
        }
    }

    /**
     * Defaults to true when the preference was never written.
     */
    final boolean shouldShowSelectionHint() {
        return preferences.getBoolean("pref_show_selection_hint", true);
    }

    /**
     * Writes the flag that shouldShowSelectionHint reads.
     */
    private void storeSelectionHintPref(boolean shouldShow) {
        preferences.edit().putBoolean("pref_show_selection_hint", shouldShow).apply();
    }

    // restore the object id from saved state or intent and the models from the intent extras
    private void readIntentExtras(@Nullable Bundle savedInstanceState) {
        // Bundle.getLong returns 0 for a missing key, so whenever saved state exists objectId is
        // set from it and the intent value is not read.
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getLong("key_object_id");
        }

        if (objectId == null && getIntent() != null) {
            objectId = getIntent().getLongExtra("key_object_id", 0L);
        }

        // Models and flow type come from the intent extras; a missing extra keeps the current
        // value, so an absent flow type leaves the static one set by the intent builder.
        if (getIntent() != null) {
            Parcelable parceledFloorPlan = getIntent().getParcelableExtra(KEY_FLOOR_PLAN_MODEL);

            if (parceledFloorPlan != null) {
                floorPlanModel = Parcels.unwrap(parceledFloorPlan);
            }

            Parcelable parcelableHeatMap = getIntent().getParcelableExtra(KEY_HEAT_MAP_MODEL);
            if (parcelableHeatMap != null) {
                heatMapModel = Parcels.unwrap(parcelableHeatMap);
            }

            MapFlowType intentFlowType = (MapFlowType) getIntent().getSerializableExtra(KEY_FLOW_TYPE);
            if (intentFlowType != null) {
                flowType = intentFlowType;
            }
        }
        // Captured after any intent value so onResume can restore it.
        ownFlowType = flowType;
    }

    /**
     * Closes the no-network dialog and allows it to be shown again.
     */
    @Override
    public void onWifiConnected() {
        Timber.d("onWifiConnected(): ");
        if (networkDialog != null) {
            networkDialog.dismiss();
            dialogShowing = false;
        }
    }

    /**
     * Builds the dialog on first need and shows it once per disconnection; repeated events while
     * it is flagged as showing are ignored.
     */
    @Override
    public void onWifiDisconnected() {
        prepareWifiDialog();
        Timber.d("onWifiDisconnected(): ");
        if (!dialogShowing) {
            if (networkDialog != null) {
                networkDialog.show();
                dialogShowing = true;
            }
        }
    }

    /**
     * Continue button click, ignored while nextStepBlocked. Leaving the repeater step shows the
     * measurement intro when due, and its OK result advances the step through handleEditResult;
     * otherwise the step presenter handles the click.
     */
    public void onNextStepClick(View v) {
        if (!nextStepBlocked) {
            // before the location measurements step the intro screen needs to be displayed
            if (presenter.shouldShowIntro() && mapPresenter instanceof RepeaterPresenterImpl) {
                view.navigateToIntroScreen(MeasurementIntroActivity.REQUEST_MEASUREMENT_INTRO, false);
            } else {

                mapPresenter.onNextStepClick();
            }
        }
    }

    /**
     * Confirms an edit: tracks the event, drops the point with its grow animation, ends edit mode,
     * and slides the editor out with the edit-done listener.
     */
    public void onEditDoneClick(View v) {


        trackAnalyticsEvent(mapPresenter.getEditorConfirmTrackEventID());
        animatePointDrop(false);
        mapPresenter.onEditModeDone();

        // start out animation
        slideOutBottomAnimation.setAnimationListener(editDoneAnimationListener);
        hideEditorActions();
    }


    /**
     * Deletes the edited point: the drop animation shrinks it away, edit mode ends and the delete
     * listener runs after the slide-out. In a reopened map the room coverage check runs at once,
     * and deleteRequested keeps it from showing the last-room message.
     */
    public void onDeleteClick(View v) {
        deleteRequested = true;
        trackAnalyticsEvent(mapPresenter.getEditorDeleteTrackEventID());
        animatePointDrop(true);
        mapPresenter.onEditModeDone();

        // start out animation
        slideOutBottomAnimation.setAnimationListener(deleteAnimationListener);
        hideEditorActions();

        if (flowType == MapFlowType.REOPEN_HEATMAP) {
            applyToolbarFont();
        }

    }

    /**
     * When the editor is already hidden no animation starts, so the listener just set on the
     * slide-out does not run.
     */
    final void hideEditorActions() {
        if (binding.drawingEditorActions.getVisibility() == View.GONE) {
            return;
        }

        // start out animation
        binding.drawingEditorActions.startAnimation(slideOutBottomAnimation);
    }

    /**
     * Screen flow: REOPEN_HEATMAP draws a stored map, CREATE_HEATMAP builds a new one from router
     * placement, CONTINUE_MEASUREMENTS adds measurements to a stored map.
     */
    public enum MapFlowType {
        REOPEN_HEATMAP,
        CREATE_HEATMAP,
        CONTINUE_MEASUREMENTS
    }

    /**
     * Drag handling for an edited point. ACTION_DOWN adds a drag view over the point's icon, bound
     * to the floor plan limits, and records the finger offset; ACTION_MOVE follows the finger
     * while the new position stays in bounds; ACTION_UP stores the view center as dropPoint and as
     * the point's position and starts the grip animation. For example, a down at raw x 540 over a
     * view at x 516 gives an offset of 24, so a move to raw x 600 puts the view at 576.
     */
    private void handleDragEvent(@NonNull WeightedPoint pointHit, MotionEvent event) {
        int iconSize = getResources().getDimensionPixelSize(pointHit.getIconSize());
        int dragIconSize = getResources().getDimensionPixelSize(R.dimen.router_point_size);
        int defaultDragAndDropWidth = getResources().getDimensionPixelSize(R.dimen.drag_and_drop_view_width);
        int defaultDragAndDropHeight = getResources().getDimensionPixelSize(R.dimen.drag_and_drop_view_height);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragAndDropView = new DragAndDropView(this);
                dragAndDropView.setOnActionUpListener(ActionUpPointListener.create(this));
                dragAndDropView.setBackgroundResId(pointHit.getIconResId());
                dragAndDropView.setBackgroundDragModeResId(pointHit.getIconResId());
                dragAndDropView.setX(pointHit.getX() - iconSize / 2);
                dragAndDropView.setY(pointHit.getY() - iconSize / 2);
                dragAndDropView.setBoundLeft(getBoundLeftLimit());
                dragAndDropView.setBoundTop(getBoundTopLimit());
                dragAndDropView.setBoundRight(getBoundRightLimit());
                dragAndDropView.setBoundBottom(getBoundBottomLimit());

                // view might be reused within the object lifecycle and cannot be re-added as child
                if (binding.heatMapView.indexOfChild(dragAndDropView) == -1) {
                    binding.heatMapView.addView(dragAndDropView, iconSize, iconSize);
                }

                dragging = true;
                dragOffsetX = event.getRawX() - dragAndDropView.getX();
                dragOffsetY = event.getRawY() - dragAndDropView.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                float newDragX = event.getRawX() - dragOffsetX;
                float newDragY = event.getRawY() - dragOffsetY;

                if (dragging && dragAndDropView.isTouchWithinBounds(newDragX, newDragY)) {
                    dragAndDropView.setBackgroundResource(pointHit.getIconResId());
                    dragAndDropView.setX(newDragX);
                    dragAndDropView.setY(newDragY);
                }

                break;

            case MotionEvent.ACTION_UP:
                // calculate the position of the center of the dragged view
                dropPoint.x = dragAndDropView.getX() + iconSize / 2;
                dropPoint.y = dragAndDropView.getY() + iconSize / 2;

                // set drag and drop view size and position for animation
                dragAndDropView.getLayoutParams().width = defaultDragAndDropWidth;
                dragAndDropView.getLayoutParams().height = defaultDragAndDropHeight;
                dragAndDropView.setX(dropPoint.x - defaultDragAndDropWidth / 2);
                dragAndDropView.setY(dropPoint.y - dragIconSize / 2);

                // update point measurement coordinates
                pointHit.setX(dropPoint.x);
                // The point's coordinates change at release, before the grip animation starts.
                pointHit.setY(dropPoint.y);

                startSelectPointAnimation(pointHit);
                // The drag view stays attached but invisible, so handleTouchPoint still treats the
                // next tap as the end of edit mode.
                dragAndDropView.setVisibility(View.INVISIBLE);

                dragging = false;
                break;
        }
    }

    /**
     * Left limit from the floor plan, or -1 without one.
     */
    private float getBoundLeftLimit() {
        if (floorPlanModel == null) {
            return -1;
        }

        return floorPlanModel.getBoundLeft();
    }

    /**
     * Top limit is the custom plan view's top margin.
     */
    private float getBoundTopLimit() {
        if (binding.planViewCustom == null) {
            return -1;
        }

        return ((ViewGroup.MarginLayoutParams) binding.planViewCustom.getLayoutParams()).topMargin;
    }

    private float getBoundRightLimit() {
        if (floorPlanModel == null) {
            return -1;
        }

        return floorPlanModel.getBoundRight();
    }

    /**
     * Bottom limit is the floor plan's bottom bound plus that same top margin, so top and bottom
     * share one offset; -1 when either piece is missing.
     */
    private float getBoundBottomLimit() {
        if (floorPlanModel == null || binding.planViewCustom == null) {
            return -1;
        }

        return floorPlanModel.getBoundBottom()
                + ((ViewGroup.MarginLayoutParams) binding.planViewCustom.getLayoutParams()).topMargin;
    }

    /**
     * Shows the floor plan. A custom drawing is fed to its view and cross-faded in; an image is
     * loaded in the background from a cloud document, from a resolved path for media and download
     * documents, or from the URI string otherwise, with the image view cross-faded in. A reopened
     * map then draws its heat map once the plan view is laid out. A missing model is only logged.
     */
    private void loadFloorPlan() {
        if (floorPlanModel != null) {
            if (floorPlanModel.isCustomDrawn()) {
                // floor plan is custom drawn, apply model directly on its view and animate
                binding.planViewCustom.setFloorPlanModel(floorPlanModel);
                animUtils.crossFade(binding.planViewCustom, binding.planView);
                binding.planViewCustom.refresh();
            } else if (floorPlanModel.getImgPath() == null) {
                // A missing path is only logged, and no image is loaded.
                Timber.i("loadFloorPlan(): No image file path set for display as floor plan!");
            } else {
                Uri photoUri = Uri.parse(floorPlanModel.getImgPath());
                Timber.d("loadFloorPlan(): uri=" + photoUri);

                if (UriUtils.isCloudDocument(photoUri)) {
                    view.showProgress(R.string.action_loading_image);
                    // Downloads on the io scheduler and delivers on the main thread; the progress
                    // view is hidden on success and on failure, and onStop disposes a pending
                    // download.
                    disposable = Single.create(new CloudStorageBitmapRetriever(this, photoUri))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                animUtils.fadeIn(binding.planView);
                                binding.planView.setImageBitmap(bitmap);
                                view.hideProgress();
                            }, throwable -> {
                                view.hideProgress();
                                Toast.makeText(this, getString(R.string.measurements_fail_load_bitmap),
                                        Toast.LENGTH_SHORT).show();
                            });
                } else if (UriUtils.isMediaDocument(photoUri) || UriUtils.isDownloadsDocument(photoUri)) {
                    // media and downloads documents are resolved to a file path
                    loadFloorPlanImage(UriUtils.getFilePath(this, photoUri));
                } else {
                    loadFloorPlanImage(photoUri.toString());
                }

                // The cross-fade runs right away, before an asynchronous image arrives.
                animUtils.crossFade(binding.planView, binding.planViewCustom);
            }

            // in REOPEN_HEATMAP flow the heat map should be applied
            if (flowType == MapFlowType.REOPEN_HEATMAP && heatMapModel != null) {
                if (floorPlanModel.isCustomDrawn()) {
                    drawHeatMapWhenLaidOut(binding.planViewCustom);
                } else {
                    drawHeatMapWhenLaidOut(binding.planView);
                }
            }
        } else {
            Timber.w(new IllegalStateException("Invalid floor plan model"));
        }
    }

    // draw the heat map once the floor plan view has been laid out
    private void drawHeatMapWhenLaidOut(@NonNull final View floorPlanView) {
        // The listener removes itself first so the heat map is drawn only on the first layout
        // pass; heatMapModel must still be set then.
        floorPlanView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                floorPlanView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drawHeatMap(heatMapModel.getWeightedPoints());
                binding.tooltip.hideAssistant();
            }
        });
    }

    /**
     * Uploads the results, tracks the event and returns to the management screen.
     */
    public void onSaveAndClose(View v) {
        // upload heat map result and finish
        presenter.uploadHeatMapResults();
        trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.SpeichernBeenden");
        navigator.toManagementScreen(this);
        finish();
    }

    // display decoded bitmap into ImageView
    private void loadFloorPlanImage(String imgPathOrUriString) {
        // Decoding waits for layout so the bitmap can be sized to the measured view; the image is
        // then rotated by its stored orientation. The listener removes itself so this runs once.
        binding.planView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.planView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap decoded = BitmapUtils.decodeImage(binding.planView.getMeasuredWidth(),
                        binding.planView.getMeasuredHeight(), imgPathOrUriString);
                binding.planView.setImageBitmap(BitmapUtils.rotateBitmap(decoded,
                        fileUtils.getOrientation(imgPathOrUriString)));
                animUtils.fadeIn(binding.planView);
            }
        });
    }

    /**
     * Builds the network dialog once and keeps it; its OK button only dismisses it.
     */
    final void prepareWifiDialog() {
        if (networkDialog == null) {
            networkDialog = new HeatMapDialog.Builder(this)
                    .setTitle(R.string.dialog_network_title)
                    .setMessage(R.string.dialog_network_description)
                    .setPositiveButton(R.string.action_ok, clickedView -> networkDialog.dismiss())
                    .create();
        }
    }

    /**
     * Creates the model of a new heat map: a random id, the floor plan id, saved full and
     * thumbnail images, the current time, and the points now in the heat map view. Either image
     * path may be null when saving fails.
     */
    @NonNull
    private HeatMapModel buildHeatMapModel() {
        HeatMapModel heatMapModel = new HeatMapModel();
        heatMapModel.setId(new Random().nextLong());
        heatMapModel.setFloorPlanId(floorPlanModel.getId());
        heatMapModel.setHeatMapImgPath(saveHeatMapImage());
        heatMapModel.setThumbnailImgPath(saveHeatMapThumbnail());
        heatMapModel.setTimestamp(Calendar.getInstance().getTimeInMillis());

        heatMapModel.setWeightedPoints(binding.heatMapView.getPoints());

        return heatMapModel;
    }

    /**
     * Saves a bitmap of the whole heat map container and returns its path as a URI string, or null
     * when no file was written.
     */
    @Nullable
    private String saveHeatMapImage() {
        File heatMapImage = fileUtils.saveBitmapToImgFile(BitmapUtils.getBitmapFromView(binding.heatMapContainer, true));
        if (heatMapImage == null) {
            return null;
        }

        return Uri.parse(heatMapImage.getAbsolutePath()).toString();
    }

    // snapshot of map draw area
    private String saveHeatMapThumbnail() {
        // The first two returned coordinates are taken as opposite corners of the section to
        // capture and moved down by the toolbar height; the array must hold at least two entries.
        PointF[] shapeCoordinates = ShapeUtils.getShapesFormCoordinates(floorPlanModel.getShapes());
        PointF mStartCoordinate = new PointF(shapeCoordinates[0].x,
                shapeCoordinates[0].y + binding.wifiMapToolbar.getHeight());
        PointF mEndCoordinate = new PointF(shapeCoordinates[1].x,
                shapeCoordinates[1].y + binding.wifiMapToolbar.getHeight());

        File heatMapImage = fileUtils.saveBitmapToImgFile(BitmapUtils.getBitmapFromViewSection(
                binding.heatMapContainer, mStartCoordinate, mEndCoordinate));
        if (heatMapImage == null) {
            return null;
        }

        return Uri.parse(heatMapImage.getAbsolutePath()).toString();

    }

    /**
     * Hides the sheet, shows the close button again except for a guidebook item sheet, and ends
     * any point selection at the presenter's selected index.
     */
    @Override
    public void onBottomSheetClose(HeatMapBottomSheet bottomSheet) {
        bottomSheet.hide();
        if (!(bottomSheet instanceof TipsAndTricksItemBottomSheet))
        setToolbarVisibility(true);
        endSelectPointAnimation(mapPresenter.getSelectedPointIndex());
    }

    /**
     * Both runtime sheets are removed together, whichever one was hidden.
     */
    @Override
    public void onBottomSheetHidden() {
        // both, measurement sheet and guidebook item sheet are added on runtime
        binding.content.removeView(measurementSheet);
        binding.content.removeView(tipsItemSheet);
    }

    /**
     * Restores map touches, then removes the child just below the top of the content if it is a
     * measurement sheet. With children ending in old sheet, new sheet, the index count - 2 names
     * the old sheet.
     */
    @Override
    public void onBottomSheetExpanded() {
        binding.heatMapView.setOnTouchListener(touchListener);

        int pos = binding.content.getChildCount() - 2;

        HeatMapBottomSheet sheet = (HeatMapBottomSheet) binding.content.getChildAt(pos);

        if (sheet == null || !(sheet instanceof MeasurementBottomSheet)) {
            return;
        }

        binding.content.removeViewAt(pos);
    }

    /**
     * Checks whether the map has enough room measurements for a simulation; onFinish handles the
     * outcome.
     */
    public void onClickStartSimulation(View v) {
        SimulationActivity.hasSufficientMeasurements(this,
                heatMapsProvider,
                floorPlansProvider,
                displayUtils,
                heatMapModel.getId());
    }

    public void onClickTipsAndTricks(View v) {
        trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.TippsTricks");
        showTipsAndTricksSheet();
    }

    /**
     * Shares the stored heat map image; without a model or image path it only logs.
     */
    public void onClickShareHeatMap(View v) {
        trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Teilen");
        if (heatMapModel == null || heatMapModel.getHeatMapImgPath() == null) {
            Timber.w("onMoreOptionsClicked(): Invalid heat map model to share!");
        } else {
            fileUtils.shareImageFile(v.getContext(), heatMapModel.getHeatMapImgPath(), R.string.share_heatmap_to);
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.perform_measurement);
    }

    /**
     * Outcome of the measurement check: enough measurements open the simulation for that heat map,
     * otherwise the presenter shows the few-measurements alert.
     */
    @Override
    public void onFinish(boolean isSuccess, long heatMapId) {
        if (isSuccess) {
            navigator.toSimulationScreen(this, heatMapId);
        } else {
            presenter.showFewMeasurementsAlert();
        }
    }

    /**
     * The view of this screen. The presenter drives the map, the sheets and the continue button
     * through it.
     */
    class WifiMapViewImplementation extends WifiMapViewImpl {
        /**
         * Shows or removes the loading fragment. A reopened map hides the content at once; other
         * flows fade it out first and add the fragment when the fade ends, committing the
         * transaction built earlier. Removing the fragment fades the content back in after a 1 s
         * delay, making it visible when that fade starts.
         */
        @Override
        public void showLoadingScreen(boolean show) {
            FragmentTransaction transaction = WifiMapActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if(show) {
                loadingFragment = new LoadingHeatMapFragment();
                if(flowType == WifiMapActivity.MapFlowType.REOPEN_HEATMAP) {
                    binding.layoutContainer.setVisibility(View.GONE);
                    transaction.add(binding.loadingContainer.getId(), loadingFragment).commit();
                } else {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(binding.layoutContainer, "alpha", new float[]{1.0F, 0.0F});
                    anim.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            transaction.add(binding.loadingContainer.getId(), loadingFragment).commit();
                        }
                    });
                    anim.start();
                }
            } else if(loadingFragment != null) {
                transaction.remove(loadingFragment).commit();
                loadingFragment = null;
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.layoutContainer, "alpha", new float[]{0.0F, 1.0F});
                anim1.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        binding.layoutContainer.setVisibility(View.VISIBLE);
                    }
                });
                anim1.setStartDelay(1000L);
                anim1.start();
            }

        }

        /**
         * Leaves edit mode without a drop animation: the drag view is removed directly.
         */
        @Override
        public void closeEditMode() {
            binding.heatMapView.removeView(dragAndDropView);
            mapPresenter.onEditModeDone();
            slideOutBottomAnimation.setAnimationListener(editDoneAnimationListener);
            WifiMapActivity.this.hideEditorActions();
        }

        /**
         * Asks to complete measurements; confirming opens the measurement screen again in
         * CONTINUE_MEASUREMENTS flow with the same floor plan and heat map.
         */
        @Override
        public void showFewMeasurementsAlert() {
            alternateDialog = (new HeatMapDialog.Builder(WifiMapActivity.this)).setTitle(R.string.dialog_few_measurements_title).setMessage(R.string.dialog_few_measurements_description).setPositiveButton(R.string.action_complete, new View.OnClickListener() {
                public void onClick(View view) {
                    alternateDialog.dismiss();
                    navigator.toMeasurements(WifiMapActivity.this, floorPlanModel, heatMapModel, WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS, null);
                }
            }).setNegativeButton(R.string.action_abort, new View.OnClickListener() {
                public void onClick(View view) {
                    alternateDialog.dismiss();
                }
            }).create();
            alternateDialog.show();
        }

        @Override
        public void setSavedSimulationCardVisibility(boolean isVisible) {
            binding.mainBottomSheet.setSavedSimulationCardVisibility(isVisible);
        }

        @Override
        public void setCreateSimulationCardVisibility(boolean isVisible) {
            binding.mainBottomSheet.setCreateSimulationCardVisibility(isVisible);
        }

        @Override
        public void setSavedSimulationCardThumbnailRes(String stringRes) {
            binding.mainBottomSheet.setSavedSimulationCardThumbnailRes(stringRes);
        }

        @Override
        public void setSavedSimulationCardTimestamp(long timestamp) {
            binding.mainBottomSheet.setSavedSimulationCardTimestamp(timestamp);
        }

        @Override
        public void setRepeatersNumber(int repeaterNumber) {
            binding.mainBottomSheet.setRepeatersNumber(repeaterNumber);
        }

        @Override
        public void setSimulationMapId(long simulationMapId) {
            binding.mainBottomSheet.setSimulationMapId(simulationMapId);
        }

        @Override
        public void setBtnPurchaseDevicesVisibility(boolean toVisible) {
            binding.mainBottomSheet.setBtnPurchaseDevicesVisibility(toVisible);
        }

        /**
         * Detaches the room indicator and ripple; placeRoomIndicators attaches them again when
         * needed.
         */
        @Override
        public void removeRoomIndicatorHint() {
            binding.heatMapView.removeView(roomIndicatorView);
            binding.heatMapView.removeView(rippleAnimationView);
        }

        /**
         * Sends the results as a map of three lists: measurements holds x, y, signal strength and
         * both speeds of each location point; network holds x, y and the lower-cased type of every
         * other point; groundplot holds each room as x, y, w, h, for example start (10, 20) and
         * end (110, 70) give w 100 and h 50. Nothing is sent when the delegate has no interface.
         */
        @Override
        public void uploadHeatMapResults() {
            HashMap heatMapParameters = new HashMap();
            ArrayList measurements = new ArrayList();
            ArrayList network = new ArrayList();
            Iterator ground = heatMapModel.getWeightedPoints().iterator();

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
            Iterator shapes = floorPlanModel.getShapes().iterator();

            while(shapes.hasNext()) {
                ShapeModel shape1 = (ShapeModel)shapes.next();
                HashMap shape2 = new HashMap();
                shape2.put("x", shape1.getStartPoint().x);
                shape2.put("y", shape1.getStartPoint().y);
                shape2.put("w", shape1.getEndPoint().x - shape1.getStartPoint().x);
                shape2.put("h", shape1.getEndPoint().y - shape1.getStartPoint().y);
                groundplot1.add(shape2);
            }

            heatMapParameters.put("measurements", measurements);
            heatMapParameters.put("groundplot", groundplot1);
            heatMapParameters.put("network", network);
            HeatmapDelegate.IHeatmap transferInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
            if(transferInterface != null) {
                transferInterface.uploadHeatmapResults(heatMapParameters);
            }

        }

        @Override
        public void navigateToIntroScreen(int introIndex, boolean slideRightToLeft) {
            navigator.toIntroSequence(WifiMapActivity.this, introIndex, slideRightToLeft?WifiMapActivity.this.getSlideLeftToRightBundleOptions():WifiMapActivity.this.getSlideRightToLeftBundleOptions());
        }

        /**
         * Keeps the display on while the window flag is set.
         */
        @Override
        public void keepScreenOn(boolean keepOn) {
            if(keepOn) {
                WifiMapActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                WifiMapActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }

        @Override
        public void onHeatMapSaveError(String message) {
            Toast.makeText(WifiMapActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        /**
         * After a save: close icon in the action bar, new title, tooltip gone, the saved model
         * kept as current and the main bottom sheet shown; 8 and 0 are View.GONE and View.VISIBLE.
         */
        @Override
        public void onHeatMapSaved(HeatMapModel heatMapModel) {
            if(WifiMapActivity.this.getSupportActionBar() != null) {
                WifiMapActivity.this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
            }

            WifiMapActivity.this.setToolbarTitle(buildToolbarTitle(heatMapModel));
            binding.tooltip.setVisibility(8);
            WifiMapActivity.this.heatMapModel = heatMapModel;
            binding.mainBottomSheet.setVisibility(0);

        }

        /**
         * Subscribes this activity to Wi-Fi changes, or unsubscribes; onResume and onPause toggle
         * it.
         */
        @Override
        public void setNetworkWatcherEnabled(boolean enabled) {
            if(enabled) {
                wifiNetworkProvider.get().subscribe(WifiMapActivity.this);
            } else {
                wifiNetworkProvider.get().unsubscribe();
            }

        }

        @Override
        public void addMeasurementAnimation(@NonNull LottieAnimationView lottieDrawable) {
            if(binding.heatMapView.indexOfChild(lottieDrawable) == -1) {
                binding.heatMapView.addView(lottieDrawable);
            }

        }

        /**
         * Removes a finished measurement animation by id and tells the step presenter; in
         * continued measurements it then re-places room hints and re-checks room coverage. An
         * unknown id does nothing.
         */
        @Override
        public void removeMeasurementAnimationView(@IdRes int id) {
            LottieAnimationView animationView = (LottieAnimationView)binding.heatMapView.findViewById(id);
            if(animationView != null) {
                animationView.cancelAnimation();
                binding.heatMapView.removeView(animationView);
                mapPresenter.onMeasurementDone();
                if(flowType == WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
                    placeRoomIndicators(binding.heatMapView.getPoints());
                    WifiMapActivity.this.applyToolbarFont();
                }
            }

        }

        @Override
        public void setHeatMapViewTouchEnabled(boolean isEnabled) {
            binding.heatMapView.setOnTouchListener(isEnabled?touchListener:null);
        }

        @Override
        public void setBtnContinueEnabled(boolean isEnabled) {
            binding.btnContinue.setEnabled(isEnabled);
        }

        @Override
        public void setBtnContinueText(int textRes) {
            binding.btnContinue.setText(textRes);
        }

        /**
         * Animates only when visibility actually changes; 0 and 8 are View.VISIBLE and View.GONE.
         */
        @Override
        public void showBtnContinue() {
            if(binding.btnContinueContainer.getVisibility() != View.VISIBLE) {
                Animation inAnimation = this.getBtnContinueEnterAnim();
                if(inAnimation != null) {
                    binding.btnContinueContainer.startAnimation(inAnimation);
                }

                binding.btnContinueContainer.setVisibility(0);
            }

        }

        @Override
        public void hideBtnContinue() {
            if(binding.btnContinueContainer.getVisibility() != View.GONE) {
                Animation outAnimation = this.getBtnContinueExitAnim();
                if(outAnimation != null) {
                    binding.btnContinueContainer.startAnimation(outAnimation);
                }

                binding.btnContinueContainer.setVisibility(8);
            }

        }

        /**
         * Continued measurements skip this; they show the room-based messages from
         * applyToolbarFont instead.
         */
        @Override
        public void showMeasurementDoneSnackBar() {
            if(flowType != WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS) {
                mapPresenter.showMeasurementDoneSnackBar();
            }

        }

        /**
         * Gives an untitled model a default title of the measurement label and its index before
         * filling the share sheet with the model and floor plan.
         */
        @Override
        public void updateShareBottomSheet(@NonNull HeatMapModel model) {
            if(model.getTitle() == null) {
                model.setTitle(WifiMapActivity.this.getString(R.string.measurement) + " " + model.getHeatMapIndex());
            }

            binding.shareHeatMapBottomSheet.populateView(new Pair(model, floorPlanModel));
        }

        /**
         * Switching to repeaters also redraws the icons; switching to routers does not.
         */
        @Override
        public void switchToRepeater(@NonNull List<WeightedPoint> points) {
            WifiMapActivity.this.switchToRepeaterPresenter(points);
            binding.heatMapView.drawIcons(points);
        }

        @Override
        public void drawMeasurementIcons(@NonNull List<WeightedPoint> points) {
            binding.heatMapView.drawIcons(points);
        }

        @Override
        public void switchToRouter(@NonNull List<WeightedPoint> points) {
            WifiMapActivity.this.switchToRouterPresenter(points);
        }

        WifiMapViewImplementation(Activity activity) {
            super(activity);
        }
    }

    /**
     * Ends the shrink of the selected point: removes the views held in gripperView and
     * pointIconView when the animation ends, not when it started, and then has the step presenter
     * add the point.
     */
    private class PointDismissAnimatorListener extends SimpleAnimatorListener {

        private WeightedPoint pointModel;

        PointDismissAnimatorListener(WeightedPoint pointModel) {
            this.pointModel = pointModel;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // destroy the point after animation of gripper has finished
            binding.heatMapView.removeView(pointIconView);
            binding.heatMapView.removeView(gripperView);

            // add point after gripper views have been removed
            mapPresenter.addPoint(getIconSize(), getIconSize(), pointModel.getX(),
                    pointModel.getY());
        }
    }

    /**
     * The close button behaves like back.
     */
    public void onCloseMapClick(View v) {
        onBackPressed();
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Id name of this screen's toolbar.
     */
    @Override
    public String getToolbarId() {
        return "wifi_map_toolbar";
    }
}
