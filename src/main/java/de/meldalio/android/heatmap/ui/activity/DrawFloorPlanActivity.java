/*
 * Runs the screen where the user draws a floor plan from shapes and then moves on to saving and
 * measuring it. The activity builds its MVP view as an anonymous DrawFloorPlanViewImpl. That view
 * animates the assistant, action bar and continue button in and out, forwards shape edits to the
 * drawing editor, and navigates. User input flows the other way, from click handlers and editor
 * callbacks into the presenter. Results from the intro, placement intro and save screens come back
 * through onActivityResult, savedFloorPlan carries the saved plan on to measurement, and a local
 * broadcast can finish the screen.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.databinding.ActivityDrawFloorPlanBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.mvp.impl.DrawFloorPlanViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.DrawFloorPlanPresenter;
import de.meldalio.android.heatmap.mvp.view.DrawFloorPlanView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.ui.drawing.DrawEditorView;
import de.meldalio.android.heatmap.view.HeatMapDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class DrawFloorPlanActivity
        extends BaseDaggerActivity<DrawFloorPlanView, DrawFloorPlanPresenter, ActivityDrawFloorPlanBinding>
        implements BaseActivityMVP.HasSlimToolbar, DrawEditorView.OnDrawEditorListener, DrawEditorView.OnIntroListener
{

    /**
     * Local-broadcast action that makes finishActivityReceiver close this screen while it is
     * registered, between onLoadFinished and onDestroy.
     */
    public static final String ACTION_FINISH_ACTIVITY = "action_finish_activity";

    @Inject
    Lazy<DrawFloorPlanPresenter> presenterLazy;
    @Inject
    Navigator navigator;

    @Inject
    FileUtils fileUtils;

    /**
     * Loaded once in onLoadFinished by the three private loader methods and reused for every show
     * and hide; the show variants start after a delay.
     */
    Animation drawingActionsShowAnimation;
    Animation drawingActionsHideAnimation;
    Animation assistantShowAnimation;
    Animation assistantHideAnimation;
    Animation btnContinueShowAnimation;
    Animation btnContinueHideAnimation;

    /**
     * Built lazily by initKeepDrawingStateDialog and kept for reuse; showKeepDrawingStateDialog
     * expects it to exist already.
     */
    HeatMapDialog keepDrawingStateDialog;

    /**
     * Parcel of the plan returned under key_floor_plan_model; stays null until that result arrives
     * with RESULT_OK, and measurement navigation depends on it.
     */
    @Nullable
    Parcelable savedFloorPlan;

    /**
     * Snapshot of the editor's shapes, taken in onResume and passed to onActionContinue.
     */
    List<ShapeModel> shapes = new ArrayList<>();

    /**
     * Plain intent with no extras, so updateDrawPlanCanvas finds no shapes for a screen opened
     * this way.
     */
    public static Intent getCallingIntent(Context context)
    {
        return new Intent(context, DrawFloorPlanActivity.class);
    }

    @Override
    public void onLoadFinished()
    {
        super.onLoadFinished();
        configureStatusBar();
        applyToolbarStyle();
        bindToolbarViews();
        // Registered here and unregistered in onDestroy, so the broadcast can close the screen
        // only after loading has finished.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishActivityReceiver,
                new IntentFilter(ACTION_FINISH_ACTIVITY));
        binding.btnContinue.setOnClickListener(view ->
        {
            presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.fertig");
            // Storage access is needed before the floor plan can be continued with
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
            {
                fileUtils.grantWriteExternalStoragePermission(this);
            }
            else
            {
                presenter.onActionContinue(binding.drawingEditor.getFloorPlanModel(), savedFloorPlan, shapes);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilds the snapshot from scratch on every resume. Each shape gets new PointF objects
        // for its start and end point, so the snapshot shares no points with the editor; only
        // these two points are copied. For example, two shapes in the editor give two new
        // ShapeModel objects holding copied coordinates.
        shapes.clear();
        for (ShapeModel shape : binding.drawingEditor.getFloorPlanModel().getShapes())
        {
            ShapeModel s = new ShapeModel();
            s.setStartPoint(new PointF(shape.getStartPoint().x, shape.getStartPoint().y));
            s.setEndPoint(new PointF(shape.getEndPoint().x, shape.getEndPoint().y));
            shapes.add(s);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy, so the receiver is not left attached once the
        // activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishActivityReceiver);
        super.onDestroy();
    }

    @NonNull
    @Override
    protected DrawFloorPlanView initView()
    {
        // Every override reads binding and the activity's fields directly, so this view is tied to
        // this activity instance.
        return new DrawFloorPlanViewImpl(this)
        {
            @Override
            public void showAssistant()
            {
                // Each show and hide method returns early when the view is already in the target
                // state, so repeated calls don't replay the animation.
                if (binding.drawingEditorAssistant.getVisibility() == View.VISIBLE)
                {
                    return;
                }
                binding.drawingEditorAssistant.startAnimation(assistantShowAnimation);
                binding.drawingEditorAssistant.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideAssistant()
            {
                if (binding.drawingEditorAssistant.getVisibility() == View.GONE)
                {
                    return;
                }
                binding.drawingEditorAssistant.startAnimation(assistantHideAnimation);
                binding.drawingEditorAssistant.setVisibility(View.GONE);
            }

            @Override
            public void showBtnContinue()
            {
                if (binding.btnContinue.getVisibility() == View.VISIBLE)
                {
                    return;
                }
                binding.btnContinue.startAnimation(btnContinueShowAnimation);
                binding.btnContinue.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBtnContinue()
            {
                if (binding.btnContinue.getVisibility() == View.GONE)
                {
                    return;
                }
                binding.btnContinue.startAnimation(btnContinueHideAnimation);
                binding.btnContinue.setVisibility(View.GONE);
            }

            @Override
            public void showDrawingEditorActions()
            {
                if (binding.drawingEditorActions.getVisibility() == View.VISIBLE)
                {
                    return;
                }
                binding.drawingEditorActions.startAnimation(drawingActionsShowAnimation);
                binding.drawingEditorActions.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDrawingEditorActions()
            {
                if (binding.drawingEditorActions.getVisibility() == View.GONE)
                {
                    return;
                }
                binding.drawingEditorActions.startAnimation(drawingActionsHideAnimation);
                binding.drawingEditorActions.setVisibility(View.GONE);
            }

            @Override
            public void navigateToSaveFloorPlan(@NonNull FloorPlanModel floorPlanModel)
            {
                navigator.toFloorPlanSaveScreen(DrawFloorPlanActivity.this, floorPlanModel, getSlideRightToLeftBundleOptions());
            }

            @Override
            public boolean isFloorPlanValid()
            {
                return binding.drawingEditor.isFloorPlanValid();
            }

            @Override
            public void deleteCurrentShape(boolean isNew)
            {
                binding.drawingEditor.deleteCurrentShape(isNew);
            }

            @Override
            public void duplicateCurrentShape(boolean isNew)
            {
                binding.drawingEditor.duplicateCurrentShape(isNew);
            }

            @Override
            public void confirmCurrentShape()
            {
                binding.drawingEditor.confirmCurrentShape();
            }

            @Override
            public Bitmap getFloorPlanThumbnailBitmap(@NonNull FloorPlanModel floorPlanModel)
            {
                return binding.drawingEditor.getFloorPlanThumbnail(floorPlanModel);
            }

            @Override
            public void btnContinueSetEnabled(boolean enabled)
            {
                binding.btnContinue.setEnabled(enabled);
            }

            @Override
            public void navigateToMeasurementScreen()
            {
                // savedFloorPlan is set only by a successful save result, so before that this
                // overload logs a warning and stays on the screen.
                if (savedFloorPlan == null)
                {
                    Timber.w("Floor plan model is not valid!");
                } else
                {
                    navigator.toMeasurements(DrawFloorPlanActivity.this, savedFloorPlan, getSlideRightToLeftBundleOptions());
                }
            }

            @Override
            public void navigateToMeasurementScreen(@NonNull FloorPlanModel floorPlanModel)
            {
                // This overload wraps the given model itself instead of using savedFloorPlan.
                navigator.toMeasurements(DrawFloorPlanActivity.this, Parcels.wrap(floorPlanModel), getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToIntroScreen()
            {
                navigator.toIntroSequence(DrawFloorPlanActivity.this, PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO, getSlideRightToLeftBundleOptions());
            }

            @Override
            public void displayShapes(@NonNull List<ShapeModel> shapes)
            {
                binding.drawingEditor.displayShapes(shapes);
            }

            @Override
            public void updateDrawPlanCanvas() {
                // Restores shapes from the key_plan_shapes extra, the same key that
                // applyToolbarFont writes. A missing extra or an empty list leaves the canvas
                // unchanged. Otherwise the shapes are displayed, the plan is marked changed and
                // valid, and the user is asked whether to keep them.
                if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("key_plan_shapes") != null) {
                    List<ShapeModel> shapes = Parcels.unwrap(getIntent().getExtras().getParcelable("key_plan_shapes"));
                    if (!shapes.isEmpty())
                    {
                        presenter.displayShapes(shapes);
                        presenter.onFloorPlanChanged(true);
                        presenter.showKeepDrawingStateDialog();
                    }
                }
            }

            @Override
            public void initKeepDrawingStateDialog()
            {
                // Created only once; later calls keep the existing dialog and its listeners.
                if (keepDrawingStateDialog == null)
                {
                    // Not cancelable, so the user has to pick one of the two buttons; the continue
                    // button only dismisses the dialog and keeps the shapes.
                    keepDrawingStateDialog = new HeatMapDialog.Builder(DrawFloorPlanActivity.this)
                            .setMessage(R.string.dialog_reuse_custom_plan_description)
                            .setNegativeButton(R.string.action_new_draw, view ->
                            {
                                // Starting a new drawing clears and redraws the canvas, then tells
                                // the presenter that edit mode is off and the plan is no longer
                                // valid.
                                binding.drawingEditor.clearCanvas();
                                binding.drawingEditor.invalidate();
                                keepDrawingStateDialog.dismiss();
                                presenter.onEditModeChanged(false);
                                presenter.onFloorPlanChanged(false);
                            })
                            .setPositiveButton(R.string.action_continue, view -> keepDrawingStateDialog.dismiss())
                            .setCancelable(false)
                            .create();
                }
            }

            @Override
            public void showKeepDrawingStateDialog()
            {
                // Shown only when the editor's plan is valid, and only after
                // initKeepDrawingStateDialog has run; the current shape is confirmed together with
                // showing it.
                if (binding.drawingEditor.isFloorPlanValid())
                {
                    keepDrawingStateDialog.show();
                    binding.drawingEditor.confirmCurrentShape();
                }
            }
        };
    }

    /**
     * Hands the injected Lazy to the base class instead of a built presenter.
     */
    @Override
    protected Lazy<DrawFloorPlanPresenter> initPresenter()
    {
        return presenterLazy;
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_draw_floor_plan;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            // Request code 0 leads to the same continue call the button makes; grantResults is not
            // read here, and other codes are ignored.
            case 0:
                presenter.onActionContinue(binding.drawingEditor.getFloorPlanModel(), savedFloorPlan, shapes);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the slide-in and slide-out animations of the drawing actions, with the show one
     * delayed by 250 ms; the null checks make later calls keep the first ones.
     */
    private void configureStatusBar()
    {
        if (drawingActionsShowAnimation == null)
        {
            drawingActionsShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            drawingActionsShowAnimation.setStartOffset(250);
        }
        if (drawingActionsHideAnimation == null)
        {
            drawingActionsHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        }
    }

    /**
     * Loads the continue button's animations the same way, with the same 250 ms show delay.
     */
    private void bindToolbarViews()
    {
        if (btnContinueShowAnimation == null)
        {
            btnContinueShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            btnContinueShowAnimation.setStartOffset(250);
        }
        if (btnContinueHideAnimation == null)
        {
            btnContinueHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        }
    }

    /**
     * Loads the assistant's scale animations; its 500 ms show delay is twice that of the other two
     * show animations.
     */
    private void applyToolbarStyle()
    {
        if (assistantShowAnimation == null)
        {
            assistantShowAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up_bottom_left);
            assistantShowAnimation.setStartOffset(500);
        }
        if (assistantHideAnimation == null)
        {
            assistantHideAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down_bottom_left);
        }
    }

    /**
     * RESULT_OK stores the returned plan and tells the presenter. Result code -2 throws an
     * IllegalArgumentException, which propagates out of onActivityResult. Any other code,
     * including RESULT_CANCELED, only logs.
     */
    private void handleSaveFloorPlanResult(int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case RESULT_OK:
                savedFloorPlan = data.getParcelableExtra("key_floor_plan_model");
                presenter.onSavedFloorPlan();
                break;
            case -2:
                throw new IllegalArgumentException("Error on saving the floor plan. Exit with result code: " + resultCode);
            default:
                Timber.d("Invalid result code.");
                break;
        }
    }

    /**
     * After the main intro, OK brings up the keep-drawing dialog and cancel closes this screen.
     */
    private void handleDrawResult(int resultCode)
    {
        switch (resultCode)
        {
            case RESULT_OK:
                presenter.showKeepDrawingStateDialog();
                break;
            case RESULT_CANCELED:
                finish();
                break;
            default:
                Timber.d("Invalid result code.");
                break;
        }
    }

    /**
     * After the placement intro, OK opens measurements with the saved plan and no transition
     * bundle, or logs an error if no plan was saved. Cancel sets
     * should_show_overwrite_floor_plan_dialog to true, which onBackPressed resets to false.
     */
    private void handleMeasurementsResult(int resultCode)
    {
        switch (resultCode)
        {
            case RESULT_OK:
                if (savedFloorPlan != null)
                {
                    navigator.toMeasurements(this, savedFloorPlan);
                }
                else
                {
                    Timber.e("Error on opening measurements screen.");
                }
                break;
            case RESULT_CANCELED:
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean("should_show_overwrite_floor_plan_dialog", true)
                        .apply();
                break;
            default:
                Timber.d("Invalid result code.");
                break;
        }
    }

    @Override
    protected void injectViewComponent(ActivityComponent mainComponent)
    {
        mainComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 4 is routed to handleSaveFloorPlanResult; codes not listed are ignored.
        switch (requestCode)
        {
            case MainIntroActivity.REQUEST_MAIN_INTRO:
                handleDrawResult(resultCode);
                break;
            case PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO:
                handleMeasurementsResult(resultCode);
                break;
            case 4:
                handleSaveFloorPlanResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The flag is cleared first on every back press, whichever branch follows.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("should_show_overwrite_floor_plan_dialog", false)
                .apply();

        // The intro check takes priority over the caller checks. With no calling activity, meaning
        // the screen was not started for a result, it finishes and opens main options with the
        // current shapes, sliding left to right. When MainOptionsActivity is the caller, normal
        // back handling runs; any other caller gets no further action.
        if (presenter.shouldShowIntro())
        {
            navigator.toIntroSequence(DrawFloorPlanActivity.this, MainIntroActivity.REQUEST_MAIN_INTRO, getSlideLeftToRightBundleOptions());
        } else if (getCallingActivity() == null)
        {
            finish();
            navigator.toMainOptions(this, applyToolbarFont(), null);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (getCallingActivity().getClassName().equals(MainOptionsActivity.class.getCanonicalName()))
        {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the editor's current shapes with Parceler under key_plan_shapes, the key that
     * updateDrawPlanCanvas reads back.
     */
    private Bundle applyToolbarFont()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_plan_shapes", Parcels.wrap(binding.drawingEditor.getFloorPlanModel().getShapes()));
        return bundle;
    }

    @Override
    public String getToolbarTitle()
    {
        return getString(R.string.toolbar_label_draw_floorplan);
    }

    @Override
    public void onUpNavigationPressed()
    {
        onBackPressed();
    }

    /**
     * While a shape is being edited, the plan counts as not ready whatever the editor reports;
     * once editing ends, the editor's own validity decides. The canvas is redrawn first so the
     * mode change shows.
     */
    @Override
    public void onEditModeChanged(boolean isEditModeActive)
    {
        binding.drawingEditor.invalidate();
        presenter.onEditModeChanged(isEditModeActive);
        if (isEditModeActive)
        {
            presenter.onFloorPlanChanged(false);
        }
        else
        {
            presenter.onFloorPlanChanged(binding.drawingEditor.isFloorPlanValid());
        }
    }

    @Override
    public String getAnalyticsContentID()
    {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen";
    }

    /**
     * Each action handler logs its analytics event before asking the presenter to change the
     * current shape.
     */
    public void onClickDeleteAction(View v)
    {
        presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.loeschen");
        presenter.deleteShape();
    }

    public void onClickDuplicateAction(View v)
    {
        presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.duplizieren");
        presenter.duplicateShape();
    }

    public void onClickDoneAction(View v)
    {
        presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.bestaetigen");
        presenter.confirmShape();
    }

    @Override
    public void onAnimationStarted()
    {
        // The intro animation start is tracked as a content view, while the button actions are
        // tracked as events.
        presenter.trackContentID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Intro");
        presenter.introAnimationStart();
    }

    @Override
    public void onAnimationCancelled()
    {
        presenter.introAnimationCancel();
    }

    @Override
    public String getToolbarId()
    {
        return "toolbar_container";
    }

    private final BroadcastReceiver finishActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Checks the action again, even though the filter registered in onLoadFinished admits
            // only ACTION_FINISH_ACTIVITY.
            if (intent.getAction().equals(ACTION_FINISH_ACTIVITY))
            {
                DrawFloorPlanActivity.this.finish();
            }
        }
    };
}
