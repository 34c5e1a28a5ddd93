/*
 * Management screen: a sticky-header list with one section per floor plan, holding its heat maps
 * and simulation maps. The presenter drives the screen through the ManagementView built in
 * initView(). Each render replaces a plan's section, row actions go back to the presenter, and
 * navigation goes through the lazy Navigator. Opening a heat map's menu stores that map and its
 * plan, and the few-measurements alert later continues measuring on them. Range simulation is
 * checked by SimulationActivity, which reports back through onFinish(); starting a new measurement
 * first asks RxWifiNetwork whether the WLAN is connected.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork;
import de.meldalio.android.heatmap.databinding.ActivityManagementBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.android.heatmap.mvp.impl.ManagementViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.ManagementPresenter;
import de.meldalio.android.heatmap.mvp.view.ManagementView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.ui.adapter.ManagementAdapter;
import de.meldalio.android.heatmap.ui.adapter.ManagementHeaderHolder;
import de.meldalio.android.heatmap.ui.adapter.ManagementHeatMapHolder;
import de.meldalio.android.heatmap.ui.adapter.ManagementSimulationMapHolder;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.android.heatmap.view.HeatMapDialog;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Management screen: lists every floor plan with its heat maps and simulations, and from there
 * opens, restarts, shares, deletes and simulates them or starts a new measurement.
 */
public class ManagementActivity
        extends BaseDaggerActivity<ManagementView, ManagementPresenter, ActivityManagementBinding>
        implements BaseActivityMVP.HasExpandedToolbar, FlexibleAdapter.OnItemClickListener,
        SimulationActivity.CheckMeasurementInRoomsListener {

    /**
     * Lazy, so the presenter is created only when the base class first calls get() on it.
     */
    @Inject
    Lazy<ManagementPresenter> presenterLazy;
    @Inject
    Lazy<Navigator> navigator;
    @Inject
    Lazy<RxWifiNetwork> rxWifiNetwork;
    @Inject
    FileUtils fileUtils;
    @Inject
    NetworkUtils networkUtils;
    /**
     * Both loaders are also passed, still lazy, to SimulationActivity for the
     * sufficient-measurements check, and they are disposed in onDestroy.
     */
    @Inject
    Lazy<GetAllHeatMaps> getAllHeatMaps;
    @Inject
    Lazy<GetAllFloorPlans> getAllFloorPlans;
    @Inject
    Lazy<HeatMapDtoModelMapper> heatMapDtoModelMapper;
    @Inject
    Lazy<FloorPlanDtoModelMapper> floorPlanDtoModelMapper;
    @Inject
    DisplayUtils displayUtils;

    /**
     * Owns every row on screen. Positions passed to the click callbacks are positions in this
     * adapter.
     */
    private ManagementAdapter adapter;

    /**
     * The heat map whose options menu was opened last and its floor plan, found by the presenter
     * from the heat map's id. The few-measurements alert continues measuring on these.
     */
    @Nullable
    private HeatMapModel selectedHeatMap;
    @Nullable
    private FloorPlanModel selectedFloorPlan;

    /**
     * The dialog shown last. Every button lambda dismisses this field, so it must point at the
     * dialog currently open.
     */
    private HeatMapDialog dialog;
    /**
     * The latest WLAN check subscription, disposed in onStop.
     */
    private Disposable wifiCheck;

    @NonNull
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ManagementActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycler();
    }

    private void initRecycler() {
        adapter = new ManagementAdapter(this, true, view);
        binding.recyclerManagement.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerManagement.setAdapter(adapter);
        // Headers are shown from the start and stay pinned while their rows scroll, so each floor
        // plan's name stays visible.
        adapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);
    }

    @Override
    protected void onStop() {
        // Stops a pending WLAN check so its result cannot reach the presenter after the screen has
        // stopped.
        if (wifiCheck != null) {
            wifiCheck.dispose();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both loaders. Calling get() here creates one if it was never used before.
        getAllHeatMaps.get().dispose();
        getAllFloorPlans.get().dispose();
    }

    @Override
    protected void injectViewComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected Lazy<ManagementPresenter> initPresenter() {
        // Returns the lazy wrapper itself, so no presenter is built at this point.
        return presenterLazy;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_management;
    }

    @NonNull
    @Override
    protected ManagementView initView() {
        return new ManagementViewImpl(this) {
            @Override
            public void renderHeatMaps(FloorPlanModel floorPlan, List<HeatMapModel> heatMaps,
                                       List<SimulationMapModel> simulationMaps) {
                // removeFloorPlanItems finds the old section only if this new holder is equal to
                // the holder already shown for the same plan.
                ManagementHeaderHolder header = new ManagementHeaderHolder(floorPlan);
                // A refresh renders every floor plan again, so the rows shown for it before are
                // replaced rather than added twice.
                removeFloorPlanItems(header);

                // Heat map rows come first and simulation rows follow. A null list is skipped, as
                // if it were empty.
                List<AbstractFlexibleItem> items = new ArrayList<>();
                if (heatMaps != null) {
                    for (HeatMapModel heatMap : heatMaps) {
                        ManagementHeatMapHolder item = new ManagementHeatMapHolder(this, heatMap, header);
                        // Opening a row's options menu reports its id, and the presenter looks up the
                        // heat map and its plan for the menu actions.
                        item.setItemListClickListener(id -> presenter.getMapWithPlanForSelectedItem(id));
                        items.add(item);
                    }
                }
                if (simulationMaps != null) {
                    for (SimulationMapModel simulationMap : simulationMaps) {
                        items.add(new ManagementSimulationMapHolder(this, simulationMap, header));
                    }
                }
                // A floor plan without any map gets no section.
                if (!items.isEmpty()) {
                    adapter.addItems(items);
                }
            }

            @Override
            public void getPlanForSelectedItem(FloorPlanModel selectedFloorPlan) {
                // Stored for the few-measurements alert, which continues measuring on this plan.
                ManagementActivity.this.selectedFloorPlan = selectedFloorPlan;
            }

            @Override
            public void getMapForSelectedItem(HeatMapModel selectedHeatMap) {
                // Stored together with the plan above. The alert only navigates when both are set.
                ManagementActivity.this.selectedHeatMap = selectedHeatMap;
            }

            @Override
            public void renderBtnStartNewMeasurement() {
                binding.btnStartNewMeasurement.setVisibility(View.VISIBLE);
            }

            @Override
            public void navigateToMeasurement(FloorPlanModel floorPlan, HeatMapModel heatMap) {
                // Opens the given heat map on its plan in the reopen flow, with a right-to-left
                // slide.
                navigator.get().toMeasurements(ManagementActivity.this, floorPlan, heatMap,
                        WifiMapActivity.MapFlowType.REOPEN_HEATMAP, getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToMeasurements(FloorPlanModel floorPlan) {
                // The plan is passed wrapped as a Parcelable, and no heat map is given.
                navigator.get().toMeasurements(ManagementActivity.this, Parcels.wrap(floorPlan),
                        getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToMainOptions() {
                navigator.get().toMainOptions(ManagementActivity.this, getSlideBottomToTopBundleOptions());
            }

            @Override
            public void navigateToSimulation(long simulationMapId) {
                navigator.get().toSimulationScreen(ManagementActivity.this, simulationMapId);
            }

            @Override
            public void showNetworkDialog() {
                // A single OK button that only closes the dialog.
                showDialog(new HeatMapDialog.Builder(ManagementActivity.this)
                        .setTitle(R.string.dialog_network_title)
                        .setMessage(R.string.dialog_network_description)
                        .setPositiveButton(R.string.action_ok, clickedView -> dialog.dismiss())
                        .create());
            }

            @Override
            public void showHeatMapsExceededAlert() {
                // Offers to delete heat maps, since no more can be measured.
                showDialog(new HeatMapDialog.Builder(ManagementActivity.this)
                        .setTitle(R.string.heatmap_dialog_exceed_heat_maps_title)
                        .setMessage(R.string.heatmap_dialog_exceed_heat_maps_description)
                        .setPositiveButton(R.string.action_erase, clickedView -> {
                            // The dialog is dismissed before the delete screen opens, so it does
                            // not remain when the user returns.
                            dialog.dismiss();
                            navigator.get().toDeleteHeatMapsScreen(ManagementActivity.this,
                                    getSlideBottomToTopBundleOptions());
                        })
                        .setNegativeButton(R.string.action_abort, clickedView -> dialog.dismiss())
                        .create());
            }

            @Override
            public void showWarningToast() {
                // Shows the same text as the network dialog, but briefly and without a button.
                Toast.makeText(ManagementActivity.this, R.string.dialog_network_description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showFewMeasurementsAlert() {
                // The positive button continues measuring on the heat map whose menu was opened.
                showDialog(new HeatMapDialog.Builder(ManagementActivity.this)
                        .setTitle(R.string.dialog_few_measurements_title)
                        .setMessage(R.string.dialog_few_measurements_description)
                        .setPositiveButton(R.string.action_complete, clickedView -> {
                            dialog.dismiss();
                            // If the presenter has not yet reported the selected map and plan, the
                            // button only closes the alert.
                            if (selectedFloorPlan != null && selectedHeatMap != null) {
                                navigator.get().toMeasurements(ManagementActivity.this, selectedFloorPlan,
                                        selectedHeatMap, WifiMapActivity.MapFlowType.CONTINUE_MEASUREMENTS, null);
                            }
                        })
                        .setNegativeButton(R.string.action_abort, clickedView -> dialog.dismiss())
                        .create());
            }

            @Override
            public void onShareHeatMapClicked(HeatMapModel heatMap, int position) {
                // The row's section header supplies the plan. A row without one, such as a header
                // itself, is logged and ignored.
                FloorPlanModel floorPlan = floorPlanAt(position);
                if (floorPlan == null) {
                    Timber.w("onShareHeatMapClicked(): no floor plan at position=" + position);
                    return;
                }
                presenter.onShareMeasurement(heatMap, floorPlan);
            }

            @Override
            public void showShareHeatMapSheet(HeatMapModel heatMap, FloorPlanModel floorPlan) {
                // The sheet gets the map and its plan together as one pair. Closing it only hides
                // it.
                binding.shareHeatMapBottomSheet.populateView(new Pair<>(heatMap, floorPlan));
                binding.shareHeatMapBottomSheet.setOnBottomSheetCloseListener(sheet -> sheet.hide());
                binding.shareHeatMapBottomSheet.showFullExpanded();
            }

            @Override
            public void onDeleteHeatMapClicked(HeatMapModel heatMap, int position) {
                // The presenter is called before the row is removed, because position refers to
                // the list as it is now.
                presenter.onDeleteHeatMap(heatMap);
                // Removes the row, and the floor plan's header once its last row is gone.
                adapter.removeItem(position, true);
            }

            @Override
            public void onRestartMeasurementClicked(int position) {
                FloorPlanModel floorPlan = floorPlanAt(position);
                if (floorPlan == null) {
                    Timber.w("onRestartMeasurementClicked(): no floor plan at position=" + position);
                    return;
                }
                // Restarting needs only the floor plan of the tapped row, not the heat map.
                presenter.onRestartMeasurement(floorPlan);
            }

            @Override
            public void trackAnalyticsEvent(String event) {
                // Analytics events from the rows are forwarded to the presenter.
                presenter.trackEventID(event);
            }

            @Override
            public void onSimulateRangeClicked(long id) {
                // The simulation needs a measurement in every room of the floor plan; onFinish
                // gets the result.
                SimulationActivity.hasSufficientMeasurements(ManagementActivity.this, getAllHeatMaps,
                        getAllFloorPlans, displayUtils, id);
            }

            @Override
            public void toSimulationScreen(long simulationMapId) {
                navigator.get().toSimulationScreen(ManagementActivity.this, simulationMapId);
            }

            @Override
            public void onDeleteSimulationMapClicked(SimulationMapModel simulationMap, int position) {
                // Same order as for heat maps: the presenter deletes first, then the row and any
                // header left empty are removed.
                presenter.onDeleteSimulationMap(simulationMap);
                adapter.removeItem(position, true);
            }

            @Override
            public void onShareSimulationMapClicked(SimulationMapModel simulationMap, int position) {
                // A simulation with no image path cannot be shared, so it is logged and skipped.
                if (simulationMap.getHeatMapImgPath() == null) {
                    Timber.w("onShareSimulationMapClicked(): Invalid simulation map to share!");
                    return;
                }
                fileUtils.shareImageFile(ManagementActivity.this, simulationMap.getHeatMapImgPath(),
                        R.string.share_heatmap_to);
            }
        };
    }

    private void showDialog(HeatMapDialog newDialog) {
        // Assigned before show(), so the button lambdas dismiss this dialog and not an older one.
        dialog = newDialog;
        dialog.show();
    }

    /**
     * Removes the header of this floor plan and the rows below it, if shown.
     */
    private void removeFloorPlanItems(ManagementHeaderHolder header) {
        // Iterates over a copy and backwards, so each removal leaves the positions still to visit
        // unchanged. For example, with [H, a, b, K, c] and header H, the loop removes b at 2, a at
        // 1, then H at 0, and K and c stay.
        List<AbstractFlexibleItem> items = new ArrayList<>(adapter.getCurrentItems());
        for (int position = items.size() - 1; position >= 0; position--) {
            AbstractFlexibleItem item = items.get(position);
            if (header.equals(item) || header.equals(adapter.getHeaderOf(item))) {
                adapter.removeItem(position);
            }
        }
    }

    /**
     * The floor plan of the row at this adapter position, or null if the row has none.
     */
    @Nullable
    private FloorPlanModel floorPlanAt(int position) {
        // Only heat map and simulation rows carry a header with a plan. Any other item gives null.
        AbstractFlexibleItem item = adapter.getItem(position);
        if (item instanceof ManagementHeatMapHolder) {
            return ((ManagementHeatMapHolder) item).getHeader().getModel();
        }
        if (item instanceof ManagementSimulationMapHolder) {
            return ((ManagementSimulationMapHolder) item).getHeader().getModel();
        }
        return null;
    }

    /**
     * A tap on a heat map opens it; a tap on a simulation opens the simulation of its heat map.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // Returns true when the tap was handled, and false for headers and other rows.
        AbstractFlexibleItem item = adapter.getItem(position);
        if (item instanceof ManagementHeatMapHolder) {
            presenter.onMeasurementClicked((ManagementHeatMapHolder) item);
            return true;
        }
        if (item instanceof ManagementSimulationMapHolder) {
            // The simulation screen loads a simulation by the id of its heat map.
            presenter.onSimulationClicked(((ManagementSimulationMapHolder) item).getModel().getHeatMapId());
            return true;
        }
        return false;
    }

    @Override
    public void onFinish(boolean sufficientMeasurements, long heatMapId) {
        // Enough measurements opens the simulation for that heat map. Otherwise the
        // few-measurements alert is shown.
        if (sufficientMeasurements) {
            presenter.toSimulationScreen(heatMapId);
        } else {
            presenter.showFewMeasurementsAlert();
        }
    }

    /**
     * A new measurement needs the WLAN; when its state cannot be read it counts as connected.
     */
    public void onClickStartNewMeasurement(View view) {
        // An error while reading the WLAN state counts as connected. The result is delivered on
        // the main thread, where the presenter gets it.
        wifiCheck = rxWifiNetwork.get().isWifiConnected()
                .onErrorReturnItem(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> presenter.onStartNewMeasurementClicked(isConnected));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share sheet, and only leaves the screen when the sheet is
        // hidden.
        if (binding.shareHeatMapBottomSheet.isVisible()) {
            binding.shareHeatMapBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.heatmap_toolbar_label_management);
    }

    @Override
    public String getToolbarId() {
        // The base activity finds the expanded toolbar under this id.
        return "toolbar_container";
    }

    @Override
    public int getUpNavResource() {
        // The up button shows a close icon instead of an arrow.
        return R.drawable.ic_close_black;
    }

    @Override
    public String getAnalyticsContentID() {
        // Fixed content id reported to analytics for this screen.
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht";
    }
}
