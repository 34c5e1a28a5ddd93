/*
 * Screen whose continue button runs the WIFI_LIST permission sequence and, once the user grants
 * it, finds nearby networks. On grant the flow passes an airplane-mode check, enables Wi-Fi when
 * it is off, waits, scans, then either hands the network list to WifiOnSmartphoneListActivity_ or
 * offers a retry. The annotated methods hop between the UI thread and background threads. The
 * progress overlay stays up across these steps until the scan result closes it.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ScanQRCodeWifiCredentialsPermissionDeniedActivity extends HybridActivity1Button

{
    private static final Logger logger = Logger.getLogger(ScanQRCodeWifiCredentialsPermissionDeniedActivity.class);

    @AfterViews @Override protected void start()
    {
        super.start();
        setTopImage(R.drawable.scan_credentials_new);
        setHeadlineAreaTitle(R.string.scan_qrcode_wifi_credentials_permission_denied_subtitle);
        setInfoTitleAndDescription(R.string.scan_qrcode_wifi_credentials_permission_denied_headline,
                                   R.string.scan_qrcode_wifi_credentials_permission_denied_description);
        // An extra hint text view is inflated from its own layout and inserted after the
        // description.
        TextView tv = (TextView)viewFromLayout(R.layout.include_text_view_75);
        tv.setText(R.string.credentials_permission_denied_hint);

        addViewAfterDescription(tv, 0, 0, 0, 0);
        setContinueButtonText(R.string.scan_qrcode_wifi_credentials_permission_denied_continue);

    }

    @Override protected void onContinueButtonClick()
    {
        executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
    }

    /**
     * A false grantedByUser sends the user to the separate permission-denied screen. A true value
     * continues, first asking for confirmation when airplane mode is on.
     */
    @Override protected void permissionGranted(boolean grantedByUser)
    {
        if (grantedByUser)
        {
            if (DSLHilfeWifiManager.isAirplaneModeOn())
                warnAirplaneMode();
            else
                networkHandling();
            
        } else
        {
            IntentBuilder.buildAndStartForResult(this, WifiOnSmartphonePermissionDeniedActivity_.class);
        }
    }

    private void warnAirplaneMode()
    {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        builder.setTitle(R.string.wifi_on_smartphone_flight_mode_title);
        builder.setMessage(R.string.wifi_on_smartphone_flight_mode_message);
        // Only Continue proceeds. Cancel passes no listener, so it just closes the dialog and
        // leaves the user on this screen.
        builder.setPositiveButton(R.string.forward_continue, (dialogInterface, i) -> networkHandling());
        builder.setPreselection(DialogInterface.BUTTON_POSITIVE);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    protected void networkHandling()
    {
        // Either branch shows the scanning overlay and waits 3200 ms before the next step. Only
        // the Wi-Fi-off branch turns Wi-Fi on first.
        if (telekomWifiManager.isWifiEnabled())
        {
            logger.info("wifi already enabled");

            getOverlay().showOverlay(R.string.scan_networks, R.string.please_wait, true);
            Delayed.perform(this::startScanNetworks, 3200L);
        } else
        {
            startEnableWifi();
        }
    }

    @UiThread protected void startEnableWifi()
    {
        getOverlay().showOverlay(R.string.scan_networks, R.string.please_wait, true);
        Delayed.perform(this::enableWifi, 3200L);
    }

    /**
     * Runs on a background thread and checks airplane mode again after the delay. If the user
     * confirmed the airplane-mode dialog and Wi-Fi was off, the flow arrives here with airplane
     * mode still on. In that case it ends at the main menu and finishes this screen instead of
     * enabling Wi-Fi.
     */
    @Background protected void enableWifi()
    {
        if (DSLHilfeWifiManager.isAirplaneModeOn())
        {
            // toasts need a looper thread
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_airplane_mode_disabled), Toast.LENGTH_LONG).show());
            IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            return;
        }
        telekomWifiManager.setWifiEnabled(true);
        onEnableWifiSuccess();
    }

    /**
     * Called on enableWifi's background thread. startScanNetworks moves to the UI thread, and
     * scanNetworks then goes back to a background thread.
     */
    protected void onEnableWifiSuccess()
    {
        logger.info("wifi enabled");
        getOverlay().updateOverlaySuccess(R.string.wifi_on_smartphone_found_networks);
        startScanNetworks();
    }

    @UiThread protected void startScanNetworks()
    {
        scanNetworks(this::onScanNetworksDone);
    }

    /**
     * An empty list leads to the no-networks dialog. Otherwise the overlay closes and the list is
     * passed to the list screen under the key WIFI_LIST.
     */
    private void onScanNetworksDone(final WifiItemList networks)
    {
        if (networks.size() == 0)
            onNoWifisFound();
        else
            getOverlay().hideOverlaySuccess(R.string.wifi_on_smartphone_found_networks,() ->
                                            IntentBuilder.buildAndStartForResult(this, WifiOnSmartphoneListActivity_.class, "WIFI_LIST", networks));
    }

    /**
     * The overlay first closes with the error text. The dialog appears in its completion callback,
     * and the dialog's negative button leads to the main menu.
     */
    private void onNoWifisFound()
    {
        getOverlay().hideOverlayError(R.string.wifi_on_smartphone_no_networks_found_and_wait,() ->
        {
            TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
            builder.setTitle(R.string.wifi_on_smartphone_no_networks_found);
            builder.setMessage(R.string.wifi_on_smartphone_no_networks_found_and_wait);
            // Retry runs the network handling again, which starts a new scan.
            builder.setPositiveButton(R.string.retry, (dialogInterface, i) -> networkHandling());
            builder.setPreselection(DialogInterface.BUTTON_POSITIVE);
            builder.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel,
                                      (dialogInterface, i) -> navigateToMainMenu());
            builder.show();
        });
    }

    /**
     * Order matters here. getSecurityMode walks this array from the end, so EAP is tested before
     * PSK, and PSK before WEP.
     */
    private static final SecurityMode[] securityModes = {SecurityMode.WEP, SecurityMode.PSK, SecurityMode.EAP};

    @Background protected void scanNetworks(final IWifiManager.IWifiScanResult continuationHandler)
    {
        List<ScanResult> wifis = telekomWifiManager.getScanResults();
        logger.info("got " + wifis.size() + " wifis");

        WifiItemList networks = new WifiItemList();
        // Results with a null or empty SSID are skipped. An item that WifiItemList.contains
        // already reports as present is not added again, so only the first added item for an SSID
        // collects the network ids of its earlier saved configurations.
        for (ScanResult wifi : wifis)
        {
            SecurityMode securityType = getSecurityMode(wifi);
            if (wifi.SSID != null && !"".equals(wifi.SSID))
            {
                WifiItem item = new WifiItem(wifi.SSID, securityType, WifiItem.NO_CONFIGURATION);
                if (!networks.contains(item))
                {
                    for (WifiConfiguration conf : telekomWifiManager.getPreviousConfigurations(item.getSSID()))
                        item.addNetworkId(conf.networkId);
                    networks.add(item);
                }
            }
        }

        // The continuation is called on this background thread, so onScanNetworksDone runs off the
        // UI thread.
        continuationHandler.success(networks);
    }

    /**
     * Returns the first mode whose name occurs in the capabilities string, else OPEN. Examples:
     * "[WPA2-PSK-CCMP][ESS]" contains PSK, giving PSK. "[WPA2-EAP-CCMP][WPA2-PSK-CCMP]" gives EAP,
     * because EAP is tested first. "[ESS]" matches none and gives OPEN.
     */
    private SecurityMode getSecurityMode(ScanResult result)
    {
        String capabilities = result.capabilities;
        for (int i = securityModes.length - 1; i >= 0; i--)
            if (capabilities.contains(securityModes[i].name()))
                return securityModes[i];
        return SecurityMode.OPEN;
    }

    @Override protected String getIdentifier()
    {
        return "1.9.1.1";
    }
}
