// Part of the stand-in home router (not part of the app): the TR-064 services of a V1 router with
// the AVM extensions, answered from state the stand-in keeps and changes.
package stubs.router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State and actions of the V1 (TR-064) router. Thread-safe through synchronized actions.
 */
public final class V1Router {

    static final String SERVICE_PREFIX = "urn:dslforum-org:service:";

    /** Control paths by service type suffix ("DeviceInfo:1"). */
    static final Map<String, String> CONTROL_PATHS = new LinkedHashMap<>();

    static {
        CONTROL_PATHS.put("DeviceInfo:1", "/upnp/control/deviceinfo");
        CONTROL_PATHS.put("DeviceConfig:1", "/upnp/control/deviceconfig");
        CONTROL_PATHS.put("LANConfigSecurity:1", "/upnp/control/lanconfigsecurity");
        CONTROL_PATHS.put("ManagementServer:1", "/upnp/control/mgmsrv");
        CONTROL_PATHS.put("UserInterface:1", "/upnp/control/userif");
        CONTROL_PATHS.put("X_VoIP:1", "/upnp/control/x_voip");
        CONTROL_PATHS.put("WLANConfiguration:1", "/upnp/control/wlanconfig1");
        CONTROL_PATHS.put("WLANConfiguration:2", "/upnp/control/wlanconfig2");
        CONTROL_PATHS.put("WLANConfiguration:3", "/upnp/control/wlanconfig3");
        CONTROL_PATHS.put("Hosts:1", "/upnp/control/hosts");
        CONTROL_PATHS.put("LANHostConfigManagement:1", "/upnp/control/lanhostconfigmgm");
        CONTROL_PATHS.put("WANCommonInterfaceConfig:1", "/upnp/control/wancommonifconfig1");
        CONTROL_PATHS.put("WANDSLInterfaceConfig:1", "/upnp/control/wandslifconfig1");
        CONTROL_PATHS.put("WANDSLLinkConfig:1", "/upnp/control/wandsllinkconfig1");
        CONTROL_PATHS.put("WANPPPConnection:1", "/upnp/control/wanpppconn1");
    }

    /** Path of the host list file X_AVM-DE_GetHostListPath names. */
    static final String HOST_LIST_PATH = "/devicehostlist.xml";

    /** One WLAN (WLANConfiguration service). */
    public static final class Wlan {
        public boolean enable;
        public String ssid;
        public String passphrase;
        public String channel;
        public final String possibleChannels;
        public final String standard;
        public final String bssid;
        public final String apType;
        /** WPS mode as X_AVM-DE_SetWPSConfig last set it ("pbc", "stop", ...). */
        public String wpsMode = "stop";

        Wlan(boolean enable, String ssid, String passphrase, String channel, String possibleChannels, String standard, String bssid, String apType) {
            this.enable = enable;
            this.ssid = ssid;
            this.passphrase = passphrase;
            this.channel = channel;
            this.possibleChannels = possibleChannels;
            this.standard = standard;
            this.bssid = bssid;
            this.apType = apType;
        }
    }

    /** One VoIP (SIP) account of the router's telephony (X_VoIP service). */
    public static final class VoipAccount {
        public String number;
        public String username;
        public String password;
        public String registrar;
        public String stunServer;
        public String outboundProxy;

        VoipAccount(String number, String username, String password, String registrar, String stunServer, String outboundProxy) {
            this.number = number;
            this.username = username;
            this.password = password;
            this.registrar = registrar;
            this.stunServer = stunServer;
            this.outboundProxy = outboundProxy;
        }
    }

    /** One host known to the router. */
    public static final class Host {
        public final String mac;
        public final String ip;
        public final String name;
        public final boolean active;
        public final String interfaceType;
        public final String speed;
        public final boolean guest;

        Host(String mac, String ip, String name, boolean active, String interfaceType, String speed, boolean guest) {
            this.mac = mac;
            this.ip = ip;
            this.name = name;
            this.active = active;
            this.interfaceType = interfaceType;
            this.speed = speed;
            this.guest = guest;
        }
    }

    // device
    public final String modelName;
    public final String modelDescription;
    public String serialNumber = "SI0000000001";
    public String softwareVersion = "7.29";
    public String provisioningCode = "000.034.000.000";
    // one line as the router logs it: "dd.MM.yy HH:mm:ss message"
    public String deviceLog = RouterStandIn.logLine("stand-in router started");
    public final long startMillis = System.currentTimeMillis();
    public int rebootCount;
    public int factoryResetCount;
    public String sessionId;
    public int securePort;

    // WLAN 1: home 2.4 GHz, 2: home 5 GHz, 3: guest 2.4 GHz
    public final List<Wlan> wlans = new ArrayList<>();
    public final List<Host> hosts = new ArrayList<>();

    // telephony: the VoIP accounts by account index (0 to MAX_VOIP_ACCOUNTS - 1)
    public static final int MAX_VOIP_ACCOUNTS = 20;
    public final java.util.TreeMap<Integer, VoipAccount> voipAccounts = new java.util.TreeMap<>();

    // internet
    public String connectionStatus = "Connected";
    public String lastConnectionError = "ERROR_NONE";
    public String pppUsername = "0000000000000000000000000000#0001@t-online.de";
    public String pppPassword = "secret";
    public String connectionTrigger = "AlwaysOn";
    public String connectionType = "IP_Routed";
    public String externalIp = "198.51.100.23";
    public long bytesReceived = 1_000_000;
    public long bytesSent = 200_000;

    // management
    public String easySupport = "1";
    public String updateVersion = "7.57";
    public boolean updateAvailable = true;
    public String updateState = "Stopped";
    public String fwUrl;

    public V1Router(String modelName, String modelDescription) {
        this.modelName = modelName;
        this.modelDescription = modelDescription;
        wlans.add(new Wlan(true, "StandIn-WLAN", "home-passphrase-24", "6", "1-13", "n", "02:00:00:00:01:01", "normal"));
        wlans.add(new Wlan(true, "StandIn-WLAN", "home-passphrase-24", "36", "36,40,44,48", "ac", "02:00:00:00:01:02", "normal"));
        wlans.add(new Wlan(false, "StandIn-Guest", "guest-passphrase", "6", "1-13", "n", "02:00:00:00:01:03", "guest"));
        voipAccounts.put(0, new VoipAccount("0301234567", "0301234567@zuhausestart.de", "voip-secret", "tel.zuhausestart.de", "", ""));
        hosts.add(new Host("02:00:00:00:02:01", "192.168.2.101", "laptop", true, "802.11", "300", false));
        hosts.add(new Host("02:00:00:00:02:02", "192.168.2.102", "tv", true, "Ethernet", "1000", false));
        hosts.add(new Host("02:00:00:00:02:03", "192.168.2.103", "guest-phone", true, "802.11", "72", true));
    }

    /** Actions answered without authentication. */
    static boolean isAnonymous(String action) {
        return "GetSecurityPort".equals(action) || "X_AVM-DE_GetAnonymousLogin".equals(action);
    }

    static String serviceOfPath(String path) {
        for (Map.Entry<String, String> e : CONTROL_PATHS.entrySet()) {
            if (e.getValue().equals(path)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The reply values of an action, or throws a UPnP fault. */
    public synchronized Map<String, String> handle(String service, Soap soap) throws UpnpError {
        Map<String, String> out = new LinkedHashMap<>();
        Map<String, String> in = soap.arguments;
        String action = soap.action;
        if (service.startsWith("WLANConfiguration:")) {
            handleWlan(wlans.get(Integer.parseInt(service.substring(service.indexOf(':') + 1)) - 1), action, in, out);
            return out;
        }
        switch (service + "#" + action) {
            case "DeviceInfo:1#GetSecurityPort":
                out.put("NewSecurityPort", String.valueOf(securePort));
                break;
            case "DeviceInfo:1#GetInfo":
                out.put("NewManufacturerName", "Stand-in Manufacturer");
                out.put("NewManufacturerOUI", "020000");
                out.put("NewModelName", modelName);
                out.put("NewDescription", modelDescription);
                out.put("NewProductClass", modelName);
                out.put("NewSerialNumber", serialNumber);
                out.put("NewSoftwareVersion", softwareVersion);
                out.put("NewHardwareVersion", "1");
                out.put("NewSpecVersion", "1.0");
                out.put("NewProvisioningCode", provisioningCode);
                out.put("NewUpTime", String.valueOf(uptime()));
                out.put("NewDeviceLog", deviceLog);
                break;
            case "DeviceInfo:1#GetDeviceLog":
                out.put("NewDeviceLog", deviceLog);
                break;
            case "DeviceInfo:1#SetProvisioningCode":
                provisioningCode = required(in, "NewProvisioningCode");
                break;
            case "DeviceConfig:1#Reboot":
                rebootCount++;
                deviceLog += "\n" + RouterStandIn.logLine("reboot");
                break;
            case "DeviceConfig:1#FactoryReset":
                // Only the counter changes, and no setting goes back to its default as it would on
                // a real factory reset.
                factoryResetCount++;
                break;
            case "DeviceConfig:1#X_GenerateUUID":
                out.put("NewUUID", "uuid:" + UUID.randomUUID());
                break;
            case "DeviceConfig:1#ConfigurationStarted":
                sessionId = required(in, "NewSessionID");
                break;
            case "DeviceConfig:1#ConfigurationFinished":
                sessionId = null;
                out.put("NewStatus", "ChangesApplied");
                break;
            case "LANConfigSecurity:1#X_AVM-DE_GetAnonymousLogin":
                out.put("NewX_AVM-DE_AnonymousLoginEnabled", "1");
                out.put("NewX_AVM-DE_ButtonLoginEnabled", "0");
                break;
            case "LANConfigSecurity:1#GetInfo":
                out.put("NewMaxCharsPassword", "32");
                out.put("NewMinCharsPassword", "0");
                out.put("NewAllowedCharsPassword", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
                break;
            case "Hosts:1#GetHostNumberOfEntries":
                out.put("NewHostNumberOfEntries", String.valueOf(hosts.size()));
                break;
            case "Hosts:1#GetGenericHostEntry": {
                int index = integer(required(in, "NewIndex"));
                if (index < 0 || index >= hosts.size()) {
                    throw new UpnpError(713, "SpecifiedArrayIndexInvalid");
                }
                Host host = hosts.get(index);
                out.put("NewIPAddress", host.ip);
                out.put("NewAddressSource", "DHCP");
                out.put("NewLeaseTimeRemaining", "86400");
                out.put("NewMACAddress", host.mac);
                out.put("NewInterfaceType", host.interfaceType);
                out.put("NewActive", host.active ? "1" : "0");
                out.put("NewHostName", host.name);
                break;
            }
            case "Hosts:1#X_AVM-DE_GetHostListPath":
                out.put("NewX_AVM-DE_HostListPath", HOST_LIST_PATH);
                break;
            case "LANHostConfigManagement:1#GetInfo":
                out.put("NewDHCPServerConfigurable", "1");
                out.put("NewDHCPRelay", "0");
                out.put("NewSubnetMask", "255.255.255.0");
                out.put("NewDNSServers", "192.168.2.1");
                out.put("NewDomainName", "fritz.box");
                out.put("NewMinAddress", "192.168.2.20");
                out.put("NewMaxAddress", "192.168.2.200");
                out.put("NewIPRouters", "192.168.2.1");
                out.put("NewDHCPServerEnable", "1");
                break;
            case "WANCommonInterfaceConfig:1#GetCommonLinkProperties":
                out.put("NewWANAccessType", "DSL");
                out.put("NewLayer1UpstreamMaxBitRate", "40000000");
                out.put("NewLayer1DownstreamMaxBitRate", "100000000");
                out.put("NewPhysicalLinkStatus", "Up");
                break;
            case "WANCommonInterfaceConfig:1#GetTotalBytesReceived":
                // The counter grows by a fixed 1,250,000 on every call, whatever traffic there
                // was, so two calls in a row differ by exactly that amount, unlike a real byte
                // counter.
                bytesReceived += 1_250_000;
                out.put("NewTotalBytesReceived", String.valueOf(bytesReceived));
                break;
            case "WANCommonInterfaceConfig:1#GetTotalBytesSent":
                bytesSent += 250_000;
                out.put("NewTotalBytesSent", String.valueOf(bytesSent));
                break;
            case "WANCommonInterfaceConfig:1#X_AVM-DE_GetOnlineMonitor":
                // Fixed current rates, independent of the byte counters and of the connection
                // status.
                out.put("Newds_current_bps", "5000000");
                out.put("Newus_current_bps", "1000000");
                break;
            case "WANDSLInterfaceConfig:1#GetInfo":
                out.put("NewEnable", "1");
                out.put("NewStatus", "Up");
                out.put("NewUpstreamCurrRate", "40000");
                out.put("NewDownstreamCurrRate", "100000");
                out.put("NewUpstreamMaxRate", "46000");
                out.put("NewDownstreamMaxRate", "116000");
                break;
            case "WANDSLLinkConfig:1#GetDSLLinkInfo":
                out.put("NewLinkType", "PPPoE");
                out.put("NewLinkStatus", "Up");
                break;
            case "WANPPPConnection:1#GetStatusInfo":
                out.put("NewConnectionStatus", connectionStatus);
                out.put("NewLastConnectionError", lastConnectionError);
                out.put("NewUptime", String.valueOf("Connected".equals(connectionStatus) ? uptime() : 0));
                break;
            case "WANPPPConnection:1#GetInfo":
                out.put("NewEnable", "1");
                out.put("NewConnectionStatus", connectionStatus);
                out.put("NewConnectionType", connectionType);
                out.put("NewConnectionTrigger", connectionTrigger);
                out.put("NewUserName", pppUsername);
                out.put("NewExternalIPAddress", externalIp);
                out.put("NewUptime", String.valueOf("Connected".equals(connectionStatus) ? uptime() : 0));
                out.put("NewLastConnectionError", lastConnectionError);
                break;
            case "WANPPPConnection:1#GetExternalIPAddress":
                out.put("NewExternalIPAddress", "Connected".equals(connectionStatus) ? externalIp : "0.0.0.0");
                break;
            case "WANPPPConnection:1#GetUserName":
                out.put("NewUserName", pppUsername);
                break;
            case "WANPPPConnection:1#ForceTermination":
                if (!"Connected".equals(connectionStatus)) {
                    throw new UpnpError(711, "ConnectionAlreadyTerminated");
                }
                // Only the status fields change; RequestConnection sets them back at once with the
                // same external address, while a real PPP reconnect takes time.
                connectionStatus = "Disconnected";
                lastConnectionError = "ERROR_USER_DISCONNECT";
                break;
            case "WANPPPConnection:1#RequestConnection":
                connectionStatus = "Connected";
                lastConnectionError = "ERROR_NONE";
                break;
            case "WANPPPConnection:1#SetUserName":
                pppUsername = required(in, "NewUserName");
                break;
            case "WANPPPConnection:1#SetPassword":
                pppPassword = required(in, "NewPassword");
                break;
            case "WANPPPConnection:1#SetConnectionTrigger":
                connectionTrigger = required(in, "NewConnectionTrigger");
                break;
            case "WANPPPConnection:1#SetConnectionType":
                connectionType = required(in, "NewConnectionType");
                break;
            case "UserInterface:1#GetInfo":
                out.put("NewUpgradeAvailable", updateAvailable ? "1" : "0");
                out.put("NewPasswordRequired", "0");
                out.put("NewPasswordUserSelectable", "1");
                out.put("NewX_AVM-DE_Version", updateAvailable ? updateVersion : "");
                out.put("NewX_AVM-DE_DownloadURL", updateAvailable ? "http://127.0.0.1/firmware.image" : "");
                out.put("NewX_AVM-DE_InfoURL", updateAvailable ? "http://127.0.0.1/firmware.html" : "");
                out.put("NewX_AVM-DE_UpdateState", updateState);
                out.put("NewX_AVM-DE_LaborVersion", "");
                break;
            case "UserInterface:1#X_AVM-DE_CheckUpdate":
                updateState = updateAvailable ? "UpdateAvailable" : "NoUpdate";
                break;
            case "UserInterface:1#X_AVM-DE_DoUpdate":
                if (!updateAvailable) {
                    throw new UpnpError(820, "Internal Error");
                }
                // The update state stays Started from here on, because no action in this class
                // moves it further, while a real router flashes the image and restarts.
                updateState = "Started";
                out.put("NewUpgradeAvailable", "1");
                out.put("NewX_AVM-DE_UpdateState", updateState);
                break;
            case "ManagementServer:1#GetEnableEasySupport":
                out.put("NewEasySupportState", easySupport);
                break;
            case "ManagementServer:1#SetEnableEasySupport":
                easySupport = required(in, "NewEasySupportState");
                break;
            case "ManagementServer:1#IsFwUpgradeComplete":
                out.put("NewFWUpgradeCompleteState", fwUrl == null ? "1" : "0");
                break;
            case "ManagementServer:1#StartFWUpgrade":
                fwUrl = required(in, "NewFWURL");
                break;
            case "X_VoIP:1#X_AVM-DE_GetNumbers":
                out.put("NewNumberList", numberList());
                break;
            case "X_VoIP:1#X_AVM-DE_GetVoIPAccount": {
                VoipAccount account = voipAccounts.get(voipAccountIndex(in));
                if (account == null) {
                    throw new UpnpError(713, "SpecifiedArrayIndexInvalid");
                }
                out.put("NewVoIPRegistrar", account.registrar);
                out.put("NewVoIPNumber", account.number);
                out.put("NewVoIPUsername", account.username);
                out.put("NewVoIPPassword", account.password);
                out.put("NewVoIPOutboundProxy", account.outboundProxy);
                out.put("NewVoIPSTUNServer", account.stunServer);
                break;
            }
            case "X_VoIP:1#X_AVM-DE_AddVoIPAccount": {
                // adds the account at the index, or changes the one there
                int index = voipAccountIndex(in);
                voipAccounts.put(index, new VoipAccount(required(in, "NewVoIPNumber"), required(in, "NewVoIPUsername"),
                        required(in, "NewVoIPPassword"), required(in, "NewVoIPRegistrar"), required(in, "NewVoIPSTUNServer"),
                        required(in, "NewVoIPOutboundProxy")));
                break;
            }
            case "X_VoIP:1#X_AVM-DE_GetNumberOfClients":
                // Always 0, whatever clients a real router has set up.
                out.put("NewX_AVM-DE_NumberOfClients", "0");
                break;
            default:
                throw new UpnpError(401, "Invalid Action");
        }
        return out;
    }

    private void handleWlan(Wlan wlan, String action, Map<String, String> in, Map<String, String> out) throws UpnpError {
        switch (action) {
            case "GetInfo":
                out.put("NewEnable", wlan.enable ? "1" : "0");
                out.put("NewStatus", wlan.enable ? "Up" : "Disabled");
                out.put("NewMaxBitRate", "Auto");
                out.put("NewChannel", wlan.channel);
                out.put("NewSSID", wlan.ssid);
                out.put("NewBeaconType", "11i");
                out.put("NewMACAddressControlEnabled", "0");
                out.put("NewStandard", wlan.standard);
                out.put("NewBSSID", wlan.bssid);
                out.put("NewBasicEncryptionModes", "None");
                out.put("NewBasicAuthenticationMode", "None");
                break;
            case "GetSecurityKeys":
                // The WEP keys and the pre-shared key are always empty, and only the passphrase
                // reflects the WLAN's state.
                out.put("NewWEPKey0", "");
                out.put("NewWEPKey1", "");
                out.put("NewWEPKey2", "");
                out.put("NewWEPKey3", "");
                out.put("NewPreSharedKey", "");
                out.put("NewKeyPassphrase", wlan.passphrase);
                break;
            case "GetChannelInfo":
                out.put("NewChannel", wlan.channel);
                out.put("NewPossibleChannels", wlan.possibleChannels);
                break;
            case "SetEnable":
                // Any value other than "1", such as "true", switches the WLAN off.
                wlan.enable = "1".equals(required(in, "NewEnable"));
                break;
            case "SetSSID": {
                String ssid = required(in, "NewSSID");
                if (ssid.isEmpty() || ssid.length() > 32) {
                    throw new UpnpError(402, "Invalid Args");
                }
                wlan.ssid = ssid;
                break;
            }
            case "SetSecurityKeys": {
                String passphrase = in.get("NewKeyPassphrase");
                if (passphrase != null) {
                    if (passphrase.length() < 8 || passphrase.length() > 63) {
                        throw new UpnpError(402, "Invalid Args");
                    }
                    wlan.passphrase = passphrase;
                }
                break;
            }
            case "SetChannel":
                wlan.channel = required(in, "NewChannel");
                break;
            case "SetConfig":
                // Only SSID and channel are taken, and neither gets the length check that SetSSID
                // makes; the other SetConfig arguments of a real WLANConfiguration service, such
                // as beacon type or encryption modes, are ignored.
                if (in.get("NewSSID") != null) {
                    wlan.ssid = in.get("NewSSID");
                }
                if (in.get("NewChannel") != null) {
                    wlan.channel = in.get("NewChannel");
                }
                break;
            case "X_AVM-DE_GetWLANExtInfo":
                out.put("NewX_AVM-DE_APEnabled", wlan.enable ? "1" : "0");
                out.put("NewX_AVM-DE_APType", wlan.apType);
                break;
            case "X_AVM-DE_SetWPSConfig":
                // The mode is only stored: the status reads active for any mode other than "stop"
                // and never runs out, while push-button WPS on a real router ends after a limited
                // time.
                wlan.wpsMode = required(in, "NewX_AVM-DE_WPSMode");
                out.put("NewX_AVM-DE_WPSMode", wlan.wpsMode);
                out.put("NewX_AVM-DE_WPSStatus", "stop".equals(wlan.wpsMode) ? "off" : "active");
                break;
            default:
                throw new UpnpError(401, "Invalid Action");
        }
    }

    /** NewVoIPAccountIndex of the request, within the router's account slots. */
    private static int voipAccountIndex(Map<String, String> in) throws UpnpError {
        int index = integer(required(in, "NewVoIPAccountIndex"));
        if (index < 0 || index >= MAX_VOIP_ACCOUNTS) {
            throw new UpnpError(713, "SpecifiedArrayIndexInvalid");
        }
        return index;
    }

    /** The number list X_AVM-DE_GetNumbers answers: the numbers of the VoIP accounts. */
    private String numberList() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><List>");
        for (Map.Entry<Integer, VoipAccount> e : voipAccounts.entrySet()) {
            sb.append("<Item><Number>").append(Soap.escape(e.getValue().number)).append("</Number>")
                    .append("<Type>eVoIP</Type><Index>").append(e.getKey()).append("</Index><Name></Name></Item>");
        }
        return sb.append("</List>").toString();
    }

    /** The host list file (AVM format) the host list path points to. */
    public synchronized String hostListFile() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<List>");
        for (int i = 0; i < hosts.size(); i++) {
            Host h = hosts.get(i);
            sb.append("<Item><Index>").append(i + 1).append("</Index>")
                    .append("<IPAddress>").append(h.ip).append("</IPAddress>")
                    .append("<MACAddress>").append(h.mac).append("</MACAddress>")
                    .append("<Active>").append(h.active ? 1 : 0).append("</Active>")
                    .append("<HostName>").append(Soap.escape(h.name)).append("</HostName>")
                    .append("<InterfaceType>").append(h.interfaceType).append("</InterfaceType>")
                    .append("<X_AVM-DE_Speed>").append(h.speed).append("</X_AVM-DE_Speed>")
                    .append("<X_AVM-DE_Guest>").append(h.guest ? 1 : 0).append("</X_AVM-DE_Guest>")
                    .append("</Item>");
        }
        return sb.append("</List>").toString();
    }

    private long uptime() {
        return Math.max(1, (System.currentTimeMillis() - startMillis) / 1000);
    }

    private static String required(Map<String, String> in, String name) throws UpnpError {
        String value = in.get(name);
        if (value == null) {
            throw new UpnpError(402, "Invalid Args");
        }
        return value;
    }

    private static int integer(String value) throws UpnpError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new UpnpError(402, "Invalid Args");
        }
    }

    /** A UPnP error the action answers with. */
    static final class UpnpError extends Exception {
        final int code;

        UpnpError(int code, String description) {
            super(description);
            this.code = code;
        }
    }
}
