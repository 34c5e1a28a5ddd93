/*
 * Turns parameter-value responses from a router's management interface into the app's router,
 * telephony, WLAN, DHCP and host model objects. Each parser reads a name-to-value map built from
 * the response and looks up full dotted parameter paths, either fixed ones or ones built from an
 * instance number such as "Device.WiFi.Radio.2.". Missing or empty values mostly fall back to "",
 * false or 0, and a few parsers return null when the fields that identify an object are absent.
 * The parsers share no state, so they can be called in any order; count parsers such as
 * parseTelephonyCounters and parseWifiCounters report how many instances exist, and callers can
 * use those counts as the ids passed to the per-instance parsers.
 */
package de.meldalio.android.dslhilfe.network.tr64.util;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.RouterDhcp;
import de.meldalio.android.dslhilfe.model.router.base.RouterInfo;
import de.meldalio.android.dslhilfe.model.router.v2.AccessPoint;
import de.meldalio.android.dslhilfe.model.router.v2.Extension;
import de.meldalio.android.dslhilfe.model.router.v2.Radio;
import de.meldalio.android.dslhilfe.model.router.v2.Ssid;
import de.meldalio.android.dslhilfe.model.router.v2.TelephonyDataV2;
import de.meldalio.android.dslhilfe.model.router.v2.WlanDataV2;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stateless holder of static parsers; every method works only on its arguments, so calls need no
 * setup or ordering.
 */
public class ResponseParserV2 {

    /**
     * Written to only by parseTelephonyProfile, which logs a value it could not read as an
     * integer.
     */
    private final static Logger logger = Logger.getLogger(ResponseParserV2.class);

    /**
     * Returns the value stored under the exact parameter path given, or "" when that path is
     * absent or maps to an empty string, so callers never receive null.
     */
    public static String parseSingleString(Response response, String reference) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        String value = "";
        if (!TextUtils.isEmpty(result.get(reference))) {
            value = result.get(reference);
        }
        return value;
    }

    /**
     * Builds one profile per reference whose value is a non-empty decimal integer, in the order of
     * the references array. References that are absent are skipped silently; a non-numeric value
     * is logged and skipped, so the list can be shorter than the array, or empty.
     */
    public static List<TelephonyDataV2.GenericProfile> parseTelephonyProfile(Response response, String[] references) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        List<TelephonyDataV2.GenericProfile> resultList = new ArrayList<>();
        for (String reference : references) {
            if (!TextUtils.isEmpty(result.get(reference))) {
                try {
                    resultList.add(new TelephonyDataV2.GenericProfile(reference, Integer.valueOf(result.get(reference))));
                } catch (NumberFormatException e) {
                    logger.error(e.getMessage());
                }

            }
        }
        return resultList;
    }

    /**
     * Fills a RouterInfo from the fixed Device.DeviceInfo parameters; each text field becomes ""
     * when absent or empty.
     */
    public static RouterInfo parseDeviceInfo(Response value) {
        HashMap<String, String> result = value.body.getParameterValuesResponse.createMap();
        RouterInfo routerInfo = new RouterInfo();
        routerInfo.setModelName((!TextUtils.isEmpty(result.get("Device.DeviceInfo.ModelName"))) ? result.get("Device.DeviceInfo.ModelName") : "");
        routerInfo.setModelDescription((!TextUtils.isEmpty(result.get("Device.DeviceInfo.Description"))) ? result.get("Device.DeviceInfo.Description") : "");
        routerInfo.setSerial((!TextUtils.isEmpty(result.get("Device.DeviceInfo.SerialNumber"))) ? result.get("Device.DeviceInfo.SerialNumber") : "");
        routerInfo.setManufacturerOUI((!TextUtils.isEmpty(result.get("Device.DeviceInfo.ManufacturerOUI"))) ? result.get("Device.DeviceInfo.ManufacturerOUI") : "");
        routerInfo.setManufacturerName((!TextUtils.isEmpty(result.get("Device.DeviceInfo.Manufacturer"))) ? result.get("Device.DeviceInfo.Manufacturer") : "");
        routerInfo.setSoftwareVersion((!TextUtils.isEmpty(result.get("Device.DeviceInfo.SoftwareVersion"))) ? result.get("Device.DeviceInfo.SoftwareVersion") : "");
        routerInfo.setHardwareVersion((!TextUtils.isEmpty(result.get("Device.DeviceInfo.HardwareVersion"))) ? result.get("Device.DeviceInfo.HardwareVersion") : "");
        routerInfo.setProvisioningCode((!TextUtils.isEmpty(result.get("Device.DeviceInfo.ProvisioningCode"))) ? result.get("Device.DeviceInfo.ProvisioningCode") : "");
        // The uptime parse is guarded: an absent or empty value gives 0, and a non-numeric one
        // also ends as 0 through the catch instead of failing the whole parse.
        try {
            routerInfo.setRouterUpTime((!TextUtils.isEmpty(result.get("Device.DeviceInfo.UpTime"))) ? Long.valueOf(result.get("Device.DeviceInfo.UpTime")) : 0L);
        } catch (NumberFormatException e) {
            routerInfo.setRouterUpTime(0L);
        }
        routerInfo.setProductClass((!TextUtils.isEmpty(result.get("Device.DeviceInfo.ProductClass"))) ? result.get("Device.DeviceInfo.ProductClass") : "");
        return routerInfo;
    }

    /**
     * Reads the four telephony instance counts, each 0 when absent or empty. A present value must
     * be a decimal integer, because Integer.valueOf here has no catch and a NumberFormatException
     * leaves this method.
     */
    public static TelephonyDataV2 parseTelephonyCounters(Response response) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        TelephonyDataV2 telephonyData;

        telephonyData = new TelephonyDataV2();
        telephonyData.numberOfExtensionProfiles = (!TextUtils.isEmpty(result.get("Device.Services.VoiceService.1.ExtensionProfileNumberOfEntries")) ? Integer.valueOf(result.get("Device.Services.VoiceService.1.ExtensionProfileNumberOfEntries")) : 0);
        telephonyData.numberOfNetworkProfiles = (!TextUtils.isEmpty(result.get("Device.Services.VoiceService.1.NetworkProfileNumberOfEntries")) ? Integer.valueOf(result.get("Device.Services.VoiceService.1.NetworkProfileNumberOfEntries")) : 0);
        telephonyData.numberOfOutgoingMaps = (!TextUtils.isEmpty(result.get("Device.Services.VoiceService.1.CallControl.OutgoingMapNumberOfEntries")) ? Integer.valueOf(result.get("Device.Services.VoiceService.1.CallControl.OutgoingMapNumberOfEntries")) : 0);
        telephonyData.numberOfIncomingMaps = (!TextUtils.isEmpty(result.get("Device.Services.VoiceService.1.CallControl.IncomingMapNumberOfEntries")) ? Integer.valueOf(result.get("Device.Services.VoiceService.1.CallControl.IncomingMapNumberOfEntries")) : 0);
        return telephonyData;
    }

    /**
     * Takes a map that is already built, unlike most parsers here, so one map can serve many
     * profile and line ids. For profileId 1 and lineId 2 it reads
     * "Device.Services.VoiceService.1.NetworkProfile.1.Line.2.DirectoryNumber" and
     * "...Line.2.SIPRef"; it returns null unless both are non-empty.
     */
    public static TelephonyDataV2.Line parseLine(HashMap<String, String> result, int profileId, int lineId) {
        String prefix;
        String directoryNumber;
        String sipRef;
        TelephonyDataV2.Line line = null;
        prefix = "Device.Services.VoiceService.1.NetworkProfile." + profileId + ".Line." + lineId + ".";
        directoryNumber = (!TextUtils.isEmpty(result.get(prefix + "DirectoryNumber")) ? result.get(prefix + "DirectoryNumber") : "");
        sipRef = (!TextUtils.isEmpty(result.get(prefix + "SIPRef")) ? result.get(prefix + "SIPRef") : "");

        if (!TextUtils.isEmpty(directoryNumber) && !TextUtils.isEmpty(sipRef)) {
            line = new TelephonyDataV2.Line(profileId, lineId, directoryNumber, sipRef);
        }

        return line;
    }

    /**
     * The prefix here has no trailing dot, so every suffix below starts with one. It returns null
     * unless both the name and the extension number are non-empty.
     */
    public static Extension parseExtension(HashMap<String, String> result, int profileId, int extensionId) {
        String prefix;
        String name;
        String extensionNumber;
        Extension extension = null;
        prefix = "Device.Services.VoiceService.1.ExtensionProfile." + profileId + ".Extension." + extensionId;
        name = (!TextUtils.isEmpty(result.get(prefix + ".Name")) ? result.get(prefix + ".Name") : "");
        extensionNumber = (!TextUtils.isEmpty(result.get(prefix + ".ExtensionNumber")) ? result.get(prefix + ".ExtensionNumber") : "");

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(extensionNumber)) {
            extension = new Extension(profileId, extensionId, name, extensionNumber);
        }

        return extension;
    }

    /**
     * Returns null unless both the extension reference and the line reference of the outgoing map
     * are non-empty.
     */
    public static TelephonyDataV2.OutgoingMap parseOutgoingMap(Response httpResponse, int mapId) {
        HashMap<String, String> result = httpResponse.body.getParameterValuesResponse.createMap();
        String prefix;
        String extensionRef;
        String lineRef;
        TelephonyDataV2.OutgoingMap outgoingMap = null;

        prefix = "Device.Services.VoiceService.1.CallControl.OutgoingMap." + mapId + ".";
        extensionRef = (!TextUtils.isEmpty(result.get(prefix + "ExtensionRef")) ? result.get(prefix + "ExtensionRef") : "");
        lineRef = (!TextUtils.isEmpty(result.get(prefix + "LineRef")) ? result.get(prefix + "LineRef") : "");

        if (!TextUtils.isEmpty(extensionRef) && !TextUtils.isEmpty(lineRef)) {
            outgoingMap = new TelephonyDataV2.OutgoingMap(mapId, extensionRef, lineRef);
        }

        return outgoingMap;
    }

    /**
     * Only the two references decide whether a map is built; Enable is optional and is passed on
     * as "" when absent.
     */
    public static TelephonyDataV2.IncomingMap parseIncomingMap(Response httpResponse, int mapId) {
        HashMap<String, String> result = httpResponse.body.getParameterValuesResponse.createMap();
        String prefix;
        String extensionRef;
        String lineRef;
        String enable;
        TelephonyDataV2.IncomingMap incomingMap = null;

        prefix = "Device.Services.VoiceService.1.CallControl.IncomingMap." + mapId + ".";
        extensionRef = (!TextUtils.isEmpty(result.get(prefix + "ExtensionRef")) ? result.get(prefix + "ExtensionRef") : "");
        lineRef = (!TextUtils.isEmpty(result.get(prefix + "LineRef")) ? result.get(prefix + "LineRef") : "");
        enable = (!TextUtils.isEmpty(result.get(prefix + "Enable")) ? result.get(prefix + "Enable") : "");

        if (!TextUtils.isEmpty(extensionRef) && !TextUtils.isEmpty(lineRef)) {
            incomingMap = new TelephonyDataV2.IncomingMap(mapId, extensionRef, lineRef, enable);
        }

        return incomingMap;
    }

    /**
     * True only when the parameter holds "1"; an absent, empty or any other value gives false.
     */
    public static boolean parseFirmwareUpgradeInProgress(Response httpResponse) {
        HashMap<String, String> result = httpResponse.body.getParameterValuesResponse.createMap();
        boolean value = false;
        if (!TextUtils.isEmpty(result.get("Device.ManagementServer.X_T-ONLINE-DE_FirmwareUpgradeInProgress"))) {
            value = "1".equalsIgnoreCase(result.get("Device.ManagementServer.X_T-ONLINE-DE_FirmwareUpgradeInProgress"));
        }
        return value;
    }

    /**
     * Reads only the first DHCPv4 server pool.
     */
    public static RouterDhcp parseDhcpInfos(Response response) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        RouterDhcp routerDhcp;
        String prefixPool;

        routerDhcp = new RouterDhcp();
        prefixPool = "Device.DHCPv4.Server.Pool.1.";
        // "1".equals(null) is false, so a missing Enable parameter means the server is treated as
        // disabled.
        routerDhcp.dhcpServerEnable = "1".equals(result.get(prefixPool + "Enable"));
        routerDhcp.domainName = (!TextUtils.isEmpty(result.get(prefixPool + "DomainName")) ? result.get(prefixPool + "DomainName") : "");
        routerDhcp.ipRouters = (!TextUtils.isEmpty(result.get(prefixPool + "IPRouters")) ? result.get(prefixPool + "IPRouters") : "");
        return routerDhcp;
    }

    /**
     * Reads one radio instance. Boolean fields are true only for the exact value "1", and text
     * fields default to "".
     */
    public static Radio parseWifiRadio(Response response, int id) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        Radio radio;
        String prefix;
        radio = new Radio();
        prefix = "Device.WiFi.Radio." + id + ".";
        // The identifier is the instance path without a trailing dot, e.g. id 2 gives
        // "Device.WiFi.Radio.2", while prefix keeps the dot for building parameter names.
        radio.identifier = "Device.WiFi.Radio." + id;
        radio.enable = "1".equals(result.get(prefix + "Enable"));
        radio.status = !TextUtils.isEmpty(result.get(prefix + "Status")) ? result.get(prefix + "Status") : "";
        radio.alias = !TextUtils.isEmpty(result.get(prefix + "Alias")) ? result.get(prefix + "Alias") : "";
        radio.name = !TextUtils.isEmpty(result.get(prefix + "Name")) ? result.get(prefix + "Name") : "";
        radio.possibleChannels = !TextUtils.isEmpty(result.get(prefix + "PossibleChannels")) ? result.get(prefix + "PossibleChannels") : "";
        radio.channel = !TextUtils.isEmpty(result.get(prefix + "Channel")) ? result.get(prefix + "Channel") : "";
        radio.autoChannelSupported = "1".equals(result.get(prefix + "AutoChannelSupported"));
        radio.autoChannelEnable = "1".equals(result.get(prefix + "AutoChannelEnable"));
        radio.operatingStandards = !TextUtils.isEmpty(result.get(prefix + "OperatingStandards")) ? result.get(prefix + "OperatingStandards") : "";
        radio.supportedStandards = !TextUtils.isEmpty(result.get(prefix + "SupportedStandards")) ? result.get(prefix + "SupportedStandards") : "";
        return radio;
    }

    /**
     * Reads one SSID instance the same way as parseWifiRadio: exact "1" for the flag, "" for
     * missing text.
     */
    public static Ssid parseWifiSsid(Response response, int id) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        Ssid ssid;
        String prefix;
        ssid = new Ssid();
        prefix = "Device.WiFi.SSID." + id + ".";
        ssid.identifier = "Device.WiFi.SSID." + id;
        ssid.enable = "1".equals(result.get(prefix + "Enable"));
        ssid.status = !TextUtils.isEmpty(result.get(prefix + "Status")) ? result.get(prefix + "Status") : "";
        ssid.alias = !TextUtils.isEmpty(result.get(prefix + "Alias")) ? result.get(prefix + "Alias") : "";
        ssid.name = !TextUtils.isEmpty(result.get(prefix + "Name")) ? result.get(prefix + "Name") : "";
        ssid.lowerLayers = !TextUtils.isEmpty(result.get(prefix + "LowerLayers")) ? result.get(prefix + "LowerLayers") : "";
        ssid.bssid = !TextUtils.isEmpty(result.get(prefix + "BSSID")) ? result.get(prefix + "BSSID") : "";
        ssid.macAddress = !TextUtils.isEmpty(result.get(prefix + "MACAddress")) ? result.get(prefix + "MACAddress") : "";
        ssid.ssid = !TextUtils.isEmpty(result.get(prefix + "SSID")) ? result.get(prefix + "SSID") : "";
        return ssid;
    }

    /**
     * Reads one access point with its security settings, then derives the access point type from
     * the alias.
     */
    public static AccessPoint parseWifiAccessPoint(Response response, int id) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        AccessPoint accessPoint;
        String prefix;
        accessPoint = new AccessPoint();
        prefix = "Device.WiFi.AccessPoint." + id + ".";
        accessPoint.identifier = "Device.WiFi.AccessPoint." + id;
        accessPoint.enable = "1".equals(result.get(prefix + "Enable"));
        accessPoint.status = !TextUtils.isEmpty(result.get(prefix + "Status")) ? result.get(prefix + "Status") : "";
        accessPoint.alias = !TextUtils.isEmpty(result.get(prefix + "Alias")) ? result.get(prefix + "Alias") : "";
        accessPoint.ssidReference = !TextUtils.isEmpty(result.get(prefix + "SSIDReference")) ? result.get(prefix + "SSIDReference") : "";
        accessPoint.wpsEnabled = "1".equals(result.get(prefix + "WPS.Enable"));
        // An absent modes value splits "" into a single empty element, so modesSupported then
        // holds one "" entry rather than being empty. The list comes from Arrays.asList, which is
        // fixed-size, so elements cannot be added or removed.
        String[] modesList = (!TextUtils.isEmpty(result.get(prefix + "Security.ModesSupported")) ? result.get(prefix + "Security.ModesSupported") : "").split(",");
        accessPoint.security.modesSupported = Arrays.asList(modesList);
        accessPoint.security.modeEnabled = !TextUtils.isEmpty(result.get(prefix + "Security.ModeEnabled")) ? result.get(prefix + "Security.ModeEnabled") : "";
        accessPoint.security.wepKey = !TextUtils.isEmpty(result.get(prefix + "Security.WEPKey")) ? result.get(prefix + "Security.WEPKey") : "";
        accessPoint.security.preSharedKey = !TextUtils.isEmpty(result.get(prefix + "Security.PreSharedKey")) ? result.get(prefix + "Security.PreSharedKey") : "";
        accessPoint.security.keyPassphrase = !TextUtils.isEmpty(result.get(prefix + "Security.KeyPassphrase")) ? result.get(prefix + "Security.KeyPassphrase") : "";

        // setting access point type; an empty alias or one containing "WLAN" counts as home
        if (!TextUtils.isEmpty(accessPoint.alias) && !accessPoint.alias.contains("WLAN")) {
            // Matching is case-sensitive, and the order sets precedence. An alias like "WLAN
            // GUEST" is HOME because the WLAN test runs first, and "GUEST HOTSPOT" is GUEST. An
            // alias matching none of the three words leaves accessPointType unassigned.
            if (accessPoint.alias.contains("GUEST")) {
                accessPoint.accessPointType = AccessPoint.TYPE.GUEST;
            } else {
                if (accessPoint.alias.contains("HOTSPOT")) {
                    accessPoint.accessPointType = AccessPoint.TYPE.HOTSPOT;
                }
            }
        } else {
            accessPoint.accessPointType = AccessPoint.TYPE.HOME;
        }
        return accessPoint;
    }

    /**
     * Reads the radio, SSID and access point counts, each 0 when absent or empty. As in
     * parseTelephonyCounters, a non-numeric count throws NumberFormatException out of this method.
     */
    public static WlanDataV2 parseWifiCounters(Response response) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        WlanDataV2 wlanData = new WlanDataV2();

        wlanData.radioNumberOfEntries = (!TextUtils.isEmpty(result.get("Device.WiFi." + "RadioNumberOfEntries")) ? Integer.valueOf(result.get("Device.WiFi." + "RadioNumberOfEntries")) : 0);
        wlanData.ssidNumberOfEntries = (!TextUtils.isEmpty(result.get("Device.WiFi." + "SSIDNumberOfEntries")) ? Integer.valueOf(result.get("Device.WiFi." + "SSIDNumberOfEntries")) : 0);
        wlanData.accessPointNumberOfEntries = (!TextUtils.isEmpty(result.get("Device.WiFi." + "AccessPointNumberOfEntries")) ? Integer.valueOf(result.get("Device.WiFi." + "AccessPointNumberOfEntries")) : 0);
        return wlanData;
    }

    /**
     * Builds the name-to-value map directly from the parameter list, with null checks all along
     * the chain, so a null response or any null part gives an empty map. A name repeated in the
     * list keeps its last value, and values are stored as received, including null.
     */
    public static HashMap<String, String> parseHybridValues(Response response) {
        HashMap<String, String> result = new HashMap<>();
        if (response != null && response.body != null && response.body.getParameterValuesResponse != null && response.body.getParameterValuesResponse.parameterList != null) {
            for (Response.ParameterValueStruct parameterValueStruct : response.body.getParameterValuesResponse.parameterList) {
                result.put(parameterValueStruct.name, parameterValueStruct.value);
            }
        }
        return result;
    }

    /**
     * Unlike the other parsers, the host fields are copied raw, so an absent parameter leaves null
     * in that field rather than "".
     */
    public static GenericHostEntry parseLanHost(Response response, int id) {
        HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();
        GenericHostEntry wifiHostEntry = new GenericHostEntry();
        wifiHostEntry.leaseTimeRemaining = result.get("Device.Hosts.Host." + id + ".LeaseTimeRemaining");
        wifiHostEntry.active = "1".equals(result.get("Device.Hosts.Host." + id + ".Active"));
        wifiHostEntry.addressSource = result.get("Device.Hosts.Host." + id + ".AddressSource");
        wifiHostEntry.hostName = result.get("Device.Hosts.Host." + id + ".HostName");
        wifiHostEntry.ipAddress = result.get("Device.Hosts.Host." + id + ".IPAddress");
        wifiHostEntry.macAddress = result.get("Device.Hosts.Host." + id + ".PhysAddress");
        // Layer1Interface is read twice: once passed to setInterfaceType and once stored unchanged
        // as interfaceIdentifier.
        wifiHostEntry.setInterfaceType(result.get("Device.Hosts.Host." + id + ".Layer1Interface"));
        wifiHostEntry.hostRef = "Device.Hosts.Host." + id;
        wifiHostEntry.interfaceIdentifier = result.get("Device.Hosts.Host." + id + ".Layer1Interface");
        // get the IPv4
        for (String key : result.keySet()) {
            // The dot after the id keeps host 1 from matching host 10's keys:
            // "Device.Hosts.Host.1.IPv4Address." is not a prefix of
            // "Device.Hosts.Host.10.IPv4Address.1.…". When several keys match, the last one in
            // HashMap iteration order wins, and that order is unspecified.
            if (key.startsWith("Device.Hosts.Host." + id + ".IPv4Address.")) {
                wifiHostEntry.ipv4Address = result.get(key);
            }
        }

        return wifiHostEntry;
    }
}
