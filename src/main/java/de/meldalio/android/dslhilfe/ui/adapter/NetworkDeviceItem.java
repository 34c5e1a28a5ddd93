/*
 * Models one device in the home-network view and derives what the screens show for it. It can be
 * built from a discovered base device, a mesh node, a mesh station or a router host-table entry.
 * Node, station and base-device data can later be merged into an existing item, and the merge
 * overwrites fields in place. The link to the upstream device is kept in connectedParent. Child
 * lists, parent icons, download estimates and bottleneck names come from TopologyManager's shared
 * virtualDeviceNetwork, found through parent ids and this item's deviceId. Display getters turn
 * device type, link rating and status rating into drawable and string resource ids.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.domain.UnsupportedRouter;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationExtended;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.DeviceDetection;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.persistence.UnsupportedRouterDAO_;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;
import de.meldalio.android.dslhilfe.ui.util.RouterUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every non-transient field, including the resource set and the connection
 * object, has to be serializable for an item to be written out.
 */
@SuppressWarnings("unused")
public class NetworkDeviceItem implements Serializable {

    /**
     * Display name; the host-entry constructor falls back to Build.MODEL for this phone, then to
     * the IP address, when no usable host name is given.
     */
    public String friendlyName;
    public String ipAddress;
    public String macAddress;
    /**
     * Host reference copied from a router host entry; only the host-entry constructor sets it.
     */
    public String hostReference;
    public boolean isBlocked;
    /**
     * Defaults to true; only the host-entry constructor derives it from the entry's address
     * source.
     */
    public boolean usesDHCP = true;
    /**
     * Defaults to true; when false, getDeviceStatusRating returns OFFLINE before any other check.
     */
    public boolean isActive = true;
    public boolean isGuest = false;
    /**
     * Remaining lease as parsed from the host entry, or 0 when that text is not an integer.
     */
    public int leaseTime = 0;
    /**
     * Starts as the generic set; while its header id is still the generic drawable, the update
     * paths run DeviceDetection to pick better resources.
     */
    public DeviceDetection.DeviceRessourceSet deviceRessourceSet = new DeviceDetection.DeviceRessourceSet(DeviceDetection.DEVICETYPE.GENERIC);
    public List<NetworkDeviceTools.UPNPSERVICES> upnpservicesList = new ArrayList<>();
    public NetworkConstants.DEVICETYPE devicetype = NetworkConstants.DEVICETYPE.GENERIC;
    public NetworkConstants.MESH_ROLE meshRole = NetworkConstants.MESH_ROLE.NONE;
    public String manufacturerName;
    public String manufacturerUrl;
    public String presentationUrl;
    public String modelName;
    public String modelDescription;
    public String serialNumber;
    public String firmwareVersion;
    /**
     * Identity that other items' parent ids are compared against; it is the MAC for base devices,
     * stations and host entries, but the node's own id after a mesh-node update.
     */
    public String deviceId;
    public String timeRuleDevicePath;
    /**
     * A root item keeps its header image during node updates and uses the router's download rate
     * without chain limiting.
     */
    private boolean isRoot = false;
    /**
     * Starts as an empty connection so constructors can call its setters directly; child id,
     * parent id, link speed, frequency, interface type and RSSI all live here.
     */
    public DeviceConnection connectedParent = new DeviceConnection();
    /**
     * When positive, getDeviceDownloadRate returns this divided by 1000 instead of estimating from
     * the router and the link chain.
     */
    public long measuredSpeed;
    /**
     * Reads the device's getters directly, so device must be non-null here, whereas the two
     * helpers it calls also accept null.
     */
    public NetworkDeviceItem(final boolean isRoot, final NetworkBaseDevice device){
        this.isRoot = isRoot;
        friendlyName = device.getFriendlyName();
        macAddress = device.getHardwareAddress();
        deviceId = device.getHardwareAddress();

        ipAddress = device.getIPAddress();
        setDeviceType(device);
        parseUPnPInfos(device);
    }

    /**
     * Starts from the field defaults and fills everything through the same path that mergeStation
     * uses.
     */
    public NetworkDeviceItem(StationExtended stationExtended) {
        updateFromStation(stationExtended);
    }

    /**
     * Builds an item from one router host-table entry and links it to the device with id parentId.
     */
    public NetworkDeviceItem (GenericHostEntry hostEntry, final String parentId) {
        // Host names that are empty or the literal text NULL in any case are ignored.
        if(!TextUtils.isEmpty(hostEntry.hostName) && !"NULL".equalsIgnoreCase(hostEntry.hostName)){
            friendlyName = hostEntry.hostName;
        }
        macAddress = hostEntry.macAddress;
        // isMyDevice compares against macAddress, so the MAC must be assigned before this check.
        if(this.isMyDevice() && TextUtils.isEmpty(friendlyName)) {
            friendlyName = Build.MODEL;
        }
        deviceId = hostEntry.macAddress;
        ipAddress = hostEntry.ipAddress;
        if(TextUtils.isEmpty(friendlyName) && !TextUtils.isEmpty(ipAddress)) {
            friendlyName = ipAddress;
        }
        isActive = hostEntry.active;
        isBlocked = hostEntry.isBlocked;
        isGuest = hostEntry.guest;
        // A source such as "dhcp" is upper-cased to "DHCP" and matches, giving true; a null or
        // empty source gives false.
        usesDHCP = !TextUtils.isEmpty(hostEntry.addressSource) && hostEntry.addressSource.toUpperCase().contains("DHCP");
        // A null or non-numeric lease text makes parseInt throw NumberFormatException, which
        // leaves the lease at 0.
        try {
            leaseTime = Integer.parseInt(hostEntry.leaseTimeRemaining);
        } catch (NumberFormatException e){
            leaseTime = 0;
        }

        hostReference = hostEntry.hostRef;
        timeRuleDevicePath = hostEntry.timeRuleDevicePath;
        connectedParent.setParentId(parentId);
        connectedParent.setChildId(hostEntry.macAddress);
        connectedParent.setPhysInterfaceType(hostEntry.connectionType);
        connectedParent.setChildId(hostEntry.macAddress);
        connectedParent.setLinkSpeed(hostEntry.speedbitpersecond);
        connectedParent.setRssi(hostEntry.rssi);
        // A null frequency is treated as 2.4 GHz; frequencies other than the two handled leave the
        // connection's frequency unset.
        if(hostEntry.frequency != null) {
            switch (hostEntry.frequency) {
                case FREQ_2_4: {
                    connectedParent.setWifiFrequency(DeviceConnection.WIFI_FREQUENCY.FREQ_2G);
                    break;
                }
                case FREQ_5: {
                    connectedParent.setWifiFrequency(DeviceConnection.WIFI_FREQUENCY.FREQ_5G);
                    break;
                }
                default:
                    break;
            }
        } else {
            connectedParent.setWifiFrequency(DeviceConnection.WIFI_FREQUENCY.FREQ_2G);
        }
        // For this phone's own entry, the RSSI from the router is replaced by the value the
        // phone's WifiManager reports for its current connection.
        if(this.isMyDevice()){
            WifiManager wifiManager = (WifiManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null && wifiManager.getConnectionInfo() != null) {
                connectedParent.setRssi(wifiManager.getConnectionInfo().getRssi());
            }
         }

        // Resources are only re-detected while the header is still the generic drawable, so an
        // image that was already chosen is kept.
        if(deviceRessourceSet.headerResId == R.drawable.generisches_geraet){
            deviceRessourceSet = DeviceDetection.getDeviceRessources(this);
        }
    }

    /**
     * Leaves every field at its default; callers fill the public fields themselves.
     */
    public NetworkDeviceItem() {

    }

    /**
     * Starts from the field defaults and fills everything through the same path that mergeNode
     * uses.
     */
    public NetworkDeviceItem(NodeExtended nodeExtended) {
        updateFromNode(nodeExtended);
    }

    /**
     * Type and mesh role are only raised from their defaults, so merging node data into a router
     * keeps ROUTER and a BASE role; the name is always overwritten, while the MAC is only filled
     * when empty.
     */
    private void updateFromNode(NodeExtended nodeExtended) {
        if(devicetype==NetworkConstants.DEVICETYPE.GENERIC){
            devicetype = NetworkConstants.DEVICETYPE.MESH;
        }
        if(!isRoot){
            deviceRessourceSet.headerResId = R.drawable.speed_home_wifi;
        }
        if(meshRole==NetworkConstants.MESH_ROLE.NONE){
            meshRole = NetworkConstants.MESH_ROLE.REPEATER;
        }
        friendlyName = nodeExtended.deviceInfo.deviceName;
        if(TextUtils.isEmpty(this.macAddress)){
            macAddress = nodeExtended.deviceInfo.deviceMACAddress;
        }

        // deviceId switches to the node's own id, which is what children's parent ids are then
        // matched against.
        deviceId = nodeExtended.deviceInfo.deviceId;
        ipAddress = nodeExtended.deviceInfo.deviceIP;
        serialNumber = nodeExtended.deviceInfo.serialNumber;
        // firmwareVer is preferred; firmwareVersion is used only when that is empty, and when both
        // are empty the previous value stays.
        if(!TextUtils.isEmpty(nodeExtended.deviceInfo.firmwareVer)){
            firmwareVersion = nodeExtended.deviceInfo.firmwareVer;
        } else if(!TextUtils.isEmpty(nodeExtended.deviceInfo.firmwareVersion)) {
            firmwareVersion = nodeExtended.deviceInfo.firmwareVersion;
        }
        // An empty parent id or the exact text NULL leaves any earlier parent in place.
        if(!TextUtils.isEmpty(nodeExtended.deviceInfo.parentId) && !"NULL".equals(nodeExtended.deviceInfo.parentId)) {
            this.connectedParent.setParentId(nodeExtended.deviceInfo.parentId);
        }
        connectedParent.setChildId(nodeExtended.deviceInfo.deviceId);
        // For the mesh-base class tested here the rate is multiplied by 1000, so 866 becomes
        // 866000; for other bases it is stored as received.
        connectedParent.setLinkSpeed(NetworkManager.INSTANCE.getMeshBase() != null && NetworkManager.INSTANCE.getMeshBase() instanceof SpeedportSmartV3 ? nodeExtended.deviceInfo.dwLinkRate * 1000L : nodeExtended.deviceInfo.dwLinkRate);
        // A null frequency from the connection-type text is read as a wired link, giving ETHERNET
        // on the next line, and any frequency gives WIFI.
        connectedParent.setWifiFrequency(DeviceConnection.WIFI_FREQUENCY.fromString(nodeExtended.deviceInfo.connectionType));
        connectedParent.setPhysInterfaceType(connectedParent.getWifiFrequency() == null ? PhysInterfaceType.ETHERNET : PhysInterfaceType.WIFI);
        connectedParent.setRssi(nodeExtended.deviceInfo.connectRssi);
    }

    /**
     * Overwrites this item with node data through the same rules as the node constructor.
     */
    public void mergeNode(NodeExtended nodeExtended){
        updateFromNode(nodeExtended);
    }

    /**
     * Ignores null; otherwise reads the device's fields directly and overwrites name, MAC, id and
     * IP even when those values are null.
     */
    public void mergeNetworkBaseDevice(NetworkBaseDevice networkBaseDevice){
        if(networkBaseDevice != null) {
            friendlyName = networkBaseDevice.mFriendlyName;
            macAddress = networkBaseDevice.mHardwareAddress;
            deviceId = networkBaseDevice.mHardwareAddress;
            ipAddress = networkBaseDevice.mIPAddress;
            setDeviceType(networkBaseDevice);
            parseUPnPInfos(networkBaseDevice);
        }
    }

    /**
     * Overwrites this item with station data through the same rules as the station constructor.
     */
    public void mergeStation(StationExtended stationExtended){
        updateFromStation(stationExtended);
    }

    private void updateFromStation(StationExtended stationExtended) {
        if(!"(null)".equalsIgnoreCase(stationExtended.stationInfo.stationName) && !"NULL".equalsIgnoreCase(stationExtended.stationInfo.stationName) && !TextUtils.isEmpty(stationExtended.stationInfo.stationName)){
            friendlyName = stationExtended.stationInfo.stationName;
        }
        macAddress = stationExtended.stationInfo.stationMAC;
        deviceId = stationExtended.stationInfo.stationMAC;
        if(!TextUtils.isEmpty(stationExtended.stationInfo.stationIP) && !"0.0.0.0".equals(stationExtended.stationInfo.stationIP) && !"NULL".equalsIgnoreCase(stationExtended.stationInfo.stationIP)) {
            ipAddress = stationExtended.stationInfo.stationIP;
        }
        // Link data is only taken when the station names a parent; otherwise the existing
        // connection stays unchanged.
        if(!TextUtils.isEmpty(stationExtended.stationInfo.parentId)) {
            connectedParent.setChildId(stationExtended.stationInfo.stationMAC);
            connectedParent.setParentId(stationExtended.stationInfo.parentId);
            // dwLinkRate is preferred over downlinkRate and scaled by 1,000,000, so 433 becomes
            // 433,000,000; when both are zero or less, the earlier speed is kept.
            if(stationExtended.stationInfo.dwLinkRate > 0){
                connectedParent.setLinkSpeed(stationExtended.stationInfo.dwLinkRate * 1000000L);
            } else if(stationExtended.stationInfo.downlinkRate > 0){
                connectedParent.setLinkSpeed(stationExtended.stationInfo.downlinkRate * 1000000L);
            }
            connectedParent.setWifiFrequency(DeviceConnection.WIFI_FREQUENCY.fromString(stationExtended.stationInfo.connectType));
            connectedParent.setPhysInterfaceType(connectedParent.getWifiFrequency() == null ? PhysInterfaceType.ETHERNET : PhysInterfaceType.WIFI);
            connectedParent.setRssi(stationExtended.stationInfo.signalStrength);
        }
        if(deviceRessourceSet.headerResId == R.drawable.generisches_geraet){
            deviceRessourceSet = DeviceDetection.getDeviceRessources(this);
        }
    }

    /**
     * Scans the whole shared map on each call and returns the children's own connection objects,
     * so changes to them change the children.
     */
    public List<DeviceConnection> getConnectedChilds(){
        final List<DeviceConnection> tempList = new ArrayList<>();
        for(final NetworkDeviceItem d : TopologyManager.INSTANCE.virtualDeviceNetwork.values()){
            if(d.connectedParent != null && !TextUtils.isEmpty(d.connectedParent.getParentId())) {
                if (d.connectedParent.getParentId().equals(deviceId)) {
                    tempList.add(d.connectedParent);
                }
            }
        }
        return tempList;
    }

    /**
     * Picks the DHCP or manual label from the app's string resources.
     */
    public String getDhcpModeHumanReadable(){
        return usesDHCP ? DSLHilfeApplication.getInstance().getAppContext().getString(R.string.my_speedport_devices_details_ip_config_dhcp) :
                DSLHilfeApplication.getInstance().getAppContext().getString(R.string.my_speedport_devices_details_ip_config_manual);
    }

    /**
     * Formats the lease seconds through RouterUtils.
     */
    public String getLeaseTimeHumanReadable(){
        return RouterUtils.createLeaseTimeView(leaseTime);
    }

    /**
     * Infrastructure devices, as judged by NetworkDeviceTools, cannot be blocked.
     */
    public boolean isBlockable(){
        return !NetworkDeviceTools.isInfrastructureDevice(this);
    }

    /**
     * UNKNOWN when there is no parent connection.
     */
    public PhysInterfaceType getConnectionType() {
        return connectedParent != null ? connectedParent.getPhysInterfaceType() : PhysInterfaceType.UNKNOWN;
    }

    public DeviceConnection.LINK_RATING getLinkRating(){
        return connectedParent != null ? connectedParent.getLinkRating() : DeviceConnection.LINK_RATING.UNKNOWN;
    }

    /**
     * Returns null when no positive link speed is known. The speed is divided by 1000 and the unit
     * picked from that; for example 866,000,000 gives 866,000, which lies between 1000 and
     * 1,000,000, so MBPS is used.
     */
    public String[] getLinkSpeedRateAndUnit(final Context context){
        String[] linkSpeedRateAndUnit = null;
        if(connectedParent != null && connectedParent.getLinkSpeed() > 0){
            final UnitConverter.RATEUNIT rateUnit;
            final double linkSpeed = connectedParent.getLinkSpeed() / 1000;
            if(linkSpeed >= 1000000){
                rateUnit = UnitConverter.RATEUNIT.GBPS;
            } else if(linkSpeed >= 1000){
                rateUnit = UnitConverter.RATEUNIT.MBPS;
            } else {
                rateUnit = UnitConverter.RATEUNIT.KBPS;
            }
            linkSpeedRateAndUnit = UnitConverter.getTrafficRateAndUnit(context, rateUnit, linkSpeed);
        }
        return linkSpeedRateAndUnit;
    }

    /**
     * Uses the same thresholds as getLinkSpeedRateAndUnit and joins the converter's value and unit
     * with a space; null when no positive speed is known.
     */
    public String getLinkSpeedHumanReadable(final Context context){
        String linkSpeed = null;
        if(connectedParent != null && connectedParent.getLinkSpeed() > 0){
            final UnitConverter.RATEUNIT rateUnit;
            final double rate = connectedParent.getLinkSpeed() / 1000;
            if(rate >= 1000000){
                rateUnit = UnitConverter.RATEUNIT.GBPS;
            } else if(rate >= 1000){
                rateUnit = UnitConverter.RATEUNIT.MBPS;
            } else {
                rateUnit = UnitConverter.RATEUNIT.KBPS;
            }
            final String[] rateArray = UnitConverter.getTrafficRateAndUnit(context, rateUnit, rate);
            linkSpeed = rateArray[0].concat(" ").concat(rateArray[1]);
        }
        return linkSpeed;
    }

    /**
     * Falls back to the generic drawable when the resource set is null.
     */
    public int getHeaderIllu(){
        return deviceRessourceSet != null ? deviceRessourceSet.headerResId : R.drawable.generisches_geraet;
    }

    /**
     * ROUTER, GENERIC and any other type share the solid router icon; only MESH and BRIDGE get
     * their own.
     */
    public int getGraphIcon(){
        switch (devicetype){
            case ROUTER:
                return R.drawable.ic_vector_router_solid;
            case MESH:
                return R.drawable.ic_sh_wifi_solid_white_24px;
            case BRIDGE:
                return R.drawable.ic_repeater_solid_white_24px;
            default:
                return R.drawable.ic_vector_router_solid;
        }
    }

    /**
     * Picks an outline icon from the parent's device type; when there is no parent id or the
     * parent is not in the shared map, the router outline is used.
     */
    public int getSignalSenderIcon(){
        final String parentId = connectedParent.getParentId();
        if(parentId != null && !parentId.isEmpty()){
            final NetworkDeviceItem parentDevice = TopologyManager.INSTANCE.virtualDeviceNetwork.get(parentId);
            if(parentDevice != null) {
                switch (parentDevice.devicetype){
                    case ROUTER:
                        return R.drawable.ic_router_outline;
                    case MESH:
                        return R.drawable.ic_sh_wifi_outline_black_24px;
                    case BRIDGE:
                        return R.drawable.ic_repeater_outline_black_24px;
                    default:
                        return R.drawable.ic_router_outline;
                }
            }
        }
        return R.drawable.ic_router_outline;
    }

    /**
     * Only ETHERNET gets the LAN icon; WIFI and every other interface type show the WLAN icon.
     */
    public int getConnectionResId(){
        int connectionTypeResId;
        switch (connectedParent.getPhysInterfaceType()){
            case ETHERNET:
                connectionTypeResId = R.drawable.ic_vector_lan;
                break;
            case WIFI:
                connectionTypeResId = R.drawable.ic_vector_wlan;
                break;
            default:
                connectionTypeResId = R.drawable.ic_vector_wlan;
        }
        return connectionTypeResId;
    }

    public boolean isRoot(){
        return this.isRoot;
    }

    public void setRoot(final boolean isRoot){
        this.isRoot = isRoot;
    }

    /**
     * True for both mesh roles, BASE and REPEATER.
     */
    public boolean isMesh(){
        return meshRole == NetworkConstants.MESH_ROLE.BASE || meshRole == NetworkConstants.MESH_ROLE.REPEATER;
    }

    public boolean isMeshBase(){
        return meshRole == NetworkConstants.MESH_ROLE.BASE;
    }

    /**
     * List icon taken from the resource set chosen by detection or by UPnP parsing.
     */
    public int getDeviceListIcon(){
        return deviceRessourceSet.listIconResId;
    }

    /**
     * The rating only matters for WIFI links; ETHERNET shows the ethernet shape, and any other
     * type shows the no-signal shape.
     */
    public int getLinkQualityWifiIcon() {
        int qualityIcon = R.drawable.shape_wifi_big_no;
        switch (getConnectionType()){
            case WIFI:
                switch(getLinkRating()){
                    case EXCELLENT:
                        qualityIcon = R.drawable.shape_wifi_big_perfect;
                        break;
                    case FAIR:
                        qualityIcon =  R.drawable.shape_wifi_big_weak;
                        break;
                    case GOOD:
                        qualityIcon =  R.drawable.shape_wifi_big_ok;
                        break;
                    case WEAK:
                        qualityIcon =  R.drawable.shape_wifi_big_bad;
                        break;
                    case UNKNOWN:
                        qualityIcon =  R.drawable.shape_wifi_big_no;
                    default:
                        break;
                }
                break;
            case ETHERNET:
                qualityIcon = R.drawable.shape_ethernet;
            default:
                break;
        }
        return qualityIcon;
    }

    /**
     * UNKNOWN ratings map to the optimal label, the same as EXCELLENT.
     */
    public int getConnectionQualityResId() {
        int qualityString = R.string.topology_optimal_connection;
        switch (getLinkRating()){
            case EXCELLENT:
                qualityString = R.string.topology_optimal_connection;
                break;
            case FAIR:
                qualityString =  R.string.topology_good_connection;
                break;
            case GOOD:
                qualityString = R.string.topology_strong_connection;
                break;
            case WEAK:
                qualityString = R.string.topology_weak_connection;
                break;
            case UNKNOWN:
            default:
                qualityString = R.string.topology_optimal_connection;
                break;
        }
        return qualityString;
    }

    /**
     * Returns the measured speed when there is one; otherwise it starts from the router's
     * downstream rate and, for non-root items, caps it by the slowest link in the chain.
     */
    public long getDeviceDownloadRate(){
        long downloadSpeed = 0;
        if(measuredSpeed > 0){
            return measuredSpeed / 1000;
        }
        RouterProvider routerProvider = RouterProvider.INSTANCE;
        long routerDownloadSpeed = 0;
        // Fiber lines with access info use the actual downstream data rate; every other case uses
        // the current downstream value.
        if(routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER && routerProvider.getRouter().status.networkModel.getAccessInfo() != null){
            routerDownloadSpeed = routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateDown;
        } else {
            routerDownloadSpeed = routerProvider.getRouter().status.networkModel.getDownstreamCurrent();
        }
        if(!isRoot()){
            // For example, a router rate of 100000 and a slowest link of 54,000,000 give
            // min(100000, 54000) = 54000; no slowest link, or one with zero speed, leaves the
            // router rate.
            DeviceConnection slowestDeviceConnectionInChain = TopologyManager.INSTANCE.getSlowestDeviceConnectionInChain(deviceId);
            if(slowestDeviceConnectionInChain == null || slowestDeviceConnectionInChain.getLinkSpeed() == 0){
                downloadSpeed = routerDownloadSpeed;
            } else {
                downloadSpeed = Math.min(routerDownloadSpeed, slowestDeviceConnectionInChain.getLinkSpeed() / 1000);
            }
        } else {
            downloadSpeed = routerDownloadSpeed;
        }
        return downloadSpeed;
    }

    /**
     * Ignores null. A BASE role is only kept when both the topology and the stations are present,
     * and otherwise becomes NONE. A null device type becomes GENERIC.
     */
    private void setDeviceType(final NetworkBaseDevice networkBaseDevice){
        if(networkBaseDevice != null) {
            if(networkBaseDevice.mMeshRole == NetworkConstants.MESH_ROLE.BASE){
                meshRole = networkBaseDevice.mTopology == null || networkBaseDevice.mStations == null ? NetworkConstants.MESH_ROLE.NONE : NetworkConstants.MESH_ROLE.BASE;
            } else {
                meshRole = networkBaseDevice.mMeshRole;
            }
            devicetype = networkBaseDevice.mDeviceType != null ? networkBaseDevice.mDeviceType : NetworkConstants.DEVICETYPE.GENERIC;
        }
    }

    /**
     * Uses only the first UPnP entry; its model name and description are looked up in both the
     * supported-router and the unsupported-router tables.
     */
    private void parseUPnPInfos(final NetworkBaseDevice networkBaseDevice){
        if (networkBaseDevice != null && networkBaseDevice.getUpnpData() != null && networkBaseDevice.getUpnpData().size() > 0 && ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice() != null) {
            Router devRouter = RouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext()).findByModelNameAndModelDescription(
                    ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelName(), ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelDescription());
            UnsupportedRouter unsupportedRouter = UnsupportedRouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext()).findByModelNameAndModelDescription(
                    ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelName(), ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelDescription());
            manufacturerName = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getManufacturer();
            manufacturerUrl = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getManufacturerURL();
            presentationUrl = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getPresentationURL();
            modelName = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelName();
            modelDescription = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getModelDescription();
            serialNumber = ((UpnpDevice) networkBaseDevice.getUpnpData().get(0)).getDevice().getSerialNumber();
            // When either table knows the model and the manufacturer name is non-empty and lacks
            // the substring tested here, manufacturer and URL become fixed carrier strings and the
            // model name comes from the database, with the supported table preferred.
            if ((devRouter != null || unsupportedRouter != null) && !TextUtils.isEmpty(manufacturerName) && !manufacturerName.toUpperCase().contains("AVM")){
                manufacturerName = "Example Carrier";
                manufacturerUrl = "www.carrier.example";
                modelName = devRouter != null ? devRouter.getModelName() : unsupportedRouter.getModelName();
            }
            // header image is looked up by its drawable name from the router database
            try {
                if(devRouter != null) {
                    // The stored name is resolved by reflection to the static int of that
                    // R.drawable field, hence getInt(null); an unknown or null name throws and
                    // falls back to the generic drawable.
                    deviceRessourceSet.headerResId = R.drawable.class.getField(devRouter.getHeaderImage()).getInt(null);
                } else if(unsupportedRouter != null){
                    deviceRessourceSet.headerResId = R.drawable.class.getField(unsupportedRouter.getImage()).getInt(null);
                }
            } catch (final Exception e){
                deviceRessourceSet.headerResId = R.drawable.generisches_geraet;
            }
            this.upnpservicesList= NetworkDeviceTools.getSupportedServices(networkBaseDevice);

            // When no database image was found, DeviceDetection chooses the resources from the
            // fields filled above.
            if(deviceRessourceSet.headerResId == R.drawable.generisches_geraet){
                deviceRessourceSet = DeviceDetection.getDeviceRessources(this);
            }
        }
    }

    /**
     * False when this phone's own MAC is unknown; otherwise the MACs are compared ignoring case.
     */
    public boolean isMyDevice() {
        final String myMacAddress = GenericNetworkTools.getMyMacAddr();
        return !TextUtils.isEmpty(myMacAddress) && myMacAddress.equalsIgnoreCase(macAddress);
    }

    public enum STATUS_RATING {ONLINE, OFFLINE, WEAK_CONNECTION, INTERNET_LIMITED, POTENTIAL_NOT_REACHED};

    /**
     * The checks run in a fixed order and the first match wins: inactive, then a weak own link,
     * then the internet quality of the estimated download rate, then a weak link anywhere in the
     * chain.
     */
    public STATUS_RATING getDeviceStatusRating(){
        if(!isActive){
            return STATUS_RATING.OFFLINE;
        }

        if(getLinkRating() == DeviceConnection.LINK_RATING.WEAK){
            return STATUS_RATING.WEAK_CONNECTION;
        }

        // INTERNET_LIMITED is returned when the quality is INTERNET, or when it is UNKNOWN while
        // the rate is positive; the download estimate is recomputed for each comparison.
        if(UnitConverter.getInternetQuality(getDeviceDownloadRate()) == UnitConverter.INTERNETQUALITY.INTERNET || (UnitConverter.getInternetQuality(getDeviceDownloadRate()) == UnitConverter.INTERNETQUALITY.UNKNOWN && getDeviceDownloadRate() > 0)){
            return STATUS_RATING.INTERNET_LIMITED;
        } else {
            // Any weak link among the items returned for this device's chain makes the device
            // possibly unreachable; null entries are skipped.
            for(NetworkDeviceItem deviceItem : TopologyManager.INSTANCE.getDeviceChainByDeviceId(deviceId)){
                if(deviceItem != null){
                    if(deviceItem.getLinkRating() == DeviceConnection.LINK_RATING.WEAK){
                        return STATUS_RATING.POTENTIAL_NOT_REACHED;
                    }
                }
            }
            return STATUS_RATING.ONLINE;
        }
    }

    /**
     * Lists each weak-link item in the chain by name, or by IP when the name is null or empty.
     */
    public List<String> getBottleNeckNames(){
        final List<String> bottleNecks = new ArrayList<>();
        for(NetworkDeviceItem deviceItem : TopologyManager.INSTANCE.getDeviceChainByDeviceId(deviceId)){
            if(deviceItem != null){
                if(DeviceConnection.LINK_RATING.WEAK.equals(deviceItem.getLinkRating())) {
                    bottleNecks.add(deviceItem.friendlyName != null && !deviceItem.friendlyName.isEmpty()  ? deviceItem.friendlyName : deviceItem.ipAddress);
                }
            }
        }

        return bottleNecks;
    }

    /**
     * Maps the status rating to a string resource, with the not-active text as the starting value.
     */
    public int getDeviceStatusResId(){
        int deviceStatus = R.string.details_layout_not_active;
        switch (getDeviceStatusRating()){
            case ONLINE:
                deviceStatus = R.string.details_layout_active;
                break;
            case OFFLINE:
                deviceStatus = R.string.details_layout_not_active;
                break;
            case WEAK_CONNECTION:
                deviceStatus = R.string.topology_weak_connection_status;
                break;
            case INTERNET_LIMITED:
                deviceStatus = R.string.details_layout_internet_limited;
                break;
            case POTENTIAL_NOT_REACHED:
                deviceStatus = R.string.details_layout_potential_not_reached;
                break;
            default:
                break;
        }
        return deviceStatus;
    }

    /**
     * Only the three degraded states warn; ONLINE and OFFLINE do not. The rating is recomputed for
     * each comparison.
     */
    public boolean shouldShowWarning(){
        return getDeviceStatusRating() == STATUS_RATING.WEAK_CONNECTION || getDeviceStatusRating() == STATUS_RATING.INTERNET_LIMITED || getDeviceStatusRating() == STATUS_RATING.POTENTIAL_NOT_REACHED;
    }

    /**
     * Ends with the system line separator, so joined dumps of several items print one per line.
     */
    @Override
    public String toString(){
        final StringBuffer buffer = new StringBuffer("MAC: " + this.macAddress);
        buffer.append(" | Name: " + this.friendlyName);
        buffer.append(" | IP: " + this.ipAddress);
        buffer.append(" | Type: " + this.devicetype.toString());
        buffer.append(" | ParentMAC: " + this.connectedParent.getParentId());
        buffer.append(" | ParentDeviceConnection: " + this.connectedParent.toString());
        buffer.append(System.getProperty("line.separator"));
        return buffer.toString();
    }


}
