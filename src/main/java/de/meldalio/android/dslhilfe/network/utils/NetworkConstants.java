/*
 * Holds the fixed settings for finding and talking to home network devices: SSDP discovery
 * addresses, ports, search targets and timeouts, VoIP server names, provisioning codes, and enums
 * for router model, type, device kind, mesh role and versioned service names. Two pairs of static
 * methods read JVM system properties on every call. The SSDP target host and port can be
 * overridden at run time. The four VoIP getters switch between two server sets through one private
 * flag. The enums turn stored strings back into constants, each through its own lookup with its
 * own fallback.
 */
package de.meldalio.android.dslhilfe.network.utils;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;

import java.io.Serializable;

public class NetworkConstants implements Serializable {

    // Chooses between the two sets of VoIP server settings below
    private static boolean USE_ZHS_VOIP = true;
    /**
     * Each VoIP getter reads USE_ZHS_VOIP at call time, so all four always answer from the same
     * server set.
     */
    public static String getVoipUsernameSuffix() {
        return USE_ZHS_VOIP ? "@zuhausestart.de" : "@t-online.de";
    }
    /**
     * The router is only consulted while the flag is true, so the router must be non-null then;
     * with the flag false the argument is never touched.
     */
    public static String getVoipRegistrar(GenericRouter router) {
        return USE_ZHS_VOIP ? router.getVoipRegistrar() : "tel.t-online.de";
    }
    public static String getVoipProxy() {
        return USE_ZHS_VOIP ? "tel.zuhausestart.de" : "tel.t-online.de";
    }
    public static String getVoipStun() {
        return USE_ZHS_VOIP ? "tel.zuhausestart.de" : "stun.t-online.de";
    }


    public static final String FW_UPDATE_URL = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA7YVQnOF6v6EJiqFRrdT8" +
                                                                    "GHDPgf1SaYeYSUyqdAqWfJ5tnPOXPdiRuGKvoH8cLU1naVRP4sPVFCNShBaHi4C3" +
                                                                    "KiCZSGvtC6dcWGW74XD9yLoDwphowenptILM8c0efJnLwmdIZWKlscIpE0qx57r1" +
                                                                    "mbJ55feFn4sTMScUxclchuZ741GCsxDi/ojZwWXPcn8U9MHyMWdxdUvgU6m193XP" +
                                                                    "Bq7kpHYGSs1C0IkkzrheG7pg7pdkpyvxsgu2Nn/fC9lDof/BQvs0u4PE4mDwr8LF" +
                                                                    "oT63UYHL+u2Izw7cce18Bdn/GprXu1nSi7SZx9bR+xySZNSt71ekmgIOf1uZweiR" +
                                                                    "4wIDAQAB";

    /**
     * Not final, so any code may change these limits at run time, and later readers see the new
     * value.
     */
    public static long FIBER_MAX_DOWNLOAD_KB = 500000;
    public static long FIBER_MAX_UPLOAD_KB = 200000;


    public static final String MODEL_NAME_SPEED_HOME_WIFI = "Speed Home WiFi";

    /**
     * Together with UPNP_PORT this is the standard SSDP multicast group and port that M-SEARCH
     * requests go to by default.
     */
    public static final String UPNP_HOSTADRESS = "239.255.255.250";
    /**
     * Replies are matched against this status-line prefix, so only a 200 answer counts as a
     * discovery hit.
     */
    public static final String SSDP_RESPONSE_HEADER = "HTTP/1.1 200";
    public static final int UPNP_PORT = 1900;

    /**
     * Setting naming the address the SSDP M-SEARCH is sent to, as "host:port" (e.g.
     * "127.0.0.1:19000"). Unset, the search goes to UPNP_HOSTADRESS:UPNP_PORT.
     */
    public static final String SSDP_TARGET_SETTING = "dslhilfe.ssdp.target";

    public static String getSsdpTargetHost() {
        String target = System.getProperty(SSDP_TARGET_SETTING);
        return (target == null || target.lastIndexOf(':') < 0) ? UPNP_HOSTADRESS : target.substring(0, target.lastIndexOf(':'));
    }

    public static int getSsdpTargetPort() {
        String target = System.getProperty(SSDP_TARGET_SETTING);
        return (target == null || target.lastIndexOf(':') < 0) ? UPNP_PORT : Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
    }

    /**
     * Setting naming the file the device's ARP cache is read from (default /proc/net/arp), so that
     * a run on this machine can give the stand-in router on 127.0.0.1 a hardware address.
     */
    public static final String ARP_TABLE_SETTING = "dslhilfe.arp.table";
    public static final int UPNP_SOCKET_TIMEOUT = 2000;
    public static final int UPNP_ROUTER_SEARCH_TIMEOUT = 20000;
    public static final int UPNP_ROUTER_SEARCH_ADDONTIME = 2000;
    public static final int UPNP_OTHER_SEARCH_TIMEOUT = 15000;
    public static final int UPNP_DATA_COLLECTION_TIMEOUT = 5000;
    public static final String UPNP_TELEKOM_URL = "www.meldalio.de";


    /**
     * SSDP search targets; "ssdp:all" and "upnp:rootdevice" are the generic UPnP targets, while
     * the others ask for one specific device type.
     */
    public static final String URN_BASICDEVICE = "urn:schemas-upnp-org:device:basic:1";
    public static final String URN_UPNP_AP = "urn:schemas-upnp-org:device:WLANAccesspointDevice:1";
    public static final String URN_UPNP_IGD = "urn:schemas-upnp-org:device:InternetGatewayDevice:1";
    public static final String URN_TR64V1 = "urn:dslforum-org:device:InternetGatewayDevice:1";
    public static final String URN_TR64V2 = "urn:telekom-de:device:TO_InternetGatewayDevice:2";
    public static final String URN_ROOTDEVICE = "upnp:rootdevice";
    public static final String URN_ALL = "ssdp:all";


    public static final String[] upnpDataSet = {"emRsRmwwcWJEX0E=", "LTU5MmUtNGU5Mi1hZDlhLQ==", "ODM5ODY3NDc=", "all3SjI0SFhSWUs=", "ODU1NTE5MDhmZDc2"};
    public static final String[] upnpDataSetProd = {"WHhPVk11b3pXdUE=", "LTA0MzEtNDM3ZS05NGYwLQ==", "MTYxOTMzOGI=", "RGg3VlpySVdTMDI=", "MzRhODgxNjk5ZjQ1"};

    public static final String UPNP_TELEKOM_MANUFACTURER_NAME = "Deutsche Telekom";
    /**
     * Provisioning codes are compared as plain strings in four dot-separated three-digit groups,
     * so the exact zero padding matters.
     */
    public static final String PROVISIONING_CODE_FACTORY_1 = "000.000.000.000";
    public static final String PROVISIONING_CODE_FACTORY_2 = "003.000.000.000";
    public static final String PROVISIONING_CODE_USER_CHANGED = "000.003.000.000";
    public static final String PROVISIONING_CODE_USER_CHANGED_NEW = "000.003.003.000";
    public static final String PROVISIONING_CODE_FACTORY_HYBRID_LTE_ONLY = "000.000.030.000";

    public static final String NSD_SERVICE_TYPE = "_services._dns-sd._udp";
    public static final int NSD_SERVICE_LIST_SEARCH_TIMEOUT = 5000;
    public static final int NSD_SERVICE_SEARCH_TIMEOUT = 5000;
    /**
     * These are compile-time constants, so javac inlines them into classes that read them; after
     * changing one, every using class must be recompiled. As set, only the UPnP search is on.
     */
    public static final boolean ENABLE_NSD_SEARCH = false;
    public static final boolean ENABLE_UPNP_SEARCH = true;
    public static final boolean ENABLE_IP_SEARCH = false;
    public static final int NB_THREADS = 10;
    public static final int ONLINECHECK_TIMEOUT = 2 * 1000;
    public static final int IP_SCAN_TIMEOUT = 60 * 1000;

    public static final String URL_IS_ONLINE_CHECK = "http://updates.example/help/isOnline.txt";
    public static final String TELEKOM_URL = "www.meldalio.de.";
    public static final String ZHS_REGISTRAR = "tel.zuhausestart.de";
    public static final String ZHS_REDIR_URL = "https://updates.example/help/redir/zuhause-start.htm";

    public static final String ETHERNET_CONNECTION_TYPE = "ETHERNET";
    public static final String DEVICE_USERNAME = "dslf-config";
    public static final String DEFAULT_ROUTER_USERNAME = "dslf-config";
    public static final String NO_USER_NAME = "NO_USER_NAME";

    public enum ROUTERMODEL {
        SPEEDPORT, SPEEDPORTPRO, FRITZBOX, UNSUPPORTED
    }

    public enum ROUTERTYPE {
        V1, V2, UNSUPPORTED
    }

    public enum DEVICETYPE {
        ROUTER, MESH, BRIDGE, GENERIC
    }

    public enum MESH_ROLE {
        NONE(""),
        BASE("mesh_basis"),
        REPEATER("mesh_repeater");

        private String value;

        MESH_ROLE(String s)
        {
            this.value = s;
        }

        public String getValue() {
            return value;
        }

        /**
         * Overloads the getter with a case-insensitive reverse lookup, so "MESH_Basis" gives BASE.
         * A null or unknown string never matches and yields NONE rather than null.
         */
        public static MESH_ROLE getValue (String s) {

            for (MESH_ROLE m : MESH_ROLE.values()) {
                if (m.value.equalsIgnoreCase(s)) return m;
            }
            return NONE;
        }
    }

    /**
     * Each constant carries its service name with version suffix. Some constant names, such as
     * USERInterface and X_AVM_AUTH, differ from their values, so look up by value, not by name.
     */
    public enum V1_SERVICETYPE {
        DeviceInfo1("DeviceInfo:1"),
        DeviceConfig1("DeviceConfig:1"),
        Hosts1("Hosts:1"),
        LANConfigSecurity1("LANConfigSecurity:1"),
        LANEthernetInterfaceConfig1("LANEthernetInterfaceConfig:1"),
        LANEthernetInterfaceConfig2("LANEthernetInterfaceConfig:2"),
        LANEthernetInterfaceConfig3("LANEthernetInterfaceConfig:3"),
        LANEthernetInterfaceConfig4("LANEthernetInterfaceConfig:4"),
        LANHostConfigManagement1("LANHostConfigManagement:1"),
        Layer3Forwarding1("Layer3Forwarding:1"),
        ManagementServer1("ManagementServer:1"),
        Time1("Time:1"),
        USERInterface("UserInterface:1"),
        WANCommonInterfaceConfig1("WANCommonInterfaceConfig:1"),
        WANDeviceConfig1("WANDeviceConfig:1"),
        WANDSLInterfaceConfig1("WANDSLInterfaceConfig:1"),
        WANDSLLinkConfig1("WANDSLLinkConfig:1"),
        WLANConfiguration1("WLANConfiguration:1"),
        WLANConfiguration2("WLANConfiguration:2"),
        WLANConfiguration3("WLANConfiguration:3"),
        WLANConfiguration4("WLANConfiguration:4"),
        WANPPPConnection1("WANPPPConnection:1"),
        X_VoIP1("X_VoIP:1"),
        X_AVM_AUTH("X_AVM-DE_Auth:1");

        private String value;

        V1_SERVICETYPE(String s) {
            this.value = s;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returning the value lets a constant be concatenated straight into a service string,
         * giving e.g. "WLANConfiguration:2".
         */
        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Matches case-insensitively on the value, so "hosts:1" gives Hosts1; unlike MESH_ROLE,
         * null or an unknown string returns null, so callers must check for null.
         */
        public static V1_SERVICETYPE fromString (String val) {

            if (null != val) {
                for (V1_SERVICETYPE s : V1_SERVICETYPE.values()) {
                    if (val.equalsIgnoreCase(s.getValue())) return s;
                }
            }
            return null;
        }
    }
}
