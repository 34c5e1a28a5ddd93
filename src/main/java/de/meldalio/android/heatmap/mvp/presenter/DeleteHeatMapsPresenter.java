/*
 * Loads every floor plan with its heat maps into the delete-heat-maps view and deletes the heat
 * maps the user picks. Attaching the view starts loadFloorPlans. Its result fans out into one
 * GetHeatMaps request per floor plan, and each request renders that plan's heat maps. Detaching
 * the view disposes all three interactors. Deleting maps the chosen models to DTOs and runs
 * DeleteHeatMaps; on success it removes the image files and sets RESULT_OK as the view's activity
 * result.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.DeleteHeatMapsView;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DeleteHeatMapsPresenter extends BasePresenter<DeleteHeatMapsView> {

    /**
     * Interactors and mappers arrive by injection; onViewDetached disposes the three interactors
     * together.
     */
    @NonNull
    private final GetAllFloorPlans getAllFloorPlansInteractor;
    @NonNull
    private final GetHeatMaps getHeatMapsInteractor;
    @NonNull
    private final DeleteHeatMaps deleteHeatMapsInteractor;
    @NonNull
    private final FloorPlanDtoModelMapper floorPlanDtoModelMapper;
    @NonNull
    private final HeatMapDtoModelMapper heatMapDtoModelMapper;

    @Inject
    DeleteHeatMapsPresenter(@NonNull GetAllFloorPlans getAllFloorPlansInteractor,
                            @NonNull GetHeatMaps getHeatMapsInteractor,
                            @NonNull DeleteHeatMaps deleteHeatMapsInteractor,
                            @NonNull FloorPlanDtoModelMapper floorPlanDtoModelMapper,
                            @NonNull HeatMapDtoModelMapper heatMapDtoModelMapper) {
        this.getAllFloorPlansInteractor = getAllFloorPlansInteractor;
        this.getHeatMapsInteractor = getHeatMapsInteractor;
        this.deleteHeatMapsInteractor = deleteHeatMapsInteractor;
        this.floorPlanDtoModelMapper = floorPlanDtoModelMapper;
        this.heatMapDtoModelMapper = heatMapDtoModelMapper;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        refreshData();
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        this.getAllFloorPlansInteractor.dispose();
        this.getHeatMapsInteractor.dispose();
        this.deleteHeatMapsInteractor.dispose();
    }

    @Override
    public void refreshData() {
        loadFloorPlans();
    }

    private void loadFloorPlans() {
        // Progress opened here is closed when the floor-plan observer completes or fails, and
        // again by each heat-map observer. So hideProgress can run several times for one load.
        this.view.showProgress();
        this.getAllFloorPlansInteractor.execute(new DefaultObserver<List<FloorPlanDto>>(view) {
            @Override
            public void onNext(List<FloorPlanDto> floorPlanDtoList) {
                super.onNext(floorPlanDtoList);
                // Each list emitted here starts its own round of heat map requests.
                loadHeatMaps(floorPlanDtoList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base onError does not report the error, so the message is shown here.
                view.showMessage((e.getMessage()));
                view.hideProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The action buttons appear only when the floor-plan stream completes, not after
                // an error.
                view.makeActionButtonsVisible();
            }
        });
    }

    private void loadHeatMaps(List<FloorPlanDto> floorPlanList) {
        // An empty floor plan list issues no requests, so nothing is rendered and no heat-map
        // observer hides progress.
        for (FloorPlanDto floorPlan : floorPlanList) {
            // Heat map errors fall to DefaultObserver's onError, which hides progress and produces
            // no message.
            getHeatMapsInteractor.execute(floorPlan.getId(), new DefaultObserver<List<HeatMapDto>>(view) {
                @Override
                public void onNext(List<HeatMapDto> heatMapList) {
                    super.onNext(heatMapList);
                    // The loop's floor plan is captured, so each heat map list is rendered next to
                    // the plan it was requested for. renderHeatMaps runs once for each list
                    // emitted for each plan.
                    view.renderHeatMaps(floorPlanDtoModelMapper.map2(floorPlan), heatMapDtoModelMapper.map2(heatMapList));
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    view.hideProgress();
                }
            });
        }
    }

    /**
     * Converts the models to DTOs for the interactor. It also keeps the models in the observer,
     * because their image paths are needed after the delete succeeds.
     */
    public void deleteHeatMaps(final List<HeatMapModel> HeatMapsDtoList) {
        // The observer is created without a view, so the base observer never touches progress;
        // this method never shows progress either.
        deleteHeatMapsInteractor.execute(heatMapDtoModelMapper.map1(HeatMapsDtoList), new DefaultObserver<Boolean>() {
            @Override
            public void onComplete() {
                // we delete the image files as well
                for (HeatMapModel model : HeatMapsDtoList) {
                    // Only models with a heat map image path have files removed. The boolean
                    // returned by File.delete is not checked, so the result is RESULT_OK either
                    // way.
                    if (model.getHeatMapImgPath() != null) {
                        new File(model.getHeatMapImgPath()).delete();
                        new File(model.getThumbnailImgPath()).delete();
                    }
                }
                // In the Android API, RESULT_OK is -1.
                view.setActivityResult(Activity.RESULT_OK);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Timber.e(e);
                view.showMessage(e.getMessage());
                // -2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0).
                view.setActivityResult(-2);
            }
        });
    }
}
