/*
 * Screen asking whether the router's power LED is on, with a yes and a no button, which then moves
 * the setup flow to its next step. Both answers choose the same next step, the no answer only
 * after the power-LED subflow: the press-Wi-Fi-button screen in the error-assistant WLAN context,
 * a location permission request for an exchange router, otherwise the router connection
 * introduction. For the exchange router a granted permission shows a loading overlay and, on a
 * background thread, joins the Wi-Fi network named in the stored QR code details, reusing a saved
 * configuration or adding a new one. Failures are reported through the exchangeProgress callback,
 * which opens an error screen whose result retries the connection or the permission request.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4.ExchangeRouterChapterFourIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.powerled.PowerLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

/**
 * Check if leds on modem are on or off
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class PowerLEDCheckActivity extends BaseReconnectWlanMonitoringActivity {

    /**
     * Returned by getLogger so the base activity logs under this class.
     */
    private static final Logger logger = Logger.getLogger(PowerLEDCheckActivity.class);

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected ExchangeController exchangeController;

    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    @Bean
    PowerLEDSubflowHandler powerLEDSubflowHandler;

    /**
     * Callback built in connectToWlanOfNewRouter and handed to setExchangeRouterHandler; only
     * onConnectFinished acts, the other hooks do nothing.
     */
    protected IExchange.IExchangeProgress exchangeProgress;

    @Override
    protected void onResume() {
        super.onResume();
        // The top image is set on every resume, not just once in start.
        setTopImage(R.drawable.hybrid_s_1_7_illu_router_power);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The continue and cancel buttons are relabelled as the yes and no answers to the LED
        // question.
        setHeadlineAreaHead(R.string.router_start_subtitle);
        //hide info title
        setInfoTitleAndDescription(-1, -1);

        continueButton.setText(getText(R.string.router_start_yes));

        cancelButton.setText(getText(R.string.router_start_no));
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Click(R.id.continue_button)
    protected void onContinueButtonClick() {
        // Both conditions must hold for the WLAN error-assistant path; the yes path passes
        // FLAG_ACTIVITY_CLEAR_TOP, while the no path below does not.
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST
                &&
                errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE) {
            IntentBuilder.buildAndStartForResult(this, PressWifiButtonActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            //for the exchange router the next step is to search for the new wlan network
            //for normal way the next step is to insert the cable at the router
            if(internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Exchange){
                requestLocationPermission();
            } else {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Click(R.id.cancel_button)
    protected void onCancelButtonClick() {
        // The next step runs as a callback once the subflow finishes; it repeats the yes-button
        // branching but starts each screen without FLAG_ACTIVITY_CLEAR_TOP.
        powerLEDSubflowHandler.start(this, () -> {
            //for the exchange router the next step is to search for the new wlan network
            //for normal way the next step is to insert the cable at the router
            if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST
                    &&
                    errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE) {
                IntentBuilder.buildAndStartForResult(this, PressWifiButtonActivity_.class);
            } else {
                if(internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Exchange){
                    requestLocationPermission();
                } else {
                    IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
                }
            }
        });
    }

    private void requestLocationPermission() {
        // The outcome of the sequence arrives in permissionGranted.
        executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
    }

    @Override
    protected void permissionGranted(boolean isGranted) {
        // Granted leads to the Wi-Fi connection attempt, denied to the error screen that can ask
        // again.
        if(isGranted){
            initWlanConnection();
        } else{
            continueToLocationPermissionDeniedScreen();
        }
    }

    /**
     * Runs on the UI thread because it shows the overlay, then hands the connection work to a
     * background thread; onActivityResult also calls it to retry.
     */
    @UiThread
    protected void initWlanConnection() {
        getOverlay().showOverlay(getString(R.string.router_exchange_wifi_connection_loading), null, false);

        connectToWlanOfNewRouter();
    }

    @Background
    protected void connectToWlanOfNewRouter() {
        // A new callback is created on every attempt, replacing the one from any earlier try.
        exchangeProgress = new IExchange.IExchangeProgress() {
            @Override
            public void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError error) {
            }

            @Override
            public void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError error) {
            }

            @Override
            public void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError error) {
            }

            @Override
            public void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError error) {
                // NONE means success and opens the first exchange-router chapter four screen; any
                // other error value goes to the failure screen.
                if (error == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                    IntentBuilder.buildAndStartForResult(PowerLEDCheckActivity.this, ExchangeRouterChapterFourIntroActivity_.class);
                } else {
                    continueToWifiConnectionFailedScreen();
                }
            }

            @Override
            public void onDataRestored(ExchangeRouterUtils.ExchangeRouterError error) {
            }
        };

        setExchangeRouterHandler(exchangeProgress);

        // Missing QR code details count as a failed Wi-Fi connection.
        if(exchangeController.getQrCodeDetails() == null){
            exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            return;
        }

        // The values under keys W and K serve as the network name and password, and both must be
        // non-empty before connecting.
        String wifiName = exchangeController.getQrCodeDetails().get("W");
        String wifiPassword = exchangeController.getQrCodeDetails().get("K");

        if(wifiName == null || wifiName.isEmpty() || wifiPassword == null ||  wifiPassword.isEmpty()){
            exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            return;
        }

        WifiInfo oldInfo = telekomWifiManager.getWifiManager().getConnectionInfo();
        List<WifiConfiguration> wifiConfs = telekomWifiManager.getPreviousConfigurations(wifiName);

        // The loop returns on its first pass, so only the first saved configuration is tried; that
        // branch arms activateTimeout, while a newly added configuration is connected without it.
        if(wifiConfs.size() > 0){
            for(WifiConfiguration wifiConf : wifiConfs){
                // Fields of the base activity record the target network before the reconnect
                // starts.
                this.ssid = wifiName;
                this.retryNetworkId = wifiConf.networkId;
                activateTimeout(wifiName);
                reconnectToRouter(wifiConf.networkId, wifiName);
                return;
            }
        } else {
            // A result of -1 means the configuration could not be added and is reported as
            // CONNECT_TO_WIFI_FAILED.
            int networkId = telekomWifiManager.addWifiConfiguration(wifiName, wifiPassword);
            if(networkId != -1){
                this.ssid = wifiName;
                this.retryNetworkId = networkId;
                reconnectToRouter(networkId, wifiName);
            } else {
                exchangeProgress.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
            }
        }
    }

    @Background
    protected void reconnectToRouter(int networkId, String wifiName){
        // Drops the current connection and clears the router's cached WLAN data, then after 5000
        // ms registers the change receiver for this SSID and network id and connects, so the
        // receiver is already in place when the network changes.
        telekomWifiManager.getWifiManager().disconnect();
        routerProvider.getRouter().routerWlanData = null;
        Delayed.perform(() ->{
            registerWlanChangeReceiver(wifiName, networkId);
            telekomWifiManager.connectToNetwork(networkId);
        }, 5000L);
    }

    private void continueToWifiConnectionFailedScreen(){
        // May be reached from a background thread, so hiding the overlay is posted to the UI
        // thread.
        runOnUiThread(() -> getOverlay().hideOverlay());
        Bundle data = new Bundle();
        data.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_wifi_connection_failed_title));
        data.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_wifi_connection_failed_subtitle));
        data.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_wifi_connection_continue_text));
        // The three strings fill the generic one-button error screen with the Wi-Fi failure texts.
        Intent intent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(data);
        // This request code makes onActivityResult retry the wifi connection.
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    private void continueToLocationPermissionDeniedScreen(){
        // Hides the overlay through the UI thread before showing the permission-denied screen.
        runOnUiThread(() -> getOverlay().hideOverlay());
        Bundle data = new Bundle();
        data.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_location_permisison_denied_title));
        data.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_location_permission_denied_subtitle));
        data.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_location_permission_denied_continue_text));
        // Same error screen as the Wi-Fi failure, filled with the location-permission texts.
        Intent intent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(data);
        // This request code makes onActivityResult ask for the permission again.
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_LOCATION_PERMISSION_DENIED_CODE);
    }

    @Override
    protected String getIdentifier() {

        // Screen id is 1.7 in the normal flow and 1.7.3 when the model says cabling is skipped.
        if (!model.isSkipCabling())
            return "1.7";
        else
            return "1.7.3";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK retries; any other result code leaves this screen as it is.
        if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // try again
                initWlanConnection();
            }
        }else if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_LOCATION_PERMISSION_DENIED_CODE) {
            if (resultCode == RESULT_OK) {
                // try again
                requestLocationPermission();
            }
        } else {
            // Every other request code is handled by the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void reconnect(String wifiName) {
        //not used
    }

    @Override
    public void onClick(View view) {
        //not used
    }
}
