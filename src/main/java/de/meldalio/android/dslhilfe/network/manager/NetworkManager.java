/*
 * Keeps one shared record of the network the phone is on, and relays searches between callers and
 * the search service over the event bus. A START command may reset the record and is forwarded as
 * a service START. Service status updates set searchState and are passed on as manager status
 * messages. Each device the service finds is classified, stored and announced as an added device.
 * resetNetwork and addDevice share a lock so a reset cannot interleave with an insert, while the
 * query methods read currentNetwork without it; initManager must run before any handler receives
 * events.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;

import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkDeviceAddedMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkDeviceFoundMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkManagerCmdMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkManagerStatusMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceCmdMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.network.device.base.DeviceTypeMapper;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.base.NetworkData;
import de.meldalio.android.dslhilfe.network.device.base.NetworkInterfaceData;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.speedhome.SpeedHomeWifi;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manager holding the devices of the current network and relaying search commands and status via the Eventbus
 */
public enum NetworkManager {

    INSTANCE;

    private static final Logger logger = Logger.getLogger(NetworkManager.class);

    /**
     * current Network
     */
    private volatile NetworkData currentNetwork = new NetworkData();
    /**
     * Written by the status handler on the main thread and read by the START handler on a
     * background thread, hence volatile. Starting at FINISHED means the first START is never
     * treated as a restart.
     */
    public volatile NetworkServiceStatusMessage.STATE searchState = NetworkServiceStatusMessage.STATE.FINISHED;

    /**
     * Set when START arrives while a search runs. The next FINISHED then decides about the reset
     * using this flag, sends no FINISHED status of its own, and clears the flag.
     */
    private volatile boolean restartPending = false;

    /**
     * Serializes addDevice and resetNetwork, which are reached from event handlers on several threads.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * While true, RouterSearchManager.stopSearch does nothing, so it neither unsubscribes nor
     * sends STOP after a match.
     */
    public boolean overrideStopCMD = false;


    /**
     * Initialize the Manager by registering on the Eventbus
     */
    public void initManager() {

        // The check keeps a repeated call from registering this instance a second time.
        if (!MainEventBus.INSTANCE.isRegistered(this)) {
            logger.debug("Register on Eventbus");
            MainEventBus.INSTANCE.register(this);
        }

    }

    /**
     * Destroy the Manager by unregistering from the Eventbus
     */
    public void destroy() {


        if (MainEventBus.INSTANCE.isRegistered(this)) {
            logger.debug("Unregister on Eventbus");
            MainEventBus.INSTANCE.unregister(this);
        }

    }

    /**
     * Swaps in a fresh NetworkData, dropping every stored device, then refills the Wi-Fi info and
     * local address. Holding the lock keeps a concurrent addDevice from writing into the old or
     * half-built record.
     */
    public void resetNetwork() {
        logger.debug("Reset Network");

        lock.lock();
        try {
            currentNetwork = new NetworkData();
            fetchCurrentNetworkData();
            fetchLocalInterfaceData();
        } finally {
            lock.unlock();
        }
    }

    /**
     * fetch the current wifi info of the running device
     */
    private void fetchCurrentNetworkData() {
        logger.debug("Fetch Wifi Info");
        WifiInfo wifiInfo = GenericNetworkTools.getCurrentWifiInfo();
        // Without Wi-Fi info the field keeps whatever a new NetworkData holds.
        if (wifiInfo != null)
            currentNetwork.setmWifiInfo(wifiInfo);

    }

    /**
     * fetch the current ip address and mac address of the running device
     */
    private void fetchLocalInterfaceData() {

        logger.debug("Fetch Networkintferface data");
        DhcpInfo _dhcpInfos = GenericNetworkTools.getDHCPInfos();
        // The MAC is fetched on its own and used in both branches, whether or not DHCP info
        // exists.
        String _mymac = GenericNetworkTools.getMyMacAddr();
        if (_dhcpInfos != null) {
            // DHCP reports the address as an int, which is converted to an InetAddress here.
            InetAddress _ip = GenericNetworkTools.intToInet(_dhcpInfos.ipAddress);
            currentNetwork.mInterfaceData = new NetworkInterfaceData(_ip, _mymac);
        } else {
            // Without DHCP info, the address is asked for directly. If that also yields null,
            // mInterfaceData stays unset.
            InetAddress _ip = GenericNetworkTools.getIPAddress(true);
            if (_ip != null)
                currentNetwork.mInterfaceData = new NetworkInterfaceData(_ip, _mymac);
        }
    }


    /**
     * add a device to the current network, wrapping routers and mesh devices in their specific type,
     * and announce it on the Eventbus.
     */
    private void addDevice(NetworkBaseDevice networkDevice) {

        // Taken so the device lands in the same record that a concurrent resetNetwork would
        // otherwise replace mid-insert.
        lock.lock();
        try {
            // A device that arrives while there is no device map is dropped, and no added event is
            // posted for it.
            if (null != currentNetwork && null != currentNetwork.mNetworkDevices) {

                // Types are tested in the order router, mesh, bridge, and the first match wins.
                // For example, a device tagged both ROUTER and MESH is stored as a router, not as
                // a SpeedHomeWifi.
                if (NetworkDeviceTools.identifyDeviceType(networkDevice).contains(NetworkConstants.DEVICETYPE.ROUTER)) {
                    if (NetworkDeviceTools.isConfigureableRouter(networkDevice)) {

                        // A configurable router is passed through castGenericToSpecificRouter with
                        // the type detectRouterType reports. When that yields null, it is stored
                        // as a plain GenericRouter, so configurable routers always end up as
                        // GenericRouter or whatever that cast returns.
                        GenericRouter _specificRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(networkDevice), new GenericRouter(networkDevice));
                        if (null != _specificRouter) {
                            currentNetwork.addNetworkDevice(_specificRouter);
                            MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(_specificRouter));
                        } else {
                            GenericRouter router = new GenericRouter(networkDevice);
                            currentNetwork.addNetworkDevice(router);
                            MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(router));
                        }
                    } else {
                        // A router that cannot be configured is stored unwrapped;
                        // getFirstUnsupportedRouter picks it up later.
                        currentNetwork.addNetworkDevice(networkDevice);
                        MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(networkDevice));
                    }
                } else if (NetworkDeviceTools.identifyDeviceType(networkDevice).contains(NetworkConstants.DEVICETYPE.MESH)) {
                    // A mesh device is wrapped in SpeedHomeWifi before it is stored and announced.
                    SpeedHomeWifi _mesh = new SpeedHomeWifi(networkDevice);
                    currentNetwork.addNetworkDevice(_mesh);
                    MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(_mesh));
                } else if (NetworkDeviceTools.identifyDeviceType(networkDevice).contains(NetworkConstants.DEVICETYPE.BRIDGE)) {
                    // Bridges are handled exactly like the default branch below: stored unwrapped
                    // and announced.
                    currentNetwork.addNetworkDevice(networkDevice);
                    MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(networkDevice));
                } else {
                    currentNetwork.addNetworkDevice(networkDevice);
                    MainEventBus.INSTANCE.postEvent(new NetworkDeviceAddedMessage(networkDevice));

                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * return the Data for the current Network
     *
     * @return network data
     */
    public NetworkData getCurrentNetwork() {
        // Returns the live record, not a copy. After resetNetwork, a caller still holding an
        // earlier reference sees the old object.
        return currentNetwork;
    }


    /**
     * Walks the map in its iteration order and returns the first device that is a router, is not
     * configurable, and has a first UPnP entry with a non-null device. Routers without UPnP data
     * are skipped, and null comes back when nothing matches or the map is null.
     */
    public NetworkBaseDevice getFirstUnsupportedRouter() {

        if (null == currentNetwork.mNetworkDevices)
            return null;
        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.identifyDeviceType((NetworkBaseDevice) pair.getValue()).contains(NetworkConstants.DEVICETYPE.ROUTER) && !NetworkDeviceTools.isConfigureableRouter((NetworkBaseDevice) pair.getValue())) {
                if (((NetworkBaseDevice) pair.getValue()).getUpnpData() != null && ((NetworkBaseDevice) pair.getValue()).getUpnpData().size() > 0 && ((UpnpDevice) ((NetworkBaseDevice) pair.getValue()).getUpnpData().get(0)).getDevice() != null) {
                    logger.debug("Unsupported Router in list: " + ((NetworkBaseDevice) pair.getValue()).getFriendlyName());
                    return ((NetworkBaseDevice) pair.getValue());
                }
            }
        }

        return null;
    }

    /**
     * Uses the same filter as countSupportedRouterFound, but each match is wrapped in a new
     * GenericRouter. Vendor-specific objects in the map therefore come back as plain GenericRouter
     * instances.
     */
    public List<GenericRouter> getSupportedRouters() {

        List<GenericRouter> _list = new ArrayList<>();
        if (null == currentNetwork.mNetworkDevices)
            return _list;

        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.identifyDeviceType((NetworkBaseDevice) pair.getValue()).contains(NetworkConstants.DEVICETYPE.ROUTER) && NetworkDeviceTools.isConfigureableRouter((NetworkBaseDevice) pair.getValue())) {
                if (((NetworkBaseDevice) pair.getValue()).getUpnpData() != null && ((NetworkBaseDevice) pair.getValue()).getUpnpData().size() > 0 && ((UpnpDevice) ((NetworkBaseDevice) pair.getValue()).getUpnpData().get(0)).getDevice() != null) {
                    logger.debug("Supported Router in list: " + ((NetworkBaseDevice) pair.getValue()).getFriendlyName());
                    _list.add(new GenericRouter((NetworkBaseDevice) pair.getValue()));
                }
            }
        }

        return _list;
    }

    /**
     * Applies exactly the filter of getSupportedRouters, so for unchanged map contents the count
     * equals that list's size.
     */
    public int countSupportedRouterFound() {

        int _count = 0;
        if (null == currentNetwork.mNetworkDevices)
            return _count;

        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.identifyDeviceType((NetworkBaseDevice) pair.getValue()).contains(NetworkConstants.DEVICETYPE.ROUTER) && NetworkDeviceTools.isConfigureableRouter((NetworkBaseDevice) pair.getValue())) {
                if (((NetworkBaseDevice) pair.getValue()).getUpnpData() != null && ((NetworkBaseDevice) pair.getValue()).getUpnpData().size() > 0 && ((UpnpDevice) ((NetworkBaseDevice) pair.getValue()).getUpnpData().get(0)).getDevice() != null) {
                    logger.debug("Supported Router in list: " + ((NetworkBaseDevice) pair.getValue()).getFriendlyName());
                    _count++;
                }
            }
        }

        return _count;
    }


    /**
     * True as soon as any stored device passes isMeshBase; getMeshBase, getAllMeshBases and
     * numberOfMeshBases use the same test.
     */
    public boolean isMeshBasePresent() {

        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.isMeshBase((NetworkBaseDevice) pair.getValue())) {
                logger.debug("Mesh Base in list: " + ((NetworkBaseDevice) pair.getValue()).getFriendlyName());
                return true;
            }

        }

        return false;
    }

    /**
     * Returns the first mesh base in the map's iteration order, or null if there is none.
     */
    public NetworkBaseDevice getMeshBase() {

        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.isMeshBase((NetworkBaseDevice) pair.getValue())) {
                logger.debug("Mesh Base in list: " + ((NetworkBaseDevice) pair.getValue()).getFriendlyName());
                return ((NetworkBaseDevice) pair.getValue());
            }
        }

        return null;
    }

    /**
     * Returns every mesh base, or an empty list when none is stored.
     */
    public List<NetworkBaseDevice> getAllMeshBases() {

        List<NetworkBaseDevice> _list = new ArrayList<>();
        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            NetworkBaseDevice _networkDevice = (NetworkBaseDevice) pair.getValue();
            if (NetworkDeviceTools.isMeshBase(_networkDevice)) {
                logger.debug("Mesh Base in list: " + _networkDevice.getFriendlyName());
                _list.add(_networkDevice);
            }
        }

        return _list;
    }

    public int numberOfMeshBases() {

        int _count = 0;
        Iterator it = currentNetwork.mNetworkDevices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (NetworkDeviceTools.isMeshBase((NetworkBaseDevice) pair.getValue())) {
                _count++;
            }
        }

        return _count;
    }


    /**
     * handle incoming Commands from Eventbus clients
     */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(NetworkManagerCmdMessage message) {
        switch (message.getCmd()) {
            case START:
                logger.debug("Received START CMD from Eventbus client");

                // a START while a search is still running is handled as a restart
                restartPending = searchState == NetworkServiceStatusMessage.STATE.STARTED ? true : false;
                // Data is cleared only for a fresh search whose type is not OTHER_DEVICES. An
                // OTHER_DEVICES search therefore adds to the devices already collected, and a
                // restart keeps its data until the FINISHED handler resets it.
                if ((!restartPending) && message.getSearchtype() != RouterSearchManager.SEARCHTYPE.OTHER_DEVICES) resetNetwork();
                // START is forwarded even while a search runs; the next FINISHED is then held back
                // through restartPending.
                MainEventBus.INSTANCE.postEvent(new NetworkServiceCmdMessage(NetworkServiceCmdMessage.COMMAND.START, message.getSearchtype()));
                break;

            case STOP:
                logger.debug("Received STOP CMD from Eventbus client");
                // STOP carries UNKNOWN as its search type.
                MainEventBus.INSTANCE.postEvent(new NetworkServiceCmdMessage(NetworkServiceCmdMessage.COMMAND.STOP, RouterSearchManager.SEARCHTYPE.UNKNOWN));
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NetworkServiceStatusMessage message) {
        // Stored before the switch, so the START handler can tell whether a search is running.
        searchState = message.progress();

        switch (message.progress()) {
            case STARTED:
                logger.debug("Received STARTED from Network Service");
                MainEventBus.INSTANCE.postEvent(new NetworkManagerStatusMessage(NetworkManagerStatusMessage.STATE.STARTED, message.isSuccess()));
                break;

            case FINISHED:
                logger.debug("Received FINISHED from Network Service");
                // Resets on a failed search, or on a pending restart whose type is not
                // OTHER_DEVICES. Example: START arrives during a search and sets restartPending;
                // FINISHED then comes with success, so the data is reset, no FINISHED status is
                // posted, and the flag is cleared.
                if (!message.isSuccess() || (restartPending && message.getSearchtype() != RouterSearchManager.SEARCHTYPE.OTHER_DEVICES)) resetNetwork();
                if (!restartPending) MainEventBus.INSTANCE.postEvent(new NetworkManagerStatusMessage(NetworkManagerStatusMessage.STATE.FINISHED, message.isSuccess()));
                restartPending = false;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(NetworkDeviceFoundMessage message) {
        // Null messages and messages without a device are ignored.
        if (null == message || null == message.getNetworkDevice())
            return;
        logger.debug("Received NEW Device from Network Service");
        // The mapper is chosen by the device's runtime class. Classes without a mapper, and mapper
        // values other than ROUTER and GENERIC, are never stored.
        DeviceTypeMapper _mapper = DeviceTypeMapper.getClass(message.getNetworkDevice().getClass());
        if (null == _mapper)
            return;
        switch (_mapper) {
            case ROUTER:
                addDevice(message.getNetworkDevice());
                break;

            case GENERIC:
                addDevice(message.getNetworkDevice());
                break;

            default:
                break;
        }

    }
}
