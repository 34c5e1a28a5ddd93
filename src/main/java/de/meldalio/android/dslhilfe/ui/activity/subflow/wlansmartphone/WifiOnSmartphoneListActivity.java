package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.WifiListAdapter;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.WlanListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

/**
 * Shows a list of Wifi items and lets the user select one to connect to that
 * network.
 *
 * @see ConnectToWifiBaseActivity
 */
@EActivity(R.layout.hybrid_setup)
public class WifiOnSmartphoneListActivity extends ConnectToWifiBaseActivity {

    /**
     * Unique identifier for storing a serialized instance of {@link WifiItemList}
     * as extra in the Bundle-object of the Activity-Intent.
     */
    public static final String EXTRA_NAME = "WIFI_LIST";
    /**
     * This model is used as the source for a list of Wifi items. Either this can
     * be injected by another Activity or retrieved directly from the Android-OS.
     */
    @Extra(EXTRA_NAME)
    protected WifiItemList wifiList;

    @ViewById(R.id.option_list_divider)
    protected View dividerAbove;
    @ViewById(R.id.option_list_divider_below)
    protected View dividerBelow;

    /**
     * The adapter which renders the list of Wifi items.
     */
    private WifiListAdapter adapter;

    /**
     * The RecyclerView which displays the list of Wifi items.
     */
    @ViewById(R.id.recyclerView)
    protected RecyclerView wifiListRecyclerView;

    /**
     * Logging.
     */
    private static final Logger logger = Logger.getLogger(WifiOnSmartphoneListActivity.class);

    /**
     * See: {@link DSLHilfeWifiManager}.
     */
    @Bean(DSLHilfeWifiManager.class)
    protected IWifiManager wifiManager;

    /**
     * Model used to connect to the selected network.
     */
    @Bean(WifiOnSmartphoneIntroductionModel.class)
    protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;

    /**
     * Starts Activities based on a predetermined flow.
     */
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected InternetSetupModel internetSetupModel;

    /**
     * Handles the Wlan on Smartphone subflow.
     */
    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    /**
     * Starts the checklists subflow.
     */
    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    protected CountDownTimer wifiScanTimer = null;
    /**
     * This value is used both as the delay before the first timer start and as the tick interval.
     */
    static final int	scanOffsetMillis = 20000;
    public static final int REQUEST_CODE = 1337;

    /**
     * The order matters: getSecurityMode walks this array backwards and returns the first mode
     * whose name appears in the capabilities.
     */
    private static final SecurityMode[] securityModes = {SecurityMode.WEP, SecurityMode.PSK, SecurityMode.EAP};

    private String connectedSSid;

    /**
     * Configures the UI elements of the Activity. The RecyclerView is configured
     * using the provided {@link WifiItemList}. An instance of {@link CountDownTimer}
     * is also configured in this step.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();
        showTopImage(false);
        showBottomBar(false);

        setHeadlineAreaTitle(R.string.wifi_on_smartphone_list_headline);

        setInfoTitleAndDescription(R.string.wifi_on_smartphone_list_description, -1);

        updateWifiList(wifiList);

        // millisInFuture is Integer.MAX_VALUE ms, about 24.8 days, so this works as a repeating
        // timer that ticks every scanOffsetMillis (20 s) and onFinish is not reached in normal
        // use. Each tick re-runs the permission sequence, and permissionGranted below starts a
        // scan when permission is granted or leaves for the main menu when it is refused.
        this.wifiScanTimer = new CountDownTimer(Integer.MAX_VALUE, scanOffsetMillis) {
            @Override
            public void onTick(long l) {
                executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
            }

            @Override
            public void onFinish() {
                // We don't use this method
            }
        };

        hideDividers();
    }

    private void hideDividers() {
        dividerAbove.setVisibility(View.GONE);
        dividerBelow.setVisibility(View.GONE);
    }

    /**
     * Handles user-interaction of the navigation button. After showing a waiting
     * overlay it navigates, with a delay, depending on the flow context: for
     * {@link FlowNavigationHelper.FlowContext#ERRORASSIST} to the
     * RouterConnectionConfirmationActivity, for
     * {@link FlowNavigationHelper.FlowContext#MYSPEEDPORT} it fires the event
     * indicating that the smartphone is connected. Otherwise it tracks a view and
     * starts the RouterConnectionIntroductionActivity.
     */
    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(getString(R.string.wifi_on_smartphone_connected_to, connectedSSid), getString(R.string.please_wait), true);

        // The 3.2 s delay keeps the waiting overlay visible before the flow moves on.
        Delayed.perform(() -> {

            if (this.flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);

            } else if (this.flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {

                // In the MYSPEEDPORT context nothing happens when no subflow handler is set.
                if (this.wlanSmartphoneSubflowHandler.handler != null) {
                    this.wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
                }
            } else {

                if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {


                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANHERGESTELLT);
                } else {

                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANHERGESTELLT);
                }

                IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class,
                    "fromConnectRouter", true);
            }
        }, 3200);
    }

    /**
     * Fired when the Activity is paused. All background tasks are cancelled and
     * the auto-search for Wifi items is halted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logger.info("onPause");

        // These ids must match the @Background ids of the scan and connect methods, or the tasks
        // keep running after pause. The true argument also interrupts tasks that are already
        // running.
        BackgroundExecutor.cancelAll(SCAN_NETWORKS_TASK, true);
        BackgroundExecutor.cancelAll(SCAN_WIFI_ENTRIES2_TASK, true);
        BackgroundExecutor.cancelAll(CONNECT_2_NETWORK_TASK, true);

        if (this.wifiScanTimer != null) {
            this.wifiScanTimer.cancel();
        }
    }

    /**
     * Handles the results of Activities started for a result. For request code
     * {@code 0}, a result code of {@code 0} re-renders the list of Wifi items and
     * a result code of {@code 3} is passed on to the caller and finishes this
     * Activity.
     *
     * @param requestCode The request code originally supplied when starting the Activity.
     * @param resultCode  The result code returned by the started Activity.
     * @param data        Additional data returned by the started Activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 3 is passed up to the caller and this screen is closed, so the whole chain
        // can unwind. Result code 0 only re-renders the current list.
        if (requestCode == 0) {

            if (resultCode == 0) {
                updateWifiList(this.wifiList);
            } else if (resultCode == 3) {
                setResult(3);
                finish();
            }
        }
    }

    @Override
    protected void permissionGranted(boolean granted) {
        if(granted) {
            scanWifiEntries();
        } else {
            navigateToMainMenu();
        }
    }

    @UiThread
    protected void startWifiScanner() {
        // The timer starts only after an initial delay of scanOffsetMillis. If the Activity is
        // paused by then, it stays stopped.
        Delayed.perform(() -> {
            if (this.wifiScanTimer != null && !isPaused) {
                logger.info("wifiScanTimer.start()");
                this.wifiScanTimer.start();
            }
        }, scanOffsetMillis);
    }

    private static final String SCAN_WIFI_ENTRIES2_TASK = "scanWifiEntries2_task";
    /**
     * Launches a background thread which scans for Wifi items.
     * The result of this is a {@link WifiItemList}, compared to the original one.
     * If they differ, this is rerendered.
     */
    @Background(id = SCAN_WIFI_ENTRIES2_TASK)
    protected void scanWifiEntries() {

        scanNetworks(wlanList -> {
            // Scan results that arrive after the Activity was paused are dropped, so the list and
            // the field are not touched.
            if (isPaused) {
                return;
            }

            logger.info("checkForEnabledLocationManager: " + wlanList.size() + " entries");

            //Only update if list changed
            boolean updated = !((wlanList.containsAll(wifiList) && wifiList.containsAll(wlanList)));
            if (updated) {
                updateWifiList(wlanList);
                // The adapter tags rows with their index in the rendered list, and navigateToNext
                // and the connect callbacks read wifiList by that index. The field must therefore
                // point to the same list that was just rendered.
                wifiList = wlanList;
            } else {
                logger.info("not updated checkForEnabledLocationManager: " + wlanList.size() + " entries");
            }
        });
    }

    @UiThread
    protected void updateWifiList(WifiItemList wifiList) {
        //FIXME: Refactor: extract method
        Collections.sort(wifiList.getContent(), new WifiItemComparator());

        ArrayList<WlanListItem> itemAdapter = new ArrayList<>();
        for (WifiItem item : wifiList.getContent()) {
            // The value comes from calculateSignalLevel with 5 levels, so 0 to 4 is the normal
            // range. Any other value falls back to the generic icon.
            int resource = 0;
            switch (item.getSignalStrength()) {
                case 0:
                    resource = R.drawable.icon_wifi_0;
                    break;
                case 1:
                    resource = R.drawable.icon_wifi_1;
                    break;
                case 2:
                    resource = R.drawable.icon_wifi_2;
                    break;
                case 3:
                    resource = R.drawable.icon_wifi_3;
                    break;
                case 4:
                    resource = R.drawable.icon_wifi_4;
                    break;
                default:
                    resource = R.drawable.icon_wifi;
                    break;
            }
            // -1 means that no lock icon is shown for open networks.
            int secureSymbol = item.getSecurityMode() != SecurityMode.OPEN ? R.drawable.hybrid_icon_locked_wifi : -1;
            itemAdapter.add(new WlanListItem(resource, secureSymbol, item.getSSID(), item.getWlanState()));

        }

        if (this.wifiListRecyclerView != null) {
            // A new adapter is created on each update. A click uses the row's view tag as the list
            // index.
            this.adapter = new WifiListAdapter(this, view -> navigateToNext((int) view.getTag()), itemAdapter);
            wifiListRecyclerView.setVisibility(View.VISIBLE);
            wifiListRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
            wifiListRecyclerView.setLayoutManager(manager);
            wifiListRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Initiate connection to the Wifi item at {@param position}.<br/>
     * 1. If the item has no previous configuration and is not
     * {@link SecurityMode#OPEN}, the user is asked for a password.<br/>
     * 2. Otherwise it starts connecting to that network.
     *
     * @param position The index of the list of {@link WifiItem items},
     *                 which should be connected to.
     */
    protected void navigateToNext(int position) {

        WifiItem wifItem = wifiList.get(position);
        logger.info("Selected: " + wifItem);

        // A password is requested only when the network has no stored configuration and is not
        // open. In every other case the connection is attempted directly.
        if (!wifItem.hasConfiguration() && wifItem.getSecurityMode() != SecurityMode.OPEN) {
            logger.info("Need password to connect - NO existing configuration");
            startWifiCredentialsActivity(wifItem);

        } else {
            logger.info("Connect with existing configuration or network is OPEN");
            // The timer is stopped so that no rescan replaces wifiList while the connect callbacks
            // below still look up the item by pos.
            this.wifiScanTimer.cancel();
            getOverlay().showOverlay(getString(R.string.wifi_on_smartphone_connect_to) + " " + wifiList.get(position).getSSID(), getString(R.string.please_wait), true);
            connectToNetworkInBackground(position);
        }

    }

    private void startWifiCredentialsActivity(WifiItem wifItem) {
        //FIXME extract into constant
        IntentBuilder.buildAndStartForResult(this, WifiCredentialActivity_.class, "WIFI", wifItem);
    }

    private static final String CONNECT_2_NETWORK_TASK = "connectToNetworkInBackground_task";
    /**
     * Connects to the {@link #wifiList} item selected by the user.
     * Depending on the outcome reported by
     * {@link #wifiOnSmartphoneIntroductionModel} different callback-functions
     * are executed.
     */
    @Background(id = CONNECT_2_NETWORK_TASK)
    protected void connectToNetworkInBackground(final int pos) {

        wifiOnSmartphoneIntroductionModel.connectToNetwork(wifiList.get(pos).getSSID(),
                new WifiBroadcastReceiver.WifiConnectListener() {

                    @Override
                    public void onWifiTimeout() {

                        // Callbacks that arrive after a pause are ignored, so no dialog or
                        // navigation is started from a background screen.
                        if (!isPaused) {
                            // remove the stored configuration before reporting the timeout
                            final List<WifiConfiguration> list = wifiManager.getPreviousConfigurations(wifiList.get(pos).getSSID());
                            // Only the first stored configuration for the SSID is removed.
                            if (list.size() > 0) {
                                wifiManager.getWifiManager().removeNetwork(list.get(0).networkId);
                            }

                            WifiOnSmartphoneListActivity.this.onWifiTimeout(pos);
                        }
                    }

                    @Override
                    public void onWifiConnected(String SSID) {
                        if (!isPaused) {
                            WifiOnSmartphoneListActivity.this.onWifiConnected(pos);
                        }
                    }

                    @Override
                    public void onUnconfiguredWifi(String SSID) {
                        if (!isPaused) {
                            //TODO show error for unconfigures wifi
                            WifiOnSmartphoneListActivity.this.onWifiTimeout(pos);
                        }
                    }
                });
    }

    @UiThread
    protected void onWifiTimeout(int pos) {
        // The item is read here rather than inside the dialog callback, so the callback works on
        // this item even if wifiList is replaced later.
        WifiItem item = wifiList.get(pos);
        getOverlay()
                .hideOverlayError(getString(R.string.wifi_on_smartphone_connection_not_possible, item.getSSID()), () -> {

                    // For an open network there is no password to re-enter. The checklists are
                    // shown instead, and this screen is reopened with the current list on top of a
                    // cleared stack.
                    if (item.getSecurityMode() == SecurityMode.OPEN) {
                        this.checklistSubflowHandler.startChecklists(WifiOnSmartphoneListActivity.this, "WLANASSI",
                                activityError -> {
                                    IntentBuilder.buildAndStartForResult(WifiOnSmartphoneListActivity.this, WifiOnSmartphoneListActivity_.class,
                                            WifiOnSmartphoneListActivity.EXTRA_NAME, wifiList, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                });
                    } else {
                        // check if a wrong configuration is active
                        final List<WifiConfiguration> list = wifiManager.getPreviousConfigurations(item.getSSID());
                        if (list.size() > 0) {
                            final WifiConfiguration conf = list.get(0);
                            wifiManager.getWifiManager().removeNetwork(conf.networkId);
                        }

                        startWifiCredentialsActivity(item);
                    }
                });
    }

    @UiThread
    protected void onWifiConnected(int pos) {
        //show waiting screen for a few seconds
        getOverlay().updateOverlaySuccess(getString(R.string.wifi_on_smartphone_connected_to, wifiList.get(pos).getSSID()));
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);

        // The delay keeps the success overlay visible for 3.2 s before moving on.
        Delayed.perform(() -> {
            // When a subflow handler is set, it receives the connected event. Otherwise the router
            // confirmation screen is opened.
            if (this.wlanSmartphoneSubflowHandler.handler != null) {
                this.wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
            } else {
                IntentBuilder.buildAndStartForResult(WifiOnSmartphoneListActivity.this, RouterConnectionConfirmationActivity_.class);
            }

        }, 3200);
    }

    private static final String SCAN_NETWORKS_TASK = "scanNetworks_task";

    /**
     * Scans for available Wifi items. The security mode and the previous
     * configurations of each network are imported into a newly created
     * {@link WifiItemList}, which is passed to
     * {@link IWifiManager.IWifiScanResult#success} when the scan is completed.
     *
     * @param callback Your implementation to be run when the scan operation is completed
     */
    @Background(id = SCAN_NETWORKS_TASK)
    protected void scanNetworks(IWifiManager.IWifiScanResult callback) {
        // Stored result of scanResults.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        logger.info("got " + scanResults.size() + " wifis");

        //Create list of WifiItems
        WifiItemList wifiList = new WifiItemList();
        for (ScanResult scanResult : scanResults) {
            SecurityMode secMode = getSecurityMode(scanResult);

            // Results with a null or empty SSID are skipped, so hidden networks are never listed.
            if (scanResult.SSID != null && !"".equals(scanResult.SSID)) {
                // Five levels give values 0 to 4, which match the icon cases in updateWifiList.
                int signalStrength = WifiManager.calculateSignalLevel(scanResult.level, 5);
                WifiItem wifiItem = new WifiItem(scanResult.SSID, secMode, WifiItem.NO_CONFIGURATION, signalStrength);

                //Only add new wifis if we don't have it stored already
                if (!wifiList.contains(wifiItem)) {

                    List<WifiConfiguration> configList = this.wifiManager.getPreviousConfigurations(wifiItem.getSSID());

                    // Every stored configuration for this SSID is recorded, not only the first.
                    for(WifiConfiguration config : configList) {
                        wifiItem.addNetworkId(config.networkId);
                    }
                    wifiList.add(wifiItem);
                }
            }
        }
        callback.success(wifiList);
    }

    /**
     * Reads out SecurityMode from the {@param scanResult}. The known security
     * modes are checked from the last to the first one and the first mode
     * contained in the capabilities of the scan result is returned.
     *
     * @param scanResult An instance of {@link ScanResult} representing a
     *                   Wifi-item
     * @return The matching {@link SecurityMode}, or {@link SecurityMode#OPEN}
     * if none matches
     */
    private SecurityMode getSecurityMode(ScanResult scanResult) {
        //TODO: Refactor: extract into Wifi list model with interface

        //TODO: improve this code with a rating of SecurityMode for a bubblesort
        final String cap = scanResult.capabilities;

        // The loop runs from the end of securityModes, so EAP is checked before PSK and WEP, and
        // the first match wins. For example, "[WPA2-PSK-CCMP][ESS]" gives PSK, and a string that
        // contains both "EAP" and "PSK" gives EAP. The match is a substring test on the enum name.
        for (int i = securityModes.length - 1; i >= 0; i--) {

            if (cap.contains(securityModes[i].name())) {
                return securityModes[i];
            }
        }

        return SecurityMode.OPEN;
    }

    @Override
    protected void onFoundUnconfiguredWifi(String SSID, SecurityMode securityMode) {
        onConnectionFailure(SSID);
    }

    @Override
    protected void onWrongPasswordMaxReached(String SSID, SecurityMode securityMode) {
        WifiItem item = findWifiItemBySSID(SSID);
        if(item != null) {
            item.setWlanState(WlanState.WRONG_PASSWORD);
            updateWifiList(wifiList);
        }
    }

    @Override
    protected void onConnectionFailure(String SSID) {
        //showing error dialog if the activity is still active
        if (isPaused) {
            return;
        }

        WifiItem item = findWifiItemBySSID(SSID);
        if(item != null) {
            item.setWlanState(WlanState.CONNECTION_FAILURE);
            // The key is cleared on the same item that the retry button passes to the credentials
            // screen.
            item.setKey("");
            updateWifiList(wifiList);
        }

        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        builder.setTitle(R.string.wifi_on_smartphone_warning_no_connection_title);
        builder.setMessage(String.format(getString(R.string.wifi_on_smartphone_warning_message), SSID));
        builder.setPositiveButton(R.string.wifi_on_smartphone_warning_again, (dialog, which) -> startWifiCredentialsActivity(item));
        builder.setPreselection(-1);
        builder.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel,
                (dialog, which) -> IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        builder.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel,
                (dialog, which) -> IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));

        builder.show();
    }

    @Override
    protected void onConnectToNetworkSuccess(String SSID) {
        if (isPaused) {
            return;
        }

        logger.info("onConnectToNetworkSuccess: " + SSID);

        // This SSID is shown in the overlay when the continue button is clicked.
        this.connectedSSid = SSID;
        WifiItem item = findWifiItemBySSID(SSID);
        if(item != null) {
            item.setWlanState(WlanState.CONNECTED);
            updateWifiList(wifiList);
        }
    }

    private WifiItem findWifiItemBySSID(String SSID) {
        for (WifiItem wifiItem : wifiList.getContent()) {
            // The comparison is by exact SSID and the first match wins. The method returns null
            // when no item has this SSID.
            if (wifiItem.getSSID().equals(SSID)) {
                return wifiItem;
            }
        }

        return null;
    }

    /**
     * Returns a String which uniquely identifies this screen.
     *
     * @return The identifier of this Activity.
     */
    @Override
    protected String getIdentifier() {
        // This is a fixed identifier for this screen and is independent of the flow context.
        return "1.9.2";
    }
}
