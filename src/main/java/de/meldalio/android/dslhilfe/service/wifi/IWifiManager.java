/*
 * Contract for the app's wifi access: state queries, scanning, looking up and connecting to saved
 * networks, adding or updating configurations and reading the gateway address. The nested handlers
 * carry outcomes back to callers: ConnectToNetworkHandler tells whether matching saved
 * configurations exist, ConnectToWifiHandler whether a connect attempt was accepted, and
 * IWifiScanResult delivers a list of wifi items.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.SecurityMode;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiItemList;

import java.util.List;

public interface IWifiManager {
    // getter + setter
    public WifiManager getWifiManager();

    public int fetchIpAddr();

    public boolean isWifiEnabled();

    public boolean isWifiConnected();

    public boolean isWifiConnectedToBoundedNetwork();

    public void setWifiEnabled(boolean doEnable);

    // methods
    public void startScan();

    public List<ScanResult> getScanResults();

    public String fetchSSID();

    public void tryToConnectToNetwork(String networkSSID, ConnectToNetworkHandler connectToNetworkHandler);

    public void connectToNetwork(int networkId);

    public List<WifiConfiguration> getPreviousConfigurations(String networkSSID);

    public NetworkInfo getActiveNetworkInfo();

    public void connectToNetwork(int networkId, ConnectToWifiHandler connectToWifiHandler);

    public void connectToNetwork(String ssid, ConnectToWifiHandler connectToWifiHandler);

    public WifiInfo getWifiInfo();

    public void connectToNetwork(String networkSSID, String networkPass, SecurityMode selectedSecurityMode);

    public int convertFrequency2Channel(int freq);

    public int updateWifiConfiguration(String networkSSID, String networkPass, int networkId);

    public int addWifiConfiguration(String networkSSID, String networkPass);

    public void reconnectToCurrentWifi();

    public String getDHCPGatewayIP();

    // interfaces

    public static interface ConnectToNetworkHandler {
        /**
         * Receives every saved configuration whose SSID matched; in DSLHilfeWifiManager exactly
         * one of the two methods is called per lookup, synchronously.
         */
        public void existingNetwork(final List<WifiConfiguration> previousWifiConfig);

        public void unconfiguredNetwork();

    }

    public static interface IWifiScanResult {
        public void success(WifiItemList pWifiItems);
    }

    public static interface ConnectToWifiHandler {
        /**
         * In DSLHilfeWifiManager, connected means the enable and reconnect requests returned true,
         * not that the link is already up.
         */
        public void connected();

        public void error();
    }
}
