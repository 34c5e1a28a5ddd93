/*
 * Converts router action responses into the app's model objects, one static method per action,
 * with no shared state. Each method reads the response's value holder and copies its string fields
 * into a freshly created model. Most text fields are normalised so that null or empty becomes "",
 * and numeric fields are parsed with a zero fallback. The WLAN, security-key, DHCP and VoIP
 * parsers instead copy several values unchanged, and the WLAN parser expects its channel, enable
 * and status values to be present.
 */
package de.meldalio.android.dslhilfe.network.tr64.util;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.FritzBoxUpdateInfo;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterDhcp;
import de.meldalio.android.dslhilfe.model.router.base.RouterInfo;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.GetVoIPEntryExResponse;
import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetDeviceLog_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetSecurityPort_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetHostNumberOfEntries_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetVoIPEntryEx_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

public class ResponseParserV1
{
    /**
     * Every text field is replaced with "" when null or empty, so no null reaches these setters;
     * e.g. a missing serial number yields an empty serial.
     */
    public static RouterInfo parseDeviceInfo(GetInfo_Response response)
    {
        RouterInfo routerInfo = new RouterInfo();

        GetInfo_Response.MyResponseValues values = response.getResponseValues();

        routerInfo.setModelName((!TextUtils.isEmpty(values.newModelName)) ? values.newModelName : "");
        routerInfo.setModelDescription((!TextUtils.isEmpty(values.newDescription)) ? values.newDescription : "");
        routerInfo.setSerial((!TextUtils.isEmpty(values.newSerialNumber)) ? values.newSerialNumber : "");
        routerInfo.setManufacturerOUI((!TextUtils.isEmpty(values.newManufacturerOUI)) ? values.newManufacturerOUI : "");
        routerInfo.setManufacturerName((!TextUtils.isEmpty(values.newManufacturerName)) ? values.newManufacturerName : "");
        routerInfo.setSoftwareVersion((!TextUtils.isEmpty(values.newSoftwareVersion)) ? values.newSoftwareVersion : "");
        routerInfo.setHardwareVersion((!TextUtils.isEmpty(values.newHardwareVersion)) ? values.newHardwareVersion : "");
        routerInfo.setProvisioningCode((!TextUtils.isEmpty(values.newProvisioningCode)) ? values.newProvisioningCode : "");
        // Long.valueOf throws NumberFormatException for null, empty, non-numeric or out-of-range
        // text, and each such case records an uptime of 0, while e.g. "3600" gives 3600.
        try
        {
            routerInfo.setRouterUpTime(Long.valueOf(values.newUpTime));
        }
        catch(NumberFormatException e)
        {
            routerInfo.setRouterUpTime((long) 0);
        }

        routerInfo.setSpecVersion((!TextUtils.isEmpty(values.newSpecVersion)) ? values.newSpecVersion : "");
        routerInfo.setProductClass((!TextUtils.isEmpty(values.newProductClass)) ? values.newProductClass : "");

        return routerInfo;
    }

    /**
     * Returns 0 unless the port text is non-empty and all digits, so "49443" gives 49443 while "",
     * null or "-1" give 0; a digit string beyond int range still reaches Integer.valueOf and
     * throws NumberFormatException.
     */
    public static int parseSecurityPort(GetSecurityPort_Response response)
    {
        int securityPort = 0;
        if(!TextUtils.isEmpty(response.getResponseValues().newSecurityPort) && TextUtils.isDigitsOnly(response.getResponseValues().newSecurityPort))
        {
            securityPort = Integer.valueOf(response.getResponseValues().newSecurityPort);
        }

        return securityPort;
    }

    /**
     * Returns the log text as received, or "" when it is null or empty.
     */
    public static String parseDeviceLog(GetDeviceLog_Response response)
    {
        String deviceLog = "";
        GetDeviceLog_Response.MyResponseValues myResponseValues = response.getResponseValues();

        if(!TextUtils.isEmpty(myResponseValues.newDeviceLog))
        {
            deviceLog = myResponseValues.newDeviceLog;
        }

        return deviceLog;
    }

    /**
     * All five fields use the same null-or-empty to "" fallback; no field is validated or parsed
     * further.
     */
    public static FritzBoxUpdateInfo parseFritzBoxUpdateInfo(de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.GetInfo_Response response)
    {
        FritzBoxUpdateInfo info = new FritzBoxUpdateInfo();
        de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.GetInfo_Response.MyResponseValues values = response.getResponseValues();

        info.setVersion((!TextUtils.isEmpty(values.newVersion)) ? values.newVersion : "");
        info.setDownloadURL((!TextUtils.isEmpty(values.newDownloadURL)) ? values.newDownloadURL : "");
        info.setInfoURL((!TextUtils.isEmpty(values.newInfoURL)) ? values.newInfoURL : "");
        info.setLaborVersion((!TextUtils.isEmpty(values.newLaborVersion)) ? values.newLaborVersion : "");
        info.setUpdateState((!TextUtils.isEmpty(values.newUpdateState)) ? values.newUpdateState : "");

        return info;
    }

    /**
     * Copies the passphrase, pre-shared key and the four WEP keys unchanged; unlike the other
     * parsers, no empty-string fallback is applied.
     */
    public static SecurityKeys parseSecurityKeys(GetSecurityKeys_Response response)
    {
        GetSecurityKeys_Response.MyResponseValues responseValues = response.getResponseValues();

        SecurityKeys securityKeys = new SecurityKeys();
        securityKeys.setNewKeyPassphrase(responseValues.newKeyPassphrase);
        securityKeys.setNewPreSharedKey(responseValues.newPreSharedKey);
        securityKeys.setNewWEPKey0(responseValues.newWEPKey0);
        securityKeys.setNewWEPKey1(responseValues.newWEPKey1);
        securityKeys.setNewWEPKey2(responseValues.newWEPKey2);
        securityKeys.setNewWEPKey3(responseValues.newWEPKey3);

        return securityKeys;
    }

    /**
     * identifier comes from the service type passed in, so the same parser serves each WLAN
     * service instance.
     */
    public static RouterWlan parseRouterWLAN(de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response response, NetworkConstants.V1_SERVICETYPE serviceType)
    {
        de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.MyResponseValues responseValues = response.getResponseValues();
        RouterWlan router24network = new RouterWlan();
        router24network.identifier = serviceType.getValue();
        // Channel, enable and status must be present: a null or non-numeric channel makes
        // Integer.valueOf throw NumberFormatException, and a null enable or status value throws
        // NullPointerException on the string comparison.
        router24network.setChannel(Integer.valueOf(responseValues.newChannel));
        // Only the value "1" means enabled; "0" or anything else gives false.
        router24network.enable = responseValues.newEnable.equalsIgnoreCase("1");
        router24network.ssid = responseValues.newSSID;

        // Exact, case-sensitive match: "Up" maps to the ENABLED name, "Down" to DISABLED, and any
        // other status such as "Error" or "up" is stored as received.
        if(responseValues.newStatus.equals("Up"))
        {
            router24network.setStatus(RouterWlan.Status.ENABLED.toString());
        }
        else if(responseValues.newStatus.equals("Down"))
        {
            router24network.setStatus(RouterWlan.Status.DISABLED.toString());
        }
        else
        {
            router24network.setStatus(responseValues.newStatus);
        }

        router24network.bssid = responseValues.newBSSID;
        // Parsing of the standard is delegated to RouterWlan; the raw standard text is passed
        // unchanged.
        router24network.operatingStandard = router24network.parseWifiStandard(responseValues.newStandard);

        Security security = new Security();
        // The beacon type text is mapped through WLAN_BEACON_TYPE, while the authentication and
        // encryption modes are stored as raw strings.
        security.setBeaconType(Security.WLAN_BEACON_TYPE.getValue(responseValues.newBeaconType));
        security.setBasicAuthenticationMode(responseValues.newBasicAuthenticationMode);
        security.setBasicEncryptionModes(responseValues.newBasicEncryptionModes);
        router24network.security = security;

        return router24network;
    }

    public static RouterDhcp parseDhcpInfos(de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response response)
    {
        RouterDhcp dhcp = new RouterDhcp();
        de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response.MyResponseValues responseValues = response.getResponseValues();

        // "1".equals tolerates null, so a missing value reads as disabled; the router and domain
        // fields are copied unchanged.
        dhcp.dhcpServerEnable = "1".equals(responseValues.newDHCPServerEnable);
        dhcp.ipRouters = responseValues.newIPRouters;
        dhcp.domainName = responseValues.newDomainName;

        return dhcp;
    }

    /**
     * Uses the same digits-only guard as parseSecurityPort: "12" gives 12, while empty or
     * non-digit text gives 0.
     */
    public static int parseHostListCount(GetHostNumberOfEntries_Response response)
    {
        int hostCount = 0;

        if(!TextUtils.isEmpty(response.getResponseValues().newHostNumberOfEntries) && TextUtils.isDigitsOnly(response.getResponseValues().newHostNumberOfEntries))
        {
            hostCount = Integer.valueOf(response.getResponseValues().newHostNumberOfEntries);
        }

        return hostCount;
    }

    public static GenericHostEntry parseHost(GetGenericHostEntry_Response response)
    {
        GenericHostEntry genericHostEntry = new GenericHostEntry();
        GetGenericHostEntry_Response.MyResponseValues myResponseValues = response.getResponseValues();

        genericHostEntry.ipAddress = (!TextUtils.isEmpty(myResponseValues.newIPAddress)) ? myResponseValues.newIPAddress : "";
        // Both the generic and the IPv4 address fields take newIPAddress.
        genericHostEntry.ipv4Address = (!TextUtils.isEmpty(myResponseValues.newIPAddress)) ? myResponseValues.newIPAddress : "";
        genericHostEntry.addressSource = (!TextUtils.isEmpty(myResponseValues.newAddressSource)) ? myResponseValues.newAddressSource : "";
        genericHostEntry.leaseTimeRemaining = (!TextUtils.isEmpty(myResponseValues.newLeaseTimeRemaining)) ? myResponseValues.newLeaseTimeRemaining : "";
        genericHostEntry.macAddress = (!TextUtils.isEmpty(myResponseValues.newMACAddress)) ? myResponseValues.newMACAddress : "";
        genericHostEntry.setInterfaceType((!TextUtils.isEmpty(myResponseValues.newInterfaceType)) ? myResponseValues.newInterfaceType : "");
        // Active only for exactly "1"; null, empty or "0" give false.
        genericHostEntry.active = (!TextUtils.isEmpty(myResponseValues.newActive)) && ("1".equals(myResponseValues.newActive));
        genericHostEntry.hostName = (!TextUtils.isEmpty(myResponseValues.newHostName)) ? myResponseValues.newHostName : "";

        return genericHostEntry;
    }

    /**
     * Reads response.body.responseValues directly rather than through getResponseValues, so body
     * must be set; the five VoIP values are copied without any fallback.
     */
    public static GetVoIPEntryExResponse parseGetVoIPEntryEx_Response(GetVoIPEntryEx_Response response)
    {
        GetVoIPEntryExResponse getVoIPEntryExResponse = new GetVoIPEntryExResponse();

        getVoIPEntryExResponse.setNewVoIPNumber(response.body.responseValues.newVoIPNumber);
        getVoIPEntryExResponse.setNewVoIPProvider(response.body.responseValues.newVoIPProvider);
        getVoIPEntryExResponse.setNewVoIPRegistrar(response.body.responseValues.newVoIPRegistrar);
        getVoIPEntryExResponse.setNewVoIPRegistrarPort(response.body.responseValues.newVoIPRegistrarPort);
        getVoIPEntryExResponse.setNewVoIPUsername(response.body.responseValues.newVoIPUsername);

        return getVoIPEntryExResponse;
    }
}
