/*
 * Runs the intro sequence screen. On the first attach it sets up the pager indicator and starts
 * animation 0, and it forwards page, click and skip-button actions to the view. Two methods load
 * all heat maps. One shows the skip button when any exist, and the other writes false to the intro
 * flag that DrawFloorPlanPresenter.shouldShowIntro reads. On destroy it stops the view's
 * animations and disposes the heat-map use case, which cancels both loads.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.SharedPreferences;

import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.IntroSequenceView;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import java.util.List;

import javax.inject.Inject;

public class IntroSequencePresenter extends BasePresenter<IntroSequenceView> {

    /**
     * Set after the first attach, so attaching a view to the same presenter again does not restart
     * the indicator or the animations.
     */
    private boolean animationsStarted;
    private SharedPreferences sharedPreferences;
    private GetAllHeatMaps getAllHeatMaps;

    @Inject
    IntroSequencePresenter(
            SharedPreferences sharedPreferences,
            GetAllHeatMaps getAllHeatMaps) {
        this.sharedPreferences = sharedPreferences;
        this.getAllHeatMaps = getAllHeatMaps;
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        if (!animationsStarted) {
            setupPagerIndicator();
            startIntroAnimations();
            animationsStarted = true;
        }
    }

    private void startIntroAnimations() {
        view.updateButtonText();
        view.updateNavigationIconRes();
        // Runs after the button text and navigation icon are updated, so the first animation
        // starts with both already set.
        view.runAnimation(0);
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();

        view.disposeAnimations();
        getAllHeatMaps.dispose();
    }

    private void setupPagerIndicator() {
        view.initPagerIndicator();
    }

    public void updatePagerIndicator(int position) {
        view.updatePagerIndicator(position);
    }

    public void onCloseClick() {
        view.onCloseClick();
    }

    public void onNextClick() {
        view.onNextClick();
    }

    public void runAnimation(int animationIdx) {
        view.runAnimation(animationIdx);
    }

    public void showSkipButton(boolean show, boolean withAlphaAnim) {
        view.showSkipButton(show, withAlphaAnim);
    }

    /**
     * An empty result leaves the skip button as it is. Errors fall through to DefaultObserver,
     * because this observer does not override onError.
     */
    public void showSkipBtnIfHasMaps() {
        getAllHeatMaps.execute(new DefaultObserver<List<HeatMapDto>>() {

            @Override
            public void onNext(List<HeatMapDto> heatMapDtos) {
                onHeatMapsLoaded(heatMapDtos);
            }

            public void onHeatMapsLoaded(List<HeatMapDto> heatmapList) {
                super.onNext(heatmapList);
                // Only a non-empty list shows the button, with no alpha animation.
                if (heatmapList.size() > 0) {
                    IntroSequencePresenter.this.view.showSkipButton(true, false);
                }
            }
        });
    }

    /**
     * The flag is set to false only when at least one heat map exists, and nothing here sets it
     * back to true. SharedPreferences apply updates memory at once and writes to disk in the
     * background.
     */
    public void updateIntroFlag() {
        getAllHeatMaps.execute(new DefaultObserver<List<HeatMapDto>>() {

            @Override
            public void onNext(List<HeatMapDto> heatMapDtos) {
                onHeatMapsLoaded(heatMapDtos);
            }

            public void onHeatMapsLoaded(List<HeatMapDto> heatmapList) {
                super.onNext(heatmapList);
                if (heatmapList.size() > 0) {
                    sharedPreferences.edit().putBoolean("sp_key_should_show_intro", false).apply();
                }
            }

        });
    }


}
