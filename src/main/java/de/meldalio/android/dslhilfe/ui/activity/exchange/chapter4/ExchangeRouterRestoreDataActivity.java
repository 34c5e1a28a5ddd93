/*
 * Handles the step of a router exchange that restores the old router's data and then joins the new
 * router's main WLAN. A tap on the continue button runs navigateToNext, which builds the
 * exchangeProgress callbacks and starts the router search. The handler's listener then calls
 * initRestore, and the restore runs in the background. onDataRestored either schedules
 * initConnection or opens an error screen. connectToNewWlan picks or creates a network
 * configuration and reconnects, and onConnectFinished chooses between the success screen and the
 * WLAN error screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_determinate_nonav_layout)
public class ExchangeRouterRestoreDataActivity extends BaseReconnectWlanMonitoringActivity {

    @Bean
    ExchangeController exchangeController;
    @Bean
    ExchangeRouterHandler exchangeRouterHandler;

    @ViewById(R.id.headlineTV)
    protected TelekomTextView headlineTv;

    /**
     * Callback object shared by the restore and connect steps. It is null until navigateToNext has
     * run, so restoreOldData and connectToNewWlan rely on that call having come first.
     */
    protected IExchange.IExchangeProgress exchangeProgress;

    /**
     * Runs once the views are bound. It only relabels the screen and routes the continue tap to
     * navigateToNext, so no part of the exchange starts before the user confirms.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();
        headlineTv.setText(R.string.router_exchange_check_connection_successfull_title);
        continueButton.setText(R.string.router_exchange_check_connection_successfull_continue);
        continueButton.setOnClickListener((v) -> navigateToNext());
    }

    @UiThread
    protected void navigateToNext() {
        getOverlay().showOverlay(R.string.router_exchange_restore_data_overlay, -1, false);

        // The restore is not started here directly: the handler calls initRestore through this
        // listener when it reports back from the router search started at the end of this method.
        exchangeRouterHandler.setExchangeRouterHandlerListener(() -> initRestore());
        exchangeRouterHandler.setCancelOverlayHide(true);

        // keep the QR code details in the setup model
        if (exchangeController.getQrCodeDetails() != null) {
            internetSetupModel.setSpeedportQrCodeDetails(exchangeController.getQrCodeDetails());
        }

        // Built before the search starts because the restore, which may follow right after it,
        // hands this object to the controller. Only the connect and restore results are acted on;
        // the other three callbacks are left empty.
        this.exchangeProgress = new IExchange.IExchangeProgress() {
            @Override
            public void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError errorCode) {
                // NONE is the only success value. Any other code, including CONNECT_TO_WIFI_FAILED
                // raised locally in connectToNewWlan, leads to the WLAN failure screen.
                if (errorCode == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                    getOverlay().hideOverlay();
                    IntentBuilder.buildAndStartForResult(ExchangeRouterRestoreDataActivity.this, ExchangeRouterDoneSuccessActivity_.class);
                } else {
                    continueToWifiConnectionFailedScreen();
                }
            }

            @Override
            public void onDataRestored(ExchangeRouterUtils.ExchangeRouterError errorCode) {
                // A successful restore moves on to the WLAN step. This callback can arrive from
                // the background restore, and initConnection is the UI-thread method.
                if (errorCode == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                    initConnection();
                } else {
                    continueToDataRestoredFailedScreen();
                }
            }

            @Override
            public void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError errorCode) {
            }

            @Override
            public void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError errorCode) {
            }

            @Override
            public void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError errorCode) {
            }
        };

        checkWlanConnectionAndSearchRouter(exchangeRouterHandler);
    }

    /**
     * Updates the spinner text first, then hands the restore to restoreOldData, which runs off the
     * main thread.
     */
    @UiThread
    protected void initRestore() {
        getOverlay().updateOverlaySpinning(R.string.router_exchange_restore_old_data_overlay, -1, false);
        restoreOldData();
    }

    /**
     * Runs on a background thread. The controller reports its outcome through
     * exchangeProgress.onDataRestored; routerProvider comes from the base class.
     */
    @Background
    protected void restoreOldData() {
        exchangeController.restoreOldData(exchangeProgress, routerProvider);
    }

    /**
     * Waits a fixed 60000 ms, that is one minute, before connectToNewWlan, and nothing is polled
     * during the wait. The same wait applies again when an error screen sends the user back here.
     */
    @UiThread
    protected void initConnection() {
        getOverlay().updateOverlaySpinning(R.string.router_exchange_wifi_connection_loading, -1, false);
        // Delay 60 seconds before connecting to the new WLAN
        Delayed.perform(this::connectToNewWlan, 60000);
    }

    /**
     * Reads the main WLAN's SSID and its new passphrase from the controller's WLAN data. Null WLAN
     * data, or a null or empty SSID or passphrase, all end in onConnectFinished with
     * CONNECT_TO_WIFI_FAILED, and so on the WLAN error screen.
     */
    protected void connectToNewWlan() {
        if (exchangeController.getWlanData() == null) {
            exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            return;
        }

        setExchangeRouterHandler(exchangeProgress);
        final String ssid = exchangeController.getWlanData().getRouterWlanByType(RouterWlan.ApType.MAIN).getSsid();
        final String wifiPassword = exchangeController.getWlanData().getRouterWlanByType(RouterWlan.ApType.MAIN).getSecurity().getSecurityKeys().getNewKeyPassphrase();

        if (ssid == null || ssid.isEmpty() || wifiPassword == null || wifiPassword.isEmpty()) {
            exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            return;
        }

        final WifiInfo wifiInfo = telekomWifiManager.getWifiManager().getConnectionInfo();
        List<WifiConfiguration> previousNetworkConfigurationList = telekomWifiManager.getPreviousConfigurations(ssid);

        // If the device already holds configurations for this SSID, the network id of the first
        // one is used and the passphrase is not applied. Otherwise a new configuration is added,
        // and a returned id of -1 is treated as failure.
        if (previousNetworkConfigurationList.size() > 0) {
            WifiConfiguration wifiConfiguration = previousNetworkConfigurationList.get(0);
            this.ssid = ssid;
            this.retryNetworkId = wifiConfiguration.networkId;
            activateTimeout(ssid);
            reconnectToRouter(wifiConfiguration.networkId, ssid);
        } else {
            int networkId = telekomWifiManager.addWifiConfiguration(ssid, wifiPassword);

            if (networkId != -1) {
                this.ssid = ssid;
                this.retryNetworkId = networkId;
                activateTimeout(ssid);
                reconnectToRouter(networkId, ssid);
            } else {
                this.exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            }
        }
    }

    /**
     * Disconnects and drops the current router's cached WLAN data. After a 5000 ms pause it
     * registers the change receiver for this SSID and network id before asking to connect, so the
     * receiver is already listening when the connection changes.
     */
    private void reconnectToRouter(int retryNetworkId, String ssid) {
        telekomWifiManager.getWifiManager().disconnect();
        routerProvider.getRouter().routerWlanData = null;

        Delayed.perform(() -> {
            registerWlanChangeReceiver(ssid, retryNetworkId);
            telekomWifiManager.connectToNetwork(retryNetworkId);
        }, 5000);
    }

    /**
     * May be reached from a non-UI thread, so only the overlay hide is posted to the main thread.
     * The generic error screen is then started with EXCHANGE_ERROR_REQUEST_CODE and three text
     * extras.
     */
    private void continueToWifiConnectionFailedScreen() {
        runOnUiThread(() -> {
            getOverlay().hideOverlay();
        });

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_wifi_connection_failed_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_wifi_connection_failed_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_wifi_connection_continue_text));

        Intent intent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    /**
     * Same pattern as the WLAN error screen but with the restore texts. It also uses
     * EXCHANGE_ERROR_REQUEST_CODE, so onActivityResult handles both screens the same way.
     */
    private void continueToDataRestoredFailedScreen() {
        runOnUiThread(() -> {
            getOverlay().hideOverlay();
        });

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_data_restored_failed_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_data_restored_failed_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_data_restored_failed_continue_text));

        Intent intent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK from either error screen restarts at initConnection, including the one-minute
        // wait. Any other result leaves the user on this screen.
        if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                initConnection();
            }
        } else if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_DATA_RESTORED_CODE) {
            if (resultCode == RESULT_OK) {
                navigateToNext();
            }
        }
    }

    @Override
    public void reconnect(String ssid) {

    }

    @Override
    protected Logger getLogger() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
