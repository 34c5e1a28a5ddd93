/*
 * Wraps the Android wifi and connectivity services for the app: it reports whether wifi is on and
 * connected, scans for networks, finds, adds, updates and enables saved network configurations,
 * and reads the DHCP gateway address. Calls that touch the wifi service go through getWifiManager,
 * which caches one WifiManager per instance, while isWifiEnabled and
 * isWifiConnectedToBoundedNetwork answer from the application's scenario when one is set. The
 * connect methods follow the same order of disconnect, enableNetwork, reconnect, and the handler
 * variants then report connected or error synchronously to their callback.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.SecurityMode;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Singleton scope gives one shared instance, so the cached WifiManager and the monitor used by
 * getScanResults are shared by all callers.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DSLHilfeWifiManager implements IWifiManager {

    /**
     * Total time in milliseconds that getScanResults polls before giving up with an empty list.
     */
    public static final int WIFI_SCAN_TIMEOUT = 20 * 1000;
    /**
     * Length in milliseconds of each wait between two checks of the scan results.
     */
    public static final int WAIT_FOR_SCAN_RESULT = 3 * 1000;

    private static final Logger logger = Logger.getLogger(DSLHilfeWifiManager.class);

    /**
     * 5 GHz channel numbers in ascending order, in the same numbering that
     * convertFrequency2Channel produces, e.g. 36 for 5180 MHz.
     */
    public static int[] channelList5Ghz = {36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128,
            132, 136, 140};
    public static int[] channelList2_4Ghz = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    /**
     * Filled on the first getWifiManager call and reused after that; reconnectToCurrentWifi relies
     * on getWifiInfo having set it.
     */
    private WifiManager wifiManager = null;

    private static DSLHilfeApplication getApplication() {
        return DSLHilfeApplication.getInstance();
    }

    @Override
    public WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplication().getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getApplication().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public int fetchIpAddr() {
        return getWifiManager().getConnectionInfo().getIpAddress();
    }

    @Override
    public boolean isWifiEnabled() {
        // scenario // RG_ON_INET // WLAN ist an
        if (DSLHilfeApplication.hasScenario()) {
            // When the application has a scenario, its value replaces the system's and the real
            // radio state is not read at all.
            return getApplication().getScenario().isWifiEnabled();
        } else {
            return getWifiManager().isWifiEnabled();
        }
    }

    @Override
    public boolean isWifiConnected() {
        // TODO testen was retourniert wird bei Wifi off, kein abgebundenes Netz,
        // Netz mit keinem Internet
        WifiManager wifi = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        wifiInfo = wifi.getConnectionInfo();
        // Only a fully completed supplicant handshake counts; any other state returns false before
        // the SSID is checked.
        if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            return false;
        }

        // An SSID that is empty or equals "0x" in any case also counts as not connected.
        return !((wifiInfo == null) || (TextUtils.isEmpty(wifiInfo.getSSID())) || ("0x".equalsIgnoreCase(wifiInfo.getSSID())));
    }

    @Override
    public boolean isWifiConnectedToBoundedNetwork() {
        // scenario // RG_ON_INET // WLAN ist an und verbunden
        if (DSLHilfeApplication.hasScenario()) {
            return getApplication().getScenario().isWifiConnected();
        } else {
            ConnectivityManager connManager = getConnectivityManager();
            // Asks for the wifi network specifically, whatever the active network is; isConnected
            // is true only once it can carry traffic.
            android.net.NetworkInfo networkInfo = connManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);

            return networkInfo.isConnected();
        }
    }

    @Override
    public void setWifiEnabled(boolean doEnable) {
        getWifiManager().setWifiEnabled(doEnable);
    }

    // TODO Check if this works for al smartphones
    @Override
    public void startScan() {
        getWifiManager().startScan();
    }

    @Override
    public List<ScanResult> getScanResults() {

        // Polls rather than waiting for a broadcast: each round waits up to WAIT_FOR_SCAN_RESULT
        // on this object's monitor, so a notify on this instance ends a wait early, then checks
        // for a non-empty result list.
        long now = System.currentTimeMillis();
        boolean resultsReceived = false;
        while (!resultsReceived) {
            // The time check runs before each wait, so with no results the checks at 0, 3, ... 18
            // seconds pass and the one after the seventh wait, at about 21 seconds, returns an
            // empty list; on timeout the caller gets an empty list, not null.
            if (System.currentTimeMillis() - now > WIFI_SCAN_TIMEOUT) {
                return new ArrayList<ScanResult>();
            }
            synchronized (this) {
                try {
                    this.wait(WAIT_FOR_SCAN_RESULT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (getWifiManager().getScanResults() != null && getWifiManager().getScanResults().size() > 0) {
                    resultsReceived = true;
                }
            }
        }

        // Fetches the results again, so the returned list comes fresh from the system rather than
        // being the one checked above.
        return getWifiManager().getScanResults();
    }

    @Override
    public String fetchSSID() {
        return getWifiManager().getConnectionInfo().getSSID();
    }

    @Override
    public void tryToConnectToNetwork(String networkSSID, ConnectToNetworkHandler handler) {
        logger.info("tryToConnectToNetwork(" + networkSSID + ")");

        // getPreviousConfigurations never returns null, so the handler choice depends only on
        // whether any saved configuration matches.
        List<WifiConfiguration> list = getPreviousConfigurations(networkSSID);

        if (list != null && list.size() != 0) {
            // Both handler methods are called synchronously on the calling thread before this
            // method returns.
            handler.existingNetwork(list);
        } else {
            handler.unconfiguredNetwork();
        }
    }

    @Override
    public void connectToNetwork(int networkId) {
        logger.info("connectToNetwork: " + networkId);
        // enableNetwork with true disables every other saved network so the device joins this one;
        // the results are only logged and nothing goes back to the caller.
        getWifiManager().disconnect();
        boolean boolEnableNetwork = getWifiManager().enableNetwork(networkId, true);
        logger.debug("connectToNetwork - enableNetwork returned " + boolEnableNetwork);
        boolean boolReconnect = getWifiManager().reconnect();
        logger.debug("connectToNetwork - reconnect returned " + boolReconnect);
    }

    @Override
    public List<WifiConfiguration> getPreviousConfigurations(String networkSSID) {
        List<WifiConfiguration> networkList = new ArrayList<WifiConfiguration>();
        // getConfiguredNetworks may return null, e.g. while wifi is off; in that case, or for an
        // empty SSID, the result is an empty list.
        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();

        if (configuredNetworks != null && !TextUtils.isEmpty(networkSSID)) {
            // Gather all networks that match the given ssid
            for (WifiConfiguration wifiConfig : configuredNetworks) {
                // Matching ignores case and one pair of surrounding quotes, so a saved "\"Home\""
                // matches "home", and every matching entry is collected.
                if (SSIDComparer.equals(wifiConfig.SSID, networkSSID)) {
                    networkList.add(wifiConfig);
                }
            }
        }

        return networkList;
    }

    /**
     * Attention: Possible NPE
     */
    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        return connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void connectToNetwork(int networkId, ConnectToWifiHandler connectToWifiHandler) {
        logger.info("connectToNetwork: " + networkId);
        getWifiManager().disconnect();
        boolean boolEnableNetwork = getWifiManager().enableNetwork(networkId, true);
        logger.debug("connectToNetwork - enableNetwork returned " + boolEnableNetwork);
        boolean boolReconnect = getWifiManager().reconnect();
        logger.debug("connectToNetwork - reconnect returned " + boolReconnect);

        WifiInfo wifiInfo = getWifiManager().getConnectionInfo();

        // Success here means only that both calls returned true and connection info exists, not
        // that the device has already associated.
        if (boolEnableNetwork && boolReconnect && wifiInfo != null) {
            connectToWifiHandler.connected();
        } else {
            connectToWifiHandler.error();
        }
    }

    /**
     * Connect the phone to the given ssid. The device must already have a
     * configuration for that ssid.
     *
     * @param ssid
     * @param connectToWifiHandler
     */
    @Override
    public void connectToNetwork(String ssid, ConnectToWifiHandler connectToWifiHandler) {
        boolean boolEnableNetwork = false;
        boolean boolReconnect = false;

        List<WifiConfiguration> configuredNetworks = getWifiManager().getConfiguredNetworks();
        for (WifiConfiguration wifiConfig : configuredNetworks != null ? configuredNetworks : new ArrayList<WifiConfiguration>()) {
            // This compares case-sensitively against the quoted form, unlike
            // getPreviousConfigurations, so "home" does not match a saved "\"Home\""; only the
            // first match is enabled.
            if (wifiConfig.SSID != null && wifiConfig.SSID.equals("\"" + ssid + "\"")) {
                getWifiManager().disconnect();
                boolEnableNetwork = getWifiManager().enableNetwork(wifiConfig.networkId, true);
                logger.debug("connectToNetwork - enableNetwork returned " + boolEnableNetwork);
                boolReconnect = getWifiManager().reconnect();
                logger.debug("connectToNetwork - reconnect returned " + boolReconnect);
                break;
            }
        }

        WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
        // If no saved configuration matched, both flags stay false and error() is called.
        if (boolEnableNetwork && boolReconnect && wifiInfo != null) {
            // The app's transport type switches to wifi before the handler is told, so code in
            // connected() already sees it.
            InternetAccessUtils.getInstance().changeTransportTypeToWifi();
            connectToWifiHandler.connected();
        } else {
            connectToWifiHandler.error();
        }
    }

    @Override
    public WifiInfo getWifiInfo() {
        return getWifiManager().getConnectionInfo();
    }

    /**
     * Add a new configuration with these details and connect to the network. The device will now
     * have a configuration for that ssid.
     */
    // TODO connect to network
    // TODO change connectToNetwork()
    @Override
    public void connectToNetwork(String networkSSID, String networkPass, SecurityMode selectedSecurityMode) {
        logger.info("connectToNetwork: " + networkSSID + ", " + selectedSecurityMode);
        boolean boolEnableNetwork;
        boolean boolSaveConfiguration;

        WifiConfiguration wifiConfig = new WifiConfiguration();

        // SSIDs and text keys are stored in double quotes, so each branch wraps the SSID and any
        // password.
        if (selectedSecurityMode == SecurityMode.OPEN) {
            wifiConfig.SSID = "\"" + networkSSID + "\"";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        } else if (selectedSecurityMode == SecurityMode.WEP) {
            wifiConfig.SSID = "\"" + networkSSID + "\"";
            // The WEP key goes into slot 0, which is used as the transmit key, and only the 40-bit
            // group cipher is allowed.
            wifiConfig.wepKeys[0] = "\"" + networkPass + "\"";
            wifiConfig.wepTxKeyIndex = 0;
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40); // TODO add WEP 104
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        } else {
            // Any mode other than OPEN and WEP, null included, is set up as WPA/WPA2 personal with
            // both TKIP and CCMP allowed.
            wifiConfig.SSID = "\"" + networkSSID + "\"";

            wifiConfig.preSharedKey = "\"" + networkPass + "\"";
            // For WPA (*)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }

        // addNetwork returns -1 on failure; the following calls still run with that id, and their
        // results are only logged with no callback.
        int networkId = getWifiManager().addNetwork(wifiConfig);
        logger.info("add Network returned " + networkId);
        getWifiManager().disconnect();
        boolEnableNetwork = getWifiManager().enableNetwork(networkId, true);
        logger.info("enableNetwork returned " + boolEnableNetwork);
        getWifiManager().reconnect();
        // saveConfiguration persists the new entry so it outlives a wifi restart.
        boolSaveConfiguration = getWifiManager().saveConfiguration();
        logger.info("saveConfiguration returned " + boolSaveConfiguration);
    }

    // TODO airplane mode new phones
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAirplaneModeOn() {
        // Airplane mode moved from Settings.System to Settings.Global in API 17; a missing value
        // reads as 0 and so as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(getApplication().getApplicationContext().getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            return Settings.Global.getInt(getApplication().getApplicationContext().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }

    @Override
    public int convertFrequency2Channel(int freq) {
        // Maps a centre frequency in MHz to its channel: 2484 gives 14, other 2.4 GHz values use
        // (freq - 2407) / 5 so 2412 gives 1 and 2472 gives 13, and 5 GHz values use freq / 5 -
        // 1000 so 5180 gives 36.
        if (freq == 2484)
            return 14;
        else if (freq < 2484)
            return (freq - 2407) / 5;
        else
            return freq / 5 - 1000;
    }

    /**
     * Directly updates the wifi configuration with the given network id
     *
     * @param networkSSID
     * @param networkPass
     * @param networkId
     * @return Network id
     */
    @Override
    public int updateWifiConfiguration(String networkSSID, String networkPass, int networkId) {
        WifiConfiguration wifiConfig = new WifiConfiguration();

        // Quotes are added only when the value is not already quoted, so "MyNet" becomes
        // "\"MyNet\"" and "\"MyNet\"" stays as it is.
        if (networkSSID.startsWith("\"") && networkSSID.endsWith("\"")) {
            wifiConfig.SSID = networkSSID;
        } else {
            wifiConfig.SSID = "\"" + networkSSID + "\"";
        }

        // With an empty or null password no key management bits are set, so the entry is written
        // without WPA settings.
        if (!TextUtils.isEmpty(networkPass)) {
            if (networkPass.startsWith("\"") && networkPass.endsWith("\"")) {
                wifiConfig.preSharedKey = networkPass;
            } else {
                wifiConfig.preSharedKey = "\"" + networkPass + "\"";
            }
            // For WPA (*)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }

        // networkId selects which saved entry updateNetwork overwrites; the returned id is -1 when
        // the update fails.
        wifiConfig.networkId = networkId;
        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        int updateNetwork = getWifiManager().updateNetwork(wifiConfig);
        logger.trace("Update WifiConfig: " + updateNetwork);
        return updateNetwork;
    }

    /**
     * Adds the configuration and enables it without disabling the other networks
     *
     * @param networkSSID
     * @param networkPass
     * @return Network id
     */
    @Override
    public int addWifiConfiguration(String networkSSID, String networkPass) {
        boolean boolEnableNetwork;
        boolean boolSaveConfiguration;

        WifiConfiguration wifiConfig = new WifiConfiguration();

        if (networkSSID.startsWith("\"") && networkSSID.endsWith("\"")) {
            wifiConfig.SSID = networkSSID;
        } else {
            wifiConfig.SSID = "\"" + networkSSID + "\"";
        }

        if (!TextUtils.isEmpty(networkPass)) {
            if (networkPass.startsWith("\"") && networkPass.endsWith("\"")) {
                wifiConfig.preSharedKey = networkPass;
            } else {
                wifiConfig.preSharedKey = "\"" + networkPass + "\"";
            }
            // For WPA (*)
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            // Unlike updateWifiConfiguration, status is set to ENABLED here only when a password
            // is given.
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }

        int networkId = getWifiManager().addNetwork(wifiConfig);
        logger.info("add Network returned " + networkId);
        // false keeps every other saved network enabled, and with no disconnect or reconnect the
        // device may stay on its current network.
        boolEnableNetwork = getWifiManager().enableNetwork(networkId, false);
        logger.info("enableNetwork returned " + boolEnableNetwork);
        boolSaveConfiguration = getWifiManager().saveConfiguration();
        logger.info("saveConfiguration returned " + boolSaveConfiguration);
        // Returned even when addNetwork failed, so the caller can check for -1.
        return networkId;
    }

    @Override
    public void reconnectToCurrentWifi() {

        // getWifiInfo goes through getWifiManager, which fills the cached field used directly on
        // the next lines.
        int networkId = getWifiInfo().getNetworkId();
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();

    }

    @Override
    public String getDHCPGatewayIP() {

        DhcpInfo dhcpInfo = getWifiManager().getDhcpInfo();
        // DhcpInfo holds the IPv4 address as an int with the first octet in the lowest byte;
        // BigInteger gives the bytes highest first, so reversing restores address order, e.g.
        // 0x0101A8C0 gives C0 A8 01 01, which is 192.168.1.1.
        byte[] gateway = BigInteger.valueOf(dhcpInfo.gateway).toByteArray();
        ArrayUtils.reverse(gateway);
        InetAddress gatewayAddress = null;
        try {
            // BigInteger returns the fewest bytes that hold the value, e.g. a single byte for a
            // gateway of 0; getByAddress rejects any length other than 4 or 16 with
            // UnknownHostException, which leads to a null return.
            gatewayAddress = InetAddress.getByAddress(gateway);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return gatewayAddress != null ? gatewayAddress.getHostAddress() : null;
    }

    /**
     * Class for comparing two SSID. Takes into account the quotes around a SSID. "ssid1" === ssid1
     */
    public static class SSIDComparer {
        /**
         * Both sides lose one leading and one trailing quote and are compared ignoring case, so
         * "\"Home\"" equals "home".
         */
        public static boolean equals(String one, String two) {
            String oneCompare = removeQuotes(one);
            String twoCompare = removeQuotes(two);
            return oneCompare.equalsIgnoreCase(twoCompare);
        }

        private static String removeQuotes(String ssid) {
            // null is treated as the empty string, so null matches "" and "\"\"".
            if (ssid == null) {
                return "";
            }

            // The regex removes at most one quote at each end and keeps inner quotes.
            return ssid.replaceAll("^\"|\"$", "");
        }
    }

}
