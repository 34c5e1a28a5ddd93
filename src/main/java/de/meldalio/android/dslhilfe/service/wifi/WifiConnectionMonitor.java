/*
 * Watches the wifi network state while a hosting activity is resumed and shows a non-cancelable
 * dialog when the connection drops. The activity must call onResume and onPause in pairs so the
 * receiver is registered and unregistered in step. activateLostConnectonDialogListener installs a
 * listener that shows the dialog on disconnect and dismisses it on reconnect, and it records the
 * SSID and network id current at that moment. Reconnects are passed on only for that recorded
 * network, or for any network if no id was recorded. The dialog's single button returns the user
 * to the main menu.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class WifiConnectionMonitor {

    @Bean
    protected DSLHilfeWifiManager dslHilfeWifiManager;

    /**
     * Receives the disconnect and connect events; while it is null the receiver still runs but
     * notifies no one.
     */
    private BaseWlanConnectionMonitoringActivity.WifiConnectListener listener;

    private BroadcastReceiver wifiBroadcastReceiver;

    /**
     * Kept so that a reconnect can dismiss the dialog and a repeated disconnect does not open a
     * second one.
     */
    private AlertDialog wlanConnectionLostDialog;

    /**
     * The SSID at activation time; it appears in the dialog text.
     */
    private String currentSSID;

    /**
     * -1 means no network id has been recorded, and in that case the receiver reports a connection
     * to any network.
     */
    private int currentNetworkID = -1;

    private TelekomStyledActivity telekomStyledActivity;

    public WifiConnectionMonitor(Context context) {
        // The context must be an instance of this activity type, otherwise the cast throws
        // ClassCastException.
        this.telekomStyledActivity = (TelekomStyledActivity) context;
    }

    public void onResume() {
        registerWlanChangeReceiver();
    }

    public void onPause() {
        if (wifiBroadcastReceiver != null) {
            // The field is cleared so that a second onPause does not unregister again, which would
            // throw IllegalArgumentException. onPause without a prior onResume does nothing.
            telekomStyledActivity.unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
    }

    /**
     * Erzeugt einen Verbindungsabbruch-Listener, der den "Kann nicht mit der Wlan-Verbindung
     * verbunden werden" Dialog zeigt, sobald die WLan-Verbindung unterbrochen wurde. Stellt
     * zusätzlich sicher, dass der Dialog wieder verschwindet, sobald die Wlan-Verbindung wieder
     * besteht.
     */
    public void activateLostConnectonDialogListener() {

        // The anonymous listener reads this monitor's dialog field, so it dismisses whichever
        // dialog this monitor showed last.
        WifiConnectionMonitor.this.setWifiConnectionListener(new BaseWlanConnectionMonitoringActivity.WifiConnectListener() {
            @Override
            public void onWifiDisconnected() {
                showConnectionLostAlertDialog();
            }

            @Override
            public void onWifiConnected() {
                if (wlanConnectionLostDialog != null && wlanConnectionLostDialog.isShowing()) {
                    wlanConnectionLostDialog.dismiss();
                }
            }

        });
        currentSSID = dslHilfeWifiManager.fetchSSID();
        // getWifiInfo is called again for the id. If it returns null, currentNetworkID keeps its
        // previous value, which is -1 on the first activation.
        if(dslHilfeWifiManager.getWifiInfo() != null){
            currentNetworkID = dslHilfeWifiManager.getWifiInfo().getNetworkId();
        }
    }

    /**
     * Deaktiviert den Lostconnection-Listener (macht also den setWifiConnectionListener wieder
     * rückgängig)
     *
     * @see #activateLostConnectonDialogListener() ()
     * @see #setWifiConnectionListener(BaseWlanConnectionMonitoringActivity.WifiConnectListener)
     */
    public void disableLostConnectonDialogListener() {
        // The receiver stays registered, and the recorded SSID and network id are kept.
        this.listener = null;
    }

    /**
     * Mithilfe des WifiConnectListeners kann festgestellt werden, ob die WLan-Verbindung
     * abgebrochen oder wiederhergestellt ist. Zum Beispiel für die Erstellung eines
     * Alert-Dialogs, sobald die WLan-Verbindung unterbrochen wurde.
     *
     * @param listener
     */
    public void setWifiConnectionListener(BaseWlanConnectionMonitoringActivity.WifiConnectListener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates a new receiver and overwrites the field. Pair every call with onPause,
     * because only the newest receiver can be unregistered.
     */
    private void registerWlanChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registers BroadcastReceiver to track network connection changes.
        wifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && info != null) {
                    // Only the DISCONNECTED and CONNECTED detailed states cause callbacks;
                    // intermediate states such as CONNECTING or OBTAINING_IPADDR are ignored.
                    if (info.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {

                        // W-LAN-Verbindung getrennt
                        if (listener != null) {
                            listener.onWifiDisconnected();
                        }

                    } else if (info.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {

                        // Nur melden, wenn es das gemerkte Netzwerk ist oder noch keins gemerkt wurde
                        WifiInfo wifiInfo = dslHilfeWifiManager.getWifiInfo();
                        // Example: with 5 recorded, joining network 7 calls nothing and the dialog
                        // stays open; rejoining network 5 calls onWifiConnected, which dismisses
                        // the dialog.
                        if (wifiInfo != null && wifiInfo.getNetworkId() == currentNetworkID) {
                            if (listener != null) {
                                listener.onWifiConnected();
                            }
                        }
                        else if(currentNetworkID == -1){
                            if (listener != null) {
                                listener.onWifiConnected();
                            }
                        }
                    }
                }
            }
        };
        telekomStyledActivity.registerReceiver(wifiBroadcastReceiver, intentFilter);
    }

    @UiThread
    public void showConnectionLostAlertDialog() {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(telekomStyledActivity);

        builder.setCancelable(false);
        builder.setTitle(R.string.wifi_connection_lost_dialog_title);
        // An empty SSID or either placeholder value checked here selects the generic message; any
        // other SSID is inserted into the message text.
        if (TextUtils.isEmpty(currentSSID) || "<unknown ssid>".equals(currentSSID) || "0x".equalsIgnoreCase(currentSSID)) {
            builder.setMessage(R.string.wifi_connection_lost_dialog_text_unknown_ssid);
        } else {
            builder.setMessage(
                    telekomStyledActivity.getString(R.string.wifi_connection_lost_dialog_text, currentSSID));
        }
        builder.setOneButtonDialog();
        builder.setPositiveButton(R.string.wifi_connection_lost_dialog_ok,
                ((dialog, which) -> {
                    // Zurück zum Hauptmenü
                    IntentBuilder.buildAndStartForResult(telekomStyledActivity,
                            MainMenuActivity_.class,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    dialog.dismiss();
                }));

        // The builder is prepared on every call, but a dialog is shown only when none is showing,
        // so repeated disconnect events leave a single dialog.
        if (wlanConnectionLostDialog == null || !wlanConnectionLostDialog.isShowing()) {
            wlanConnectionLostDialog = builder.show();
        }

    }

    public interface WifiConnectListener {
        void onWifiConnected();

        void onWifiDisconnected();
    }
}
