package de.meldalio.android.dslhilfe.network.misc;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.util.ListViewUtil;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.io.Serializable;

/**
 * One host known to the router, filled by the v1 and v2 response parsers. Fields the parser does
 * not set stay at their defaults (null, false, 0).
 */
public class GenericHostEntry implements Serializable {

    public String hostName;
    public String ipAddress;
    public String ipv4Address;
    public String macAddress;
    public String addressSource;
    public String leaseTimeRemaining;
    public boolean active;

    /**
     * Path of the host object on a v2 router, e.g. "Device.Hosts.Host.4".
     */
    public String hostRef;
    /**
     * Raw Layer1Interface value of a v2 router.
     */
    public String interfaceIdentifier;

    /**
     * Physical interface derived from the interface type given to setInterfaceType.
     */
    public PhysInterfaceType connectionType = PhysInterfaceType.UNKNOWN;
    public RouterWlan.Frequency frequency;
    public boolean guest;

    public int rssi;
    public long speedbitpersecond;

    public boolean isBlocked;
    public String timeRuleDevicePath;

    private String interfaceType;

    public String getInterfaceType() {
        return interfaceType;
    }

    /**
     * Keeps the raw text and derives connectionType from it, e.g. "802.11" or "Device.WiFi.Radio.1"
     * give WIFI, "Ethernet" gives ETHERNET.
     */
    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
        this.connectionType = ListViewUtil.getPhysInterfaceType(interfaceType);
    }

    /**
     * The host's line on the LAN hosts debug screen, e.g. "laptop, 192.168.2.20, 02:00:00:00:02:01, 802.11, active: true".
     */
    @Override
    public String toString() {
        return hostName + ", " + ipAddress + ", " + macAddress + ", " + interfaceType + ", active: " + active;
    }
}
