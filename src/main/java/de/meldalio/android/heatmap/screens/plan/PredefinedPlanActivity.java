/*
 * Shows the stored floor plans as a selectable list and opens the chosen one for measurement. Each
 * resume runs GetAllFloorPlans, maps the results and hands them to the adapter, and each pause
 * disposes that interactor. Item clicks reach selectedPosition through SelectedPositionListener.
 * The next button checks that position against the list, then either starts the placement intro
 * under REQUEST_PLACEMENT_INTRO or opens the measurement screen with the plan wrapped by Parcels.
 * When the intro returns RESULT_OK, onActivityResult opens the measurement screen and closes this
 * one.
 */
package de.meldalio.android.heatmap.screens.plan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.adapters.PredefinedPlanAdapter;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.databinding.ActivityChoosePredefinedPlanBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mvp.impl.PredefinedPlanViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.PredefinedPlanPresenter;
import de.meldalio.android.heatmap.mvp.view.PredefinedPlanView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.ui.activity.PlaceObjectsIntroActivity;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * PredefinedPlanActivity - screen for list of predefined floors for starting measurement. User needs to
 * choose one plan from the list and open it with the next button.
 */
public class PredefinedPlanActivity extends BaseDaggerActivity<PredefinedPlanView,
        PredefinedPlanPresenter, ActivityChoosePredefinedPlanBinding>
        implements BaseActivityMVP.HasExpandedToolbar {

    /**
     * Handed to the base class through initPresenter, so the presenter is only created when the
     * base first asks for it.
     */
    @Inject
    Lazy<PredefinedPlanPresenter> presenterProvider;

    /**
     * The same interactor instance is executed in onResume and disposed in onPause.
     */
    @Inject
    Lazy<GetAllFloorPlans> getAllFloorPlansLazy;

    @Inject
    FloorPlanDtoModelMapper floorPlanMapper;

    @Inject
    Navigator navigator;

    @Inject
    SharedPreferences sharedPreferences;

    private PredefinedPlanAdapter adapter;
    /**
     * Index of the chosen plan in the adapter's list; it starts at 0 so the first plan is
     * preselected. It is package-private so that SelectedPositionListener can write it.
     */
    int selectedPosition = 0;

    @NonNull
    public static Intent getCallingIntent(final Context context) {
        return new Intent(context, PredefinedPlanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter has to exist before configureStatusBar, which attaches it to the list.
        adapter = new PredefinedPlanAdapter(
                this,
                SelectedPositionListener.create(this)
        );

        configureStatusBar();
    }

    @Override
    protected void injectViewComponent(ActivityComponent injector) {
        injector.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindToolbarViews();
        // Restores the highlight of the chosen plan when the screen is shown again, for example
        // after returning from the intro.
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Disposing here stops the load begun in onResume once the screen is no longer in front;
        // the next onResume loads again.
        getAllFloorPlansLazy.get().dispose();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO) {
            if (resultCode == RESULT_OK) {
                // The bounds are checked again because the list can have been reloaded while the
                // intro was shown; with selectedPosition 3 and two plans the result is null, an
                // error is logged and the screen stays open.
                final Parcelable floorPlan = selectedPosition >= 0
                        && selectedPosition < adapter.getItemCount()
                        ? Parcels.wrap(adapter.getFloorPlansList().get(selectedPosition)) : null;
                if (floorPlan != null) {
                    navigator.toMeasurements(this, floorPlan);
                    // Closes this screen so that back navigation from the measurement screen skips
                    // the plan list.
                    finish();
                } else {
                    Timber.e("Error on opening measurements screen.");
                }
            }
        }
    }

    @NonNull
    @Override
    protected PredefinedPlanView initView() {
        return new PredefinedPlanViewImpl(this) {
            @Override
            public void navigateToIntroSequence() {
                // Started without custom animation; the result comes back to onActivityResult
                // under the same code.
                navigator.toIntroSequence(PredefinedPlanActivity.this, PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO);
            }

            @Override
            public void navigateToMeasurements() {
                // Reads the list without a bounds check, so selectedPosition must be inside the
                // list whenever this is called.
                final Parcelable floorPlan = Parcels.wrap(adapter.getFloorPlansList().get(selectedPosition));
                // Unlike the path after the intro, this screen stays open beneath the measurement
                // screen.
                navigator.toMeasurements(PredefinedPlanActivity.this, floorPlan, getSlideRightToLeftBundleOptions());
            }
        };
    }

    @Override
    protected Lazy<PredefinedPlanPresenter> initPresenter() {
        return presenterProvider;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_predefined_plan;
    }

    /**
     * Sets up the plan list: vertical layout, default item animations, fixed size so content
     * changes do not resize the view, and the adapter. Nested scrolling is switched off.
     */
    private void configureStatusBar() {
        binding.recyclerPlanItems.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerPlanItems.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerPlanItems.setHasFixedSize(true);
        binding.recyclerPlanItems.setDrawingCacheEnabled(true);
        binding.recyclerPlanItems.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        binding.recyclerPlanItems.setAdapter(adapter);
        binding.recyclerPlanItems.setNestedScrollingEnabled(false);
    }

    private void bindToolbarViews() {
        // The observer receives the loaded plans as an untyped Object and casts it to a list of
        // FloorPlanDto; each emission replaces the adapter's whole list.
        getAllFloorPlansLazy.get().execute(null, new DisposableObserver() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                onFloorPlansLoaded((List<FloorPlanDto>) o);
            }

            public void onFloorPlansLoaded(@io.reactivex.annotations.NonNull List<FloorPlanDto> floorPlans) {
                adapter.setFloorPlansList(floorPlanMapper.map2(floorPlans));
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Timber.e(e, "Error on loading floor plans.");
            }

            @Override
            public void onComplete() {
                Timber.i("onComplete(): no more items");

                // An empty result hides both the list and the next button, so nothing can be
                // opened.
                if (binding.recyclerPlanItems.getAdapter().getItemCount() <= 0) {
                    binding.recyclerPlanItems.setVisibility(View.GONE);
                    binding.nextBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Tracks the click first, then opens the plan only if selectedPosition is inside the list; an
     * empty list with position 0 gets the toast instead.
     */
    public void onClickOpenSelectedPlan(View view) {
        presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt.Auswahl.Waehlen");

        if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
            // The presenter decides whether the placement intro is shown before measurement.
            if (presenter.shouldShowIntro()) {
                presenter.navigateToIntroSequence();
            } else {
                presenter.navigateToMeasurements();
            }
        } else {
            Toast.makeText(this, "Item could not be opened", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so that closing this screen slides back to the left,
        // the mirror of the right-to-left slide used to open measurements.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onUpNavigationPressed() {
        // The toolbar's up arrow behaves exactly like the back key, including the slide animation.
        onBackPressed();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_label_floorplans_list);
    }

    @Override
    public String getAnalyticsContentID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt.Auswahl";
    }

    @Override
    public String getToolbarId() {
        return "toolbar_view";
    }
}
