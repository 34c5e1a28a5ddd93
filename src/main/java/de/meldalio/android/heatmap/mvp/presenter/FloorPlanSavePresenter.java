/*
 * Handles naming and saving a drawn floor plan. On attach it loads every stored plan, records each
 * title with its id in titleIdMap, prefills the name from the first plan and offers default name
 * suggestions that no stored plan uses. saveFloorPlan rejects empty titles, asks about overwriting
 * when the title is already taken, and inserts the plan when the title is new. overwriteFloorPlan
 * then edits the stored plan under that title's id. Results and errors go back to the view, and
 * all three use cases are disposed on detach.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.FloorPlanSaveView;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class FloorPlanSavePresenter extends BasePresenter<FloorPlanSaveView> {
    
    @NonNull
    private final SaveFloorPlan saveFloorPlanUseCase;
    @NonNull
    private final GetAllFloorPlans getAllFloorPlansUseCase;
    @NonNull
    private final EditFloorPlan editFloorPlanUseCase;
    @NonNull
    private final FloorPlanDtoModelMapper dtoModelMapper;

    /**
     * Maps each title to its stored id and is filled only by loadExistingFloorPlans. Until that
     * load delivers, every title counts as free. If two stored plans share a title, the id of the
     * later one in the list wins.
     */
    private final Map<String, Long> titleIdMap = new HashMap<>();

    @Inject
    FloorPlanSavePresenter(@NonNull SaveFloorPlan saveFloorPlanUseCase,
                           @NonNull GetAllFloorPlans getAllFloorPlansUseCase,
                           @NonNull EditFloorPlan editFloorPlanUseCase,
                           @NonNull FloorPlanDtoModelMapper dtoModelMapper) {
        this.saveFloorPlanUseCase = saveFloorPlanUseCase;
        this.getAllFloorPlansUseCase = getAllFloorPlansUseCase;
        this.editFloorPlanUseCase = editFloorPlanUseCase;
        this.dtoModelMapper = dtoModelMapper;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        view.initSlideSuggestionsAnim();
        view.updateSaveBtnHeight();
        // The save button starts disabled; it is switched on later through enableButton.
        view.enableButton(false);
        refreshData();
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        saveFloorPlanUseCase.dispose();
        getAllFloorPlansUseCase.dispose();
        editFloorPlanUseCase.dispose();
    }

    @Override
    public void refreshData() {
        loadExistingFloorPlans();
    }


    /**
     * A null model is replaced by a new one. The title and the current time in milliseconds are
     * written onto the model before the taken check, so they are already set when the overwrite
     * dialog appears.
     */
    public void saveFloorPlan(@Nullable FloorPlanModel floorPlanModel,
                              @Nullable String title) {

        if (isValidTitle(title)) {
            if (floorPlanModel == null) {
                floorPlanModel = new FloorPlanModel();
            }
            floorPlanModel.setTitle(title);
            floorPlanModel.setTimestamp(Calendar.getInstance().getTimeInMillis());

            // check if title has already been taken
            if (isTitleTaken(title)) {
                view.showOverwriteDialog();
            } else {
                saveNewFloorPlan(floorPlanModel);
            }
        } else {
            view.onFloorPlanNameInvalid(title);
        }
    }

    /**
     * Looks up the id by the model's title. That title is present in titleIdMap when this is
     * reached through the overwrite dialog, which saveFloorPlan shows only for taken titles.
     */
    public void overwriteFloorPlan(@NonNull FloorPlanModel newModel) {
        newModel.setId(titleIdMap.get(newModel.getTitle()));
        editFloorPlanUseCase.execute(dtoModelMapper.map1(newModel), new DefaultObserver<Boolean>(view) {

            @Override
            public void onNext(Boolean success) {
                onSaved(success);
            }

            // The view is told the plan was saved only when the edit reports success.
            public void onSaved(Boolean success) {
                if (Boolean.TRUE.equals(success)) {
                    FloorPlanSavePresenter.this.view.onFloorPlanSaved(newModel);
                } else {
                    FloorPlanSavePresenter.this.view.onFloorPlanSaveError("Floor plan was not updated");
                }
            }

            // The exception's message, which may be null, is passed straight to the view.
            @Override
            public void onError(@NonNull Throwable e) {
                FloorPlanSavePresenter.this.view.onFloorPlanSaveError(e.getMessage());
            }
        });
    }

    /**
     * Only the first model's title is offered. An empty list does nothing.
     */
    public void prefillNameIfNeeded(@NonNull List<FloorPlanModel> models) {
        if (models.size() != 0) {
            view.prefillNameIfNeeded(models.get(0).getTitle());
        }
    }

    /**
     * Keeps the input order and drops titles that are already stored. For example, suggestions
     * [Kitchen, Office] with a stored "Office" give [Kitchen].
     */
    private List<String> filterUnusedNames(List<String> namesList) {
        List<String> filteredNamesList = new ArrayList<>();
        for (String title : namesList) {
            if (!titleIdMap.containsKey(title)) {
                filteredNamesList.add(title);
            }
        }
        return filteredNamesList;
    }


    private void loadExistingFloorPlans() {
        getAllFloorPlansUseCase.execute(new DefaultObserver<List<FloorPlanDto>>(view) {

            @Override
            public void onNext(List<FloorPlanDto> floorPlanDtos) {
                onFloorPlansLoaded(floorPlanDtos);
            }

            public void onFloorPlansLoaded(List<FloorPlanDto> floorPlanList) {
                // Lets DefaultObserver run its own onNext handling before the list is used.
                super.onNext(floorPlanList);
                // Runs before titleIdMap is filled. It depends only on the mapped list, not on the
                // map.
                prefillNameIfNeeded(dtoModelMapper.map2(floorPlanList));
                for (FloorPlanDto floorPlan : floorPlanList) {
                    titleIdMap.put(floorPlan.getTitle(), floorPlan.getId());
                }
                // Must come after the loop above, because filterUnusedNames reads titleIdMap and
                // would otherwise offer names that are just loaded.
                FloorPlanSavePresenter.this.view.showNamingSuggestions(
                        filterUnusedNames(FloorPlanSavePresenter.this.view.getDefaultSuggestionList()));
            }

            @Override
            public void onError(Throwable e) {
                // After a failed load the map keeps its previous contents, so titles may wrongly
                // count as free.
                super.onError(e);
                Timber.e(e);
            }

        });
    }

    /**
     * An exact HashMap key match, so "Home" and "home" are different titles.
     */
    private boolean isTitleTaken(@Nullable String title) {
        return titleIdMap.containsKey(title);
    }


    private boolean isValidTitle(String title) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so a title of a single
        // space still passes.
        return !TextUtils.isEmpty(title);
    }

    private void saveNewFloorPlan(@NonNull FloorPlanModel floorPlanModel) {
        // The insert returns the new id, and it is written back onto the model before the view
        // receives the model.
        saveFloorPlanUseCase.execute(dtoModelMapper.map1(floorPlanModel), new DefaultObserver<Long>() {

            @Override
            public void onNext(@NonNull Long floorPlanId) {
                onIdSaved(floorPlanId);
            }

            public void onIdSaved(@NonNull Long floorPlanId) {
                floorPlanModel.setId(floorPlanId);
                FloorPlanSavePresenter.this.view.onFloorPlanSaved(floorPlanModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                FloorPlanSavePresenter.this.view.onFloorPlanSaveError(e.getMessage());
            }
        });
    }

    public void animateSlideSuggestions() {
        view.animateSlideSuggestions();
    }

    public void showInputError() {
        view.showInputError();
    }

    public void hideInputError() {
        view.hideInputError();
    }

    public void disposeAnimations() {
        view.disposeAnimations();
    }

    public void enableButton(boolean state) {
        view.enableButton(state);
    }

}
