/*
 * Lists the ways to start a floor plan and reacts to the user's choice. On every resume it reloads
 * all saved plans. The plan count decides whether the draw entry shows its active variant, whether
 * an entry for viewing saved plans is inserted or removed, and whether the 20-plan limit is
 * reached. A click stores a pending action, then either shows the limit dialog or goes on through
 * a permission check or the view, and the view calls the Navigator. Results of the started screens
 * come back to onActivityResult by request code, where a successful request code 3 replays the
 * pending action.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.adapters.MainOptionsAdapter;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.databinding.ActivityMainOptionsBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.listeners.ClickListener;
import de.meldalio.android.heatmap.listeners.MainOptionsListener;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.Option;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.mvp.impl.MainOptionsViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.MainOptionsPresenter;
import de.meldalio.android.heatmap.mvp.view.MainOptionsView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.ui.decorators.RecyclerDividerDecorator;
import de.meldalio.android.heatmap.view.HeatMapDialog;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

/**
 * MainOptions activity: screen where the user could choose or create new floor plan
 */
@RuntimePermissions
public class MainOptionsActivity
        extends BaseDaggerActivity<MainOptionsView, MainOptionsPresenter, ActivityMainOptionsBinding>
        implements BaseActivityMVP.HasExpandedToolbar {

    /**
     * Stored on each click so the chosen action can be run again when request code 3 returns
     * RESULT_OK.
     */
    private enum PendingAction {
        OPEN_DRAW_PLAN,
        OPEN_TAKE_PHOTO,
        OPEN_IMPORT_PLAN
    }

    @Inject
    Lazy<MainOptionsPresenter> presenterLazy;
    @Inject
    Lazy<GetAllFloorPlans> getAllFloorPlansLazy;
    @Inject
    FileUtils fileUtils;
    @Inject
    Navigator navigator;

    private MainOptionsAdapter adapter;

    /**
     * Rows handed to the adapter. The list starts with the draw entry alone and is changed in
     * place, with adapter.notifyDataSetChanged() called after each change in
     * updatePredefinedOption.
     */
    private final List<Option> options = new ArrayList<>();

    /**
     * drawOption and drawActiveOption share title and subtitle and differ in type and image.
     * Exactly one of them sits at drawOptionIndex at a time.
     */
    private Option drawOption;
    private Option drawActiveOption;
    private Option predefinedPlansOption;

    /**
     * Position of the draw entry, looked up once in onCreate. updateStartOption removes the entry
     * at this position and re-inserts at it.
     */
    private int drawOptionIndex;
    /**
     * Count the options were last updated for. Because it starts at 0, a first load that returns
     * no plans changes nothing, which matches the initial list holding only drawOption.
     */
    private int plansCount = 0;

    /**
     * Flag to indicate that the predefined options was added
     */
    private boolean predefinedOptionAdded = false;

    /**
     * Flag to indicate that the limit of maximum count of floor plans (20),
     * which the user could create is reached
     */
    private boolean exceedsPlanLimit = false;

    private PendingAction pendingAction;
    /**
     * Set by openCamera before the camera opens and read when request code 1 returns.
     */
    private File tempImageFile;
    /**
     * Taken from the intent in onNewIntent and passed on to the create-floor-plan screen.
     */
    private List<ShapeModel> shapes;
    /**
     * Kept in a field so the abort button's lambda can dismiss it.
     */
    HeatMapDialog dialog;

    @NonNull
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MainOptionsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options must exist before the adapter is built, and the draw index can only be
        // looked up once the adapter holds them.
        initOptions();
        initRecycler();
        drawOptionIndex = adapter.getOptionIndexByType(Option.OPTION_DRAW_PLAN);
    }

    private void initOptions() {
        drawOption = new Option(Option.OPTION_DRAW_PLAN);
        drawOption.setOptionImage(R.drawable.ic_groundplan_draw);
        drawOption.setOptionTitle(getString(R.string.main_options_draw_title));
        drawOption.setOptionSubtitle(getString(R.string.main_options_draw_subtitle));
        options.add(drawOption);

        drawActiveOption = new Option(Option.OPTION_DRAW_PLAN_ACTIVE);
        drawActiveOption.setOptionImage(R.drawable.ic_groundplan_draw_active);
        drawActiveOption.setOptionTitle(getString(R.string.main_options_draw_title));
        drawActiveOption.setOptionSubtitle(getString(R.string.main_options_draw_subtitle));

        predefinedPlansOption = new Option(Option.OPTION_VIEW_FLOOR_PLANS);
        predefinedPlansOption.setOptionImage(R.drawable.ic_groundplan_available);
        predefinedPlansOption.setOptionTitle(getString(R.string.main_options_view_plans_title));
        predefinedPlansOption.setOptionSubtitle(getString(R.string.main_options_view_plans_subtitle));
    }

    private void initRecycler() {
        adapter = new MainOptionsAdapter(this, options);

        RecyclerDividerDecorator divider = new RecyclerDividerDecorator.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .build();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.main_options_recycler);

        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // relayouts of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnItemTouchListener(new MainOptionsListener(getApplicationContext(), new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Option option = adapter.getItem(position);
                // Positions the adapter cannot map to an option are ignored.
                if (option != null) {
                    switch (option.getOptionType()) {
                        case Option.OPTION_DRAW_PLAN:
                        case Option.OPTION_DRAW_PLAN_ACTIVE:
                            presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl");
                            // The pending action is stored before the limit check, so it survives
                            // the dialog and can be replayed through request code 3.
                            pendingAction = PendingAction.OPEN_DRAW_PLAN;
                            // shows the limit dialog instead if the maximum count of floor plans is reached
                            if (!maybeShowExceedDialog()) {
                                onClickDrawFloorPlan(view);
                            }
                            break;
                        case Option.OPTION_TAKE_PHOTO:
                            pendingAction = PendingAction.OPEN_TAKE_PHOTO;
                            if (!maybeShowExceedDialog()) {
                                onClickTakePicture(view);
                            }
                            break;
                        case Option.OPTION_UPLOAD_CLOUD:
                            pendingAction = PendingAction.OPEN_IMPORT_PLAN;
                            if (!maybeShowExceedDialog()) {
                                onClickPickImage(view);
                            }
                            break;
                        case Option.OPTION_VIEW_FLOOR_PLANS:
                            presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl");
                            onClickChoosePredefinedPlan(view);
                            break;
                        default:
                            //no-op
                            break;
                    }
                }
            }

            @Override
            public void onLongTap(View view, int position) {
                // no op
            }
        }));
    }

    /**
     * Returns true when the dialog was shown, which tells the caller to skip the action. Example:
     * with 20 or more saved plans exceedsPlanLimit is true and the user is offered the
     * delete-plans screen; with 19 plans it is false and the action runs directly.
     */
    private boolean maybeShowExceedDialog() {
        // offer deleting floor plans if the maximum count of floor plans is reached
        if (exceedsPlanLimit) {
            dialog = new HeatMapDialog.Builder(this)
                    .setTitle(R.string.dialog_exceed_plans_title)
                    .setMessage(R.string.dialog_exceed_plans_description)
                    .setPositiveButton(R.string.action_erase,
                            clickedView -> navigator.toDeletePlansScreen(this, getSlideBottomToTopBundleOptions()))
                    .setNegativeButton(R.string.action_abort, clickedView -> dialog.dismiss())
                    .create();
            dialog.show();
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing the use case on pause stops its observer from changing the options while the
        // screen is hidden; onResume then starts a fresh load.
        getAllFloorPlansLazy.get().dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up plans that were created or deleted on other screens.
        loadFloorPlans();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            // The shapes sent with the new intent are stored and later wrapped again by
            // buildPlanShapesBundle under the same key.
            Parcelable parcelable = getIntent().getExtras().getParcelable("key_plan_shapes");
            shapes = Parcels.unwrap(parcelable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onUpNavigationPressed() {
        onBackPressed();
    }

    private void loadFloorPlans() {
        final GetAllFloorPlans useCase = getAllFloorPlansLazy.get();
        // The observer is raw, so each emission is cast to a list of FloorPlanDto; a value of any
        // other type would throw ClassCastException in onNext.
        useCase.execute(null, new DisposableObserver() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                onFloorPlansLoaded((List<FloorPlanDto>) o);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Errors are only logged, and the options keep their last state.
                Timber.e(e);
            }

            @Override
            public void onComplete() {
                Timber.i("onComplete(): no more items");
            }

            public void onFloorPlansLoaded(@io.reactivex.annotations.NonNull List<FloorPlanDto> list) {
                int count = list.size();
                // check if 20 floorplans are available and display a dialog if user tries to create a new floorplan.
                exceedsPlanLimit = count >= 20;

                // Example: plansCount is 0 and 3 plans arrive, so the draw entry is swapped for
                // its active variant and the view-plans entry is inserted with a subtitle showing
                // 3. A later load of 3 skips both updates, and a load of 0 restores the plain draw
                // entry and removes the view-plans entry.
                if (count != plansCount) {
                    plansCount = count;
                    updateStartOption(count);
                    updatePredefinedOption(count);
                }
            }
        });
    }

    /**
     * Does not notify the adapter itself. It relies on updatePredefinedOption, which the only
     * caller runs right after it and which ends with notifyDataSetChanged.
     */
    private void updateStartOption(int planCount) {
        options.remove(drawOptionIndex);
        if (planCount > 0) {
            options.add(drawOptionIndex, drawActiveOption);
        } else {
            options.add(drawOptionIndex, drawOption);
        }
    }

    private void updatePredefinedOption(int planCount) {
        if (planCount > 0 && !predefinedOptionAdded) {
            // Inserted at index 1, directly after the first row; predefinedOptionAdded prevents a
            // second insertion on later loads.
            options.add(1, predefinedPlansOption);
            predefinedOptionAdded = true;
        }
        if (predefinedPlansOption != null) {
            if (planCount > 0) {
                predefinedPlansOption.setOptionSubtitle(planCount + " Grundrisse vorhanden");
            }

            if (planCount <= 0 && predefinedOptionAdded) {
                options.remove(predefinedPlansOption);
                predefinedOptionAdded = false;
            }

        }
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected MainOptionsView initView() {
        // Builds the view on top of MainOptionsViewImpl and overrides its navigation methods so
        // each one uses this activity's Navigator and fields.
        return new MainOptionsViewImpl(this) {
            @Override
            public void openTakePicture() {
                Uri uri = null;
                // If tempImageFile is null or unusable, for example after openCamera could not
                // create it, the exception is logged, uri stays null and the camera is not opened.
                try {
                    uri = fileUtils.getUriForFile(tempImageFile);
                } catch (NullPointerException | IllegalArgumentException e) {
                    Timber.w(e, "openTakePicture(): Failed to get uri for file=" + tempImageFile);
                }
                if (uri != null) {
                    // A false result, meaning nothing handled the camera request, is only logged.
                    boolean navigationSuccess = navigator.toTakePicture(MainOptionsActivity.this, uri);
                    if (!navigationSuccess) {
                        Timber.i("openTakePicture(): failed to open camera, no activity to handle this action!");
                    }
                } else {
                    Timber.w("openTakePicture(): Invalid file URI. Cannot redirect.");
                }
            }

            @Override
            public void openImagePicker() {
                navigator.toChoosePicture(MainOptionsActivity.this);
            }

            @Override
            public void openPredefinedPlan() {
                navigator.toChoosePredefinedPlan(MainOptionsActivity.this, getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToFloorPlanSaveScreen(Uri imgUri) {
                FloorPlanModel model = new FloorPlanModel();
                // Plans made from an image are marked as not custom drawn and take the image URI
                // as their path.
                model.setCustomDrawn(false);
                model.setImgPath(imgUri.toString());
                navigator.toFloorPlanSaveScreen(MainOptionsActivity.this, model);
            }

            @Override
            public void openCreateFloorPlan() {
                // Sends any shapes received through onNewIntent along to the drawing screen.
                navigator.toCreateFloorPlan(MainOptionsActivity.this, buildPlanShapesBundle(), getSlideRightToLeftBundleOptions());
            }
        };
    }

    private Bundle buildPlanShapesBundle() {
        Bundle bundle = new Bundle();
        Parcelable parcelable = Parcels.wrap(shapes);
        bundle.putParcelable("key_plan_shapes", parcelable);
        return bundle;
    }

    @Override
    protected Lazy<MainOptionsPresenter> initPresenter() {
        return presenterLazy;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_options;
    }

    @Override
    protected void injectViewComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Home finishes the screen, and the item is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        // Request codes 1 to 4 are handled; any other code throws IllegalArgumentException.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Builds the URI by parsing the file's absolute path, not from the URI that
                    // was handed to the camera.
                    Uri imgUri = Uri.parse(tempImageFile.getAbsolutePath());
                    this.view.navigateToFloorPlanSaveScreen(imgUri);
                } else {
                    // drop the temp file reference if the user returns without taking a photo.
                    tempImageFile = null;
                }
                break;
            case 2:
                // Non-OK results from the image picker are ignored.
                if (resultCode == RESULT_OK) {
                    if (isIntentDataValid(data)) {
                        Uri imgUri = data.getData();
                        this.view.navigateToFloorPlanSaveScreen(imgUri);
                    } else {
                        Timber.w("onActivityResult(): invalid intent data" + data);
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    final View rootView = findViewById(android.R.id.content);
                    // pendingAction must have been set by an earlier click; if it is null,
                    // switching on it throws NullPointerException.
                    switch (pendingAction) {
                        case OPEN_DRAW_PLAN:
                            onClickDrawFloorPlan(rootView);
                            break;
                        case OPEN_TAKE_PHOTO:
                            onClickTakePicture(rootView);
                            break;
                        case OPEN_IMPORT_PLAN:
                            onClickPickImage(rootView);
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid request code: " + requestCode);
                    }
                } else if (resultCode == -2) {
                    // Result code -2 throws; any other non-OK result is only logged.
                    throw new IllegalArgumentException("Error on saving the floor plan. Exit with result code: " + resultCode);
                } else {
                    Timber.d("Invalid result code.");
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // On success the returned draft model is forwarded unchanged to the
                    // measurements screen.
                    Parcelable draftModel = data.getParcelableExtra("key_floor_plan_model");
                    navigator.toMeasurements(this, draftModel);
                } else if (resultCode == -2) {
                    throw new IllegalArgumentException("Error on saving the floor plan. Exit with result code: " + resultCode);
                } else {
                    Timber.d("Invalid result code.");
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid request code: " + requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the grant results so the helper can route to the annotated handler: the
        // @NeedsPermission method when granted, otherwise the denied or never-ask-again method.
        MainOptionsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once the camera permission is available. It creates the temporary JPEG file for the
     * photo, then asks the view to open the camera.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {
        try {
            tempImageFile = fileUtils.createTempImgJpgFile();
        } catch (IOException e) {
            // On failure tempImageFile keeps its earlier value, which is null unless a previous
            // attempt set it.
            Timber.e(e, "openCamera(): failed to create image file");
        }
        view.openTakePicture();
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openImagePicker() {
        view.openImagePicker();
    }


    /**
     * A denial or never-ask-again for either permission only shows a short toast; the pending
     * action is not retried.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied() {
        Toast.makeText(this, R.string.permission_read_files_denied, Toast.LENGTH_SHORT).show();
    }
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        Toast.makeText(this, R.string.permission_camera_single, Toast.LENGTH_SHORT).show();
    }
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        Toast.makeText(this, R.string.permission_read_files_single, Toast.LENGTH_SHORT).show();
    }

    /**
     * The rationale dialogs let the user continue the permission request with proceed() or drop it
     * with cancel().
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.permission_btn_allow,
                        (dialogInterface, which) -> request.proceed())
                .setNegativeButton(R.string.permission_btn_deny,
                        (dialogInterface, which) -> request.cancel())
                .show();
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showStorageRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_read_files_rationale)
                .setPositiveButton(R.string.permission_btn_allow,
                        (dialogInterface, which) -> request.proceed())
                .setNegativeButton(R.string.permission_btn_deny,
                        (dialogInterface, which) -> request.cancel())
                .show();
    }

    /**
     * Called both from the click handler and from the replay in onActivityResult. Per the
     * annotations, openCamera follows once the permission check succeeds.
     */
    public void onClickTakePicture(View view) {
        MainOptionsPermissionHelper.requestCameraPermissionWithCheck(this);
    }

    public void onClickPickImage(View view) {
        MainOptionsPermissionHelper.requestStoragePermissionWithCheck(this);
    }

    /**
     * Viewing saved plans needs no permission and skips the limit check.
     */
    public void onClickChoosePredefinedPlan(View view) {
        this.view.openPredefinedPlan();
    }

    /**
     * Called both from the click handler and from the replay in onActivityResult, after the limit
     * check has passed.
     */
    public void onClickDrawFloorPlan(View view) {
        this.view.openCreateFloorPlan();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_label_main_options);
    }

    @Override
    public int getUpNavResource() {
        return R.drawable.ic_close_black;
    }

    @Override
    public String getAnalyticsContentID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt";
    }

    @Override
    public String getToolbarId() {
        return "toolbar_container";
    }
}
