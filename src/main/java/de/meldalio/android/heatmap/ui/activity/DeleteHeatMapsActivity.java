/*
 * Lets the user pick heat maps of one floor plan and delete them. The view built in initView fills
 * the list adapter, shows the action buttons and sets the activity result. Item clicks and
 * select-all update the delete button and the toolbar subtitle from the adapter's selection count,
 * and delete hands the selection to the presenter. The adapter is created in onCreate, so view
 * callbacks that write into it rely on onCreate having run first.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.databinding.ActivityDeleteHeatMapsBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.mvp.impl.DeleteHeatMapsViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.DeleteHeatMapsPresenter;
import de.meldalio.android.heatmap.mvp.view.DeleteHeatMapsView;
import de.meldalio.android.heatmap.ui.adapter.DeleteHeatMapsAdapter;
import de.meldalio.android.heatmap.ui.adapter.DeleteHeatMapsItemHolder;
import de.meldalio.android.heatmap.ui.adapter.ManagementHeaderHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeleteHeatMapsActivity
        extends BaseDaggerActivity<DeleteHeatMapsView, DeleteHeatMapsPresenter, ActivityDeleteHeatMapsBinding>
        implements BaseActivityMVP.HasExpandedToolbarWithSubtitle, FlexibleAdapter.OnItemClickListener {

    /**
     * Wrapped in Lazy, so the presenter is built on its first get() rather than at injection time.
     */
    @Inject
    Lazy<DeleteHeatMapsPresenter> presenterLazy;

    private DeleteHeatMapsAdapter adapter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, DeleteHeatMapsActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with the same text that selectionSubtitle returns for zero selected items.
        setToolbarSubtitle(getString(R.string.no_one_selected));

        // Must run before any renderHeatMaps call, because that method adds items to the adapter
        // created here.
        configureStatusBar();
    }

    @Override
    protected void injectViewComponent(ActivityComponent component) { component.inject(this); }

    @NonNull
    @Override
    protected DeleteHeatMapsView initView() { return new DeleteHeatMapsViewImpl(this) {
        @Override
        public void renderHeatMaps(FloorPlanModel floorPlan, List<HeatMapModel> list) {
            // A single header holder is shared by every item of this call, so all the heat maps
            // are grouped under the same floor plan header.
            ManagementHeaderHolder managementHeaderHolder = new ManagementHeaderHolder(floorPlan);
            List<DeleteHeatMapsItemHolder> items = new ArrayList<>(list.size());
            for (HeatMapModel heatMap : list) {
                DeleteHeatMapsItemHolder item = new DeleteHeatMapsItemHolder(heatMap, managementHeaderHolder);
                items.add(item);
            }
            adapter.addItems(items);
        }

        @Override
        public void makeActionButtonsVisible() {
            binding.selectAllButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void setActivityResult(int resultCode) {
            // Only -2 and RESULT_OK are handled. A failure sets the result but keeps the screen
            // open, success sets the result and closes the screen, and any other code changes
            // nothing.
            switch (resultCode) {
                // -2 marks a failed operation
                case -2:
                    setResult(resultCode);
                    break;
                case RESULT_OK:
                    setResult(resultCode);
                    finish();
                    break;
            }
        }
    }; }

    @Override
    protected Lazy<DeleteHeatMapsPresenter> initPresenter() { return presenterLazy; }

    @NonNull
    @Override
    protected int getContentView() { return R.layout.activity_delete_heat_maps; }

    /**
     * The selection is read from the adapter at click time and passed to the presenter for
     * deletion.
     */
    public void onDeleteClick(View view) { this.presenter.deleteHeatMaps(this.adapter.getSelectedHeatMaps()); }

    public void onSelectAllClick(View view) {
        this.adapter.selectAllItems();
        // The button is enabled without looking at the count, so it is enabled even when the list
        // holds no items.
        binding.deleteButton.setEnabled(true);
        setToolbarSubtitle(selectionSubtitle(this.adapter.getItemsSelectedTotalNumber()));
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The checked state is updated first, so the count read on the next line already includes
        // this click.
        adapter.setItemChecked(position);
        int selectionCount = this.adapter.getItemsSelectedTotalNumber();
        // The delete button stays enabled only while at least one item is selected.
        binding.deleteButton.setEnabled(selectionCount != 0);
        this.setToolbarSubtitle(selectionSubtitle(selectionCount));

        return false;
    }

    private String selectionSubtitle(int selectionCount) {
        // A count of n reads entry n-1 of the selection_counter array; for example, 1 selected
        // reads index 0 and 3 selected reads index 2. The array therefore needs an entry for every
        // count the list can reach.
        return selectionCount == 0
                ? this.getString(R.string.no_one_selected)
                : this.getResources().getStringArray(R.array.selection_counter)[selectionCount - 1];
    }

    /**
     * Builds the heat map list: it creates the adapter with this activity passed in, then sets a
     * linear layout and fixed size, and turns on sticky headers shown from startup with entry-only
     * animations.
     */
    private void configureStatusBar() {
        this.adapter = new DeleteHeatMapsAdapter(this, true);
        binding.recyclerHeatMapsItems.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerHeatMapsItems.setHasFixedSize(true);
        binding.recyclerHeatMapsItems.setAdapter(this.adapter);
        this.adapter.setStickyHeaderElevation(5)
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setOnlyEntryAnimation(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default transition with no enter animation and a slide_out_bottom exit.
        overridePendingTransition(0,R.anim.slide_out_bottom);
    }

    @Override
    public void onUpNavigationPressed() { this.onBackPressed(); }

    @Override
    public String getToolbarTitle() { return getString(R.string.toolbar_label_delete_heat_maps); }

    @Override
    public int getUpNavResource() { return R.drawable.ic_close_black; }

    /**
     * This screen reports no analytics content ID.
     */
    @Override
    public String getAnalyticsContentID() { return null; }

    @Override
    public String getToolbarId() { return "toolbar_container"; }

    @Override
    public String getToolbarSubtitle() { return "DeleteHeatMapsActivitySubtitle"; }
}
