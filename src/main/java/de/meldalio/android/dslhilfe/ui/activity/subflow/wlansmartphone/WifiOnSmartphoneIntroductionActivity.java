/*
 * Introduces connecting the smartphone to the router's wifi and offers two paths: the left
 * (cancel) button picks a network by hand, the right (continue) button scans the router's QR code.
 * Each button records its choice in manualWifiSelected and starts a permission sequence, and
 * permissionGranted uses that flag to pick the path or a matching permission-denied screen. The
 * manual path checks airplane mode, enables wifi if needed, waits, lists the found networks and
 * opens the list screen; its result decides between router discovery, the confirmation screen or
 * error-assistant screens. scanIteration counts empty scans across retries on this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.HybridQRCodeDecoder;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantNoConnectionToRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.CheatSheet;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class WifiOnSmartphoneIntroductionActivity extends HybridActivity2ButtonWithHelp {
    /**
     * onActivityResult acts only on results carrying this request code, checking the wifi
     * connection after the network list screen returns.
     */
    public static final int REQUEST_CODE_WIFI_LIST = 1338;
    public static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 1400;

    private static final Logger logger = Logger.getLogger(WifiOnSmartphoneIntroductionActivity.class);
    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;
    @Bean
    protected InternetSetupModel internetSetupModel;
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;
    @Bean
    HybridQRCodeSubflowHandler hybridQrCodeSubflowHandler;
    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;
    /**
     * Checked from last to first by getSecurityMode, so EAP wins over PSK and PSK over WEP when a
     * capabilities string names more than one.
     */
    private static final SecurityMode securityModes[] = {SecurityMode.WEP, SecurityMode.PSK, SecurityMode.EAP};
    /**
     * Set by each button before the permission sequence starts and read afterwards in
     * permissionGranted to choose between the manual and QR paths.
     */
    boolean manualWifiSelected = false;
    /**
     * Number of empty scans so far, compared with MAX_SCAN_ITERATIONS in onScanWifiError.
     */
    int scanIteration = 0;
    private static final int MAX_SCAN_ITERATIONS = 3;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        // Restarts the empty-scan count, so the screen always begins with the full number of
        // tries.
        scanIteration = 0;
        setTopImage(R.drawable.hybrid_s_1_9_1_illu_wifi_connection_introduction);

        setHeadlineAreaTitle(R.string.S_1_9_1_wifi_connection_introduction_headline);
        setInfoTitleAndDescription(R.string.S_1_9_1_wifi_connection_introduction_description, -1);

        cancelButton.setText(getText(R.string.S_1_9_1_wifi_connection_introduction_button_left));
        continueButton.setText(getText(R.string.S_1_9_1_wifi_connection_introduction_button_right));

        setHelpButtonText(getString(R.string.S_1_9_1_wifi_connection_introduction_help_button_text));
        setHelpView(
                R.string.S_1_9_1_wifi_connection_introduction_help_above, R.drawable.illu_router_unterseite,
                R.string.S_1_9_1_wifi_connection_introduction_help_middle, R.drawable.illu_router_rueckseite,
                R.string.S_1_9_1_wifi_connection_introduction_help_below, null);

    }

    @Override
    protected void onCancelButtonClick() {
        // Only the manual choice is tracked here; the QR path tracks its event in qrFlow once
        // permission is granted.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_WLANMANUELL);
        manualWifiSelected = true;
        // With the flag just set to true the ternary always requests the WIFI_LIST sequence.
        executePermissionSequence(manualWifiSelected ? PermissionManager.PermissionSequence.WIFI_LIST
                : PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void onContinueButtonClick() {
        manualWifiSelected = false;
        // The flag was just set to false, so this always requests the SCAN_QRCODE sequence.
        executePermissionSequence(manualWifiSelected ? PermissionManager.PermissionSequence.WIFI_LIST
                : PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    private void manualFlow() {
        checkWifi();
    }

    private void qrFlow() {
        // The tracked event depends on whether an existing router is being switched over or a new
        // one set up.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_WLANSCANNEN);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_WLANSCANNEN);
        }
        scanSpeedportQrCodeClicked();
    }

    @Override
    protected void permissionGranted(boolean granted) {
        // Four outcomes: manual and granted runs the wifi check, QR and granted opens the scanner,
        // and a refusal opens the permission-denied screen that matches the chosen path.
        if (manualWifiSelected) {
            if (granted) {
                manualFlow();
            } else {
                IntentBuilder.buildAndStartForResult(this, WifiOnSmartphonePermissionDeniedActivity_.class);
            }
        } else {
            if (granted) {
                qrFlow();
            } else {
                IntentBuilder.buildAndStartForResult(this, ScanQRCodeWifiCredentialsPermissionDeniedActivity_.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WIFI_LIST) {
            // A connected phone gets a blocking overlay and the subflow handler is told; success
            // is reported only when an SSID can be read, otherwise the overlay stays as shown.
            if (telekomWifiManager.isWifiConnected()) {
                getOverlay().showOverlay(-1, -1, true);
                wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
                if (!TextUtils.isEmpty(telekomWifiManager.fetchSSID())) {
                    onConnectToNetworkSuccess(telekomWifiManager.fetchSSID());
                }
            } else {
                // Without a connection the error-assistant context picks the next screen: the
                // first wifi try leads to the no-connection analysis, the second try to the
                // no-solution screen, and any other context does nothing.
                if (errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE) {
                    IntentBuilder.buildAndStartForResult(this, ErrorAssistantNoConnectionToRouterActivity_.class);
                } else if (errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE_SECOND_TRY) {
                    IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_NO_WLAN_NO_SOLUTION);
                }
            }
        }
    }

    @UiThread
    protected void onConnectToNetworkSuccess(String ssid) {
        // Runs on the UI thread because it changes the overlay.
        logger.info("onConnectToNetworkSuccess: " + ssid);
        getOverlay().updateOverlaySuccess(getString(R.string.wifi_on_smartphone_connected_to, ssid));
        // After 3200 ms with the success message showing, the error-assistant flow goes straight
        // to the confirmation screen, while other flows first look for the router.
        Delayed.perform(() -> {
            if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
                connectToRouter();
            }
        }, 3200);
    }

    protected void connectToRouter() {
        // Replaces the current overlay with the router search message for the time discovery runs.
        getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);

        // Clears any cancel callback left from an earlier overlay use.
        getOverlay().setCancelCallback(null);
        // The listener is installed before discovery starts so each discovery outcome reaches this
        // screen: both success callbacks hide the overlay with the same message and open the
        // confirmation screen, and all three failure callbacks go to connectToRouterProblem.
        setupSpeedportHandler.setSetupSpeedportHandlerListener(new SetupRouterHandler.SetupSpeedportHandlerListener() {
            @Override
            public void fetchedDataFromRouter() {
                getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router,
                        () -> IntentBuilder.buildAndStartForResult(WifiOnSmartphoneIntroductionActivity.this, RouterConnectionConfirmationActivity_.class));
            }

            @Override
            public void foundRouter(TelekomStyledActivity currentActivity, String pwKey, String userName, String speedportName, Overlay overlay) {
                getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router,
                        () -> IntentBuilder.buildAndStartForResult(WifiOnSmartphoneIntroductionActivity.this, RouterConnectionConfirmationActivity_.class));
            }

            @Override
            public void noRouterFoundAtAll(TelekomStyledActivity currentActivity) {
                connectToRouterProblem();
            }

            @Override
            public void noStoredRouterOrNoPassword(TelekomStyledActivity currentActivity) {
                connectToRouterProblem();
            }

            @Override
            public void errorAtFetchingDataFromRouter(TelekomStyledActivity currentActivity) {
                connectToRouterProblem();
            }
        });
        // Discovery reports its outcome through the listener set just above.
        setupSpeedportHandler.startDeviceDiscovery(this, getOverlay(), null);
    }

    protected void scanSpeedportQrCodeClicked() {
        logger.info("scan_speedport_qrcode_button");
        hybridQrCodeSubflowHandler.start(this, new HybridQRCodeSubflowHandler.IHybridQRCodeHandler() {
            @Override
            public void unableToDecode() {
                // A failed decode still stores the wrong-code marker in the model so later steps
                // can tell a bad scan apart from none, and after 500 ms a tooltip on the continue
                // button explains the problem.
                internetSetupModel.setSpeedportQrCode(HybridQRCodeDecoder.WRONG_QRCODE);
                Delayed.perform(() -> CheatSheet.showTooltip(continueButton, R.string.wrong_hybrid_qr_code), 500);
            }

            @Override
            public void decoded(HashMap<String, String> speedportQrCodeDetails, String validQrCode) {
                // A decoded code and its detail map are kept in the model before the result screen
                // opens, so that screen can read them.
                internetSetupModel.setSpeedportQrCode(validQrCode);
                internetSetupModel.setSpeedportQrCodeDetails(speedportQrCodeDetails);
                IntentBuilder.buildAndStartForResult(WifiOnSmartphoneIntroductionActivity.this, HybridQRCodeResultActivity_.class);
            }
        });
    }

    private void checkWifi() {
        // Airplane mode only triggers a warning; the user can still go on, and enableWifi checks
        // the mode again before switching wifi on.
        if (DSLHilfeWifiManager.isAirplaneModeOn()) {
            warnAirplaneMode();
        } else {
            networkHandling();
        }
    }

    @UiThread
    protected void networkHandling() {
        // Disabled wifi goes through startEnableWifi; enabled wifi gets a scanning overlay and a
        // 3200 ms wait before the scan results are read.
        if (!telekomWifiManager.isWifiEnabled()) {
            startEnableWifi();
        } else {
            logger.info("wifi already enabled");
            getOverlay().showOverlay(R.string.scan_networks, R.string.please_wait, true);
            Delayed.perform(() -> {
                startScanNetworks();
            }, 3200);
        }
    }

    private void warnAirplaneMode() {
        TelekomStyledAlertDialogBuilder alertBuilder = new TelekomStyledAlertDialogBuilder(this);
        alertBuilder.setTitle(R.string.wifi_on_smartphone_flight_mode_title);
        alertBuilder.setMessage(R.string.wifi_on_smartphone_flight_mode_message);

        // Continue runs networkHandling despite the warning; cancel only closes the dialog and
        // leaves the user on this screen.
        alertBuilder.setPositiveButton(R.string.forward_continue, (dialog, which) -> networkHandling());
        alertBuilder.setPreselection(-1);
        alertBuilder.setNegativeButton(R.string.cancel, null);

        alertBuilder.show();
    }

    private void onNoWifisFound() {
        // Uses the new-setup view tag for a new router and the switch-over tag for any other setup
        // type.
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANFEHLER);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANFEHLER);
        }
        // The dialog is built only after the overlay has hidden with its error message.
        getOverlay().hideOverlayError(R.string.wifi_on_smartphone_no_networks_found_and_wait, () -> {
            TelekomStyledAlertDialogBuilder alertBuilder = new TelekomStyledAlertDialogBuilder(WifiOnSmartphoneIntroductionActivity.this);

            alertBuilder.setTitle(R.string.wifi_on_smartphone_no_networks_found);
            alertBuilder.setMessage(R.string.wifi_on_smartphone_no_networks_found_and_wait);

            // Retry runs the wifi check again, which starts a new scan.
            alertBuilder.setPositiveButton(R.string.retry, (dialog, which) -> checkWifi());
            alertBuilder.setPreselection(-1);
            // Cancel leaves the flow and goes back to the main menu.
            alertBuilder.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel, (dialog, which) -> navigateToMainMenu());

            alertBuilder.show();
        });
    }

    @UiThread
    protected void startEnableWifi() {
        // Shows the scanning overlay and waits 3200 ms before wifi is switched on, which also
        // gives the radio time before the scan.
        getOverlay().showOverlay(R.string.scan_networks, R.string.please_wait, true);
        Delayed.perform(() -> {
            enableWifi();
        }, 3200);
    }

    @UiThread
    protected void enableWifi() {
        // Airplane mode is checked again after the delay: if it is on, a toast is shown, the main
        // menu is opened with the back stack cleared, and this screen finishes.
        if (DSLHilfeWifiManager.isAirplaneModeOn()) {
            Toast.makeText(this.getApplicationContext(),
                    getString(R.string.share_wlan_airplane_mode_disabled), Toast.LENGTH_LONG).show();
            IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            return;
        }
        telekomWifiManager.setWifiEnabled(true);
        // Scanning follows at once, as the delay already passed in startEnableWifi.
        onEnableWifiSuccess();
    }

    @UiThread
    protected void onScanWifiError() {
        logger.info("enable wifi timeout");
        // Example: the first and second empty scans raise the count to 1 and 2 and open the retry
        // dialog; the third raises it to 3, which meets the limit and leads to the checklists.
        scanIteration++;
        if (scanIteration >= MAX_SCAN_ITERATIONS) {
            getOverlay().hideOverlayError(R.string.wifi_on_smartphone_no_networks_found, () -> {
                if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANFEHLER);
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANFEHLER);
                }
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
                String subflowCode;
                // The checklist subflow code is PCN for a new router and PCO for any other setup
                // type.
                if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New) {
                    subflowCode = "PCN";
                } else {
                    subflowCode = "PCO";
                }
                // When the checklists finish, the cabling introduction opens with the back stack
                // cleared above it.
                checklistSubflowHandler.startChecklists(WifiOnSmartphoneIntroductionActivity.this, subflowCode,
                        (activity) -> IntentBuilder.buildAndStartForResult(WifiOnSmartphoneIntroductionActivity.this, CablingIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });
        } else {
            onNoWifisFound();
        }
    }

    protected void onEnableWifiSuccess() {
        logger.info("wifi enabled");
        getOverlay().updateOverlaySuccess(R.string.wifi_on_smartphone_found_networks);
        // Called only after wifi was switched on, so the scan runs without a further wait.
        startScanNetworks();
    }

    protected void startScanNetworks() {
        // An empty list counts as a failed try; a non-empty list hides the overlay and opens the
        // list screen with the items under the WIFI_LIST extra.
        scanNetworks(list -> {
            if (list.size() == 0) {
                onScanWifiError();
            } else {
                getOverlay().hideOverlaySuccess(R.string.wifi_on_smartphone_found_networks,
                        () -> IntentBuilder.buildAndStartForResult(WifiOnSmartphoneIntroductionActivity.this,
                                WifiOnSmartphoneListActivity_.class, "WIFI_LIST", list));
            }
        });
    }

    /**
     * Builds the wifi list from the latest scan results and passes it to the callback.
     *
     * @param callback receives the list of named networks
     */
    protected void scanNetworks(IWifiManager.IWifiScanResult callback) {
        List<ScanResult> results = telekomWifiManager.getScanResults();
        // The callback is invoked right here at the end of the method, before it returns.
        logger.info("got " + results.size() + " wifis");
        WifiItemList wifiItemsList = new WifiItemList();
        for (ScanResult scanResult : results) {
            SecurityMode security = getSecurityMode(scanResult);
            // Networks with no SSID are left out, since the list is built by network name.
            if (scanResult.SSID == null || "".equals(scanResult.SSID)) {
                continue;
            }
            // Maps the signal strength to one of five levels, 0 through 4.
            int signal = WifiManager.calculateSignalLevel(scanResult.level, 5);

            WifiItem item = new WifiItem(scanResult.SSID, security, WifiItem.NO_CONFIGURATION, signal);
            // When the list already contains an equal item, the later scan result is dropped, so
            // one network name seen by several access points is listed once.
            if (!wifiItemsList.contains(item)) {
                // Network ids of any saved configurations for this SSID are attached so the list
                // screen can reuse them.
                List<WifiConfiguration> configuredNetworks = telekomWifiManager.getPreviousConfigurations(item.getSSID());
                for (WifiConfiguration wificonf : configuredNetworks) {
                    item.addNetworkId(wificonf.networkId);
                }
                wifiItemsList.add(item);
            }
        }
        callback.success(wifiItemsList);
    }

    private SecurityMode getSecurityMode(ScanResult result) {
        String capabilities = result.capabilities;
        // Example: capabilities "[WPA2-PSK-CCMP][ESS]" fails the EAP test, contains "PSK" and
        // returns PSK; "[ESS]" matches no mode and gives OPEN.
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (capabilities.contains(securityModes[i].name())) {
                return securityModes[i];
            }
        }
        return SecurityMode.OPEN;
    }

    @Override
    protected String getIdentifier() {
        // Screen identifier, the same number that prefixes this screen's string resources.
        return "1.9.1";
    }


}
