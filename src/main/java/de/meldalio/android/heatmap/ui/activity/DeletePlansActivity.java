/*
 * Lets the user select floor plans and delete them. The view built in initView loads plans through
 * GetAllFloorPlans and deletes the selected ones through DeleteFloorPlans, with the mapper
 * converting between domain DTOs and UI models. On success it removes the plans' image files and
 * closes the screen with RESULT_OK. Item clicks and the two buttons go to the presenter, and the
 * view exposes methods to change the subtitle, the delete button and the selection. onPause calls
 * dispose on all three interactors.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.adapters.DeletePlansAdapter;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.databinding.ActivityDeletePlansBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.impl.DeletePlansViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.DeletePlansPresenter;
import de.meldalio.android.heatmap.mvp.view.DeletePlansView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DeletePlansActivity extends BaseDaggerActivity<DeletePlansView, DeletePlansPresenter, ActivityDeletePlansBinding>
        implements BaseActivityMVP.HasExpandedToolbarWithSubtitle {

    /**
     * Each Lazy builds its object on the first get(); because onPause calls get() on all three
     * interactors, any that was not used yet is created there.
     */
    @Inject Lazy<DeletePlansPresenter> presenterLazy;
    @Inject Lazy<GetAllFloorPlans> getAllFloorPlansInteractor;
    @Inject Lazy<DeleteFloorPlans> deleteFloorPlansInteractor;
    @Inject Lazy<SaveFloorPlan> saveFloorPlanInteractor;
    @Inject Navigator navigator;
    @Inject FloorPlanDtoModelMapper floorPlanMapper;

    /**
     * Assigned in configureStatusBar during onCreate; the item-click lambda reads this field each
     * time an item is clicked.
     */
    DeletePlansAdapter adapter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, DeletePlansActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureStatusBar();
    }

    @Override
    protected void injectViewComponent(ActivityComponent component) { component.inject(this); }

    @Override
    protected void onPause() {
        // The interactors are disposed before the base class's onPause runs.
        getAllFloorPlansInteractor.get().dispose();
        deleteFloorPlansInteractor.get().dispose();
        saveFloorPlanInteractor.get().dispose();

        super.onPause();
    }

    @NonNull
    @Override
    protected DeletePlansView initView() { return new DeletePlansViewImpl(this) {
        @Override
        public void deleteFloorPlansOperation(final List<FloorPlanModel> floorPlansList) {
            // map1 turns the selected models into DTOs before execution, and the DefaultObserver
            // is built with the view.
            deleteFloorPlansInteractor.get().execute(
                    floorPlanMapper.map1(floorPlansList),
                    new DefaultObserver<Boolean>(view) {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            // On failure the result is set to -2, but the screen stays open and no
                            // image file is touched.
                            Timber.e(e);
                            // -2 marks a failed deletion
                            setResult(-2);
                        }

                        @Override
                        public void onComplete() {
                            // Image files are deleted only after the domain deletion completes,
                            // and only for plans with a non-null image path. The boolean returned
                            // by delete() is ignored, so a file that cannot be removed does not
                            // prevent RESULT_OK.
                            for (FloorPlanModel floorPlan : floorPlansList) {
                                if(floorPlan.getImgPath() != null) {
                                    File imgFile = new File(floorPlan.getImgPath());
                                    imgFile.delete();
                                }
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }

        @Override
        public void getAllFloorPlansOperation() {
            // The call passes no parameter. Because the observer is raw, onNext receives an Object
            // and casts it to List<FloorPlanDto>; any other emitted type would throw a
            // ClassCastException there.
            getAllFloorPlansInteractor.get().execute(null, new DisposableObserver() {
                @Override
                public void onNext(@io.reactivex.annotations.NonNull Object o) {
                    this.renderFloorPlans((List<FloorPlanDto>) o);
                }

                public void renderFloorPlans(@io.reactivex.annotations.NonNull List<FloorPlanDto> floorPlans) {
                    // map2 turns the DTOs into models. The buttons become visible only once a list
                    // arrives, and they stay hidden after a failed load because onError only logs.
                    adapter.setFloorPlansList(floorPlanMapper.map2(floorPlans));
                    binding.selectAllButton.setVisibility(View.VISIBLE);
                    binding.deleteButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    Timber.e(e);
                }

                @Override
                public void onComplete() { }
            });
        }

        @Override
        public void selectAllFloorPlans() {
            if (deleteFloorPlansInteractor != null) {
                adapter.selectAllItems();
            }
        }

        @Override
        public void setDeleteButtonEnabled(boolean value) {
            binding.deleteButton.setEnabled(value);
        }

        @Override
        public void setSubtitle(String text) {
            // The two overloads accept either ready-made text or a string resource that is
            // resolved here.
            setToolbarSubtitle(text);
        }

        @Override
        public void setSubtitle(@StringRes int resId) {
            setToolbarSubtitle(getString(resId));
        }
    }; }

    @Override
    protected Lazy<DeletePlansPresenter> initPresenter() { return presenterLazy; }

    @NonNull
    @Override
    protected int getContentView() { return R.layout.activity_delete_plans; }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home/Up in the action bar goes through onBackPressed, so it gets the same exit
            // animation as back.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void configureStatusBar() {
        this.binding.recyclerPlanItems.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerPlanItems.setItemAnimator(new DefaultItemAnimator());
        this.binding.recyclerPlanItems.setHasFixedSize(true);
        this.binding.recyclerPlanItems.setDrawingCacheEnabled(true);
        this.binding.recyclerPlanItems.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        // Each click passes the clicked plan and the adapter's current selection count to the
        // presenter.
        this.adapter = new DeletePlansAdapter(floorPlan ->
                presenter.onItemSelected(floorPlan, adapter.getSelectedItemsCount()));
        this.binding.recyclerPlanItems.setAdapter(this.adapter);
    }

//    § Click Handlers
    public void onDeleteClick(View view) { presenter.invokeFloorPlansDelete(adapter.getSelectedFloorPlans()); }

    /**
     * The presenter receives the total number of items, not the current selection.
     */
    public void onSelectAllClick(View view) { this.presenter.selectAllFloorPlans(adapter.getItemCount()); }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default transition with no enter animation and a slide_out_bottom exit.
        overridePendingTransition(0,R.anim.slide_out_bottom);
    }

    @Override
    public void onUpNavigationPressed() { this.onBackPressed(); }

    @Override
    public String getToolbarTitle() { return getString(R.string.toolbar_label_delete_plans); }

    @Override
    public int getUpNavResource() {
        return R.drawable.ic_close_black;
    }

    @Nullable @Override
    public String getAnalyticsContentID() { return null; }

    @Override
    public String getToolbarId() { return "toolbar_container"; }

    @Override
    public String getToolbarSubtitle() { return "DeletePlansActivitySubtitle"; }
}
