/*
 * Holds one snapshot of a router's WAN state: access medium, connection and link status, uptime,
 * external address, connected hosts, stream rates, data usage items and access info. Callers parse
 * router replies into it through the setters and the string-to-enum lookups. They then read
 * derived answers such as host counts per guest flag or band, a displayed connection type name and
 * a live uptime. The derived methods combine several fields, so physicalLink, physicalLinkStatus,
 * connectionType and accessInfo together decide what the labels show.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.service.RealtimeDataService;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Basic model to save the connection status of router
 */
public class NetworkModel implements Serializable {

    /**
     * Which access medium the router uses; the model starts with DSL until setConnectionType is
     * called.
     */
    public enum CONNECTIONTYPE implements Serializable {
        DSL,
        FIBER,
    }

    public enum ConnectionStatus implements Serializable {
        UNCONFIGURED("Unconfigured"),
        CONNECTING("Connecting"),
        AUTHENTICATING("Authenticating"),
        CONNECTED("Connected"),
        PENDING_DISCONNECT("PendingDisconnect"),
        DISCONNECTING("Disconnecting"),
        DISCONNECTED("Disconnected");

        /**
         * Display name returned by toString; getValue matches input against it.
         */
        private final String name;

        ConnectionStatus(final String status) {
            this.name = status;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * Compares the router's status string with each constant's display name ignoring case, so
         * "connected" gives CONNECTED; a null or unrecognised string falls back to UNCONFIGURED
         * rather than throwing.
         */
        public static ConnectionStatus getValue(final String status) {
            for (ConnectionStatus conStatus : values()) {
                if (conStatus.toString().equalsIgnoreCase(status)) return conStatus;
            }
            return UNCONFIGURED;
        }
    }

    public enum PhysicalLinkStatus implements Serializable {
        UP("UP"),
        DOWN("DOWN"),
        INITIALIZING("INITIALIZING"),
        UNAVAILABLE("UNAVAILABLE");

        private final String name;

        PhysicalLinkStatus(final String status) {
            this.name = status;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * Same case-insensitive lookup as ConnectionStatus, but anything unmatched, including
         * null, maps to UNAVAILABLE.
         */
        public static PhysicalLinkStatus getValue(final String status) {
            for (PhysicalLinkStatus physLinkStatus : values()) {
                if (physLinkStatus.toString().equalsIgnoreCase(status)) return physLinkStatus;
            }
            return UNAVAILABLE;
        }
        ;
    }

    //Currently DSL or Fiber
    private CONNECTIONTYPE connectionType = CONNECTIONTYPE.DSL;
    /**
     * Separate link flag set by setPhysicalLink; hasFiberConnection and
     * getConnectionTypeFriendlyName read it, while hasPhysicalLink looks only at
     * physicalLinkStatus.
     */
    private boolean physicalLink = false;
    /**
     * Null until a status is set; hasPhysicalLink treats null as no link.
     */
    private PhysicalLinkStatus physicalLinkStatus = null;
    private boolean userDisconnectedRouter = false;

    /**
     * Starts as DISCONNECTED, not UNCONFIGURED.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    private boolean onlineByConnectionStatus = false;
    private String lastConnectionError;
    private boolean authenticationFailure;
    private String externalIPAddress;
    private String wanStatus;

    /**
     * Stored count set from outside; it is not recomputed from hosts, so it can differ from
     * hosts.size().
     */
    private int numberOfHosts = 0;
    private ArrayList<GenericHostEntry> hosts = new ArrayList<GenericHostEntry>();

    private long onlineUptime;
    /**
     * Moment onlineUptime was last stored; while it is null the calculated uptime is 0.
     */
    private Date onlineUpdateSetTime = null;

    private long downstreamCurrent = 0;
    private long upStreamCurrent = 0;

    private long downStreamMax = 0;
    private long upStreamMax = 0;

    private RealtimeDataService.LimitedLinkedList<DataUsageItem> dataUsageItems;
    private AccessInfoModel.AccessInfo accessInfo;

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(final ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public String getLastConnectionError() {
        return lastConnectionError;
    }

    public void setLastConnectionError(final String cachedConnectionError) {
        this.lastConnectionError = cachedConnectionError;
    }

    public boolean isAuthenticationFailure() {
        return authenticationFailure;
    }

    public void setAuthenticationFailure(final boolean wrongPassword) {
        this.authenticationFailure = wrongPassword;
    }

    public boolean isUserDisconnectedRouter() {
        return userDisconnectedRouter;
    }

    public void setUserDisconnectedRouter(final boolean userDisconnectedRouter) {
        this.userDisconnectedRouter = userDisconnectedRouter;
    }

    public CONNECTIONTYPE getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(final CONNECTIONTYPE connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this model.
     */
    public ArrayList<GenericHostEntry> getHosts() {
        return hosts;
    }

    public void setHosts(final ArrayList<GenericHostEntry> hosts) {
        this.hosts = hosts;
    }

    /**
     * Returns the first host whose MAC equals mac ignoring case, or null if none does; mac must be
     * non-null because equalsIgnoreCase is called on it.
     */
    public GenericHostEntry getHostByMAC(String mac) {
        for (GenericHostEntry hostEntry : hosts) {
            if (mac.equalsIgnoreCase(hostEntry.macAddress)) {
                return hostEntry;
            }
        }
        return null;
    }

    /**
     * Counts every active host regardless of interface type or guest flag.
     */
    public int getNumberOfActiveHosts() {
        int result = 0;
        for (GenericHostEntry hostEntry : hosts) {
            if (hostEntry.active) {
                result++;
            }
        }

        return result;
    }

    /**
     * Only WIFI hosts count: guest true counts active guest clients, false counts active non-guest
     * ones.
     */
    public int getNumberOfActiveHosts(boolean guest) {
        int result = 0;
        for (GenericHostEntry hostEntry : hosts) {
            if (hostEntry.connectionType == PhysInterfaceType.WIFI && hostEntry.guest == guest && hostEntry.active) {
                result++;
            }
        }

        return result;
    }

    /**
     * Counts active non-guest WIFI hosts on the given band; any entry that reaches the band check
     * needs a non-null frequency, since equals is called on it.
     */
    public int getNumberOfActiveHosts(RouterWlan.Frequency frequency) {
        int result = 0;
        for (GenericHostEntry hostEntry : hosts) {
            if (hostEntry.connectionType == PhysInterfaceType.WIFI && !hostEntry.guest && hostEntry.frequency.equals(frequency) && hostEntry.active) {
                result++;
            }
        }

        return result;
    }

    public int getNumberOfHosts() {
        return numberOfHosts;
    }

    public void setNumberOfHosts(int numberOfHosts) {
        this.numberOfHosts = numberOfHosts;
    }

    public PhysicalLinkStatus getPhysicalLinkStatus() {
        return physicalLinkStatus;
    }

    public void setPhysicalLinkStatus(PhysicalLinkStatus physLinkStatus) {
        this.physicalLinkStatus = physLinkStatus;
    }

    public boolean isOnlineByConnectionStatus() {
        return onlineByConnectionStatus;
    }

    public void setOnlineByConnectionStatus(boolean onlineByConnectionStatus) {
        this.onlineByConnectionStatus = onlineByConnectionStatus;
    }

    /**
     * Uses only physicalLinkStatus; calling equals on UP means a null status reports false instead
     * of throwing.
     */
    public boolean hasPhysicalLink() {
        return PhysicalLinkStatus.UP.equals(physicalLinkStatus);
    }

    public void setPhysicalLink(boolean physicalLink) {
        this.physicalLink = physicalLink;
    }

    /**
     * Needs the FIBER type plus either link signal, so a DSL line whose link is UP still gives
     * false.
     */
    public boolean hasFiberConnection() {
        return connectionType == CONNECTIONTYPE.FIBER && (physicalLink || physicalLinkStatus == PhysicalLinkStatus.UP);
    }

    /**
     * Picks the label in a fixed order. A bonding Speedport hybrid with all its parameters always
     * reads as hybrid. Otherwise, with no known medium, a link gives fiber or DSL by
     * connectionType and no link gives the unknown label. A known medium uses its own friendly
     * name, with " (BNG)" added when isBng is set.
     */
    public String getConnectionTypeFriendlyName(final GenericRouter router) {
        if (router instanceof SpeedportHybrid) {
            SpeedportHybrid hybridRouter = (SpeedportHybrid) router;

            if ((hybridRouter.hybridValues != null) &&
                    (hybridRouter.allNeededParametersExist()) &&
                    (hybridRouter.bondingEnabled)) {

                // Without a known medium the BNG flag is not consulted, so the plain hybrid label
                // is returned.
                if ((accessInfo == null) || (accessInfo.mediumType == NewACSUtils.MEDIUM_TYPES.UNKNOWN)) {
                    return DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.router_menu_connecting_type_hybrid);
                }

                return DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.router_menu_connecting_type_hybrid) + ((accessInfo.isBng) ? " (BNG)" : "");
            }
        }

        if ((accessInfo == null) || (accessInfo.mediumType == NewACSUtils.MEDIUM_TYPES.UNKNOWN)) {
            // Either link source counts here, unlike hasPhysicalLink alone.
            if (physicalLink || (hasPhysicalLink())) {
                return ((connectionType == CONNECTIONTYPE.FIBER) ? (DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.router_menu_connecting_type_fiber)) :
                        (DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.router_menu_connecting_type_dsl)));
            }

            return DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.router_menu_connecting_type_unknown);
        }

        // A known medium with isBng true yields its friendly name followed by " (BNG)".
        return accessInfo.mediumType.getFriendlyName() + ((accessInfo.isBng) ? " (BNG)" : "");
    }

    public long getRouterOnlineUptime() {
        return onlineUptime;
    }

    /**
     * Stamps the current time even when parsing fails; a non-numeric or null value stores 0, which
     * getCalculatedRouterOnlineUptime then reports as 0.
     */
    public void setRouterOnlineUptime(String routerOnlineUptime) {
        this.onlineUpdateSetTime = new Date();
        try {
            this.onlineUptime = Long.parseLong(routerOnlineUptime);
        } catch (NumberFormatException e) {
            this.onlineUptime = 0;
        }
    }

    /**
     * Adds the whole seconds elapsed since the last set to the stored uptime, so the stored value
     * is treated as seconds: 3600 stored and read 90 s later gives 3690. A stored 0, or no set
     * yet, returns 0.
     */
    public long getCalculatedRouterOnlineUptime() {
        if ((onlineUpdateSetTime == null) || (onlineUptime == 0)) return 0;

        // Integer division drops partial seconds.
        long diffValue = (new Date().getTime() - onlineUpdateSetTime.getTime()) / 1000;

        return onlineUptime + diffValue;
    }

    public String getExternalIPAddress() {
        return externalIPAddress;
    }

    public void setExternalIPAddress(String externalIPAddress) {
        this.externalIPAddress = externalIPAddress;
    }

    public String getWanStatus() {
        return wanStatus;
    }

    public void setWanStatus(String wanStatus) {
        this.wanStatus = wanStatus;
    }

    /**
     * Returns a copy of hosts without each entry whose MAC exactly matches, case-sensitively, one
     * in guestList; hosts itself is left unchanged. Each host's MAC must be non-null because
     * equals is called on it.
     */
    public ArrayList<GenericHostEntry> subtractHostList(ArrayList<GenericHostEntry> guestList) {
        ArrayList<GenericHostEntry> result = new ArrayList<GenericHostEntry>(hosts);

        // Removing through the iterator lets entries drop out of result while it is being walked;
        // result.remove inside this loop would throw ConcurrentModificationException.
        for (Iterator<GenericHostEntry> iterator = result.iterator(); iterator.hasNext(); ) {
            GenericHostEntry hostEntry = iterator.next();

            for (GenericHostEntry guestEntry : guestList) {
                if (hostEntry.macAddress.equals(guestEntry.macAddress)) {
                    iterator.remove();
                    // One match is enough, so the remaining guests are not checked for this host.
                    break;
                }
            }
        }

        return result;
    }

    public long getDownstreamCurrent() {
        return downstreamCurrent;
    }

    public void setDownstreamCurrent(long downstreamCurrent) {
        this.downstreamCurrent = downstreamCurrent;
    }

    public long getUpStreamCurrent() {
        return upStreamCurrent;
    }

    public void setUpStreamCurrent(long upStreamCurrent) {
        this.upStreamCurrent = upStreamCurrent;
    }

    public long getDownStreamMax() {
        return downStreamMax;
    }

    public void setDownStreamMax(long downStreamMax) {
        this.downStreamMax = downStreamMax;
    }

    public long getUpStreamMax() {
        return upStreamMax;
    }

    public void setUpStreamMax(long upStreamMax) {
        this.upStreamMax = upStreamMax;
    }

    public AccessInfoModel.AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(final AccessInfoModel.AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public RealtimeDataService.LimitedLinkedList<DataUsageItem> getDataUsageItems() {
        return dataUsageItems;
    }

    public void setDataUsageItems(final RealtimeDataService.LimitedLinkedList<DataUsageItem> dataUsageItems) {
        this.dataUsageItems = dataUsageItems;
    }
}
