/*
 * Runs the floor-plan drawing screen. It passes button, edit-mode and shape actions back to the
 * view, and it decides where Continue leads. An unchanged plan that already has a title goes
 * straight to the intro or measurement screen, chosen by a stored preference flag. Any other plan
 * has its thumbnail written to a file on the io scheduler, and the view then moves to the save
 * screen on the main thread. The pending save subscription and the heat-map use case are disposed
 * when the view detaches.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.ShapeModel;
import de.meldalio.android.heatmap.mvp.view.DrawFloorPlanView;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

@ViewScope
public class DrawFloorPlanPresenter extends BasePresenter<DrawFloorPlanView> {

    /**
     * Kept only so it can be disposed in onViewDetached; nothing here executes it.
     */
    @NonNull
    private final GetAllHeatMaps getAllHeatMaps;

    /**
     * Writes the thumbnail bitmap to an image file inside createSaveThumbnailCompletable.
     */
    @NonNull
    final FileUtils fileUtils;

    /**
     * Source of the intro flag that shouldShowIntro reads.
     */
    @NonNull
    private final SharedPreferences sharedPreferences;

    /**
     * Subscription of the thumbnail save started by onActionContinue. It is null until the first
     * save and overwritten by each later one, and it is disposed on detach so its callback does
     * not run afterwards.
     */
    @Nullable
    private Disposable disposable;

    @Inject
    DrawFloorPlanPresenter(@NonNull FileUtils fileUtils,
                           @NonNull GetAllHeatMaps getAllHeatMaps,
                           @NonNull SharedPreferences sharedPreferences) {
        this.fileUtils = fileUtils;
        this.getAllHeatMaps = getAllHeatMaps;
        this.sharedPreferences = sharedPreferences;
    }

    public void introAnimationStart() {
        view.showAssistant();
    }

    public void introAnimationCancel() {
        view.hideAssistant();
    }

    /**
     * A plan counts as already saved only when its shape list equals newShapes and it has a title,
     * and then it skips the save screen. Any other valid plan must go through the save screen
     * first.
     */
    @SuppressLint("RxSubscribeOnError")
    public void onActionContinue(@NonNull FloorPlanModel floorPlanModel,
                                 @NonNull Parcelable floorPlanParcelable,
                                 @NonNull List<ShapeModel> newShapes) {
        if (view.isFloorPlanValid()) {

            // List.equals compares size and then each element in order with ShapeModel.equals, so
            // the same shapes in a different order count as a change.
            if (floorPlanModel.getShapes().equals(newShapes)
                    && floorPlanModel.getTitle() != null) {
                // no change has been made to shapes; no need to store new state
                if (shouldShowIntro()) {
                    view.navigateToIntroScreen();
                } else {
                    // Parcels.unwrap rebuilds the model from the parcel that the caller passed in
                    // for the next screen.
                    view.navigateToMeasurementScreen(
                            Parcels.unwrap(floorPlanParcelable));
                }
            } else {
                // Stays disabled until the save completes, so a second tap cannot start another
                // save while the first is running.
                view.btnContinueSetEnabled(false);

                // first, asynchronously save a thumbnail of the floor plan
                Bitmap bitmap = view.getFloorPlanThumbnailBitmap(floorPlanModel);
                disposable = createSaveThumbnailCompletable(floorPlanModel, bitmap)
                        // in case bitmap saving fails for whatever reason,
                        // continue to the save screen anyway
                        .onErrorComplete()
                        .subscribe(() -> {
                            view.btnContinueSetEnabled(true);
                            view.navigateToSaveFloorPlan(floorPlanModel);
                        });
            }

        } else {
            // Re-enabled here so the user can correct the plan and try again after the
            // invalid-plan message.
            view.btnContinueSetEnabled(true);
            view.onInvalidFloorPlan();
        }
    }

    public void onFloorPlanChanged(boolean shouldShow) {
        if (shouldShow)
            view.showBtnContinue();
        else
            view.hideBtnContinue();
    }

    public void onEditModeChanged(boolean inEditMode) {
        if (inEditMode) {
            view.showDrawingEditorActions();
        } else {
            view.hideDrawingEditorActions();
        }
    }

    public void deleteShape() {
        view.deleteCurrentShape(true);
    }

    public void duplicateShape() {
        view.duplicateCurrentShape(true);
    }

    public void confirmShape() {
        view.confirmCurrentShape();
    }

    @Override
    public void refreshData() {
        // no need to init data
    }

    /**
     * Continue is re-enabled on every attach, because a detach during a save disposes the callback
     * that would otherwise re-enable it.
     */
    @Override
    protected void onViewAttached() {
        view.btnContinueSetEnabled(true);
        view.initKeepDrawingStateDialog();
        view.updateDrawPlanCanvas();
    }

    @Override
    protected void onViewDetached() {
        // Disposing stops onComplete from reaching a view that is no longer attached.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        getAllHeatMaps.dispose();
    }

    /**
     * The work runs on the io scheduler and completion is delivered on the main thread, so the
     * callback in onActionContinue may touch the view. The image path becomes the saved file's
     * absolute path, or null when there is no bitmap or no file. An exception thrown inside create
     * becomes an onError signal, which onActionContinue turns into completion.
     */
    private Completable createSaveThumbnailCompletable(@NonNull FloorPlanModel floorPlanModel,
                                                       @Nullable Bitmap bitmap) {
        return Completable.create(emitter -> {
                    File file;
                    if (bitmap != null) {
                        file = fileUtils.saveBitmapToImgFile(bitmap);
                    } else {
                        file = null;
                    }
                    floorPlanModel.setImgPath(
                            file != null ? Uri.parse(file.getAbsolutePath()).toString() : null);
                    // Skips the signal if the subscriber was already disposed, for example after
                    // the view detached.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void onSavedFloorPlan() {
        if (shouldShowIntro()) {
            view.navigateToIntroScreen();
        } else {
            view.navigateToMeasurementScreen();
        }
    }

    /**
     * Defaults to true while the key has never been written.
     * IntroSequencePresenter.updateIntroFlag sets it to false once any heat map exists.
     */
    public boolean shouldShowIntro() {
        return sharedPreferences.getBoolean("sp_key_should_show_intro", true);
    }

    public void displayShapes(List<ShapeModel> shapes) {
        // A null or empty list is ignored, so the view is never asked to display nothing.
        if (shapes != null && !shapes.isEmpty()) {
            view.displayShapes(shapes);
        }
    }

    public void showKeepDrawingStateDialog() {
        view.showKeepDrawingStateDialog();
    }
}
