/*
 * Presenter for the predefined-plan view. It deletes floor plans through an interactor, forwards
 * two navigation requests to the view, and reads from shared preferences whether the intro should
 * be shown.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.view.PredefinedPlanView;
import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

@ViewScope
public class PredefinedPlanPresenter extends BasePresenter<PredefinedPlanView> {

    @NonNull
    private final DeleteFloorPlans deleteFloorPlansInteractor;
    @NonNull
    private final SharedPreferences preferences;

    @Inject
    PredefinedPlanPresenter(@NonNull NetworkManager networkManager,
                            @NonNull DeleteFloorPlans deleteFloorPlans,
                            @NonNull SharedPreferences preferences) {

        super(networkManager);

        this.deleteFloorPlansInteractor = deleteFloorPlans;
        this.preferences = preferences;
    }

    @Override
    public void refreshData() {
    }

    /**
     * The caller supplies the observer, so success, failure and disposal of the delete are handled
     * by the caller rather than here.
     */
    public void deleteFloorPlans(final List<FloorPlanDto> floorPlanDtos, DisposableObserver<Boolean> deleteObserver) {
        deleteFloorPlansInteractor.execute(floorPlanDtos, deleteObserver);
    }

    public void navigateToIntroSequence() {
        view.navigateToIntroSequence();
    }

    public void navigateToMeasurements() {
        view.navigateToMeasurements();
    }

    public boolean shouldShowIntro() {
        // Defaults to true when the key has never been written, so the intro shows until something
        // stores false under this key.
        return preferences.getBoolean("sp_key_should_show_intro", true);
    }

}
