/*
 * Serves a hosting activity in two ways. While the activity is resumed, the class watches the wifi
 * network state. On a connect event it either reports a reconnect to the network active at
 * registration or schedules a reconnect to that network after three seconds, and it reports
 * disconnect events as they come. checkWlanConnectionAndSearchRouter guides the user through
 * enabling wifi on the phone and on the router before it starts a router search in the background.
 * The step it starts from depends on whether wifi is enabled and connected. The activity must pair
 * onResume with onPause.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class WlanReconnectMonitor {

    @Bean
    protected ActivateWlanOnSmartphoneSubflowHandler activateWlanOnSmartphoneSubflowHandler;

    @Bean
    protected WLanLEDSubflowHandler wlanLEDSubflowHandler;

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    /**
     * Cleared after the first reported reconnect, so a caller must set it again to hear the next
     * one.
     */
    private WifiConnectListener listener;

    private BroadcastReceiver wifiBroadcastReceiver;

    private TelekomStyledActivity telekomStyledActivity;



    public WlanReconnectMonitor(Context context) {
        // The context must be an instance of this activity type, otherwise the cast throws
        // ClassCastException.
        this.telekomStyledActivity = (TelekomStyledActivity) context;
    }

    public void onResume() {
        registerWlanChangeReceiver();
    }

    public void onPause() {
        if (wifiBroadcastReceiver != null) {
            // The field is cleared so a later onPause does not unregister the same receiver a
            // second time.
            telekomStyledActivity.unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
    }

    /**
     * Mithilfe des WifiConnectListeners kann festgestellt werden, ob die WLan-Verbindung
     * abgebrochen oder wiederhergestellt ist. Zum Beispiel für die Erstellung eines
     * Alert-Dialogs, sobald die WLan-Verbindung unterbrochen wurde.
     *
     * @param listener
     */
    public void setWifiConnectionListener(WifiConnectListener listener) {
        this.listener = listener;
    }

    private void registerWlanChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The id is captured once for each registration, that is on each onResume, and the
        // receiver compares every later connection with this value.
        int currentNetworkID = telekomStyledActivity.telekomWifiManager.getWifiInfo().getNetworkId();
        // Registers BroadcastReceiver to track network connection changes.
        wifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && info != null) {
                    if (info.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {

                        // W-LAN-Verbindung getrennt
                        if (listener != null) {
                            // Disconnect events leave the listener in place.
                            listener.onWifiDisconnected();
                        }

                    } else if (info.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {

                        // With no listener, a connect event does nothing, so no reconnect is
                        // scheduled either.
                        if (listener != null) {
                            // Example: registered on network 4 and the phone joins network 9, so
                            // connectToNetwork(4) is scheduled after 3000 ms. The next connect
                            // event on network 4 calls onWifiConnected and clears the listener,
                            // which ends further reconnect attempts.
                            if (telekomStyledActivity.telekomWifiManager.isWifiConnected() && telekomStyledActivity.telekomWifiManager.getWifiInfo().getNetworkId() == currentNetworkID) {
                                listener.onWifiConnected();
                                listener = null;
                            } else {
                                Delayed.perform(() -> telekomStyledActivity.telekomWifiManager.connectToNetwork(currentNetworkID), 3000L);
                            }
                        }
                    }
                }
            }
        };
        telekomStyledActivity.registerReceiver(wifiBroadcastReceiver, intentFilter);
    }

    /**
     * There are three entry paths. Enabled and connected goes straight to the search, enabled but
     * not connected starts with the router LED step, and disabled starts by asking the user to
     * turn wifi on in the phone.
     */
    public void checkWlanConnectionAndSearchRouter(BaseRouterHandler routerHandler) {
        if (telekomStyledActivity.telekomWifiManager.isWifiEnabled() && telekomStyledActivity.telekomWifiManager.isWifiConnected()) {
            telekomStyledActivity.getOverlay().showOverlay(R.string.searching_router, -1, false);
            // The cancel button routes to the activity's back handling, so the user can leave the
            // search.
            telekomStyledActivity.getOverlay().setCancelCallback(v -> telekomStyledActivity.onBackPressed());
            searchRouter(telekomStyledActivity.getOverlay(), routerHandler);
        } else {
            if (telekomStyledActivity.telekomWifiManager.isWifiEnabled()) {
                wlanLEDSubflowHandler.start(telekomStyledActivity, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                    @Override
                    public void ledIlluminated() {
                        // When the LED is lit, the smartphone wifi step runs next. Its completion
                        // callback switches the overlay to the spinning search state and then
                        // starts the search.
                        wlanSmartphoneSubflowHandler.start(telekomStyledActivity, () -> {
                            telekomStyledActivity.getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                            telekomStyledActivity.getOverlay().setCancelCallback(v -> telekomStyledActivity.onBackPressed());
                            searchRouter(telekomStyledActivity.getOverlay(), routerHandler);
                        });
                    }

                    @Override
                    public void ledNotIllumindated() {
                        // When the LED is not lit, the flow moves to the press-button screen and
                        // no search starts here.
                        IntentBuilder.buildAndStartForResult(telekomStyledActivity, PressWifiButtonActivity_.class);
                    }
                });
            } else {
                activateWlanOnSmartphoneSubflowHandler.start(telekomStyledActivity, new ActivateWlanOnSmartphoneSubflowHandler.IActivateWlanHandler() {
                    @Override
                    public void wlanActivated() {
                        // After activation the phone may already have joined a network, and in
                        // that case the LED steps are skipped.
                        if (telekomStyledActivity.telekomWifiManager.isWifiConnected()) {
                            telekomStyledActivity.getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                            telekomStyledActivity.getOverlay().setCancelCallback(v -> telekomStyledActivity.onBackPressed());
                            searchRouter(telekomStyledActivity.getOverlay(), routerHandler);
                        } else {
                            wlanLEDSubflowHandler.start(telekomStyledActivity, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                                @Override
                                public void ledIlluminated() {
                                    wlanSmartphoneSubflowHandler.start(telekomStyledActivity, () -> {
                                        telekomStyledActivity.getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                                        telekomStyledActivity.getOverlay().setCancelCallback(v -> telekomStyledActivity.onBackPressed());
                                        searchRouter(telekomStyledActivity.getOverlay(), routerHandler);
                                    });
                                }

                                @Override
                                public void ledNotIllumindated() {
                                    IntentBuilder.buildAndStartForResult(telekomStyledActivity, PressWifiButtonActivity_.class);
                                }
                            });
                        }
                    }

                    @Override
                    public void wlanNotActivated() {

                    }
                });
            }
        }
    }

    @Background
    protected void searchRouter(Overlay overlay, BaseRouterHandler routerHandler){
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
        // The search is run for all router types and reports progress on the activity's overlay.
        routerHandler.startDeviceDiscovery(telekomStyledActivity, overlay, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
    }

    public interface WifiConnectListener {
        void onWifiConnected();

        void onWifiDisconnected();
    }

}
