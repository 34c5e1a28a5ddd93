/*
 * Listens for three system wifi broadcasts and turns them into callbacks on optional listeners. A
 * radio state change is reported as enabled only when the wifi manager reports wifi as on. A scan
 * result makes it add a configuration for each found network and try to enable it, stopping at the
 * first one the manager accepts. A network state change records the network info and SSID, then
 * reports either a connection or a state that is neither connected nor connecting. Callers can
 * read the latest values through the getters after a state change, and any listener left null has
 * its events dropped.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.apache.log4j.Logger;

public class WifiBroadcastReceiver extends BroadcastReceiver {
    /**
     * logger for this class
     */
    private static final Logger logger =
            Logger.getLogger(WifiBroadcastReceiver.class);

    public interface WifiChangeListener {
        void onWifiEnabled();

        void onWifiTimeout();
    }

    public interface WifiDisableListener {
        void onWifiDisabled();

        void onWifiTimeout();
    }

    public interface WifiConnectListener {
        void onWifiConnected(String ssid);

        void onUnconfiguredWifi(String ssid);

        void onWifiTimeout();
    }

    /**
     * Set only by network state changes. It stays null until the first one arrives, and keeps its
     * previous value if reading the connection info throws a NullPointerException.
     */
    private String latestSSID;
    private NetworkInfo latestNetworkInfo = null;
    /**
     * Obtained through the application context, so the receiver does not keep a reference to the
     * context passed in.
     */
    WifiManager manager;
    WifiChangeListener enableListener;
    WifiDisableListener disableListener;
    WifiConnectListener connectListener;

    public WifiBroadcastReceiver(Context context) {
        manager = (WifiManager) context.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
    }

    public NetworkInfo getLatestNetworkInfo() {
        return latestNetworkInfo;
    }

    public String getLatestSSID() {
        return latestSSID;
    }

    public void setEnableListener(WifiChangeListener enableListener) {
        this.enableListener = enableListener;
    }

    public void setDisableListener(WifiDisableListener disableListener) {
        this.disableListener = disableListener;
    }

    public void setConnectListener(WifiConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                // The receiver gets every radio state change, including intermediate ones, but
                // reports only when wifi is on at that moment; nothing is reported here when wifi
                // turns off.
                if (manager.isWifiEnabled()) {
                    if (enableListener != null) {
                        enableListener.onWifiEnabled();
                    }
                }
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                List<ScanResult> results = manager.getScanResults();
                for (ScanResult scanResult : results) {
                    logger.info("found: " + scanResult.SSID);
                    WifiConfiguration conf = new WifiConfiguration();
                    conf.SSID = scanResult.SSID;
                    conf.BSSID = scanResult.BSSID;
                    conf.hiddenSSID = false;
                    // addNetwork returns -1 when it fails. enableNetwork with true asks the system
                    // to connect to that network and disables the others.
                    int netId = manager.addNetwork(conf);
                    if (manager.enableNetwork(netId, true)) {
                        // we have connected
                        logger.info("connected: " + scanResult.SSID);
                        // This break leaves only the for loop; the break after the loop then
                        // leaves the switch.
                        break;
                    }
                }
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                latestNetworkInfo =
                        intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                WifiInfo info = manager.getConnectionInfo();
                try {
                    latestSSID = info.getSSID();
                } catch (NullPointerException npe) {
                    // TODO fehlerbehandlung
                }

                logger.debug("network state change - detailedState=" +
                        latestNetworkInfo.getDetailedState() + ": " +
                        latestNetworkInfo.toString());

                // Connected is checked first. A network that is still connecting calls no
                // listener, so only a state that is neither connected nor connecting counts as
                // disabled.
                if (latestNetworkInfo.isConnected()) {
                    if (connectListener != null) {
                        connectListener.onWifiConnected(latestSSID);
                    }
                } else if (!latestNetworkInfo.isConnectedOrConnecting()) {
                    if (disableListener != null) {
                        disableListener.onWifiDisabled();
                    }
                }
                break;
        }
    }
}
