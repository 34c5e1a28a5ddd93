/*
 * Builds the parameter paths and path-to-value maps that the v2 requests read, write, add or
 * delete on the router's data model. Private helpers turn a band and an access point type into
 * bracketed alias paths, and flag turns booleans into "1" or "0". Read methods return String
 * arrays, and write methods each return a new HashMap, which the combined setters merge with
 * putAll. Object methods return a single path string. Indexed methods number instances from 1 up
 * to the count they are given.
 */
package de.meldalio.android.dslhilfe.network.tr64.v2;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTrigger;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The parameter names of the v2 requests. The get methods return the names to read (a name ending
 * in "." reads the whole subtree), the set methods the names with the values to write, the object
 * methods the object path to add to or delete.
 *
 * A WLAN of a band and type is addressed through its alias: "WLAN_2_4", "WLAN_5" for the home
 * WLAN, "GUEST_2_4", "GUEST_5" for the guest WLAN, "HOTSPOT_2_4", "HOTSPOT_5" for the hotspot, e.g.
 * "Device.WiFi.SSID.[GUEST_2_4].SSID". The radio of a band carries the home WLAN's alias.
 */
public class GetParams {

    /**
     * Each prefix ends with a dot so a parameter name can be appended directly; for example,
     * DEVICE_INFO + "UpTime" gives Device.DeviceInfo.UpTime. The PPP, DSL line, DSL channel and
     * voice service prefixes are fixed to instance 1.
     */
    private static final String DEVICE_INFO = "Device.DeviceInfo.";
    private static final String PPP_INTERFACE = "Device.PPP.Interface.1.";
    private static final String DSL_LINE = "Device.DSL.Line.1.";
    private static final String DSL_CHANNEL = "Device.DSL.Channel.1.";
    private static final String WIFI = "Device.WiFi.";
    private static final String HOSTS = "Device.Hosts.";
    private static final String MANAGEMENT_SERVER = "Device.ManagementServer.";
    private static final String VOICE_SERVICE = "Device.Services.VoiceService.1.";
    private static final String TIME_RULES = "Device.X_T-ONLINE-DE_TimeRules.";
    private static final String WAN_ACCESS = "Device.X_T-ONLINE-DE_WANAccess.";

    /**
     * The name of the time rule that blocks devices; readTimeRulesInstanceNumber finds the rule by
     * it.
     */
    private static final String TIME_RULE_NAME = "DSLHilfe_Internetsperre";
    /**
     * The name of the network profile holding the telephony numbers; readNetworkProfileInstanceNumber
     * finds the profile by it.
     */
    private static final String NETWORK_PROFILE_NAME = "DSLHilfe_ZuhauseStart";

    /**
     * Any apType other than GUEST or HOTSPOT, MAIN included, maps to WLAN. Any frequency other
     * than FREQ_5, null included, maps to _2_4. For example, (FREQ_5, GUEST) gives "[GUEST_5]". A
     * null apType throws NullPointerException at the switch.
     */
    private static String alias(RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        String type;
        switch (apType) {
            case GUEST:
                type = "GUEST";
                break;
            case HOTSPOT:
                type = "HOTSPOT";
                break;
            default:
                type = "WLAN";
                break;
        }
        return "[" + type + (frequency == RouterWlan.Frequency.FREQ_5 ? "_5" : "_2_4") + "]";
    }

    /**
     * For example, (FREQ_2_4, MAIN) gives Device.WiFi.SSID.[WLAN_2_4]., and the trailing dot lets
     * the caller append SSID or Enable.
     */
    private static String ssid(RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        return WIFI + "SSID." + alias(frequency, apType) + ".";
    }

    /**
     * Same scheme under AccessPoint; for example, (FREQ_5, HOTSPOT) gives
     * Device.WiFi.AccessPoint.[HOTSPOT_5]. as the base for Security and WPS names.
     */
    private static String accessPoint(RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        return WIFI + "AccessPoint." + alias(frequency, apType) + ".";
    }

    /**
     * The radio always takes the MAIN alias of its band, so FREQ_5 gives
     * Device.WiFi.Radio.[WLAN_5]. whatever access point type the caller is working on.
     */
    private static String radio(RouterWlan.Frequency frequency) {
        return WIFI + "Radio." + alias(frequency, RouterWlan.ApType.MAIN) + ".";
    }

    /**
     * Every boolean written by this class goes through here, so the router always receives the
     * strings "1" or "0" and never true or false.
     */
    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    /*
     * ----------------------------------------------------------------------------------
     * Device info, firmware, management
     * ----------------------------------------------------------------------------------
     */

    public static String[] getDeviceInfo() {
        // getDeviceInfoForDataCollection copies these ten names in this order and appends its
        // counters after them.
        return new String[]{
                DEVICE_INFO + "ModelName",
                DEVICE_INFO + "Description",
                DEVICE_INFO + "SerialNumber",
                DEVICE_INFO + "ManufacturerOUI",
                DEVICE_INFO + "Manufacturer",
                DEVICE_INFO + "SoftwareVersion",
                DEVICE_INFO + "HardwareVersion",
                DEVICE_INFO + "ProvisioningCode",
                DEVICE_INFO + "UpTime",
                DEVICE_INFO + "ProductClass"
        };
    }

    public static String[] getFirmwareInfo() {
        return new String[]{DEVICE_INFO + "SoftwareVersion"};
    }

    public static String[] getProvisioningCode() {
        return new String[]{DEVICE_INFO + "ProvisioningCode"};
    }

    public static String[] getSecurityPort() {
        return new String[]{DEVICE_INFO + "X_T-ONLINE-DE_TR-064SecurityPort"};
    }

    /**
     * A value only the router password opens, so a reply with a value proves the password.
     */
    public static String[] getCheckDevicePasswordParam() {
        return new String[]{DEVICE_INFO + "ModelName"};
    }

    /**
     * The log and, beside it, whether a firmware upgrade is running.
     */
    public static String[] getDeviceLog() {
        return new String[]{
                DEVICE_INFO + "X_T-ONLINE-DE_DeviceLog",
                MANAGEMENT_SERVER + "X_T-ONLINE-DE_FirmwareUpgradeInProgress"
        };
    }

    public static String[] getFWUpdateInProgress() {
        return new String[]{MANAGEMENT_SERVER + "X_T-ONLINE-DE_FirmwareUpgradeInProgress"};
    }

    public static String[] getEasySupportInfo() {
        return new String[]{MANAGEMENT_SERVER + "EnableCWMP"};
    }

    /**
     * Unlike the boolean setters, value is not passed through flag, so the caller must supply the
     * exact text the parameter expects.
     */
    public static HashMap<String, String> setEnableEasySupport(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(MANAGEMENT_SERVER + "EnableCWMP", value);
        return map;
    }

    public static HashMap<String, String> startFirmwareUpgrade(String updateString) {
        HashMap<String, String> map = new HashMap<>();
        map.put(MANAGEMENT_SERVER + "X_T-ONLINE-DE_StartFirmwareUpgrade", updateString);
        return map;
    }

    /**
     * The code is written as given; setPPPResetAndProvisioningCode reuses this with a fixed
     * constant.
     */
    public static HashMap<String, String> setProvisioningCode(String provisioningCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_INFO + "ProvisioningCode", provisioningCode);
        return map;
    }

    public static String[] getBackupAndRestoreInfo() {
        return new String[]{
                "Device.X_T-ONLINE-DE_BackupAndRestore.LastBackupDate",
                "Device.X_T-ONLINE-DE_BackupAndRestore.LastRestoreDate"
        };
    }

    public static String[] getSmartHomeStatus() {
        return new String[]{"Device.X_T-ONLINE-DE_SmartHome.Status"};
    }

    /*
     * ----------------------------------------------------------------------------------
     * Internet connection
     * ----------------------------------------------------------------------------------
     */

    public static String[] getPPPInterfaceInfo() {
        return new String[]{
                PPP_INTERFACE + "ConnectionStatus",
                PPP_INTERFACE + "LastChange",
                PPP_INTERFACE + "LastConnectionError"
        };
    }

    public static String[] getConnectionStatus() {
        return new String[]{PPP_INTERFACE + "ConnectionStatus"};
    }

    public static String[] getUsername() {
        return new String[]{PPP_INTERFACE + "Username"};
    }

    public static String[] getDSLInfo() {
        return new String[]{
                DSL_CHANNEL + "DownstreamCurrRate",
                DSL_CHANNEL + "UpstreamCurrRate",
                DSL_LINE + "LinkStatus",
                DSL_LINE + "DownstreamMaxBitRate",
                DSL_LINE + "UpstreamMaxBitRate",
                WAN_ACCESS + "WanAccessType"
        };
    }

    public static String[] getIPInterfaceInfo() {
        return new String[]{"Device.IP.Interface."};
    }

    public static String[] getEthernetInterfaceInfo() {
        return new String[]{"Device.Ethernet.Interface."};
    }

    /**
     * Reads the reference to the interface that carries WAN access, as a single value rather than
     * a subtree.
     */
    public static String[] getWANAccessInterfaceReference() {
        return new String[]{WAN_ACCESS + "AccessInterfaceRef"};
    }

    /**
     * Received and sent bytes of the DSL line, in this order.
     */
    public static String[] getRealtimeData() {
        return new String[]{DSL_LINE + "Stats.BytesReceived", DSL_LINE + "Stats.BytesSent"};
    }

    /**
     * Received and sent bytes of the PPP connection, which runs over the fibre access, in this
     * order.
     */
    public static String[] getRealtimeDataFiber() {
        return new String[]{PPP_INTERFACE + "Stats.BytesReceived", PPP_INTERFACE + "Stats.BytesSent"};
    }

    /**
     * All eleven names come from SpeedportHybrid constants, so their paths are defined there and
     * not in this class.
     */
    public static String[] getHybridAccess() {
        return new String[]{
                SpeedportHybrid.LTE_SERVICE_STATUS_PARAMETER,
                SpeedportHybrid.LTE_SIGNAL_PARAMETER,
                SpeedportHybrid.LTE_ENABLE_PARAMETER,
                SpeedportHybrid.LTE_STATUS_PARAMETER,
                SpeedportHybrid.LTE_DS_MAX_PARAMETER,
                SpeedportHybrid.LTE_US_MAX_PARAMETER,
                SpeedportHybrid.BONDING_ENABLE_PARAMETER,
                SpeedportHybrid.BONDING_LAST_ERROR_INFO_PARAMETER,
                SpeedportHybrid.SIM_CARD_GID_PARAMETER,
                SpeedportHybrid.SIM_CARD_STATUS_PARAMETER,
                SpeedportHybrid.SIM_PIN_RETRIES_PARAMETER
        };
    }

    /**
     * LTE received and sent bytes; with bonding, then those of the DSL line and of the bonding.
     */
    public static String[] getHybridRealTimeData(boolean bondingEnabled) {
        if (!bondingEnabled) {
            return new String[]{SpeedportHybrid.LTE_BYTES_RECEIVED_PARAMETER, SpeedportHybrid.LTE_BYTES_SENT_PARAMETER};
        }
        return new String[]{
                SpeedportHybrid.LTE_BYTES_RECEIVED_PARAMETER,
                SpeedportHybrid.LTE_BYTES_SENT_PARAMETER,
                DSL_LINE + "Stats.BytesReceived",
                DSL_LINE + "Stats.BytesSent",
                SpeedportHybrid.BONDING_BYTES_RECEIVED_PARAMETER,
                SpeedportHybrid.BONDING_BYTES_SENT_PARAMETER
        };
    }

    public static HashMap<String, String> setWANPPP(boolean enable) {
        HashMap<String, String> map = new HashMap<>();
        map.put(PPP_INTERFACE + "Enable", flag(enable));
        return map;
    }

    /**
     * The map holds only Reset with the literal "1"; nothing here ever writes "0" to Reset.
     */
    public static HashMap<String, String> setPPPReset() {
        HashMap<String, String> map = new HashMap<>();
        map.put(PPP_INTERFACE + "Reset", "1");
        return map;
    }

    /**
     * The reset map is the base, and Enable is added with "1". The two keys differ, so putAll
     * overwrites nothing and the single request carries both writes.
     */
    public static HashMap<String, String> setPPPResetAndWANEnable() {
        HashMap<String, String> map = setPPPReset();
        map.putAll(setWANPPP(true));
        return map;
    }

    /**
     * Resets the PPP connection and marks the access data as set by the user.
     */
    public static HashMap<String, String> setPPPResetAndProvisioningCode() {
        // Reset and ProvisioningCode sit under different objects, so the result has exactly two
        // entries. The code value is NetworkConstants.PROVISIONING_CODE_USER_CHANGED.
        HashMap<String, String> map = setPPPReset();
        map.putAll(setProvisioningCode(NetworkConstants.PROVISIONING_CODE_USER_CHANGED));
        return map;
    }

    public static HashMap<String, String> setConnectionTrigger(ConnectionTrigger connectionTrigger) {
        HashMap<String, String> map = new HashMap<>();
        // The value written is connectionTrigger.toString(), so the enum's text form is what
        // reaches the router. A null trigger throws NullPointerException.
        map.put(PPP_INTERFACE + "ConnectionTrigger", connectionTrigger.toString());
        return map;
    }

    public static HashMap<String, String> setPPPAccessInfo(Access access, ContractType contractType) {
        // Delegates with oneHashOnly false, so a non-ZUHAUSE_START contract always uses
        // getCombinedUsername.
        return setPPPAccessInfo(access, false, contractType);
    }

    /**
     * The access data as the PPP username and password: a ZUHAUSE_START contract logs in with the
     * e-mail address and its password, any other with the combined username (with one hash only if
     * oneHashOnly) and the access password.
     */
    public static HashMap<String, String> setPPPAccessInfo(Access access, boolean oneHashOnly, ContractType contractType) {
        // equals is called on the constant, so a null contractType does not throw. It simply
        // counts as another contract type and takes the combined username branch.
        boolean zuhauseStart = ContractType.ZUHAUSE_START.equals(contractType);
        String username = zuhauseStart ? access.getTonlineEmail()
                : oneHashOnly ? access.getCombinedUsernameWithOneHashOnly() : access.getCombinedUsername();
        String password = zuhauseStart ? access.getTonlinePassword() : access.getPassword();

        HashMap<String, String> map = new HashMap<>();
        // HashMap accepts null values, so if Access returns null for either field, the entry is
        // still present with a null value.
        map.put(PPP_INTERFACE + "Username", username);
        map.put(PPP_INTERFACE + "Password", password);
        return map;
    }

    /*
     * ----------------------------------------------------------------------------------
     * WLAN
     * ----------------------------------------------------------------------------------
     */

    public static String[] getWifiMainCounters() {
        return new String[]{
                WIFI + "RadioNumberOfEntries",
                WIFI + "SSIDNumberOfEntries",
                WIFI + "AccessPointNumberOfEntries"
        };
    }

    /**
     * The values ResponseParserV2.parseWifiRadio reads, for radios 1 to numberOfEntries.
     */
    public static String[] getWifiRadioEntries(int numberOfEntries) {
        // For numberOfEntries 2 this yields 20 names: the ten fields of Radio.1. followed by the
        // ten of Radio.2. A count of 0 or less gives an empty array.
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= numberOfEntries; i++) {
            String prefix = WIFI + "Radio." + i + ".";
            for (String name : new String[]{"Enable", "Status", "Alias", "Name", "PossibleChannels", "Channel",
                    "AutoChannelSupported", "AutoChannelEnable", "OperatingStandards", "SupportedStandards"}) {
                names.add(prefix + name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * The values ResponseParserV2.parseWifiSsid reads, for SSIDs 1 to numberOfEntries.
     */
    public static String[] getWifiSSIDEntries(int numberOfEntries) {
        // Eight names per SSID, grouped by instance and then by field; for example, 3 SSIDs give
        // 24 names, starting with Device.WiFi.SSID.1.Enable.
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= numberOfEntries; i++) {
            String prefix = WIFI + "SSID." + i + ".";
            for (String name : new String[]{"Enable", "Status", "Alias", "Name", "LowerLayers", "BSSID", "MACAddress", "SSID"}) {
                names.add(prefix + name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * The values ResponseParserV2.parseWifiAccessPoint reads, for access points 1 to
     * numberOfEntries.
     */
    public static String[] getWifiAccessPointEntries(int numberOfEntries) {
        // Ten names per access point. The WEP key, pre-shared key and passphrase are read here,
        // while getWifiAccessPoint leaves them out.
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= numberOfEntries; i++) {
            String prefix = WIFI + "AccessPoint." + i + ".";
            for (String name : new String[]{"Enable", "Status", "Alias", "SSIDReference", "WPS.Enable",
                    "Security.ModesSupported", "Security.ModeEnabled", "Security.WEPKey", "Security.PreSharedKey",
                    "Security.KeyPassphrase"}) {
                names.add(prefix + name);
            }
        }
        return names.toArray(new String[0]);
    }

    public static String[] getAccessPointNumberOfEntries() {
        return new String[]{WIFI + "AccessPointNumberOfEntries"};
    }

    public static String[] getAssociatedDeviceNumberOfEntries(int numberOfAccessPoints) {
        // The array is sized to the count and filled at i - 1, so instance numbers stay 1-based
        // while array slots start at 0. Zero gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        String[] names = new String[numberOfAccessPoints];
        for (int i = 1; i <= numberOfAccessPoints; i++) {
            names[i - 1] = WIFI + "AccessPoint." + i + ".AssociatedDeviceNumberOfEntries";
        }
        return names;
    }

    public static String[] getAssociatedDeviceInfos(int accessPoint, int numberOfDevices) {
        // Four names per device of one access point; for example, accessPoint 2 with 1 device
        // gives Device.WiFi.AccessPoint.2.AssociatedDevice.1.MACAddress and its three rate and
        // signal fields.
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= numberOfDevices; i++) {
            String prefix = WIFI + "AccessPoint." + accessPoint + ".AssociatedDevice." + i + ".";
            names.add(prefix + "MACAddress");
            names.add(prefix + "LastDataDownlinkRate");
            names.add(prefix + "LastDataUplinkRate");
            names.add(prefix + "SignalStrength");
        }
        return names.toArray(new String[0]);
    }

    /**
     * The channel of the home WLAN's radio on each band.
     */
    public static String[] getChannelInUse() {
        return new String[]{
                radio(RouterWlan.Frequency.FREQ_2_4) + "Channel",
                radio(RouterWlan.Frequency.FREQ_5) + "Channel"
        };
    }

    /**
     * Only the home access point of the FREQ_2_4 band is asked.
     */
    public static String[] getWPSConfigMethodsSupported() {
        return new String[]{accessPoint(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.MAIN) + "WPS.ConfigMethodsSupported"};
    }

    public static HashMap<String, String> setSSID(RouterWlan.Frequency frequency, RouterWlan.ApType apType, String newSsid) {
        HashMap<String, String> map = new HashMap<>();
        // For example, (FREQ_5, GUEST, "net") maps Device.WiFi.SSID.[GUEST_5].SSID to "net".
        map.put(ssid(frequency, apType) + "SSID", newSsid);
        return map;
    }

    public static HashMap<String, String> setWlanKeyPassphrase(RouterWlan.Frequency frequency, RouterWlan.ApType apType, String passphrase) {
        HashMap<String, String> map = new HashMap<>();
        map.put(accessPoint(frequency, apType) + "Security.KeyPassphrase", passphrase);
        return map;
    }

    public static HashMap<String, String> setWlanSSIDAndPassphrase(RouterWlan.Frequency frequency, RouterWlan.ApType apType, String ssid, String passphrase) {
        // The name goes under the SSID object and the passphrase under the AccessPoint object, so
        // the merged map keeps both entries.
        HashMap<String, String> map = setSSID(frequency, apType, ssid);
        map.putAll(setWlanKeyPassphrase(frequency, apType, passphrase));
        return map;
    }

    /**
     * Name and passphrase of every WLAN in the list, written to its own SSID and access point
     * objects. A WLAN without name or passphrase leaves that value unwritten.
     */
    public static HashMap<String, String> setWlanSSIDAndPassphraseToAll(WlanData wlanData) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the alias setters, this uses paths carried by each RouterWlan. If two WLANs share
        // a reference, the later one in the list replaces the earlier value in the map.
        for (RouterWlan wlan : wlanData.wlanList) {
            if (!TextUtils.isEmpty(wlan.ssidReference) && !TextUtils.isEmpty(wlan.ssid)) {
                // A dot is added only when missing, so "Device.WiFi.SSID.1" and
                // "Device.WiFi.SSID.1." both give Device.WiFi.SSID.1.SSID.
                String ssidReference = wlan.ssidReference.endsWith(".") ? wlan.ssidReference : wlan.ssidReference + ".";
                map.put(ssidReference + "SSID", wlan.ssid);
            }
            // The checks run left to right, so getSecurityKeys() is only called once security is
            // known to be non-null. The identifier gets ".Security.KeyPassphrase" appended
            // directly, so it must not end in a dot.
            if (!TextUtils.isEmpty(wlan.identifier) && wlan.security != null && wlan.security.getSecurityKeys() != null
                    && !TextUtils.isEmpty(wlan.security.getSecurityKeys().getNewKeyPassphrase())) {
                map.put(wlan.identifier + ".Security.KeyPassphrase", wlan.security.getSecurityKeys().getNewKeyPassphrase());
            }
        }
        return map;
    }

    /**
     * Switches the home WLAN of a band on or off.
     */
    public static HashMap<String, String> getEnabelWifiParams(RouterWlan.Frequency frequency, boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        // Only the SSID object's Enable is written here, not the access point's, unlike
        // setGuestWlan(boolean), which writes both.
        map.put(ssid(frequency, RouterWlan.ApType.MAIN) + "Enable", flag(enabled));
        return map;
    }

    /**
     * The channels of the two radios; an empty channel leaves its radio unchanged. The radios
     * belong to the home WLAN, so apType does not change the names.
     */
    public static HashMap<String, String> setWlanChannel(RouterWlan.ApType apType, String channel24, String channel5) {
        // If both channels are empty or null, the map is empty.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(channel24)) {
            map.put(radio(RouterWlan.Frequency.FREQ_2_4) + "Channel", channel24);
        }
        if (!TextUtils.isEmpty(channel5)) {
            map.put(radio(RouterWlan.Frequency.FREQ_5) + "Channel", channel5);
        }
        return map;
    }

    public static HashMap<String, String> setWPSConfig(GenericV2Router.WPSType wpsType, RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        HashMap<String, String> map = new HashMap<>();
        // The text written is wpsType.toString(); a null wpsType throws NullPointerException.
        map.put(accessPoint(frequency, apType) + "WPS.ConfigMethodsEnabled", wpsType.toString());
        return map;
    }

    public static HashMap<String, String> getWPSEnable(RouterWlan.Frequency frequency, RouterWlan.ApType apType, boolean enable) {
        HashMap<String, String> map = new HashMap<>();
        // Writes the WPS switch of one access point as "1" or "0", unlike setWPSConfig, which
        // chooses the method.
        map.put(accessPoint(frequency, apType) + "WPS.Enable", flag(enable));
        return map;
    }

    /**
     * Switches the guest WLAN on or off.
     */
    public static HashMap<String, String> setGuestWlan(boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        // The SSID and the access point of the FREQ_2_4 guest WLAN both get the same flag. This
        // method writes no FREQ_5 guest objects.
        map.put(ssid(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "Enable", flag(enabled));
        map.put(accessPoint(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "Enable", flag(enabled));
        return map;
    }

    /**
     * How long the guest WLAN stays on once switched on.
     */
    public static HashMap<String, String> setGuestWlan(int activationTimeSpan) {
        HashMap<String, String> map = new HashMap<>();
        // The span is written as its decimal string, so 60 becomes "60". No unit conversion
        // happens here.
        map.put(accessPoint(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "X_T-ONLINE-DE_GuestAccess.MaxActiveTime", String.valueOf(activationTimeSpan));
        return map;
    }

    /**
     * Name, key and time span of the guest WLAN, which is switched on with them. Values left null
     * in the helper are not written.
     */
    public static HashMap<String, String> getSetupGuestWlanParams(GuestWlanSetupHelper setupHelper) {
        // Starting from setGuestWlan(true) puts both Enable entries first. The other keys differ,
        // so nothing is overwritten. timeout is a String and is written as is.
        HashMap<String, String> map = setGuestWlan(true);
        if (setupHelper.ssid != null) {
            map.put(ssid(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "SSID", setupHelper.ssid);
        }
        if (setupHelper.key != null) {
            map.put(accessPoint(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "Security.KeyPassphrase", setupHelper.key);
        }
        if (setupHelper.timeout != null) {
            map.put(accessPoint(RouterWlan.Frequency.FREQ_2_4, RouterWlan.ApType.GUEST) + "X_T-ONLINE-DE_GuestAccess.MaxActiveTime", setupHelper.timeout);
        }
        return map;
    }

    /*
     * ----------------------------------------------------------------------------------
     * Hosts and time rules
     * ----------------------------------------------------------------------------------
     */

    public static String[] getLanHostsNumberOf() {
        return new String[]{HOSTS + "HostNumberOfEntries"};
    }

    public static String[] getLanHosts() {
        return new String[]{HOSTS + "Host."};
    }

    public static String[] getDHCPInfo() {
        return new String[]{
                "Device.DHCPv4.Server.Pool.1.Enable",
                "Device.DHCPv4.Server.Pool.1.DomainName",
                "Device.DHCPv4.Server.Pool.1.IPRouters"
        };
    }

    /**
     * Reads the whole rule table, so each rule's Name can be compared with TIME_RULE_NAME.
     */
    public static String[] getTimeRule() {
        return new String[]{TIME_RULES};
    }

    /**
     * The device references of a time rule; each value is the path of a blocked host.
     */
    public static String[] getBlockedDevices(String timeRuleIdentifier) {
        // For example, identifier "2" gives TIME_RULES + "2.Device.", a subtree read of every
        // device entry of that rule.
        return new String[]{TIME_RULES + timeRuleIdentifier + ".Device."};
    }

    /**
     * The table path that AddObject creates a new rule under. The rule instance it adds is then
     * the timeRuleIdentifier for the methods below.
     */
    public static String addTimeRule() {
        return TIME_RULES;
    }

    public static String deleteTimeRule(String timeRuleIdentifier) {
        // The trailing dot makes the path name the rule object itself, which is the form the
        // object requests take.
        return TIME_RULES + timeRuleIdentifier + ".";
    }

    public static String addDeviceToTimeRule(String timeRuleIdentifier) {
        // The device table of one rule, used to add a device entry. The new entry's instance
        // becomes the deviceIdentifier of setHostRefToTimeRule.
        return TIME_RULES + timeRuleIdentifier + ".Device.";
    }

    /**
     * Names the time rule and switches it on.
     */
    public static HashMap<String, String> baseSetupTimeRule(String timeRuleIdentifier) {
        // The name is always TIME_RULE_NAME and Enabled is the literal "1", so every rule set up
        // here carries the same name and is switched on.
        HashMap<String, String> map = new HashMap<>();
        map.put(TIME_RULES + timeRuleIdentifier + ".Name", TIME_RULE_NAME);
        map.put(TIME_RULES + timeRuleIdentifier + ".Enabled", "1");
        return map;
    }

    public static HashMap<String, String> setupTimeRule(String timeRuleIdentifier) {
        // Returns exactly what baseSetupTimeRule returns for the same identifier.
        return baseSetupTimeRule(timeRuleIdentifier);
    }

    /**
     * Points a device entry of the time rule at a host; the reference is the host's path with a
     * trailing dot, as getBlockedDevices reads it back.
     */
    public static HashMap<String, String> setHostRefToTimeRule(String hostRef, String timeRuleIdentifier, String deviceIdentifier) {
        HashMap<String, String> map = new HashMap<>();
        // For example, "Device.Hosts.Host.4" becomes "Device.Hosts.Host.4.", and a reference that
        // already ends in a dot is kept as is.
        map.put(TIME_RULES + timeRuleIdentifier + ".Device." + deviceIdentifier + ".Ref", hostRef.endsWith(".") ? hostRef : hostRef + ".");
        return map;
    }

    /*
     * ----------------------------------------------------------------------------------
     * Telephony
     * ----------------------------------------------------------------------------------
     */

    public static String[] getTelephonyMainCounters() {
        return new String[]{
                VOICE_SERVICE + "ExtensionProfileNumberOfEntries",
                VOICE_SERVICE + "NetworkProfileNumberOfEntries",
                VOICE_SERVICE + "CallControl.OutgoingMapNumberOfEntries",
                VOICE_SERVICE + "CallControl.IncomingMapNumberOfEntries"
        };
    }

    public static String[] getNetworkProfiles() {
        return new String[]{VOICE_SERVICE + "NetworkProfile."};
    }

    public static String[] getExtensionProfiles() {
        return new String[]{VOICE_SERVICE + "ExtensionProfile."};
    }

    public static String[] getInOutMaps() {
        return new String[]{VOICE_SERVICE + "CallControl.OutgoingMap.", VOICE_SERVICE + "CallControl.IncomingMap."};
    }

    /**
     * The table path for adding a profile; getNetworkProfiles reads the same subtree.
     */
    public static String allNetworkProfiles() {
        return VOICE_SERVICE + "NetworkProfile.";
    }

    public static String addLineToNetworkProfile(String profileInstance) {
        // The line table of one profile, for AddObject. The new line's instance goes to the
        // four-argument addLineToNetworkProfile as networkInstance.
        return VOICE_SERVICE + "NetworkProfile." + profileInstance + ".Line.";
    }

    /**
     * Names the network profile and points it at the VoIP servers of the router's registrar.
     */
    public static HashMap<String, String> baseSetupNetworkProfile(String profileInstance, GenericV2Router router) {
        // The profile is named NETWORK_PROFILE_NAME and enabled with "1". The server values come
        // from NetworkConstants, and only the registrar depends on router.
        String prefix = VOICE_SERVICE + "NetworkProfile." + profileInstance + ".";
        HashMap<String, String> map = new HashMap<>();
        map.put(prefix + "Name", NETWORK_PROFILE_NAME);
        map.put(prefix + "Enable", "1");
        map.put(prefix + "SIP.RegistrarServer", NetworkConstants.getVoipRegistrar(router));
        map.put(prefix + "SIP.ProxyServer", NetworkConstants.getVoipProxy());
        map.put(prefix + "STUNServer", NetworkConstants.getVoipStun());
        return map;
    }

    /**
     * Sets up a line of the network profile for a number and its password.
     */
    public static HashMap<String, String> addLineToNetworkProfile(String profileInstance, String networkInstance, String voipNumber, String voipNumberSecret) {
        String prefix = VOICE_SERVICE + "NetworkProfile." + profileInstance + ".Line." + networkInstance + ".";
        HashMap<String, String> map = new HashMap<>();
        map.put(prefix + "Enable", "1");
        map.put(prefix + "DirectoryNumber", voipNumber);
        // DirectoryNumber holds the bare number, while the auth user name is that number followed
        // by NetworkConstants.getVoipUsernameSuffix().
        map.put(prefix + "SIP.AuthUserName", voipNumber + NetworkConstants.getVoipUsernameSuffix());
        map.put(prefix + "SIP.AuthPassword", voipNumberSecret);
        return map;
    }

    /*
     * ----------------------------------------------------------------------------------
     * Data collection
     * ----------------------------------------------------------------------------------
     */

    /**
     * The device info plus the counts the later collection steps iterate over.
     */
    public static String[] getDeviceInfoForDataCollection() {
        // The ten getDeviceInfo names come first, then six counters are appended, giving sixteen
        // names in total.
        List<String> names = new ArrayList<>();
        for (String name : getDeviceInfo()) {
            names.add(name);
        }
        names.add(WIFI + "RadioNumberOfEntries");
        names.add(WIFI + "SSIDNumberOfEntries");
        names.add(WIFI + "AccessPointNumberOfEntries");
        names.add(HOSTS + "HostNumberOfEntries");
        names.add("Device.Ethernet.InterfaceNumberOfEntries");
        names.add("Device.Ethernet.LinkNumberOfEntries");
        return names.toArray(new String[0]);
    }

    public static String[] getDSLInfo(int index) {
        return new String[]{"Device.DSL.Line." + index + "."};
    }

    public static String[] getDSLChannel(int index) {
        return new String[]{"Device.DSL.Channel." + index + "."};
    }

    /**
     * The PPP interface without its credentials.
     */
    public static String[] getPPPInfo(int index) {
        String prefix = "Device.PPP.Interface." + index + ".";
        return new String[]{
                prefix + "Enable",
                prefix + "Status",
                prefix + "ConnectionStatus",
                prefix + "LastChange",
                prefix + "LastConnectionError",
                prefix + "ConnectionTrigger"
        };
    }

    /**
     * A name ending in a dot, so the reply holds every value below the radio, including its
     * statistics.
     */
    public static String[] getWifiRadioAndRadioStats(int index) {
        return new String[]{WIFI + "Radio." + index + "."};
    }

    /**
     * The SSID object and its statistics.
     */
    public static String[] getWifiSSIDAndSSIDStats(int index) {
        return new String[]{WIFI + "SSID." + index + "."};
    }

    /**
     * The access point without its keys, with the count of devices associated to it.
     */
    public static String[] getWifiAccessPoint(int index) {
        String prefix = WIFI + "AccessPoint." + index + ".";
        return new String[]{
                prefix + "Enable",
                prefix + "Status",
                prefix + "Alias",
                prefix + "SSIDReference",
                prefix + "AssociatedDeviceNumberOfEntries",
                prefix + "Security.ModeEnabled",
                prefix + "WPS.Enable"
        };
    }

    public static String[] getWifiAccessPointAssociatedDevice(int accessPoint, int numberOfDevices) {
        // One subtree name per device, 1-based; for example, accessPoint 1 with 2 devices gives
        // ...AccessPoint.1.AssociatedDevice.1. and ...AssociatedDevice.2. A negative count throws
        // NegativeArraySizeException.
        String[] names = new String[numberOfDevices];
        for (int i = 1; i <= numberOfDevices; i++) {
            names[i - 1] = WIFI + "AccessPoint." + accessPoint + ".AssociatedDevice." + i + ".";
        }
        return names;
    }

    public static String[] getHostInfo(int numberOfHosts) {
        // Same 1-based pattern as the other counted readers: 3 hosts give Host.1. to Host.3., and
        // 0 gives an empty array.
        String[] names = new String[numberOfHosts];
        for (int i = 1; i <= numberOfHosts; i++) {
            names[i - 1] = HOSTS + "Host." + i + ".";
        }
        return names;
    }

    public static String[] getDeviceEthernetInterface(int numberOfInterfaces) {
        // One subtree per Ethernet interface, numbered from 1 up to the count given.
        String[] names = new String[numberOfInterfaces];
        for (int i = 1; i <= numberOfInterfaces; i++) {
            names[i - 1] = "Device.Ethernet.Interface." + i + ".";
        }
        return names;
    }

    public static String[] getDeviceEthernetLink(int numberOfLinks) {
        // One subtree per Ethernet link, numbered from 1 up to the count given.
        String[] names = new String[numberOfLinks];
        for (int i = 1; i <= numberOfLinks; i++) {
            names[i - 1] = "Device.Ethernet.Link." + i + ".";
        }
        return names;
    }

    public static String[] getIEEE1905Device(int numberOfDevices) {
        // One subtree per topology device, numbered from 1 up to the count given; a negative count
        // throws NegativeArraySizeException.
        String[] names = new String[numberOfDevices];
        for (int i = 1; i <= numberOfDevices; i++) {
            names[i - 1] = "Device.IEEE1905.AL.NetworkTopology.IEEE1905Device." + i + ".";
        }
        return names;
    }

    public static String[] getLTEStatus() {
        // Reads the whole LTE subtree, unlike getHybridAccess, which picks single values.
        return new String[]{"Device.X_T-ONLINE-DE_LTE."};
    }

    public static String[] getBondingStatus() {
        // Reads the whole bonding service subtree at once.
        return new String[]{"Device.Services.X_T-ONLINE-DE_Bonding."};
    }

    /**
     * The state of the telephony lines.
     */
    public static String[] getFonStatus() {
        return new String[]{VOICE_SERVICE + "PhyInterface."};
    }
}
