/*
 * Lets the user place, drag and delete repeater icons over a floor plan while a GL surface draws a
 * heat map from weighted points, then stores the result as a new or overwritten simulation map. On
 * resume the presenter fetches data for heatMapId and calls back into the view built in initView,
 * which creates SimulationUtil, the surface and one SimulationPointView per non-location point.
 * weightedPoints and pointViews are shared state and are matched by string id. A point's
 * ACTION_DOWN starts a drag, onInterceptTouchEvent writes the moving view's position into its
 * point, and onActionUp ends the drag. Hint balloons and ripple animations guide placement, and
 * each kind appears at most once per activity instance.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import dagger.Lazy;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.common.utils.BitmapUtils;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.ShapeUtils;
import de.meldalio.android.heatmap.databinding.ActivitySimulationBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.gles.HeatMapSurfaceView;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.impl.SimulationViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.SimulationPresenter;
import de.meldalio.android.heatmap.mvp.view.SimulationView;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.android.heatmap.util.SimulationUtil;
import de.meldalio.android.heatmap.view.SimulationContainer;
import de.meldalio.android.heatmap.view.SimulationPointView;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.dto.ShapeDto;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.dto.WeightedPointDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.EditSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.SaveSimulationMap;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the touch listener for the floor-plan view, where a tap adds a point. It also serves
 * as the intercept listener for the map container, where drags update points, and as the up-action
 * listener for each point view.
 */
public class SimulationActivity extends BaseDaggerActivity<SimulationView, SimulationPresenter, ActivitySimulationBinding>
        implements View.OnTouchListener, BaseActivityMVP.HasSlimDarkToolbar, SimulationContainer.OnInterceptTouchEventListener, SimulationPointView.OnTouchActionListener {

    /**
     * Used both as the intent extra key and as the saved-state key for the heat map id.
     */
    public static final String SP_KEY_MAP_ID = "sp_key_heat_map_id";
    public static final String SP_SHOULD_SHOW_TOOLTIP = "sp_should_show_tooltip";

    /**
     * The presenter is handed to the base class through initPresenter. The floor-plan and save use
     * cases are disposed in onDestroy.
     */
    @Inject Lazy<SimulationPresenter> presenterLazy;
    @Inject Lazy<GetAllFloorPlans> getAllFloorPlansUseCase;
    @Inject Lazy<SaveSimulationMap> saveSimulationMapUseCase;
    @Inject Lazy<EditSimulationMap> editSimulationMapUseCase;

    /**
     * Mappers are only reached through get(); simulationMapDtoModelMapper converts models with
     * map1 before saving or editing.
     */
    @Inject Lazy<FloorPlanDtoModelMapper> floorPlanDtoModelMapper;
    @Inject Lazy<WeightedPointDtoModelMapper> weightedPointDtoModelMapper;
    @Inject Lazy<SimulationMapDtoModelMapper> simulationMapDtoModelMapper;

    @Inject DisplayUtils displayUtils;
    @Inject FileUtils fileUtils;

    /**
     * Created in displayIcons and null before it. addPointAt, onDeleteClick and
     * onInterceptTouchEvent rely on it to recompute the points after each change.
     */
    private SimulationUtil simulationUtil;

    /**
     * The last point view touched or added. It stays null until the first one, and onDeleteClick
     * removes this view.
     */
    private SimulationPointView selectedPointView;

    /**
     * Raw screen coordinates of the last point ACTION_DOWN. onActionUp compares the release
     * against it to tell a tap from a drag.
     */
    private PointF touchDownPoint;
    private HeatMapSurfaceView heatMapSurfaceView;
    private FloorPlanModel floorPlanModel;
    /**
     * Becomes -1 when the intent carries no extra.
     */
    private long heatMapId;
    /**
     * Index into weightedPoints of the selected point, found by id. indexOfPointId yields 0 when
     * no id matches, so an unmatched id selects the first point.
     */
    private int selectedPointIndex;
    /**
     * Read from the bu_3 dimension. It sets the square layout size of each point view and the
     * offsets used to place the hint balloon.
     */
    private int pointIconSize;
    /**
     * Set by captureGLFrame and read by both image-path builders, so it must be captured before
     * createMapModel builds paths.
     */
    private Bitmap glFrame;
    /**
     * When non-null, onNextStepClick overwrites this map instead of saving a new one, and
     * createMapModel takes its heat map id from it.
     */
    private SimulationMapDto simulationMapDto;
    private int simulationIndex;

    /**
     * Builds the intent that carries heatMapId under SP_KEY_MAP_ID, which readArguments reads
     * back.
     */
    @NonNull
    public static Intent getCallingIntent(Context context, long heatMapId) {
        Intent callingIntent = new Intent(context, SimulationActivity.class);
        callingIntent.putExtra(SP_KEY_MAP_ID, heatMapId);
        return callingIntent;
    }

    /**
     * Loaded once in onCreate and reused for the tooltip and the delete button.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * Points the heat map is drawn from. After loading and after each add or delete it is
     * reassigned to simulationUtil.getWeightedPoints(), so other code should not keep an old
     * reference.
     */
    private List<WeightedPoint> weightedPoints = new ArrayList<>();
    /**
     * Point views added through addPointView. While loading, a null is added for each LOCATION
     * point so loaded positions line up with weightedPoints, and every loop over this list skips
     * nulls.
     */
    private List<SimulationPointView> pointViews = new ArrayList<>();
    /**
     * Built by startSelectionHintAnimation and reversed by endSelectionHintAnimation.
     */
    private AnimatorSet hintAnimatorSet;
    /**
     * hintShown is true while a balloon is up. The other three flags are only ever set to true and
     * are not saved with the instance state.
     */
    private boolean hintShown = false;
    private boolean optimalHintShown = false;
    private boolean tooFarHintShown = false;
    private boolean routerHintShown = false;
    private ImageView balloonPeakView;
    private TextView balloonTextView;
    /**
     * Filled in by the global layout listener once the balloon text is measured; they are 0 before
     * that.
     */
    private int balloonWidth = 0;
    private int balloonHeight = 0;
    /**
     * Added to the balloon's current y as the end of its translation. It is negative (peak height
     * minus 1) when the balloon sits above the point and positive when positionHintBelow moves it
     * under.
     */
    private float hintTranslationY = 0;

    /**
     * True from a point's ACTION_DOWN that selects it until onActionUp. While true, intercepted
     * touch events move the selected weighted point and showHintIfNeeded does nothing.
     */
    private boolean dragging;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // readArguments uses binding, so it has to run after super.onCreate.
        super.onCreate(savedInstanceState);

        readArguments(savedInstanceState);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Routes every touch seen by the map container to onInterceptTouchEvent, which is where
        // dragged points update the heat map.
        binding.mapContainer.setOnInterceptTouchEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The edit use case is not disposed here.
        getAllFloorPlansUseCase.get().dispose();
        saveSimulationMapUseCase.get().dispose();
    }

    /**
     * The intent is read after the saved state, so when an intent exists its extra, or -1 if it is
     * missing, replaces the restored id.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            heatMapId = savedInstanceState.getLong(SP_KEY_MAP_ID);
        }

        if (getIntent() != null) {
            heatMapId = getIntent().getLongExtra(SP_KEY_MAP_ID, -1);
        }

        // Taps on the floor plan reach onTouch, which adds repeater points.
        binding.floorPlanView.setOnTouchListener(this);

        binding.tooltip.setLabelVisibility(false);
        binding.tooltip.setTooltipText(getResources().getString(R.string.assistant_suggestion_simulation));
        pointIconSize = getResources().getDimensionPixelSize(R.dimen.bu_3);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload happens only while nothing is shown yet, so resuming after loading keeps the
        // user's edited points and views.
        if (weightedPoints.size() == 0 || pointViews.size() == 0) {
            presenter.fetchAllHeatMaps(heatMapId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is stored before super so the base class saves it with the rest of the state.
        outState.putLong(SP_KEY_MAP_ID, heatMapId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void injectViewComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @NonNull
    @Override
    protected SimulationView initView() {
        // The presenter calls these methods. Each one reads or writes the activity's fields
        // through SimulationActivity.this or the shared binding.
        return new SimulationViewImpl(this) {

            @Override
            public void displayFloorPlan(FloorPlanModel floorPlanModel) {
                // The stored model is needed later by createMapModel, uploadHeatMapResults,
                // findFreeLocation and checkRouterCentralPosition.
                SimulationActivity.this.floorPlanModel = floorPlanModel;
                binding.floorPlanView.setFloorPlanModel(floorPlanModel);
                binding.floorPlanView.switchViewMode(2);
                binding.floorPlanView.refresh();
            }

            @Override
            public void displayIcons(List<WeightedPoint> weightedPoints) {
                // The average signal-loss distance is computed from the loaded points and fed back
                // into the same util before its points are read.
                simulationUtil = new SimulationUtil(weightedPoints);

                float avgSignalLossDist = simulationUtil.determineAverageSignalLossDistanceForLevel();
                simulationUtil.setSignalLossAverageDistance(avgSignalLossDist);

                SimulationActivity.this.weightedPoints = simulationUtil.getWeightedPoints();

                // A new surface is added to the map container on each call. The floor plan is then
                // brought in front of it so it draws on top and keeps getting taps.
                heatMapSurfaceView = new HeatMapSurfaceView(SimulationActivity.this, simulationUtil.getWeightedPoints());
                heatMapSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                binding.mapContainer.addView(heatMapSurfaceView);
                binding.floorPlanView.bringToFront();

                // Each non-location point gets a fresh UUID that replaces any stored id, and its
                // view receives the same id. That shared id is the only link between a view and
                // its point.
                pointViews.clear();
                for (WeightedPoint w : simulationUtil.getWeightedPoints()) {
                    if (w.getPointType() != PointType.LOCATION) {

                        String pointId = newPointId();
                        w.setId(pointId);

                        addPointView(w, pointId);
                    } else {
                        // Null placeholder so a location point's position in pointViews matches
                        // its position in weightedPoints.
                        pointViews.add(null);
                    }
                }
            }

            @Override
            public void showBtnContinue() {
                // Returns early so a view that is already visible is not animated in again. The
                // enter animation may be null, and then the view simply appears.
                if (binding.btnContinueContainer.getVisibility() == View.VISIBLE) {
                    return;
                }

                Animation anim = getBtnContinueEnterAnim();
                if (anim != null) {
                    binding.btnContinueContainer.startAnimation(anim);
                }

                binding.btnContinueContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBtnContinue() {
                if (binding.btnContinueContainer.getVisibility() == View.GONE) {
                    return;
                }

                Animation anim = getBtnContinueExitAnim();
                if (anim != null) {
                    binding.btnContinueContainer.startAnimation(anim);
                }

                binding.btnContinueContainer.setVisibility(View.GONE);
            }

            @Override
            public void showDrawEditor() {
                if (binding.drawingEditorActions.getVisibility() == View.VISIBLE) {
                    return;
                }

                // The drawing editor reuses the continue button's enter and exit animations.
                Animation anim = getBtnContinueEnterAnim();
                if (anim != null) {
                    binding.drawingEditorActions.startAnimation(anim);
                }

                binding.drawingEditorActions.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDrawEditor() {
                if (binding.drawingEditorActions.getVisibility() == View.GONE) {
                    return;
                }

                Animation anim = getBtnContinueExitAnim();
                if (anim != null) {
                    binding.drawingEditorActions.startAnimation(anim);
                }

                binding.drawingEditorActions.setVisibility(View.GONE);

            }

            @Override
            public SimulationMapModel createMapModel() {
                // The GL frame is captured first because createHeatMapImagePath and
                // createThumbnailImagePath both read glFrame.
                presenter.captureGLFrame();

                SimulationMapModel mapModel = new SimulationMapModel();
                // This id is temporary. saveSimulationMap replaces it with the id returned by the
                // save use case.
                mapModel.setId(new Random().nextLong());
                // When editing an existing map, that map's heat map id is kept; otherwise the id
                // from the intent is used.
                mapModel.setHeatMapId(simulationMapDto != null ? simulationMapDto.getHeatMapId() : heatMapId);
                mapModel.setFloorPlanId(floorPlanModel.getId());
                mapModel.setHeatMapImgPath(createHeatMapImagePath());
                mapModel.setThumbnailImgPath(createThumbnailImagePath());
                mapModel.setTimestamp(Calendar.getInstance().getTimeInMillis());
                // The live list is stored by reference, not copied.
                mapModel.setWeightedPoints(weightedPoints);

                return mapModel;
            }

            @Override
            public void saveSimulationMap(SimulationMapModel simulationMapModel) {
                // The model is mapped to a DTO with map1. The observer casts the emitted value to
                // Long and writes it back as the model's id.
                saveSimulationMapUseCase.get().execute(simulationMapDtoModelMapper.get().map1(simulationMapModel), new DefaultObserver(view) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        onIdReceived((Long) o);
                    }

                    protected void onIdReceived(@io.reactivex.annotations.NonNull Long id) {
                        simulationMapModel.setId(id);
                    }
                });
            }

            @Override
            public void overwriteSimulationMap(SimulationMapModel simulationMapModel) {
                // The observer overrides nothing, so the edit result is not used here.
                editSimulationMapUseCase.get().execute(simulationMapDtoModelMapper.get().map1(simulationMapModel), new DefaultObserver<Boolean>(view) {
                });
            }

            @Override
            public void setSimulationIndex(int simulationIndex) {
                SimulationActivity.this.simulationIndex = simulationIndex;
            }

            @Override
            public void showTootTipAssistant() {
                binding.tooltip.showAssistant();
            }

            @Override
            public void setSimulationMapDto(SimulationMapDto simulationMapDto) {
                SimulationActivity.this.simulationMapDto = simulationMapDto;
            }

            @Override
            public void uploadHeatMapResults(SimulationMapModel simulationMapModel) {

                // Builds three lists: measurements from LOCATION points (position, signal tier,
                // speeds), network from every other point type, and groundplot from the floor-plan
                // shapes.
                HashMap<String, List<HashMap>> results = new HashMap<>();

                List<HashMap> measurements = new ArrayList<>();
                List<HashMap> network = new ArrayList<>();

                for (WeightedPoint wp : simulationMapModel.getWeightedPoints()) {
                    if (wp.getPointType() == PointType.LOCATION) {
                        HashMap<String, Object> point = new HashMap<>();
                        point.put("x", wp.getX());
                        point.put("y", wp.getY());
                        point.put("signalstrength", wp.getSigTier());
                        point.put("download_speed", wp.getDownloadSpeed());
                        point.put("upload_speed", wp.getUploadSpeed());
                        measurements.add(point);
                    } else {
                        HashMap<String, Object> device = new HashMap<>();
                        device.put("x", wp.getX());
                        device.put("y", wp.getY());
                        // The enum name is lower-cased, so PointType.REPEATER is sent as
                        // "repeater".
                        device.put("type", wp.getPointType().toString().toLowerCase());
                        network.add(device);
                    }
                }

                List<HashMap> groundplot = new ArrayList<>();
                for (ShapeModel shape : floorPlanModel.getShapes()) {
                    HashMap<String, Object> area = new HashMap<>();
                    // Each shape becomes x, y, w, h from its start and end points. For example,
                    // start (10,20) and end (110,70) give w 100 and h 50.
                    area.put("x", shape.getStartPoint().x);
                    area.put("y", shape.getStartPoint().y);
                    area.put("w", shape.getEndPoint().x - shape.getStartPoint().x);
                    area.put("h", shape.getEndPoint().y - shape.getStartPoint().y);
                    groundplot.add(area);
                }

                results.put("measurements", measurements);
                results.put("groundplot", groundplot);
                results.put("network", network);

                // Results are only sent when a heat map interface has been registered with the
                // delegate singleton.
                HeatmapDelegate.IHeatmap interfaceDefinition = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
                if (interfaceDefinition != null) {
                    interfaceDefinition.uploadHeatmapResults(results);
                }
            }

            @Override
            public void captureGLFrame() {
                // Needs heatMapSurfaceView, which exists only after displayIcons.
                glFrame = heatMapSurfaceView.getCapturedGLFrame();
            }
        };
    }

    /**
     * The view is sized 72 x 78 dp by the builder but laid out as a pointIconSize square. It is
     * appended to the end of pointViews, and addPointAt relies on that to find the new view.
     */
    private void addPointView(WeightedPoint w, String pointId) {
        SimulationPointView simulationPointView = new SimulationPointView.Builder(this)
                .setCoords((int) w.getX(), (int) w.getY())
                .setWidth(displayUtils.dpToPx(72))
                .setHeight(displayUtils.dpToPx(78))
                .setPointType(w.getPointType())
                .build();
        simulationPointView.setViewId(pointId);
        simulationPointView.setOnTouchListener(pointTouchListener);
        pointViews.add(simulationPointView);
        binding.mapContainer.addView(simulationPointView, new FrameLayout.LayoutParams(pointIconSize, pointIconSize));
    }

    /**
     * Uses the two corners returned for the shapes, shifted down by the toolbar height. It crops
     * the container to that rectangle, transforms the GL frame to the same rectangle, overlays the
     * two and saves the result. Returns null if no file was written.
     */
    private String createThumbnailImagePath() {

        PointF[] shapeCoords = ShapeUtils.getShapesFormCoordinates(floorPlanModel.getShapes());
        PointF topLeft = new PointF(shapeCoords[0].x, shapeCoords[0].y + binding.toolbarView.getHeight());
        PointF bottomRight = new PointF(shapeCoords[1].x, shapeCoords[1].y + binding.toolbarView.getHeight());

        Bitmap screen = BitmapUtils.getBitmapFromViewSection(binding.mapContainer, topLeft, bottomRight);
        Bitmap gl = BitmapUtils.getTransformedBitmap(glFrame, false, topLeft, bottomRight);

        Bitmap merge = BitmapUtils.mergeBitmaps(screen, gl);

        File file = fileUtils.saveBitmapToImgFile(merge);
        return file == null ? null : Uri.parse(file.getAbsolutePath()).toString();
    }

    /**
     * Draws the whole map container, overlays the full captured GL frame and saves it. Returns
     * null if no file was written.
     */
    private String createHeatMapImagePath() {
        Bitmap floorPlan = BitmapUtils.getBitmapFromView(binding.mapContainer, true);
        Bitmap gl = glFrame;

        Bitmap simulationImg = BitmapUtils.mergeBitmaps(floorPlan, gl);
        File file = fileUtils.saveBitmapToImgFile(simulationImg);

        return file == null ? null : Uri.parse(file.getAbsolutePath()).toString();
    }

    @Override
    protected Lazy<SimulationPresenter> initPresenter() {
        return presenterLazy;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_simulation;
    }

    @Override
    public String getToolbarId() {
        return "toolbar_view";
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_label_simulation);
    }

    @Override
    public String getAnalyticsContentID() {
        return null;
    }

    /**
     * OnTouchActionListeners
     */
    @Override
    public void onActionUp(SimulationPointView simulationPointChanged, MotionEvent event) {
        // anchorPointOffset is half the bu_0_5 dimension. The first setCoords stores the view's
        // horizontal centre and its top plus that offset.
        int anchorPointOffset = getResources().getDimensionPixelSize(R.dimen.bu_0_5);

        //Fix position of the pointView
        simulationPointChanged.setCoords(((int) simulationPointChanged.getX() + simulationPointChanged.getWidth() / 2), ((int) simulationPointChanged.getY() + anchorPointOffset / 2));

        // A point that is not scaled up gets scaled up. Its coords are set from the view's centre,
        // its warning icon is cleared and the editor is shown. A scaled-up point is only scaled
        // down again when the finger moved less than 10 dp on both axes.
        simulationPointChanged.setVisibility(View.VISIBLE);
        if (simulationPointChanged.isAnimated() == false) {
            simulationPointChanged.setCoords(((int) simulationPointChanged.getX() + simulationPointChanged.getWidth() / 2), ((int) simulationPointChanged.getY() + simulationPointChanged.getHeight() / 2));
            simulationPointChanged.animateScaleUp();
            simulationPointChanged.changeIconToWarning(false);
            presenter.showDrawEditor(true);
        } else {

            //Check if touch distance is within the given range
            int maxTouchRange = displayUtils.dpToPx(10);
            // Tap test on raw coordinates. If 10 dp is 30 px, a press at (300,500) released at
            // (305,508) counts as a tap, but one released at (340,508) does not.
            if ((Math.abs(touchDownPoint.x - event.getRawX()) < maxTouchRange) && (Math.abs(touchDownPoint.y - event.getRawY()) < maxTouchRange)) {
                simulationPointChanged.animateScaleDown();
                binding.tooltip.startAnimation(fadeInAnimation);
                setTooltipVisible(true);
                presenter.showDrawEditor(false);
            }
        }
        // Warnings are recomputed for points that are not scaled up. dragging is cleared last, so
        // showHintIfNeeded works again after this.
        updateWarningIcons();
        dragging = false;
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent ev) {
        int anchorPointOffset = getResources().getDimensionPixelSize(R.dimen.bu_0_5);
        if (dragging) {
            weightedPoints = simulationUtil.getWeightedPoints();
            if (selectedPointView != null) {
                selectedPointIndex = indexOfPointId(selectedPointView.getViewId());
            }
            // x is the view's left edge plus half its width, so a 72 px view at x 200 stores 236.
            weightedPoints.get(selectedPointIndex).setX(selectedPointView.getX() + selectedPointView.getWidth() / 2);
            // A point that is not scaled up stores its vertical centre. A scaled-up point stores
            // its top plus half the anchor offset, matching what onActionUp writes.
            if (!selectedPointView.isAnimated()) {
                weightedPoints.get(selectedPointIndex).setY(selectedPointView.getY() + selectedPointView.getHeight() / 2);
            } else {
                weightedPoints.get(selectedPointIndex).setY(selectedPointView.getY() + anchorPointOffset / 2);
            }
            heatMapSurfaceView.updatePointsList(weightedPoints);
        }
    }

    /**
     * Used to check if measurements fulfill limits.
     */
    public static void hasSufficientMeasurements(CheckMeasurementInRoomsListener hasMeasurementsListener, Lazy<GetAllHeatMaps> getAllHeatMapsLazy, Lazy<GetAllFloorPlans> getAllFloorPlansLazy, DisplayUtils displayUtils, long heatMapId) {

        getAllHeatMapsLazy.get().execute(new DefaultObserver() {
            @Override
            public void onNext(Object heatMaps) {
                List<HeatMapDto> mapDtoList = (List<HeatMapDto>) heatMaps;
                onHeatMapsLoaded(mapDtoList);
            }

            protected void onHeatMapsLoaded(List<HeatMapDto> mapDtoList) {

                for (HeatMapDto mapDto : mapDtoList) {
                    if (mapDto.getId() != heatMapId) {
                        continue;
                    }

                    getAllFloorPlansLazy.get().execute(new DefaultObserver() {
                        @Override
                        public void onNext(Object floorPlans) {
                            List<FloorPlanDto> list = (List<FloorPlanDto>) floorPlans;
                            onFloorPlansLoaded(list);
                        }

                        protected void onFloorPlansLoaded(List<FloorPlanDto> floorPlans) {

                            int padding = displayUtils.dpToPx(60);
                            boolean hasSufficientMeasurements = false;

                            for (FloorPlanDto floorPlanDto : floorPlans) {
                                if (floorPlanDto.getId() != mapDto.getFloorPlanId()) {
                                    continue;
                                }

                                for (ShapeDto shapeDto : floorPlanDto.getShapes()) {

                                    // Each shape starts out unsatisfied and becomes satisfied at
                                    // its first LOCATION point inside it.
                                    hasSufficientMeasurements = false;
                                    for (WeightedPointDto pointDto : mapDto.getWeightedPoints()) {

                                        if (pointDto.getPointType() != PointType.LOCATION) {
                                            continue;
                                        }

                                        // x must lie within the shape, while the y range is
                                        // shifted down by 60 dp. For example, a shape spanning y
                                        // 100..300 with a 180 px padding accepts y from 280 to
                                        // 480.
                                        if (pointDto.getX() >= shapeDto.getStartPointDto().getX()
                                                && pointDto.getX() <= shapeDto.getEndPointDto().getX() &&
                                                pointDto.getY() >= shapeDto.getStartPointDto().getY() + padding
                                                && pointDto.getY() <= shapeDto.getEndPointDto().getY() + padding) {
                                            hasSufficientMeasurements = true;
                                            break;
                                        }
                                    }

                                    // Stops at the first shape with no measurement, so the result
                                    // is false as soon as any shape lacks one.
                                    if (!hasSufficientMeasurements) {
                                        break;
                                    }
                                }

                                // Called once for each floor plan whose id matches.
                                hasMeasurementsListener.onFinish(hasSufficientMeasurements, heatMapId);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the result of hasSufficientMeasurements together with the heat map id it was
     * checked for.
     */
    public interface CheckMeasurementInRoomsListener {
        public void onFinish(boolean sufficientMeasurements, long heatMapId);
    }

    /**
     * Creates the hint balloon and its peak for the selected point.
     */
    private void showSelectionHint(@NonNull SimulationPointView selectedView, @StringRes int hintText) {
        //Position for selection hint
        int anchorPointOffset = getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_offset);
        // Builds the balloon text and peak views for a point, both GONE until
        // startSelectionHintAnimation. Each call creates new views and replaces the fields.
        int peakHintMargin = getResources().getDimensionPixelSize(R.dimen.selection_hint_balloon_margin);
        //Text view layout parameters
        ConstraintLayout.LayoutParams peakLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        peakLayoutParams.setMargins(0, 0, 0, 0);
        //Peak view layout parameters
        ConstraintLayout.LayoutParams textLayoutParams = new ConstraintLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_width),
                getResources().getDimensionPixelSize(R.dimen.selection_hint_peak_height));
        balloonPeakView = new ImageView(this);
        balloonPeakView.setBackgroundResource(R.drawable.hint_measurement_balloon_peak);
        balloonPeakView.setVisibility(View.GONE);
        balloonPeakView.setLayoutParams(textLayoutParams);
        // Centres the peak on the icon. For example, view x 200, peak width 24 and icon 72 give
        // 200 - 12 + 36 = 224.
        balloonPeakView.setX(selectedView.getX() - (textLayoutParams.width / 2) + pointIconSize / 2);
        balloonPeakView.setY(selectedView.getY() - (textLayoutParams.height) - anchorPointOffset);
        // This is the default for a balloon above the point; positionHintBelow flips its sign.
        hintTranslationY = -textLayoutParams.height + 1f;

        // The new peak view is added to the container hidden. endSelectionHintAnimation removes it
        // later.
        if (binding.mapContainer.indexOfChild(balloonPeakView) == -1) {
            binding.mapContainer.addView(balloonPeakView);
        }

        //Text view layout parameters
        int peakHintPadding = getResources().getDimensionPixelSize(R.dimen.selection_hint_balloon_padding);
        int bu3 = getResources().getDimensionPixelSize(R.dimen.bu_3);
        balloonTextView = new TextView(this);
        balloonTextView.setBackgroundResource(R.drawable.hint_measurement_balloon);
        balloonTextView.setVisibility(View.GONE);
        balloonTextView.setLayoutParams(peakLayoutParams);
        balloonTextView.setPadding(peakHintPadding, peakHintPadding, peakHintPadding, peakHintPadding);
        // The text is set as spannable from the given string resource.
        balloonTextView.setText(hintText, TextView.BufferType.SPANNABLE);
        balloonTextView.setTypeface(ResourcesCompat.getFont(this, R.font.telegroteskscreen_regular));
        balloonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.selection_hint_balloon_text_size));
        balloonTextView.setLineSpacing(0, 1.2f);
        balloonTextView.setTextColor(ContextCompat.getColor(SimulationActivity.this, R.color.grey_38));
        if (binding.mapContainer.indexOfChild(balloonTextView) == -1) {
            binding.mapContainer.addView(balloonTextView);
        }

        // The balloon height is unknown until layout, so positioning waits for it.
        positionHintAfterLayout(selectedView, anchorPointOffset, textLayoutParams);
    }

    /**
     * Position the hint balloon to avoid a mis-positioning while the balloon is not yet measured.
     */
    private void positionHintAfterLayout(SimulationPointView selectedView, int anchorPointOffset, ConstraintLayout.LayoutParams textLayoutParams) {
        //Set hint balloon after it is measured
        ViewTreeObserver observer = balloonTextView.getViewTreeObserver();
        // The one-shot listener removes itself first so it runs once. It then stores the measured
        // size, positions the balloon and re-adds the text view at the end of the container with
        // the peak brought to front, so both draw above the points.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    balloonTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    balloonWidth = balloonTextView.getWidth();
                    balloonHeight = balloonTextView.getHeight();
                    positionHintBalloon(selectedView, anchorPointOffset, textLayoutParams, pointIconSize);
                    //Bring the text label and its peak to front
                    binding.mapContainer.removeView(balloonTextView);
                    binding.mapContainer.addView(balloonTextView);
                    balloonPeakView.bringToFront();
                    binding.mapContainer.requestLayout();
                }
            });
        }
    }

    /**
     * Position the hint balloon above the point.
     */
    private void positionHintBalloon(SimulationPointView selectedView, int anchorPointOffset, ConstraintLayout.LayoutParams textLayoutParams, int pointIconSize) {
        // The peak sits above the view by half an icon, its own height and the anchor offset.
        balloonPeakView.setX(selectedView.getX() - (textLayoutParams.width / 2) + pointIconSize / 2);
        balloonPeakView.setY(selectedView.getY() - (pointIconSize / 2) - (textLayoutParams.height) - anchorPointOffset);

        //Set position for balloon
        balloonTextView.setPivotX(selectedView.getX());
        // Pivots set where the scale-up animation grows from.
        balloonTextView.setPivotY(balloonHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The top margin puts the balloon above the peak, nudged 4 dp down. For example, view y
        // 400, balloon 120, peak 24, offset 8 and icon 72 give 400 - 120 - 24 - 8 - 24 + 4dp.
        layoutParams.setMargins(0, (int) selectedView.getY() - balloonHeight - textLayoutParams.height - anchorPointOffset - (pointIconSize / 3) + displayUtils.dpToPx(4), 0, 0);
        balloonTextView.setLayoutParams(layoutParams);

        //Check if hint exceeds the draw area
        float calculatedMaxHintY = ((float) pointIconSize / 2) + (float) balloonHeight + (float) textLayoutParams.height + (float) anchorPointOffset;
        int maxTouchRange = displayUtils.dpToPx(60);
        float heightDifference = calculatedMaxHintY - (selectedView.getY() - maxTouchRange);
        if (heightDifference > 0) {
            positionHintBelow(textLayoutParams, selectedView, anchorPointOffset);
        }
    }

    /**
     * Position the hint below the point to avoid that the hint exceeds the draw area.
     */
    private void positionHintBelow(ConstraintLayout.LayoutParams textLayoutParams, SimulationPointView selectedView, int anchorPointOffset) {
        // The margin puts the balloon under the icon, the anchor offset and the peak, lifted by 1
        // dp so it meets the peak. hintTranslationY becomes positive so the pop-up moves downward.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) selectedView.getY() + pointIconSize + anchorPointOffset + textLayoutParams.height - displayUtils.dpToPx(1), 0, 0);
        hintTranslationY = textLayoutParams.height - 1f;
        balloonTextView.setLayoutParams(layoutParams);

        balloonTextView.setPivotX(selectedView.getX() + pointIconSize / 2);
        balloonTextView.setPivotY(-pointIconSize / 2);

        //Flip the peak view below the point
        balloonPeakView.setBackgroundResource(R.drawable.hint_measurement_balloon_peak_no_shadow);
        balloonPeakView.setRotation(180);
        balloonPeakView.setY(selectedView.getY() + (pointIconSize * 3 / 4) + anchorPointOffset);
    }

    /**
     * Needs the views from showSelectionHint. Both views scale from 0 to 1 in 400 ms, and the text
     * also translates to its current y plus hintTranslationY.
     */
    private void startSelectionHintAnimation() {
        if (balloonTextView == null || balloonPeakView == null) {
            Timber.w("startSelectionHintAnimation(): invalid state for selection hint. Do not forget to call initSelectionHint().");
            return;
        }

        balloonTextView.setVisibility(View.VISIBLE);
        balloonPeakView.setVisibility(View.VISIBLE);

        ObjectAnimator textViewAnimationScaleX = ObjectAnimator.ofFloat(balloonTextView, "scaleX", 0f, 1f);
        ObjectAnimator textViewAnimationScaleY = ObjectAnimator.ofFloat(balloonTextView, "scaleY", 0f, 1f);
        // With one value given, ObjectAnimator reads the current translationY as the start and
        // uses this value as the end.
        ObjectAnimator textViewAnimationTranslationY = ObjectAnimator.ofFloat(balloonTextView, "translationY", balloonTextView.getY() + hintTranslationY);
        ObjectAnimator peakAnimationScaleX = ObjectAnimator.ofFloat(balloonPeakView, "scaleX", 0f, 1f);
        ObjectAnimator peakAnimationScaleY = ObjectAnimator.ofFloat(balloonPeakView, "scaleY", 0f, 1f);

        hintAnimatorSet = new AnimatorSet();
        hintAnimatorSet.play(textViewAnimationScaleX).with(textViewAnimationScaleY).with(textViewAnimationTranslationY).with(peakAnimationScaleX).with(peakAnimationScaleY);

        hintAnimatorSet.setInterpolator(new DecelerateInterpolator());
        hintAnimatorSet.setDuration(400);

        hintAnimatorSet.start();
        hintShown = true;
    }

    private void endSelectionHintAnimation() {
        if (balloonTextView == null || balloonPeakView == null) {
            Timber.w("endSelectionHintAnimation(): invalid state for selection hint. Do not forget to call initSelectionHint().");
            return;
        }

        // Reuses the set from startSelectionHintAnimation, so that must have run. Reversing each
        // child plays the pop-up backwards, and the added listener removes both views when the
        // first child ends.
        final TextView textView = balloonTextView;
        // The locals pin the current balloon views, so the end listener removes these even if a
        // later showSelectionHint replaces the fields.
        final ImageView peakView = balloonPeakView;
        // Replaces the decelerate curve used for the pop-up, so the reversed animation speeds up
        // as it closes.
        hintAnimatorSet.setInterpolator(new AccelerateInterpolator());
        hintAnimatorSet.getChildAnimations().get(0).addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                binding.mapContainer.removeView(textView);
                binding.mapContainer.removeView(peakView);
            }
        });

        for (Animator child : hintAnimatorSet.getChildAnimations()) {
            ((ObjectAnimator) child).reverse();
        }
        // Cleared right away, before the reverse ends, so a new hint can start while the old views
        // are still shrinking.
        hintShown = false;
    }

    /**
     * Skips points with a null id, such as location points loaded without one, and returns 0 when
     * nothing matches. indexOfDevicePointId returns -1 instead.
     */
    private int indexOfPointId(String pointId) {
        int pointIndex = 0;
        for (int i = 0; i < weightedPoints.size(); i++) {
            if (weightedPoints.get(i).getId() != null && weightedPoints.get(i).getId().equals(pointId)) {
                pointIndex = i;
                break;
            }
        }

        return pointIndex;
    }

    /**
     * These four bounds are passed to a point view on ACTION_DOWN. Each returns -1 when its source
     * is missing.
     */
    private float getFloorBoundLeft() {
        if (floorPlanModel == null) {
            return -1;
        }

        return floorPlanModel.getBoundLeft();
    }

    private float getFloorBoundTop() {
        if (binding.floorPlanView == null) {
            return -1;
        }

        // The top bound is the floor-plan view's top margin, not a value from the model.
        return ((ViewGroup.MarginLayoutParams) binding.floorPlanView.getLayoutParams()).topMargin;
    }

    private float getFloorBoundRight() {
        if (floorPlanModel == null) {
            return -1;
        }

        return floorPlanModel.getBoundRight();
    }

    private float getFloorBoundBottom() {
        if (floorPlanModel == null || binding.floorPlanView == null) {
            return -1;
        }

        // The model's bottom is shifted by the same top margin so it uses the container's
        // coordinates.
        return floorPlanModel.getBoundBottom() + ((ViewGroup.MarginLayoutParams) binding.floorPlanView.getLayoutParams()).topMargin;
    }

    /**
     * OnTouchListener
     */
    private View.OnTouchListener pointTouchListener = new View.OnTouchListener() {

        // Only ACTION_DOWN is handled and consumed. Every other action returns false here.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Marks the drag as started before the tooltip check, which may cancel it.
                    touchDownPoint = new PointF(event.getRawX(), event.getRawY());
                    dragging = true;

                    SimulationPointView simulationPointChanged = (SimulationPointView) v;
                    // Stores the finger's offset from the view's top-left corner and the floor
                    // bounds, and registers this activity for the up action.
                    simulationPointChanged.setDistFromCorners(event.getRawX() - v.getX(), event.getRawY() - v.getY());
                    simulationPointChanged.setOnTouchActionListener(SimulationActivity.this);
                    simulationPointChanged.setBoundLeft(getFloorBoundLeft());
                    simulationPointChanged.setBoundTop(getFloorBoundTop());
                    simulationPointChanged.setBoundRight(getFloorBoundRight());
                    simulationPointChanged.setBoundBottom(getFloorBoundBottom());

                    // If binding.tooltip.isVisible() is true, the drag is cancelled and false is
                    // returned, so the point is not selected.
                    if (binding.tooltip.isVisible()) {
                        dragging = false;
                        return false;
                    }
                    if (binding.tooltip.getVisibility() != View.GONE) {
                        binding.tooltip.startAnimation(fadeOutAnimation);
                        setTooltipVisible(false);
                    }

                    // The touched view becomes the selection. Because dragging is already true,
                    // showHintIfNeeded shows nothing here, and an open hint is closed along with
                    // its ripples. Every other scaled-up point is scaled down.
                    for (SimulationPointView simPoint : pointViews) {
                        if (simPoint != null) {
                            if (v.equals(simPoint)) {
                                selectedPointIndex = indexOfPointId(simPoint.getViewId());
                                selectedPointView = simPoint;
                                showHintIfNeeded();
                                if (hintShown) {
                                    endSelectionHintAnimation();
                                    clearRipples();
                                }
                            }
                            if (simPoint.isAnimated() && !v.equals(simPoint)) {
                                simPoint.setX(simPoint.getX());
                                simPoint.setY(simPoint.getY());
                                simPoint.animateScaleDown();
                            }
                        }
                    }
                    // Refreshed after the selection changes, since the delete rule depends on
                    // selectedPointIndex.
                    updateDeleteButtonVisibility();
                    return true;
            }
            return false;
        }
    };

    /**
     * The button fades in only when the editor is shown and the button was hidden. Index 0 also
     * results from an id that indexOfPointId could not match.
     */
    private void updateDeleteButtonVisibility() {
        boolean editorVisible = binding.drawingEditorActions.getVisibility() == View.VISIBLE;
        if (editorVisible && binding.btnDelete.getVisibility() != View.VISIBLE) {
            binding.btnDelete.startAnimation(fadeInAnimation);
        }
        binding.btnDelete.setEnabled(true);
        binding.btnDelete.setVisibility(View.VISIBLE);
        //No delete button for the point at index 0
        if (selectedPointIndex == 0) {
            if (editorVisible) {
                binding.btnDelete.setEnabled(false);
                binding.btnDelete.startAnimation(fadeOutAnimation);
            }
            binding.btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * A down on the floor plan first closes any open hint and consumes the tap. Next it tries
     * hints, and then scales down the first scaled-up point it finds, which also consumes the tap.
     * Only when no point is scaled up does the tap add a repeater at its position.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            binding.tooltip.hideAssistant();
            if (binding.tooltip.getVisibility() == View.GONE) {
                binding.tooltip.startAnimation(fadeInAnimation);
                setTooltipVisible(true);
            }

            if (hintShown) {
                endSelectionHintAnimation();
                clearRipples();
                return true;
            } else {
                showHintIfNeeded();

                // Follow-up hints are tried only when the selected point is scaled up and
                // showHintIfNeeded did not open a hint.
                if ((selectedPointView != null && selectedPointView.isAnimated()) && !hintShown) {
                    showFollowUpHints();
                }
            }


            // Returns on the first scaled-up point, so this tap deselects instead of adding a
            // point.
            for (SimulationPointView sp : pointViews) {
                if (sp != null && sp.isAnimated()) {
                    sp.animateScaleDown();
                    presenter.showDrawEditor(false);

                    return true;
                }
            }

            presenter.showDrawEditor(true);

            // View coordinates of the floor plan are used directly as point coordinates.
            addPointAt(motionEvent.getX(), motionEvent.getY());

            binding.tooltip.startAnimation(fadeOutAnimation);
            setTooltipVisible(false);

            return true;
        }

        return false;
    }

    /**
     * Shows the hint if needed
     */
    public void showHintIfNeeded() {
        if (pointViews.contains(selectedPointView) && !dragging) {
            // Reads the point by selectedPointIndex, which must already match the selected view.
            WeightedPoint selectedPoint = weightedPoints.get(selectedPointIndex);
            if (!optimalHintShown && (selectedPoint.getSigTier() == 2 || selectedPoint.getSigTier() == 3)) {
                showSelectionHint(selectedPointView, R.string.simulation_repeater_optimal_position_hint);
                startSelectionHintAnimation();
                showRipplesForTier(2, 3);
                optimalHintShown = true;
            } else {
                if (selectedPoint.getSigTier() < 2) {
                    selectedPointView.changeIconToWarning(true);

                    if (!tooFarHintShown) {
                        showSelectionHint(selectedPointView, R.string.simulation_repeater_too_far_hint);
                        startSelectionHintAnimation();
                        showRipplesForTier(0, 1);
                        tooFarHintShown = true;
                    }
                }
            }
        }
    }

    private void showFollowUpHints() {
        //Show too far hint
        if (!tooFarHintShown) {
            // These checks use the signal tier: below 2 gives the too-far hint
            // and 2 or 3 the optimal hint, each on the first matching point and once per activity.
            for (int ind = 0; ind < pointViews.size(); ind++) {
                if (pointViews.get(ind) != null) {
                    // Looks the point up by the view's id among non-location points only.
                    WeightedPoint point = weightedPoints.get(indexOfDevicePointId(pointViews.get(ind).getViewId()));
                    if (point.getSigTier() < 2) {
                        showSelectionHint(pointViews.get(ind), R.string.simulation_repeater_too_far_hint);
                        pointViews.get(ind).changeIconToWarning(point.getSigTier() < 2);
                        startSelectionHintAnimation();
                        showRipplesForTier(0, 1);
                        tooFarHintShown = true;
                        break;
                    }
                }
            }
        }
        //Show optimal hint
        if (!optimalHintShown) {
            for (int ind = 0; ind < pointViews.size(); ind++) {
                if (pointViews.get(ind) != null) {
                    WeightedPoint point = weightedPoints.get(indexOfDevicePointId(pointViews.get(ind).getViewId()));
                    if (point.getSigTier() == 2 || point.getSigTier() == 3) {
                        showSelectionHint(pointViews.get(ind), R.string.simulation_repeater_optimal_position_hint);
                        startSelectionHintAnimation();
                        showRipplesForTier(2, 3);
                        optimalHintShown = true;
                        break;
                    }
                }
            }
        }
        //Show router hint
        if (!routerHintShown && !dragging) {
            checkRouterCentralPosition();
        }

    }

    /**
     * Returns -1 when no device point has the id. It calls equals on each device point's id, so
     * device points need ids, which displayIcons and createRepeaterPoint assign.
     */
    private int indexOfDevicePointId(String pointId) {
        int pointIndex = -1;
        for (int i = 0; i < weightedPoints.size(); i++) {
            if (weightedPoints.get(i).getPointType() != PointType.LOCATION && weightedPoints.get(i).getId().equals(pointId)) {
                pointIndex = i;
                return pointIndex;
            }
        }
        return pointIndex;
    }

    /**
     * Points that are scaled up are left as they are. Every other view shows the warning exactly
     * when its point's tier is below 2.
     */
    private void updateWarningIcons() {
        int simPointIndex;
        for (SimulationPointView sp : pointViews) {
            if (sp != null && !sp.isAnimated()) {
                simPointIndex = indexOfPointId(sp.getViewId());
                sp.changeIconToWarning(weightedPoints.get(simPointIndex).getSigTier() < 2);
            }
        }
    }

    /**
     * showDrawEditor(false) is inside the loop, so it runs once per entry, nulls included, and not
     * at all when pointViews is empty.
     */
    public void onDoneClick(View view) {
        binding.tooltip.startAnimation(fadeInAnimation);
        setTooltipVisible(true);
        showHintIfNeeded();
        for (SimulationPointView sp : pointViews) {
            if (sp != null && sp.isAnimated()) {
                sp.animateScaleDown();
            }
            presenter.showDrawEditor(false);
        }
    }

    /**
     * The new point's location is drawn at random from inside the floor-plan shapes.
     */
    public void onAddClick(View view) {
        PointF randomLocation = findFreeLocation();
        addPointAt(randomLocation.x, randomLocation.y);
    }

    /**
     * Re-enables delete when the previous selection sits at index 0 of pointViews, since the new
     * point becomes the selection. The new view is appended and selected, the point is appended,
     * the util recomputes the list, and the index is found by id last because the list is
     * replaced.
     */
    private void addPointAt(float x, float y) {
        binding.tooltip.startAnimation(fadeInAnimation);
        setTooltipVisible(true);

        if (pointViews.indexOf(selectedPointView) == 0) {
            binding.btnDelete.setEnabled(true);
            binding.btnDelete.setVisibility(View.VISIBLE);
        }

        String pointId = newPointId();

        // The view is placed at (x, y), while the point's y is moved 60 dp down by
        // createRepeaterPoint.
        WeightedPoint wp = createRepeaterPoint(pointId, x, y);

        addPointView(wp, pointId);
        if (selectedPointView != null && selectedPointView.isAnimated()) {
            selectedPointView.animateScaleDown();
        }

        selectedPointView = pointViews.get(pointViews.size() - 1);
        selectedPointView.animateScaleUp();

        weightedPoints.add(wp);

        simulationUtil.updateHeatmapWithWeightedPoints(weightedPoints);
        weightedPoints = simulationUtil.getWeightedPoints();
        heatMapSurfaceView.updatePointsList(weightedPoints);

        selectedPointIndex = indexOfPointId(selectedPointView.getViewId());
    }

    /**
     * New repeaters start at rssi 99 and tier 4. Tier 4 is outside the checks in showHintIfNeeded,
     * so a new point shows no hint unless its tier is changed.
     */
    private WeightedPoint createRepeaterPoint(String pointId, float x, float y) {
        int maxRepeaterDistBottom = displayUtils.dpToPx(60);

        WeightedPoint wp = new WeightedPoint();
        wp.setId(pointId);
        wp.setX(x);
        wp.setY(y + maxRepeaterDistBottom);
        wp.setRssiValue(99);
        wp.setSigTier(4);
        wp.setPointType(PointType.REPEATER);
        return wp;
    }

    /**
     * Takes the bounding box of all shapes, starting from 9999 for the top-left and 0 for the
     * bottom-right. It then draws random integer points in the box until one lies strictly inside
     * some shape. With shapes (0,0)-(100,50) and (100,0)-(200,80), (150,70) is accepted, while
     * (50,70) is in the box but in no shape and is drawn again.
     */
    private PointF findFreeLocation() {

        // find static boundaries
        PointF boundTopLeft = new PointF(9999, 9999);
        PointF boundBottomRight = new PointF(0, 0);
        for (ShapeModel s : floorPlanModel.getShapes()) {
            if (s.getStartPoint().x < boundTopLeft.x) {
                boundTopLeft.x = s.getStartPoint().x;
            }
            if (s.getStartPoint().y < boundTopLeft.y) {
                boundTopLeft.y = s.getStartPoint().y;
            }
            if (s.getEndPoint().x > boundBottomRight.x) {
                boundBottomRight.x = s.getEndPoint().x;
            }
            if (s.getEndPoint().y > boundBottomRight.y) {
                boundBottomRight.y = s.getEndPoint().y;
            }
        }

        int randX;
        int randY;
        while (true) {
            randX = randomInRange((int) boundTopLeft.x, (int) boundBottomRight.x);
            randY = randomInRange((int) boundTopLeft.y, (int) boundBottomRight.y);

            boolean inShape = false;
            for (ShapeModel s : floorPlanModel.getShapes()) {
                // The comparisons are strict, so points on a shape's edge are rejected.
                if (randX > s.getStartPoint().x && randX < s.getEndPoint().x) {
                    if (randY > s.getStartPoint().y && randY < s.getEndPoint().y) {
                        inShape = true;
                        break;
                    }
                }
            }

            if (inShape) {
                break;
            }
        }

        return new PointF(randX, randY);
    }

    /**
     * Both ends are inclusive. min 5 and max 8 call nextInt(4), which gives 0..3 and so 5..8. A
     * new Random is created on each call.
     */
    private int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }


    /**
     * Removes the selected view from the container and from pointViews by object, and its point by
     * selectedPointIndex. The heat map is then recomputed.
     */
    public void onDeleteClick(View view) {
        binding.tooltip.startAnimation(fadeInAnimation);
        setTooltipVisible(true);
        binding.mapContainer.removeView(selectedPointView);
        pointViews.remove(selectedPointView);
        weightedPoints.remove(selectedPointIndex);

        simulationUtil.updateHeatmapWithWeightedPoints(weightedPoints);
        weightedPoints = simulationUtil.getWeightedPoints();
        heatMapSurfaceView.updatePointsList(weightedPoints);

        presenter.showDrawEditor(false);
    }

    /**
     * An existing map is overwritten by its id; otherwise a new one is saved. finish() is called
     * right away without waiting for the result.
     */
    public void onNextStepClick(View view) {
        if (simulationMapDto != null) {
            presenter.overwriteSimulationMap(simulationMapDto.getId());
        } else {
            presenter.saveSimulationMap();
        }

        finish();
    }

    private void setTooltipVisible(boolean visible) {
        binding.tooltip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A random UUID string, used to link a point with its view.
     */
    private String newPointId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Finds the view of the last router point that has a matching view, and returns if there is
     * none. The hint shows when the router's centre x is in the left or right third, or its top y
     * is in the top or bottom third shifted down 60 dp. Ripples then mark every router point.
     */
    private void checkRouterCentralPosition() {

        // find static boundaries
        PointF boundTopLeft = new PointF(9999, 9999);
        PointF boundBottomRight = new PointF(0, 0);
        for (ShapeModel s : floorPlanModel.getShapes()) {
            if (s.getStartPoint().x < boundTopLeft.x) {
                boundTopLeft.x = s.getStartPoint().x;
            }
            if (s.getStartPoint().y < boundTopLeft.y) {
                boundTopLeft.y = s.getStartPoint().y;
            }
            if (s.getEndPoint().x > boundBottomRight.x) {
                boundBottomRight.x = s.getEndPoint().x;
            }
            if (s.getEndPoint().y > boundBottomRight.y) {
                boundBottomRight.y = s.getEndPoint().y;
            }
        }

        int maxRepeaterDistBottom = displayUtils.dpToPx(60);
        float width = boundBottomRight.x - boundTopLeft.x;
        float height = boundBottomRight.y - boundTopLeft.y;
        SimulationPointView routerView = null;

        for (WeightedPoint wp : weightedPoints) {
            if (wp.getPointType() != PointType.ROUTER) {
                continue;
            }

            for (SimulationPointView spv : pointViews) {
                if (spv == null || !wp.getId().equals(spv.getViewId())) {
                    continue;
                }
                routerView = spv;
            }
        }

        if (routerView == null) {
            return;
        } else {
            // Example: for a box with x from 0 to 300, a router centre x of 90 is at most 100, so
            // the hint shows.
            if (routerView.getX() + routerView.getWidth() / 2 <= boundTopLeft.x + width / 3 || routerView.getX() + routerView.getWidth() / 2 >= boundBottomRight.x - width / 3) {
                showSelectionHint(routerView, R.string.simulation_router_central_pos_hint);
                startSelectionHintAnimation();
                routerHintShown = true;
            } else if (routerView.getY() <= boundTopLeft.y + height / 3 + maxRepeaterDistBottom || routerView.getY() >= boundBottomRight.y - height / 3 + maxRepeaterDistBottom) {
                showSelectionHint(routerView, R.string.simulation_router_central_pos_hint);
                startSelectionHintAnimation();
                routerHintShown = true;
            } else {
                Timber.d("Router is in the center of the floor plan.");
                return;
            }
        }

        for (WeightedPoint wp : weightedPoints) {
            if (wp.getPointType() != PointType.ROUTER) {
                continue;
            }

            startRippleAnimation(wp);
        }

        bringHintsToFront();
    }

    /**
     * Both tier limits are inclusive. LOCATION points never get ripples.
     */
    private void showRipplesForTier(int lowerPart, int upperPart) {
        for (WeightedPoint wp : weightedPoints) {
            if (wp.getPointType() == PointType.LOCATION) {
                continue;
            }
            if (wp.getSigTier() < lowerPart || wp.getSigTier() > upperPart) {
                continue;
            }

            startRippleAnimation(wp);
        }

        bringHintsToFront();
    }

    /**
     * Point views come to front first, then the balloon and its peak, so the hint ends up on top.
     * The balloon views must exist, and every caller shows a hint first.
     */
    private void bringHintsToFront() {
        for (SimulationPointView spv : pointViews) {
            if (spv == null) {
                continue;
            }

            spv.bringToFront();
        }

        balloonTextView.bringToFront();
        balloonPeakView.bringToFront();
    }

    /**
     * The local 100 dp size hides the field. The ripple is centred on the point's coordinates,
     * which for a repeater includes the 60 dp y shift. It loops until clearRipples removes it.
     */
    private void startRippleAnimation(WeightedPoint wp) {
        int pointIconSize = displayUtils.dpToPx(100);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(SimulationActivity.this);
        lottieAnimationView.setAnimation("lottieAnim/measurement_indicator_ripple_grau.json");
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.bringToFront();
        lottieAnimationView.loop(true);
        lottieAnimationView.setX(wp.getX() - pointIconSize / 2);
        lottieAnimationView.setY(wp.getY() - pointIconSize / 2);
        rippleAnimations.add(lottieAnimationView);
        binding.mapContainer.addView(lottieAnimationView, new FrameLayout.LayoutParams(pointIconSize, pointIconSize));
        lottieAnimationView.playAnimation();
    }

    /**
     * Every ripple view added by startRippleAnimation, kept so that clearRipples can remove them
     * all together.
     */
    List<LottieAnimationView> rippleAnimations = new ArrayList<>();

    /**
     * Removes every tracked ripple from the container and empties the list.
     */
    private void clearRipples() {
        for (LottieAnimationView lottieAnimationView : rippleAnimations) {
            binding.mapContainer.removeView(lottieAnimationView);
        }
        rippleAnimations.clear();
    }
}
