/*
 * Watches WLAN state while the activity is resumed and, once monitoring is activated, shows a
 * blocking dialog when the connection drops and closes it when the same network returns.
 * registerWlanChangeReceiver runs in onResume and the receiver is removed in onPause. The receiver
 * turns each network-state broadcast into a call on the current WifiConnectListener.
 * activateLostConnectonDialogListener records the network ID and SSID at that moment and installs
 * a listener that drives showConnectionLostAlertDialog. disableLostConnectonDialogListener clears
 * the listener, so broadcasts still arrive but are ignored.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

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
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * Base class for {@link BaseActivity}'s who need to know if a wifi is connected.
 */
@EActivity
public class BaseWlanConnectionMonitoringActivity extends
    BaseCheckWlanAndSearchRouterActivity
{

    /**
     * Null means broadcasts are received but produce no callbacks; set by
     * activateLostConnectonDialogListener or setWifiConnectionListener and cleared by
     * disableLostConnectonDialogListener.
     */
    private WifiConnectListener listener;
    /**
     * The dialog last shown. It is kept so a reconnect can dismiss it and a repeated disconnect
     * does not stack a second copy.
     */
    private AlertDialog wlanConnectionLostDialog;
    /**
     * -1 means no network ID was captured; the receiver then treats any CONNECTED broadcast as a
     * reconnect.
     */
    private int currentNetworkID = -1;
    private String currentSSID;
    private BroadcastReceiver wifiBroadcastReceiver;

    /* ############################################### */
    /* ### LifeCycle ################################# */
    /* ############################################### */

    @Override
    protected void onResume()
    {
        super.onResume();
        // A fresh receiver is registered on every resume and removed in onPause, so state changes
        // that happen while paused are never delivered.
        registerWlanChangeReceiver();
    }

    /* ############################################### */
    /* ### WLAN Connection Listener ################## */
    /* ############################################### */

    /**
     * Activates listening for WLAN connection state changes. If connection is lost an alert dialog informs the user and
     * jumps back to start of flow.
     * 
     * Call this after WLAN was found and verified.
     */
    public void activateLostConnectonDialogListener()
    {
        // Snapshot of the network in use when monitoring starts; call this only while connected to
        // the verified WLAN, or later reconnects will be compared against the wrong ID.
        if(telekomWifiManager.getWifiInfo() != null)
            currentNetworkID = telekomWifiManager.getWifiInfo().getNetworkId();
        
        currentSSID = telekomWifiManager.fetchSSID();
        
        setWifiConnectionListener(new WifiConnectListener()
        {
            @Override
            public void onWifiDisconnected()
            {
                showConnectionLostAlertDialog();
            }

            @Override
            public void onWifiConnected()
            {
                if(wlanConnectionLostDialog != null && wlanConnectionLostDialog.isShowing())
                    wlanConnectionLostDialog.dismiss();
            }
        });
    }

    /**
     * Disables the connection lost dialog.
     * 
     * Call this before SSID/Password dialog is shown.
     */
    public void disableLostConnectonDialogListener()
    {
        // Only the callbacks stop; the receiver stays registered until onPause.
        listener = null;
    }

    public void setWifiConnectionListener(WifiConnectListener listener)
    {
        this.listener = listener;
    }

    public interface WifiConnectListener
    {
        public void onWifiDisconnected();

        public void onWifiConnected();
    }

    private void registerWlanChangeReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        wifiBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Broadcasts without an action or NetworkInfo extra are ignored.
                if(action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && networkInfo != null)
                {
                    // Intermediate states such as connecting fall through both branches and
                    // trigger no callback.
                    if(networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED))
                    {
                        if(listener != null)
                        {
                            listener.onWifiDisconnected();
                        }
                    } else if(networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED))
                    {
                        // did we connect to the same Access Point?
                        WifiInfo wifiInfo = telekomWifiManager.getWifiInfo();
                        // Example: activated on network ID 5; a reconnect to ID 5 dismisses the
                        // dialog, while a reconnect to ID 7 leaves it open.
                        if(wifiInfo != null && wifiInfo.getNetworkId() == currentNetworkID)
                        {
                            if(listener != null)
                            {
                                listener.onWifiConnected();
                            }
                        } else if(currentNetworkID == -1)
                        {
                            if(listener != null)
                            {
                                listener.onWifiConnected();
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(wifiBroadcastReceiver, intentFilter);
    }
    
    /**
     * Handles the lost connection to WLAN scenario by showing and Alert Dialog. User is able to jump back to start of
     * flow.
     */
    @UiThread
    protected void showConnectionLostAlertDialog()
    {
        // show error dialog and forward back to the main menu
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        // Not cancelable, so the OK button is the only way to leave the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.wifi_connection_lost_dialog_title);
        // An empty SSID, or one equal to either placeholder value, selects the generic text
        // instead of naming the network.
        if(TextUtils.isEmpty(currentSSID) || "<unknown ssid>".equals(currentSSID)|| "0x".equalsIgnoreCase(currentSSID)){
            builder.setMessage(R.string.wifi_connection_lost_dialog_text_unknown_ssid);
        }
        else{
            builder.setMessage(getString(R.string.wifi_connection_lost_dialog_text, currentSSID));
        }
        
        builder.setOneButtonDialog();
        // OK restarts the flow at the main menu; FLAG_ACTIVITY_CLEAR_TOP removes the activities
        // above an existing main menu instance.
        builder.setPositiveButton(R.string.wifi_connection_lost_dialog_ok, (dialog, which) -> {
            // start from beginning
            IntentBuilder.buildAndStartForResult(BaseWlanConnectionMonitoringActivity.this, MainMenuActivity_.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialog.dismiss();
        });

        // Repeated DISCONNECTED broadcasts build a new dialog each time, but only the first one is
        // shown.
        if(wlanConnectionLostDialog == null || !wlanConnectionLostDialog.isShowing())
        {
            wlanConnectionLostDialog = builder.show();
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // The null check and reset prevent a second unregister, which Android rejects with an
        // IllegalArgumentException.
        if(wifiBroadcastReceiver != null)
        {
            unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
    }

}
