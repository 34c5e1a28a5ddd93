/*
 * Shows the setup assistant's top menu with a router entry and a Speed Home WiFi entry, and routes
 * each tap either to the router setup screen or into a mesh-setup path. The mesh path first checks
 * the phone's Wi-Fi state, running subflows that switch Wi-Fi on or check the router's WLAN LED
 * when needed. It then shows a search overlay and runs a UPnP device search in the background.
 * When the search completes, the devices found decide the mesh setup type and device type stored
 * in internetSetupModel before the mesh intro screen opens. In parallel, an App Indexing client is
 * built in onCreate, connected and given a view action in onStart, and ended and disconnected in
 * onStop.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SetupMainMenuActivity extends DrawerActivity {

    /**
     * URIs used for the App Indexing API.
     */
    static final Uri WEB_URL = null;
    /**
     * Deep-link URI paired with WEB_URL in the view action that onStart begins and onStop ends.
     */
    static final Uri APP_URI = Uri.parse(
        "android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/einrichtungsassistent");
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so both lifecycle
     * methods rely on onCreate having run first.
     */
    private GoogleApiClient mClient;
    /**
     * Shared setup state that startUpnpDeviceSearch clears and proceedMeshSetup fills (setup type,
     * device type, topology backup) before MeshIntroActivity_ is started.
     */
    @Bean
    protected InternetSetupModel internetSetupModel;
    /**
     * onClick switches on the clicked view's tag against these IDs, so an item's ID and its case
     * label must match exactly; only Router and SpeedHomeWifi are added as items in initView.
     */
    private final String ITEM_ID_ROUTER = "Router";
    private final String ITEM_ID_SPEED_HOME_WIFI = "SpeedHomeWifi";
    private final String ITEM_ID_POWERLINE = "Powerline";
    private final String ITEM_ID_REPEATER = "Repeater";

    @Override
    protected java.lang.String getIdentifier() { return "1.0"; }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App Indexing API client
        mClient = new GoogleApiClient.Builder(SetupMainMenuActivity.this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // App Indexing API
        mClient.connect();
        // onStop builds an identical action for AppIndexApi.end, so the title and URIs here must
        // stay in step with it.
        Action viewAction = Action.newAction(
            "http://schema.org/ViewAction",
            getString(R.string.main_menu_item_desc_setup_4),
            WEB_URL,
            APP_URI
        );
        AppIndex.AppIndexApi.start(mClient, viewAction);
    }

    /**
     * Runs once the views are bound; the subclass calls it from onViewChanged, so the category
     * list is available to initView.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Marks the navigation flow as SETUP before the menu is built and any item can be tapped.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_MENU);
        initView();

    }

    public void initView() {

        categoryListDefault.setVisibility(View.VISIBLE);

        setHeadlineAreaBody(-1); // remove headline area body.
        setHeadlineAreaHead(R.string.main_menu_item_desc_setup_4);

        List<CategoryItem> itemList = new ArrayList<>();

        // Each CategoryItem takes its ID first, then an icon, a title and a description.
        itemList.add(new CategoryItem(ITEM_ID_ROUTER, R.drawable.ic_router_outline, getStringResource(R.string.setup_menu_router_title),
            getStringResource(R.string.setup_menu_router_description)));

        itemList.add(new CategoryItem(ITEM_ID_SPEED_HOME_WIFI, R.drawable.ic_sh_wifi_outline_black_24px,
            getStringResource(R.string.setup_menu_speed_home_wifi_title),
            getStringResource(R.string.setup_menu_speed_home_wifi_description)));

        CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), this);
        fillView(itemList, categoryAdapter);
    }

    @Override
    protected void onStop() {
        // App Indexing API
        Action viewAction = Action.newAction(
            "http://schema.org/ViewAction",
            getString(R.string.main_menu_item_desc_setup_4),
            WEB_URL,
            APP_URI
        );
        // The view action is ended before the client disconnects, and super.onStop runs last.
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String: a non-String tag throws ClassCastException, and a null tag
        // makes the String switch throw NullPointerException.
        String itemID = (String) view.getTag();
        switch (itemID) {
            case ITEM_ID_ROUTER:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ROUTER);
                IntentBuilder.buildAndStartForResult(this, SetupRouterMenuActivity_.class);
                break;
            case ITEM_ID_SPEED_HOME_WIFI:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_SPEED_HOME_WIFI);
                // Three cases: Wi-Fi on and connected goes straight to discovery; Wi-Fi on but not
                // connected runs the WLAN LED subflow; Wi-Fi off first asks to switch it on, then
                // re-checks the connection in the callback to pick between the same two routes.
                if (telekomWifiManager.isWifiEnabled() && telekomWifiManager.isWifiConnected()) {
                    startDeviceDiscovery();
                }
                else if (telekomWifiManager.isWifiEnabled()) {
                    startWlanSubflow();
                }
                else {
                    activateWlanOnSmartphoneSubflowHandler.start(this, new ActivateWlanOnSmartphoneSubflowHandler.IActivateWlanHandler() {
                        @Override
                        public void wlanActivated() {
                            if (telekomWifiManager.isWifiConnected()) {
                                startDeviceDiscovery();
                            } else {
                                startWlanSubflow();
                            }
                        }

                        @Override
                        public void wlanNotActivated() {
                            // If the user does not switch Wi-Fi on, this menu activity itself
                            // closes.
                            finish();
                        }
                    });
                }
                break;
            // Powerline and Repeater only send a tracking event; no screen is started for them.
            case ITEM_ID_POWERLINE:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_POWERLINE);
                break;
            case ITEM_ID_REPEATER:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_REPEATER);
                break;
        }
    }

    /**
     * If the router's WLAN LED is lit, the smartphone Wi-Fi subflow runs next and starts device
     * discovery from its callback; if the LED is not lit, the screen asking to press the Wi-Fi
     * button opens instead.
     */
    private void startWlanSubflow() {
        wlanLEDSubflowHandler.start(this, new WLanLEDSubflowHandler.IWLanLEDHandler() {
            @Override
            public void ledIlluminated() {
                wlanSmartphoneSubflowHandler.start(SetupMainMenuActivity.this, () -> startDeviceDiscovery());
            }

            @Override
            public void ledNotIllumindated() {
                IntentBuilder.buildAndStartForResult(SetupMainMenuActivity.this, PressWifiButtonActivity_.class);
            }
        });
    }

    private void startDeviceDiscovery() {

        // A subflow may have left the overlay visible, so the visible overlay is updated rather
        // than shown a second time.
        if (getOverlay().isVisible()) {
            getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_overlay_mesh_search_title, -1, true);
        } else {
            getOverlay().showOverlay(R.string.setup_speed_home_wifi_overlay_mesh_search_title, -1, true);
        }

        // Cancelling the overlay stops the router search and hides the overlay.
        getOverlay().setCancelCallback((view -> onCancelMeshSearch()));

        // Returns at once, because the subclass runs the search on a background executor.
        startUpnpDeviceSearch(); //check other network devices and start the mesh setup
    }

    /**
     * checked is true only when the search found a SpeedportSmartV3. Either an existing mesh base
     * or a mesh-capable first SpeedportSmartV3 selects REPEATER, otherwise BASIS. Example: one
     * SpeedportSmartV3 with mesh firmware and no mesh base gives REPEATER with device type ROUTER,
     * while a mesh base plus no such Speedport gives REPEATER with SMARTHOMEWIFI.
     */
    private void proceedMeshSetup(boolean checked) {
        boolean mIsOldSpeedport = false;
        if (checked) {
            // Only the first SpeedportSmartV3 in the device map is inspected, because the loop
            // breaks on it whether or not the flag was set.
            for (NetworkBaseDevice ndevice : NetworkManager.INSTANCE.getCurrentNetwork().mNetworkDevices.values()) {
                if (ndevice instanceof SpeedportSmartV3) {
                    SpeedportSmartV3 sdevice = (SpeedportSmartV3) ndevice;
                    if (sdevice.isMeshBase() || sdevice.isMeshFirmware()) {
                        mIsOldSpeedport = true;
                    }
                    break;
                }
            }
        }

        if (NetworkManager.INSTANCE.isMeshBasePresent() || mIsOldSpeedport) {
            internetSetupModel.setMeshSetupType(InternetSetupModel.MESHSETUPTYPE.REPEATER);
        } else {
            internetSetupModel.setMeshSetupType(InternetSetupModel.MESHSETUPTYPE.BASIS);
        }

        if (internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.REPEATER) {
            // The base's topology is backed up only when both the base and its topology exist;
            // otherwise the backup stays null as set before the search.
            if (NetworkManager.INSTANCE.getMeshBase() != null && NetworkManager.INSTANCE.getMeshBase().mTopology != null) {
                internetSetupModel.setMeshTopologyBackup(NetworkManager.INSTANCE.getMeshBase().mTopology);
            }
            if (mIsOldSpeedport) {
                internetSetupModel.setMeshDeviceType(InternetSetupModel.MESHDEVICETYPE.ROUTER);
            } else {
                internetSetupModel.setMeshDeviceType(InternetSetupModel.MESHDEVICETYPE.SMARTHOMEWIFI);
            }
        } else {
            internetSetupModel.setMeshDeviceType(InternetSetupModel.MESHDEVICETYPE.SMARTHOMEWIFI);
        }

        // The mesh intro screen opens for every outcome, and the model fields above are set before
        // it starts.
        IntentBuilder.buildAndStartForResult(this, MeshIntroActivity_.class);
    }

    /**
     * The subclass overrides this to run on a background thread, so the call from
     * startDeviceDiscovery does not block the UI.
     */
    @Background
    protected void startUpnpDeviceSearch() {
        // Both values are cleared before each search, so a cancelled or earlier attempt leaves
        // nothing behind in the model.
        internetSetupModel.setMeshTopologyBackup(null);
        internetSetupModel.setmNewMeshDeviceId(""); // clear deviceId from previous try
        // The network state is reset before searching, because onSearchComplete and
        // proceedMeshSetup read NetworkManager's current network afterwards.
        NetworkManager.INSTANCE.resetNetwork();
        routerSearchManager.searchUpnpDevices(new IUPnPSearchHandler() {
            @Override
            public void onSearchComplete() {
                // Picks the first SpeedportSmartV3 found, as proceedMeshSetup does, so both look
                // at the same device.
                SpeedportSmartV3 speedportSmart = null;
                for (NetworkBaseDevice ndevice : NetworkManager.INSTANCE.getCurrentNetwork().mNetworkDevices.values()) {
                    if (ndevice instanceof SpeedportSmartV3) {
                        speedportSmart = (SpeedportSmartV3) ndevice;
                        break;
                    }
                }

                if (speedportSmart != null) {
                    // without a known firmware version, read the firmware before proceeding
                    if (speedportSmart.status != null && speedportSmart.status.firmwareVersion != null) {
                        proceedMeshSetup(true);
                    } else {
                        // The firmware is read asynchronously; proceedMeshSetup(true) runs in its
                        // callback and ignores the response value.
                        speedportSmart.readRouterFirmware(response -> proceedMeshSetup(true));
                    }
                } else {
                    // With no Speedport found, only isMeshBasePresent decides between REPEATER and
                    // BASIS.
                    proceedMeshSetup(false);
                }
            }

            @Override
            public void onDeviceFound(NetworkBaseDevice device) {
                // A router found during the search is wrapped in a GenericRouter, cast to the type
                // that detectRouterType reports, and registered with RouterProvider.
                if (device.isRouter()) {
                    RouterProvider.INSTANCE.setRouter(
                        NetworkDeviceTools.castGenericToSpecificRouter(
                            NetworkDeviceTools.detectRouterType(device),
                            new GenericRouter(device)));
                }
            }
        }, RouterSearchManager.SEARCHTYPE.OTHER_DEVICES); //we should find all other devices than router only
    }

    /**
     * Shared by the overlay's cancel callback and by onBackPressed; the overlay is hidden only if
     * it is currently shown.
     */
    private void onCancelMeshSearch() {
        routerSearchManager.stopSearch();
        if (isOverlayDisplayed()) {
            getOverlay().hideOverlay();
        }
    }

    @Override
    public void onBackPressed() {
        // Any running mesh search is stopped before the normal back handling leaves the screen.
        onCancelMeshSearch();
        super.onBackPressed();
    }

}
