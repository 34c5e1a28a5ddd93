// Part of the stand-in home router (not part of the app): the parameter store of a V2 router and its
// TR-069 style actions (GetParameterValues, SetParameterValues, AddObject, DeleteObject, Reboot).
package stubs.router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parameters by full name ("Device.WiFi.SSID.1.SSID"). A name ending in "." addresses a subtree;
 * an instance may be addressed by its alias in brackets ("Device.WiFi.SSID.[GUEST_2_4].SSID"),
 * and the reply names the parameters as they were asked for. Names below these prefixes can be
 * read without the router password: the security port, Device.Hosts., Device.DSL., the PPP status,
 * Device.IP., Device.Ethernet., Device.X_T-ONLINE-DE_WANAccess. The hybrid model (HYBRID_MODEL)
 * has an LTE modem whose SIM card waits for its PIN (see unlockSim).
 */
public final class V2Router {

    static final int FAULT_INTERNAL = 9002;
    static final int FAULT_INVALID_ARGUMENTS = 9003;
    static final int FAULT_INVALID_NAME = 9005;
    static final int FAULT_INVALID_VALUE = 9007;
    /** The fault the router answers a wrong password with. */
    static final int FAULT_PASSWORD = 9040;

    private static final String[] PUBLIC_PREFIXES = {
            "Device.DeviceInfo.X_T-ONLINE-DE_TR-064SecurityPort",
            "Device.Hosts.",
            "Device.DSL.",
            "Device.PPP.Interface.1.ConnectionStatus",
            "Device.PPP.Interface.1.LastChange",
            "Device.PPP.Interface.1.LastConnectionError",
            "Device.IP.",
            "Device.Ethernet.",
            "Device.X_T-ONLINE-DE_WANAccess."
    };

    /** Objects whose instances AddObject and DeleteObject manage, with their counter parameter. */
    private static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("Device.X_T-ONLINE-DE_TimeRules.", null);
        TABLES.put("Device.Services.VoiceService.1.NetworkProfile.", "Device.Services.VoiceService.1.NetworkProfileNumberOfEntries");
    }

    /** The model name of the hybrid (DSL + LTE) router: it gets the LTE modem and its SIM card. */
    public static final String HYBRID_MODEL = "Speedport Hybrid";
    /** Wrong PIN entries the SIM takes before it asks for the PUK. */
    public static final int SIM_PIN_TRIES = 3;

    static final String SIM = "Device.X_T-ONLINE-DE_SIMCard.";
    static final String LTE = "Device.X_T-ONLINE-DE_LTE.";

    /**
     * Unlike a real router, whose counters follow actual traffic, this stub adds 1,250,000
     * received and 250,000 sent bytes to the DSL and PPP counters on every GetParameterValues
     * call. The LTE status is likewise worked out only at those calls, from LTE Enable, the SIM
     * status and SignalQuality.
     */
    public final TreeMap<String, String> parameters = new TreeMap<>();
    public int rebootCount;
    /** The SIM card's codes (hybrid model only). */
    public String simPin = "1234";
    public String simPuk = "12345678";
    private final long startMillis = System.currentTimeMillis();

    public V2Router(String modelName, String modelDescription) {
        put("Device.DeviceInfo.ModelName", modelName);
        put("Device.DeviceInfo.Description", modelDescription);
        put("Device.DeviceInfo.SerialNumber", "SI0000000002");
        put("Device.DeviceInfo.ManufacturerOUI", "020000");
        put("Device.DeviceInfo.Manufacturer", "Stand-in Manufacturer");
        put("Device.DeviceInfo.SoftwareVersion", "010137.4.8.001.0");
        put("Device.DeviceInfo.HardwareVersion", "1");
        put("Device.DeviceInfo.ProvisioningCode", "000.034.000.000");
        put("Device.DeviceInfo.UpTime", "1");
        put("Device.DeviceInfo.ProductClass", modelName);
        put("Device.DeviceInfo.X_T-ONLINE-DE_TR-064SecurityPort", "0");
        put("Device.DeviceInfo.X_T-ONLINE-DE_DeviceLog", RouterStandIn.logLine("stand-in router started"));
        put("Device.ManagementServer.EnableCWMP", "1");
        put("Device.ManagementServer.X_T-ONLINE-DE_FirmwareUpgradeInProgress", "0");
        put("Device.ManagementServer.X_T-ONLINE-DE_StartFirmwareUpgrade", "");

        put("Device.PPP.Interface.1.Enable", "1");
        put("Device.PPP.Interface.1.Status", "Up");
        put("Device.PPP.Interface.1.ConnectionStatus", "Connected");
        put("Device.PPP.Interface.1.LastChange", "3600");
        put("Device.PPP.Interface.1.LastConnectionError", "ERROR_NONE");
        put("Device.PPP.Interface.1.ConnectionTrigger", "AlwaysOn");
        put("Device.PPP.Interface.1.Username", "0000000000000000000000000000#0001@t-online.de");
        put("Device.PPP.Interface.1.Password", "secret");
        put("Device.PPP.Interface.1.Reset", "0");
        put("Device.PPP.Interface.1.Stats.BytesReceived", "1000000");
        put("Device.PPP.Interface.1.Stats.BytesSent", "200000");

        put("Device.DSL.Line.1.LinkStatus", "Up");
        put("Device.DSL.Line.1.DownstreamMaxBitRate", "116000");
        put("Device.DSL.Line.1.UpstreamMaxBitRate", "46000");
        put("Device.DSL.Line.1.Stats.BytesReceived", "1000000");
        put("Device.DSL.Line.1.Stats.BytesSent", "200000");
        put("Device.DSL.Channel.1.DownstreamCurrRate", "100000");
        put("Device.DSL.Channel.1.UpstreamCurrRate", "40000");
        put("Device.X_T-ONLINE-DE_WANAccess.WanAccessType", "DSL");
        put("Device.X_T-ONLINE-DE_WANAccess.AccessInterfaceRef", "Device.IP.Interface.2");

        put("Device.IP.Interface.1.Alias", "LAN");
        put("Device.IP.Interface.1.Status", "Up");
        put("Device.IP.Interface.1.IPv4Address.1.IPAddress", "192.168.2.1");
        put("Device.IP.Interface.2.Alias", "WAN");
        put("Device.IP.Interface.2.Status", "Up");
        put("Device.IP.Interface.2.IPv4Address.1.IPAddress", "198.51.100.24");
        put("Device.Ethernet.InterfaceNumberOfEntries", "1");
        put("Device.Ethernet.Interface.1.Enable", "1");
        put("Device.Ethernet.Interface.1.Status", "Up");
        put("Device.Ethernet.LinkNumberOfEntries", "1");
        put("Device.Ethernet.Link.1.Enable", "1");
        put("Device.Ethernet.Link.1.Status", "Up");

        put("Device.DHCPv4.Server.Pool.1.Enable", "1");
        put("Device.DHCPv4.Server.Pool.1.DomainName", "speedport.ip");
        put("Device.DHCPv4.Server.Pool.1.IPRouters", "192.168.2.1");

        put("Device.WiFi.RadioNumberOfEntries", "2");
        radio(1, "WLAN_2_4", "6", "1-13", "b,g,n");
        radio(2, "WLAN_5", "36", "36,40,44,48", "a,n,ac");
        put("Device.WiFi.SSIDNumberOfEntries", "3");
        ssid(1, "WLAN_2_4", "StandIn-WLAN", "1", "Device.WiFi.Radio.1", "02:00:00:00:03:01");
        ssid(2, "WLAN_5", "StandIn-WLAN", "1", "Device.WiFi.Radio.2", "02:00:00:00:03:02");
        ssid(3, "GUEST_2_4", "StandIn-Guest", "0", "Device.WiFi.Radio.1", "02:00:00:00:03:03");
        put("Device.WiFi.AccessPointNumberOfEntries", "3");
        accessPoint(1, "WLAN_2_4", "1", "Device.WiFi.SSID.1", "home-passphrase-24", 1);
        accessPoint(2, "WLAN_5", "1", "Device.WiFi.SSID.2", "home-passphrase-24", 0);
        accessPoint(3, "GUEST_2_4", "0", "Device.WiFi.SSID.3", "guest-passphrase", 0);
        put("Device.WiFi.AccessPoint.3.X_T-ONLINE-DE_GuestAccess.MaxActiveTime", "0");
        put("Device.WiFi.AccessPoint.3.X_T-ONLINE-DE_GuestAccess.RemainingActiveTime", "0");
        put("Device.WiFi.AccessPoint.1.AssociatedDevice.1.MACAddress", "02:00:00:00:02:01");
        put("Device.WiFi.AccessPoint.1.AssociatedDevice.1.LastDataDownlinkRate", "300");
        put("Device.WiFi.AccessPoint.1.AssociatedDevice.1.LastDataUplinkRate", "300");
        put("Device.WiFi.AccessPoint.1.AssociatedDevice.1.SignalStrength", "-55");

        put("Device.Hosts.HostNumberOfEntries", "2");
        host(1, "laptop", "192.168.2.101", "02:00:00:00:02:01", "Device.WiFi.AccessPoint.1");
        host(2, "tv", "192.168.2.102", "02:00:00:00:02:02", "Device.Ethernet.Interface.1");

        put("Device.Services.VoiceService.1.ExtensionProfileNumberOfEntries", "0");
        put("Device.Services.VoiceService.1.NetworkProfileNumberOfEntries", "0");
        put("Device.Services.VoiceService.1.CallControl.OutgoingMapNumberOfEntries", "0");
        put("Device.Services.VoiceService.1.CallControl.IncomingMapNumberOfEntries", "0");

        put("Device.X_T-ONLINE-DE_BackupAndRestore.LastBackupDate", "2024-01-31T13:05:00");
        put("Device.X_T-ONLINE-DE_BackupAndRestore.LastRestoreDate", "2024-02-01T08:00:00");
        put("Device.X_T-ONLINE-DE_SmartHome.Status", "Disabled");

        if (HYBRID_MODEL.equals(modelName)) {
            hybrid();
        }
    }

    /**
     * The LTE modem with a SIM card that waits for its PIN, the bonding of DSL and LTE, and the
     * tunnel interface the bonded traffic leaves by.
     */
    private void hybrid() {
        put(SIM + "SIMStatus", "PINEnabled");
        put(SIM + "PINRetriesAvailable", String.valueOf(SIM_PIN_TRIES));
        put(SIM + "GID", "4B");
        put(SIM + "PIN", "");
        put(SIM + "PUK", "");
        put(LTE + "Enable", "1");
        put(LTE + "ServiceStatus", "AvailableService");
        put(LTE + "SignalQuality", "4");
        put(LTE + "Status", "Down");
        put(LTE + "DownstreamMaxRate", "50000000");
        put(LTE + "UpstreamMaxRate", "10000000");
        put("Device.Services.X_T-ONLINE-DE_Bonding.Enable", "1");
        put("Device.Services.X_T-ONLINE-DE_Bonding.LastErrorInfo", "");
        put("Device.IP.Interface.3.Alias", "TUNNEL");
        put("Device.IP.Interface.3.Status", "Up");
        put("Device.IP.Interface.3.IPv4Address.1.IPAddress", "198.51.100.25");
    }

    private void put(String name, String value) {
        parameters.put(name, value);
    }

    /**
     * A telephone line with the number, one telephone on the first socket (extension profile 1),
     * and the maps that let it ring for and call from that number.
     */
    public synchronized void addTelephony(String number) {
        String voice = "Device.Services.VoiceService.1.";
        put(voice + "NetworkProfileNumberOfEntries", "1");
        put(voice + "NetworkProfile.1.Enable", "1");
        put(voice + "NetworkProfile.1.NumberOfLines", "1");
        put(voice + "NetworkProfile.1.Line.1.Enable", "Enabled");
        put(voice + "NetworkProfile.1.Line.1.DirectoryNumber", number);
        put(voice + "NetworkProfile.1.Line.1.SIPRef", "Device.Services.VoiceService.1.NetworkProfile.1.Line.1.SIP");
        put(voice + "ExtensionProfileNumberOfEntries", "1");
        put(voice + "ExtensionProfile.1.ExtensionNumberOfEntries", "1");
        put(voice + "ExtensionProfile.1.Extension.1.Name", "Telephone");
        put(voice + "ExtensionProfile.1.Extension.1.ExtensionNumber", "1");
        String extension = voice + "ExtensionProfile.1.Extension.1.";
        String line = voice + "NetworkProfile.1.Line.1.";
        put(voice + "CallControl.OutgoingMapNumberOfEntries", "1");
        put(voice + "CallControl.OutgoingMap.1.ExtensionRef", extension);
        put(voice + "CallControl.OutgoingMap.1.LineRef", line);
        put(voice + "CallControl.OutgoingMap.1.Enable", "1");
        put(voice + "CallControl.IncomingMapNumberOfEntries", "1");
        put(voice + "CallControl.IncomingMap.1.ExtensionRef", extension);
        put(voice + "CallControl.IncomingMap.1.LineRef", line);
        put(voice + "CallControl.IncomingMap.1.Enable", "1");
    }

    private void radio(int i, String alias, String channel, String possible, String standards) {
        String p = "Device.WiFi.Radio." + i + ".";
        put(p + "Enable", "1");
        put(p + "Status", "Up");
        put(p + "Alias", alias);
        put(p + "Name", "wlan" + (i - 1));
        put(p + "PossibleChannels", possible);
        put(p + "Channel", channel);
        put(p + "AutoChannelSupported", "1");
        put(p + "AutoChannelEnable", "0");
        put(p + "OperatingStandards", standards);
        put(p + "SupportedStandards", standards);
        put(p + "Stats.BytesSent", "0");
        put(p + "Stats.BytesReceived", "0");
    }

    private void ssid(int i, String alias, String ssid, String enable, String radio, String mac) {
        String p = "Device.WiFi.SSID." + i + ".";
        put(p + "Enable", enable);
        put(p + "Status", "1".equals(enable) ? "Up" : "Down");
        put(p + "Alias", alias);
        put(p + "Name", "ssid" + i);
        put(p + "LowerLayers", radio);
        put(p + "BSSID", mac);
        put(p + "MACAddress", mac);
        put(p + "SSID", ssid);
        put(p + "Stats.BytesSent", "0");
        put(p + "Stats.BytesReceived", "0");
    }

    private void accessPoint(int i, String alias, String enable, String ssidRef, String passphrase, int associated) {
        String p = "Device.WiFi.AccessPoint." + i + ".";
        put(p + "Enable", enable);
        put(p + "Status", "1".equals(enable) ? "Enabled" : "Disabled");
        put(p + "Alias", alias);
        put(p + "SSIDReference", ssidRef);
        put(p + "AssociatedDeviceNumberOfEntries", String.valueOf(associated));
        put(p + "WPS.Enable", "0");
        put(p + "WPS.ConfigMethodsSupported", "PushButton,PIN");
        put(p + "WPS.ConfigMethodsEnabled", "PushButton");
        put(p + "Security.ModesSupported", "None,WPA2-Personal,WPA-WPA2-Personal");
        put(p + "Security.ModeEnabled", "WPA2-Personal");
        put(p + "Security.WEPKey", "");
        put(p + "Security.PreSharedKey", "");
        put(p + "Security.KeyPassphrase", passphrase);
    }

    private void host(int i, String name, String ip, String mac, String layer1) {
        String p = "Device.Hosts.Host." + i + ".";
        put(p + "HostName", name);
        put(p + "IPAddress", ip);
        put(p + "PhysAddress", mac);
        put(p + "Active", "1");
        put(p + "AddressSource", "DHCP");
        put(p + "LeaseTimeRemaining", "86400");
        put(p + "Layer1Interface", layer1);
        put(p + "IPv4Address.1.IPAddress", ip);
    }

    /** Whether every name can be read without the router password. */
    static boolean isPublic(List<String> names) {
        for (String name : names) {
            boolean isPublic = false;
            for (String prefix : PUBLIC_PREFIXES) {
                if (name.startsWith(prefix)) {
                    isPublic = true;
                    break;
                }
            }
            if (!isPublic) {
                return false;
            }
        }
        return true;
    }

    /** The parameter names a GetParameterValues request asks for. */
    static List<String> requestedNames(Soap soap) {
        List<String> names = new ArrayList<>();
        Element list = Soap.firstChild(soap.actionElement, "ParameterNames");
        if (list != null) {
            for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    names.add(n.getTextContent().trim());
                }
            }
        }
        return names;
    }

    /** Resolves "[alias]" segments to instance numbers; null if an alias is unknown. */
    private String resolve(String name) {
        StringBuilder resolved = new StringBuilder();
        int i = 0;
        while (i < name.length()) {
            int open = name.indexOf('[', i);
            if (open < 0) {
                resolved.append(name.substring(i));
                break;
            }
            int close = name.indexOf(']', open);
            if (close < 0) {
                return null;
            }
            resolved.append(name, i, open);
            String alias = name.substring(open + 1, close);
            String table = resolved.toString();
            String instance = null;
            for (Map.Entry<String, String> e : parameters.tailMap(table).entrySet()) {
                if (!e.getKey().startsWith(table)) {
                    break;
                }
                String rest = e.getKey().substring(table.length());
                if (rest.matches("\\d+\\.Alias") && alias.equals(e.getValue())) {
                    instance = rest.substring(0, rest.indexOf('.'));
                    break;
                }
            }
            if (instance == null) {
                return null;
            }
            resolved.append(instance);
            i = close + 1;
        }
        return resolved.toString();
    }

    private void refreshCounters() {
        if (parameters.containsKey(LTE + "Status")) {
            // the modem is online with LTE switched on, an unlocked SIM card and a signal
            boolean up = "1".equals(parameters.get(LTE + "Enable")) && "Valid".equals(parameters.get(SIM + "SIMStatus"))
                    && !"0".equals(parameters.get(LTE + "SignalQuality"));
            put(LTE + "Status", up ? "Up" : "Down");
        }
        long uptime = Math.max(1, (System.currentTimeMillis() - startMillis) / 1000);
        put("Device.DeviceInfo.UpTime", String.valueOf(uptime));
        for (String counter : new String[]{"Device.DSL.Line.1.Stats.BytesReceived", "Device.PPP.Interface.1.Stats.BytesReceived"}) {
            put(counter, String.valueOf(Long.parseLong(parameters.get(counter)) + 1_250_000));
        }
        for (String counter : new String[]{"Device.DSL.Line.1.Stats.BytesSent", "Device.PPP.Interface.1.Stats.BytesSent"}) {
            put(counter, String.valueOf(Long.parseLong(parameters.get(counter)) + 250_000));
        }
    }

    /** GetParameterValues; fault 9005 for a name that addresses nothing. */
    public synchronized byte[] getParameterValues(List<String> names) throws CwmpFault {
        refreshCounters();
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (String requested : names) {
            String name = resolve(requested);
            if (name == null) {
                throw new CwmpFault(FAULT_INVALID_NAME, "Invalid parameter name " + requested);
            }
            if (name.endsWith(".")) {
                boolean found = false;
                for (Map.Entry<String, String> e : parameters.tailMap(name).entrySet()) {
                    if (!e.getKey().startsWith(name)) {
                        break;
                    }
                    found = true;
                    if (e.getKey().endsWith(".")) {
                        // marker of an instance AddObject created
                        continue;
                    }
                    items.append(item(requested + e.getKey().substring(name.length()), e.getValue()));
                    count++;
                }
                if (!found && !TABLES.containsKey(name)) {
                    // an existing table without instances answers with no values
                    throw new CwmpFault(FAULT_INVALID_NAME, "Invalid parameter name " + requested);
                }
            } else {
                String value = parameters.get(name);
                if (value == null) {
                    throw new CwmpFault(FAULT_INVALID_NAME, "Invalid parameter name " + requested);
                }
                items.append(item(requested, value));
                count++;
            }
        }
        return Soap.cwmpResponse("<cwmp:GetParameterValuesResponse><ParameterList soap-enc:arrayType=\"cwmp:ParameterValueStruct[" + count + "]\">"
                + items + "</ParameterList></cwmp:GetParameterValuesResponse>");
    }

    private static String item(String name, String value) {
        return "<ParameterValueStruct><Name>" + Soap.escape(name) + "</Name><Value xsi:type=\"xsd:string\">" + Soap.escape(value) + "</Value></ParameterValueStruct>";
    }

    /**
     * SetParameterValues; a name must exist or lie in an instance AddObject created. Applies all
     * or nothing (a SIM code the card refuses fails at its turn).
     */
    public synchronized byte[] setParameterValues(Soap soap) throws CwmpFault {
        // In TR-069, SetParameterValues also carries a ParameterKey, which the device stores in
        // ManagementServer.ParameterKey. This stub never reads it and has no such parameter.
        Map<String, String> updates = new LinkedHashMap<>();
        Element list = Soap.firstChild(soap.actionElement, "ParameterList");
        if (list == null) {
            throw new CwmpFault(FAULT_INVALID_ARGUMENTS, "no ParameterList");
        }
        for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element nameElement = Soap.firstChild(n, "Name");
                Element valueElement = Soap.firstChild(n, "Value");
                if (nameElement == null) {
                    throw new CwmpFault(FAULT_INVALID_ARGUMENTS, "no Name");
                }
                String requested = nameElement.getTextContent().trim();
                String name = resolve(requested);
                if (name == null || name.endsWith(".") || !(parameters.containsKey(name) || inCreatedInstance(name))) {
                    throw new CwmpFault(FAULT_INVALID_NAME, "Invalid parameter name " + requested);
                }
                updates.put(name, valueElement != null ? valueElement.getTextContent() : "");
            }
        }
        for (Map.Entry<String, String> e : updates.entrySet()) {
            if (e.getKey().equals(SIM + "PIN") || e.getKey().equals(SIM + "PUK")) {
                unlockSim(e.getKey().equals(SIM + "PUK"), e.getValue());
            } else {
                apply(e.getKey(), e.getValue());
            }
        }
        return Soap.cwmpResponse("<cwmp:SetParameterValuesResponse><Status>0</Status></cwmp:SetParameterValuesResponse>");
    }

    /** Whether the name lies in an instance AddObject created (those keep a marker "path."). */
    private boolean inCreatedInstance(String name) {
        for (int dot = name.lastIndexOf('.'); dot > 0; dot = name.lastIndexOf('.', dot - 1)) {
            if (parameters.containsKey(name.substring(0, dot + 1))) {
                return true;
            }
        }
        return false;
    }

    private void apply(String name, String value) {
        put(name, value);
        // effects the parameters have on the device
        if (name.equals("Device.PPP.Interface.1.Username") || name.equals("Device.PPP.Interface.1.Password")) {
            // new access data: the router dials in again with them
            apply("Device.PPP.Interface.1.Enable", parameters.get("Device.PPP.Interface.1.Enable"));
        } else if (name.equals("Device.PPP.Interface.1.Enable")) {
            put("Device.PPP.Interface.1.ConnectionStatus", "1".equals(value) ? "Connected" : "Disconnected");
            put("Device.PPP.Interface.1.LastConnectionError", "1".equals(value) ? "ERROR_NONE" : "ERROR_USER_DISCONNECT");
        } else if (name.matches("Device\\.WiFi\\.SSID\\.\\d+\\.Enable")) {
            put(name.replace(".Enable", ".Status"), "1".equals(value) ? "Up" : "Down");
        } else if (name.matches("Device\\.WiFi\\.AccessPoint\\.\\d+\\.Enable")) {
            put(name.replace(".Enable", ".Status"), "1".equals(value) ? "Enabled" : "Disabled");
        } else if (name.endsWith("X_T-ONLINE-DE_GuestAccess.MaxActiveTime")) {
            put(name.replace("MaxActiveTime", "RemainingActiveTime"), value);
        }
    }

    /**
     * A PIN entered while the SIM waits for it unlocks the card; a wrong one costs a try, and
     * after the last one the card wants its PUK. The PUK unlocks the card and gives the PIN its
     * tries back. A wrong code, or one the card doesn't wait for, is refused with fault 9007.
     */
    private void unlockSim(boolean puk, String code) throws CwmpFault {
        String status = parameters.get(SIM + "SIMStatus");
        if (!(puk ? "PUKRequired" : "PINEnabled").equals(status)) {
            throw new CwmpFault(FAULT_INVALID_VALUE, "SIM card status " + status);
        }
        if (puk ? simPuk.equals(code) : simPin.equals(code)) {
            put(SIM + "SIMStatus", "Valid");
            put(SIM + "PINRetriesAvailable", String.valueOf(SIM_PIN_TRIES));
            return;
        }
        if (!puk) {
            int tries = Integer.parseInt(parameters.get(SIM + "PINRetriesAvailable")) - 1;
            put(SIM + "PINRetriesAvailable", String.valueOf(tries));
            if (tries == 0) {
                put(SIM + "SIMStatus", "PUKRequired");
            }
        }
        throw new CwmpFault(FAULT_INVALID_VALUE, "wrong " + (puk ? "PUK" : "PIN"));
    }

    /** AddObject: a new instance below a table, answered with its number. */
    public synchronized byte[] addObject(String requested) throws CwmpFault {
        String table = requested == null ? null : resolve(requested.trim());
        if (table == null || !table.endsWith(".") || !isTable(table)) {
            throw new CwmpFault(FAULT_INVALID_NAME, "Invalid object name " + requested);
        }
        int next = 1;
        for (String key : parameters.tailMap(table).keySet()) {
            if (!key.startsWith(table)) {
                break;
            }
            String rest = key.substring(table.length());
            int dot = rest.indexOf('.');
            if (dot > 0 && rest.substring(0, dot).matches("\\d+")) {
                next = Math.max(next, Integer.parseInt(rest.substring(0, dot)) + 1);
            }
        }
        // This stub only writes an empty marker "table.N." for the new instance. A TR-069 device
        // creates the new object's parameters with their default values, so reading the instance
        // here returns no values until SetParameterValues fills them in.
        put(table + next + ".", "");
        countInstances(table);
        return Soap.cwmpResponse("<cwmp:AddObjectResponse><InstanceNumber>" + next + "</InstanceNumber><Status>0</Status></cwmp:AddObjectResponse>");
    }

    /** DeleteObject: removes an instance with everything below it. */
    public synchronized byte[] deleteObject(String requested) throws CwmpFault {
        String instance = requested == null ? null : resolve(requested.trim());
        // This stub removes any stored subtree whose name ends in ".", even a fixed object such as
        // "Device.WiFi.". A TR-069 device deletes only instances of multi-instance objects and
        // answers any other name with a fault. The stub also ignores the ParameterKey argument
        // that DeleteObject and AddObject carry in TR-069.
        if (instance == null || !instance.endsWith(".") || parameters.subMap(instance, instance + Character.MAX_VALUE).isEmpty()) {
            throw new CwmpFault(FAULT_INVALID_NAME, "Invalid object name " + requested);
        }
        parameters.subMap(instance, instance + Character.MAX_VALUE).clear();
        String table = instance.substring(0, instance.lastIndexOf('.', instance.length() - 2) + 1);
        countInstances(table);
        return Soap.cwmpResponse("<cwmp:DeleteObjectResponse><Status>0</Status></cwmp:DeleteObjectResponse>");
    }

    private boolean isTable(String table) {
        if (TABLES.containsKey(table)) {
            return true;
        }
        // tables inside instances: TimeRules.N.Device., TimeRules.N.WeekDay., NetworkProfile.N.Line.
        return table.matches("Device\\.X_T-ONLINE-DE_TimeRules\\.\\d+\\.(Device|WeekDay)\\.")
                && parameters.containsKey(table.substring(0, table.indexOf('.', "Device.X_T-ONLINE-DE_TimeRules.".length()) + 1))
                || table.matches("Device\\.Services\\.VoiceService\\.1\\.NetworkProfile\\.\\d+\\.Line\\.")
                && parameters.containsKey(table.substring(0, table.length() - "Line.".length()));
    }

    private void countInstances(String table) {
        String counter = TABLES.get(table);
        if (counter == null) {
            return;
        }
        int count = 0;
        for (String key : parameters.tailMap(table).keySet()) {
            if (!key.startsWith(table)) {
                break;
            }
            if (key.substring(table.length()).matches("\\d+\\.")) {
                count++;
            }
        }
        put(counter, String.valueOf(count));
    }

    /**
     * This stub doesn't restart anything: all parameters stay as they are, uptime keeps counting
     * from construction, and only rebootCount and the device log change. A TR-069 Reboot restarts
     * the device after the session, and its CommandKey argument is not read here.
     */
    public synchronized byte[] reboot() {
        rebootCount++;
        put("Device.DeviceInfo.X_T-ONLINE-DE_DeviceLog", parameters.get("Device.DeviceInfo.X_T-ONLINE-DE_DeviceLog") + "\n" + RouterStandIn.logLine("reboot"));
        return Soap.cwmpResponse("<cwmp:RebootResponse/>");
    }

    /** A CWMP fault the request is answered with. */
    static final class CwmpFault extends Exception {
        final int code;

        CwmpFault(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
