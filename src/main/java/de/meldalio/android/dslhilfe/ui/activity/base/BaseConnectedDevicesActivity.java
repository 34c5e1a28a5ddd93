/*
 * Base activity that lists the hosts connected to the router, taken from the device network cached
 * in TopologyManager, with optional filter chips. When that cache has entries, start goes straight
 * to setUI, which sets up the chips and adapters and then calls refreshData to fill them.
 * Otherwise loadData fetches in the background and onRefreshSuccess either sets up or refreshes
 * the lists. refreshData picks device ids from the extras and the router type, sends
 * infrastructure devices to the topology list and groups the rest. Chip clicks rerun refreshData,
 * and host clicks open device details or offer to unblock the device.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.ConnectedDevicesMenuActivity;
import de.meldalio.android.dslhilfe.ui.activity.topology.DeviceDetailsActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.ConnectedDevicesAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.ConnectedDevicesItem;
import de.meldalio.android.dslhilfe.ui.adapter.FilterOptionAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.FilterOptionItem;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyDeviceListAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;

@EActivity
public abstract class BaseConnectedDevicesActivity extends DrawerActivity {
    /**
     * The logger is registered under ConnectedDevicesMenuActivity, so messages from every subclass
     * appear under that category.
     */
    private static final Logger logger = Logger.getLogger(ConnectedDevicesMenuActivity.class);

    public static final String EXTRA_FREQ_BAND = "EXTRA_FREQ_BAND";
    public static final String EXTRA_AP_TYPE = "EXTRA_AP_TYPE";

    public static final String EXTRA_DATA_ERROR_STATE = "EXTRA_DATA_ERROR_STATE";
    public static final String EXTRA_SHOW_ALL_HOSTS = "EXTRA_SHOW_ALL_HOSTS";

    /**
     * Narrows the device selection only when apType is also set and the router is a
     * GenericV2Router or FritzBoxRouter.
     */
    @Extra(EXTRA_FREQ_BAND)
    protected RouterWlan.Frequency frequency;

    /**
     * GUEST selects guest devices, preselects the guest chip and picks the guest tracking tags;
     * any other value is treated as the home network.
     */
    @Extra(EXTRA_AP_TYPE)
    protected RouterWlan.ApType apType;

    @Extra(EXTRA_DATA_ERROR_STATE) protected boolean dataErrorState = false;
    /**
     * When true, refreshData takes every known device id and shouldShowDevice applies the chips;
     * countFilterMatches shows the filter bar only in this mode.
     */
    @Extra(EXTRA_SHOW_ALL_HOSTS) protected boolean showAllHosts = false;

    @ViewById(R.id.connected_devices_filter_option_list)
    protected RecyclerView filterOptionList;
    /**
     * Stays null until setUI runs with showFilter set; while it is null, shouldShowDevice lets
     * every device through.
     */
    private FilterOptionAdapter optionAdapter;

    /**
     * A null value also tells onRefreshSuccess that setUI has not run yet.
     */
    public ConnectedDevicesAdapter hostAdapter;
    /**
     * Created in the constructor so it already exists when setUI and refreshData pass it to both
     * adapters.
     */
    protected HostItemClickListener hostItemClickListener;
    public TopologyDeviceListAdapter topologyDeviceListAdapter;

    @ViewById(R.id.topology_bottom_sheet_devices_count_tv)
    protected TelekomTextView devicesCountTv;

    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.network_device_list)
    protected RecyclerView networkDeviceList;

    /**
     * These ids double as the view tags of the chips: onClick looks chips up by tag, and
     * shouldShowDevice switches on the same ids.
     */
    private final String ITEM_ID_WLAN = "wlan";
    private final String ITEM_ID_CABLE = "cable";
    private final String ITEM_ID_GUESTNETWORK = "guestnetwork";
    private final String ITEM_ID_HOMENETWORK = "homenetwork";

    /**
     * All three defaults are overwritten by countFilterMatches at the start of each setUI call.
     */
    private boolean showFilter = true;
    private boolean showConTypeFilter = true;
    private boolean showNetTypeFilter = true;

    private boolean searchRunning = false;

    public BaseConnectedDevicesActivity() {
        hostItemClickListener = new HostItemClickListener();
    }

    @Override
    protected void start() {
        super.start();

        // A non-empty cache is shown at once; an empty or missing one triggers a background load
        // that ends in onRefreshSuccess.
        if (TopologyManager.INSTANCE.virtualDeviceNetwork != null && !TopologyManager.INSTANCE.virtualDeviceNetwork.isEmpty()) {
            setUI();
        } else {
            loadData();
        }

        activateLostConnectonDialogListener();
    }

    /**
     * Runs on the UI thread so it can be called after background work; it sets up the chips and
     * adapters, fills them through refreshData and stops the swipe spinner.
     */
    @UiThread
    protected void setUI() {

        countFilterMatches();

        if(showFilter) {
            filterOptionList.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, so any earlier chip selection is discarded.
            optionAdapter = new FilterOptionAdapter(getApplicationContext(), this);

            if(showConTypeFilter) {
                optionAdapter.addItem(new FilterOptionItem(ITEM_ID_WLAN, R.drawable.ic_vector_wlan,
                        getString(R.string.router_connected_devices_wlan_filter)));
                optionAdapter.addItem(new FilterOptionItem(ITEM_ID_CABLE, R.drawable.ic_vector_lan,
                        getString(R.string.router_connected_devices_cable_filter)));
            }

            // Chip order matters: shouldShowDevice acts on the first enabled chip, in the order
            // wlan, cable, home, guest.
            if(showNetTypeFilter && routerProvider.getRouter().featureProvider.isFeatureSupported(
                    FeatureProvider.FEATURES.MY_ROUTER_HOSTS_WIFI_TYPE_FILTER)) {
                optionAdapter.addItem(
                        new FilterOptionItem(ITEM_ID_HOMENETWORK, R.drawable.ic_vector_wlan_home,
                                getString(R.string.router_connected_devices_homenetwork_filter)));
                optionAdapter.addItem(
                        new FilterOptionItem(ITEM_ID_GUESTNETWORK, R.drawable.ic_vector_wlan_guest,
                                getString(R.string.router_connected_devices_guestnetwork_filter)));

                // Exactly one network chip starts enabled, so the first list already shows only
                // guest or only home devices.
                if(RouterWlan.ApType.GUEST.equals(apType)) {
                    optionAdapter.getItemById(ITEM_ID_GUESTNETWORK).setEnabled(true);
                } else {
                    optionAdapter.getItemById(ITEM_ID_HOMENETWORK).setEnabled(true);
                }
            }

            if (filterOptionList != null) {
                filterOptionList.setNestedScrollingEnabled(false);
                filterOptionList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
                filterOptionList.setAdapter(optionAdapter);
            }
        } else {
            filterOptionList.setVisibility(View.GONE);
        }

        // categoryListDefault is inherited and may be absent from the layout, which is why it is
        // null-checked.
        hostAdapter = new ConnectedDevicesAdapter(getApplicationContext(), hostItemClickListener);

        if (this.categoryListDefault != null) {
            this.categoryListDefault.setNestedScrollingEnabled(false);
            this.categoryListDefault.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            this.categoryListDefault.setAdapter(hostAdapter);
        }

        // Create device tree list
        topologyDeviceListAdapter = new TopologyDeviceListAdapter(getApplicationContext(), hostItemClickListener);

        if (this.networkDeviceList != null) {
            this.networkDeviceList.setNestedScrollingEnabled(false);
            this.networkDeviceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            this.networkDeviceList.setAdapter(topologyDeviceListAdapter);
        }

        refreshData();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears both adapters, or creates them if setUI has not run yet, and refills them from
     * TopologyManager. Callers run it on the UI thread: setUI, onRefreshSuccess, onClick, and
     * runOnUiThread after unblocking.
     */
    protected void refreshData() {
        if(hostAdapter != null)
            hostAdapter.reset();
        else
            hostAdapter = new ConnectedDevicesAdapter(getApplicationContext(), hostItemClickListener);

        if (topologyDeviceListAdapter != null)
            topologyDeviceListAdapter.reset();
        else
            topologyDeviceListAdapter = new TopologyDeviceListAdapter(getApplicationContext(), hostItemClickListener);

        List<ConnectedDevicesItem> thisIpItems   = new ArrayList<>();
        List<ConnectedDevicesItem> activeItems   = new ArrayList<>();
        List<ConnectedDevicesItem> inActiveItems = new ArrayList<>();
        List<ConnectedDevicesItem> blockedItems  = new ArrayList<>();
        List<NetworkDeviceItem>    topologyItems = new ArrayList<>();

        List<String> connectedDeviceIds = new ArrayList<>();

        // With showAllHosts every id is taken. GenericV2Router and FritzBoxRouter filter by
        // apType, and also by frequency when set; with no apType the list stays empty. Any other
        // router gets the home-network devices.
        if (showAllHosts) {
            connectedDeviceIds = TopologyManager.INSTANCE.getAllDeviceIds();
        } else if (routerProvider.getRouter() instanceof GenericV2Router || routerProvider.getRouter() instanceof FritzBoxRouter) {
            if(apType != null) {
                if(frequency != null) {
                    connectedDeviceIds = TopologyManager.INSTANCE.getDevicesByApTypeAndFrequency(
                            RouterWlan.ApType.GUEST.equals(apType), frequency);
                } else {
                    connectedDeviceIds = TopologyManager.INSTANCE.getDevicesByApType(
                            RouterWlan.ApType.GUEST.equals(apType));
                }
            }
        } else {
            connectedDeviceIds = TopologyManager.INSTANCE.getDevicesByApType(false);
        }

        byte[] bytes = BigInteger.valueOf(telekomWifiManager.getWifiInfo().getIpAddress()).toByteArray();
        ArrayUtils.reverse(bytes);
        InetAddress thisIp = null;
        // If getByAddress rejects the byte array, thisIp stays null and no item is pinned to the
        // top.
        try {
            thisIp = InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        String thisIpAsString = null;
        if(thisIp != null)
            thisIpAsString = thisIp.getHostAddress();

        for (String deviceId : connectedDeviceIds) {
            NetworkDeviceItem mNetworkDevice = TopologyManager.INSTANCE.virtualDeviceNetwork.get(deviceId);
            // Infrastructure devices always go to the topology list, before any filter is applied.
            if(mNetworkDevice != null && NetworkDeviceTools.isInfrastructureDevice(mNetworkDevice)) {
                topologyItems.add(mNetworkDevice);
                continue;
            }
            // Skips ids missing from the cache, devices rejected by the filter and the router
            // itself. Passing !showAllHosts as hideFilter means that outside all-hosts mode only
            // WiFi-attached devices are kept, provided optionAdapter exists.
            if (mNetworkDevice == null || !shouldShowDevice(mNetworkDevice, !showAllHosts, mNetworkDevice.isGuest) ||
                    mNetworkDevice.devicetype == NetworkConstants.DEVICETYPE.ROUTER) {
                continue;
            }
            ConnectedDevicesItem devicesItem = new ConnectedDevicesItem(mNetworkDevice);
            // The phone's own entry, matched by IP and active, is inserted at index 0 so it leads
            // the list.
            if(thisIpAsString != null && mNetworkDevice.isActive && thisIpAsString.equals(mNetworkDevice.ipAddress))
                thisIpItems.add(0, devicesItem);
            else if (mNetworkDevice.isBlocked)
                blockedItems.add(devicesItem);
            else if (mNetworkDevice.isActive)
                activeItems.add(devicesItem);
            else
                inActiveItems.add(devicesItem);
        }

        // The count is taken after blocked and inactive devices are excluded but before they are
        // appended. Example: the phone, 3 active, 2 blocked and 4 inactive devices show a count of
        // 4 and a list of 10, ordered phone, active, blocked, inactive.
        thisIpItems.addAll(activeItems);

        if(devicesCountTv != null)
            devicesCountTv.setText(getResources().getQuantityString(
                    R.plurals.topology_overview_actives_devices_count_tv,
                    thisIpItems.size(), thisIpItems.size()));

        thisIpItems.addAll(blockedItems);
        thisIpItems.addAll(inActiveItems);

        hostAdapter.addAll(thisIpItems);
        if (topologyDeviceListAdapter != null)
            topologyDeviceListAdapter.addAll(topologyItems);
    }

    @UiThread
    protected void onRefreshSuccess() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // After the first load (nothing was cached at start) the lists still have to be set up.
        if (hostAdapter == null)
            setUI();
        else
            refreshData();
    }

    @Background
    protected void loadData() {
        refreshBackgroundData(deviceData -> {
            onRefreshSuccess();
        }, false);
    }

    /*
    There are 4 cases that may occur when displaying the filter options:
        - There are no wifi devices:
            Display no filter.

        - There are only wifi devices:
            Display a filter to switch between Home and Guest network
            if both contain devices.

        - There are only cable devices:
            Display no filter.

        - There are wifi and cable devices:
            Display a filter to switch between "wifi" and "cable", plus
            Home and Guest network if the guest network contains devices.
     */
    private void countFilterMatches() {

        // Example: 2 guest, 0 home and 3 cable devices give a connection-type filter (3 > 0 and 2
        // > 0) and a network-type filter (0 + 3 > 0 and 2 > 0). The whole bar still appears only
        // with showAllHosts.
        int guestWlanDeviceCount = TopologyManager.INSTANCE.getDevicesByApType(true).size();
        int homeWlanDeviceCount  = TopologyManager.INSTANCE.getDevicesByApType(false).size();
        int cableDeviceCount     = TopologyManager.INSTANCE.getDevicesByInterfaceType(PhysInterfaceType.ETHERNET).size();

        // Guest devices are left out of this sum; it only checks that something besides the guest
        // network exists.
        int wlanAndCableDeviceCount = homeWlanDeviceCount + cableDeviceCount;

        showConTypeFilter = cableDeviceCount > 0 && (guestWlanDeviceCount + homeWlanDeviceCount) > 0;
        showNetTypeFilter = wlanAndCableDeviceCount > 0 && guestWlanDeviceCount > 0;
        showFilter        = this.showAllHosts && (showConTypeFilter || showNetTypeFilter);
    }

    /**
     * The first enabled chip in adapter order decides the result; with no chip enabled, every
     * device passes. The device's connectedParent is read in every branch except the first.
     */
    public boolean shouldShowDevice(NetworkDeviceItem networkDeviceItem, boolean hideFilter, boolean isGuest) {
        if (optionAdapter == null) {
            return true;
        }
        if (hideFilter)
            return networkDeviceItem.connectedParent.getPhysInterfaceType() == PhysInterfaceType.WIFI;

        for (int i = 0; i < optionAdapter.getItemCount(); i++) {
            if (!optionAdapter.getItem(i).isEnabled()) continue;
            switch (optionAdapter.getItem(i).getId()) {
                case ITEM_ID_WLAN:
                    return networkDeviceItem.connectedParent.getPhysInterfaceType() == PhysInterfaceType.WIFI;
                case ITEM_ID_CABLE:
                    return networkDeviceItem.connectedParent.getPhysInterfaceType() == PhysInterfaceType.ETHERNET;
                case ITEM_ID_GUESTNETWORK:
                    // The guest and home chips accept any parent interface except Ethernet, split
                    // by the isGuest flag passed in by the caller.
                    return networkDeviceItem.connectedParent.getPhysInterfaceType() != PhysInterfaceType.ETHERNET && isGuest;
                case ITEM_ID_HOMENETWORK:
                    return networkDeviceItem.connectedParent.getPhysInterfaceType() != PhysInterfaceType.ETHERNET && !isGuest;
            }
        }
        return true;
    }

    protected void adjustSmallToolbarHeight() {
        // A one-shot layout listener: it runs after the helper title is measured, then hides it.
        toolbarTitleHelper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the resize runs only once, even though the
                // sizing below triggers another layout.
                toolbarTitleHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int infoAreaTitleHeight = toolbarTitleHelper.getMeasuredHeight();
                int toolbarHeight = toolbar.getHeight();
                int paddingAddition = getResources().getDimensionPixelSize(R.dimen.BU4);
                toolbarTitleHelper.setVisibility(View.GONE);
                // Example: a 48 px title, 16 px of BU4 padding and a 56 px toolbar give the
                // collapsing layout a height of 120 px.
                collapsingToolbarLayout.getLayoutParams().height = infoAreaTitleHeight + paddingAddition + toolbarHeight;
            }
        });
    }

    /**
     * A resource id of -1 or an empty string collapses the app bar instead of setting a title.
     */
    protected void setHeadlineAreaTitle(int textResId) {
        if (collapsingToolbarLayout != null) {
            if (textResId != -1 && !TextUtils.isEmpty(getString(textResId))) {
                toolbarTitleHelper.setText(textResId);
                adjustSmallToolbarHeight();
                collapsingToolbarLayout.setTitle(getString(textResId));
            } else {
                appBarLayout.setExpanded(false);
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.info_area_title and R.id.collapsing_toolbar cannot be found in layout");
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Only chip views reach this method through the option adapter, and their tags are chip
        // ids; an empty tag is ignored.
        if(!TextUtils.isEmpty(clickedView.getTag().toString())) {

            // Tapping the enabled chip clears every chip, which shows all devices again; tapping
            // another chip makes it the active one.
            if (optionAdapter.getItemById((String)clickedView.getTag()).isEnabled()) {
                optionAdapter.deactivateAllOptions();
            } else {
                optionAdapter.activateOption((String)clickedView.getTag());
            }

            // The tracking tag depends on the flow: the MYSPEEDPORT flow takes precedence, then
            // guest versus home network.
            if(clickedView.getTag().equals(ITEM_ID_WLAN)) {
                if(flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_WLAN, TealiumHelper.getRouterParams());
                } else if(RouterWlan.ApType.GUEST.equals(apType)) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_WLAN, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_WLAN, TealiumHelper.getRouterParams());
                }
            } else if(clickedView.getTag().equals(ITEM_ID_CABLE)) {
                if(flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_LAN, TealiumHelper.getRouterParams());
                } else if(RouterWlan.ApType.GUEST.equals(apType)) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_KABEL, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_KABEL, TealiumHelper.getRouterParams());
                }
            }

            // The list is rebuilt at once with the new chip state.
            refreshData();
        }
    }

    /**
     * Runs in the background; the router is given the time-rule device path with "Ref" removed.
     */
    @Background
    protected void deleteDeviceFromTimerule(NetworkDeviceItem networkDeviceItem) {
        routerProvider.getRouter().presentationController.deleteDeviceFromTimeRule(baseResponse -> {
            // Success needs both no router error and a true boolean response; anything else is
            // only logged.
            if (baseResponse.getSpeedportError() == null && ((BooleanResponse) baseResponse).getBooleanValue()) {
                logger.debug("Removed Device with ref " + networkDeviceItem.hostReference + " from time rule");
                // The cached item is updated locally, and the list is rebuilt on the UI thread
                // because the adapters are views' data.
                networkDeviceItem.isBlocked = false;
                runOnUiThread(this::refreshData);
            } else {
                logger.error(baseResponse.getSpeedportError());
            }
        }, networkDeviceItem.timeRuleDevicePath.replace("Ref", ""));
    }

    /**
     * Empty ids and ids not in the cache are ignored. A blocked device leads to an unblock dialog
     * whose confirmation calls deleteDeviceFromTimerule; any other device opens
     * DeviceDetailsActivity_ for a result, with its deviceId in the bundle.
     */
    protected void onHostItemClicked(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        NetworkDeviceItem selectedNetworkDeviceItem = TopologyManager.INSTANCE.virtualDeviceNetwork.get(deviceId);
        if(selectedNetworkDeviceItem != null) {
            if (selectedNetworkDeviceItem.isBlocked) {
                if(RouterWlan.ApType.GUEST.equals(apType)) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN, TealiumHelper.getRouterParams());
                }
                TelekomStyledAlertDialogProvider.askToUnblockDevice(this, (dialogInterface, i) -> {
                    if(RouterWlan.ApType.GUEST.equals(apType)) {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN_ACTION, TealiumHelper.getRouterParams());
                    } else {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN_ACTION, TealiumHelper.getRouterParams());
                    }
                    deleteDeviceFromTimerule(selectedNetworkDeviceItem);
                });
            } else {
                if(flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_DETAILS, TealiumHelper.getRouterParams());
                } else if (RouterWlan.ApType.GUEST.equals(apType)) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS, TealiumHelper.getRouterParams());
                }
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", selectedNetworkDeviceItem.deviceId);
                IntentBuilder.buildAndStartForResult(this, DeviceDetailsActivity_.class, bundle);
            }
        }
    }

    /**
     * Shared by both adapters. The tag "is_visibility_button" toggles the display of inactive
     * devices, any other String tag is treated as a device id, and views with non-String tags are
     * ignored.
     */
    public class HostItemClickListener implements View.OnClickListener {
        protected HostItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof String) {
                if (view.getTag().equals("is_visibility_button")) {
                    hostAdapter.toggleInactiveDevices();
                } else {
                    onHostItemClicked((String)view.getTag());
                }
            }
        }
    }
}
