/*
 * Builds an in-memory model of the home network and a layout for drawing it. generateTopologyUI
 * fills virtualDeviceNetwork from the router's host list, the current network's devices and, when
 * a mesh base has data, its mesh nodes and stations. Entries that share a MAC are merged, and mesh
 * devices are re-keyed by device id. analyseAndCreateMatrix then walks mesh links down from a mesh
 * base and fills graphMatrix level by level. GraphMatrix picks a drawing style that fits those
 * levels and turns them into a fixed grid of up to four rows and three columns, and the query
 * methods read whatever the latest build left in the shared map.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationExtended;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Manager zum Erstellen der Netzwerkübersicht mit Verbindungen und Typen
 */

public enum TopologyManager {
    /**
     * The single enum constant makes the manager one process-wide instance, so every caller sees
     * and changes the same map and matrix.
     */
    INSTANCE;

    public final boolean USE_DEBUG_NETWORK = false;
    /**
     * Caps recursion in parseNode. Children are only added while currentLvl + 1 stays below 10, so
     * level indices run from 0 to 9.
     */
    private static final int NETWORK_DEPTH_LIMIT = 10;

    private static final Logger logger = Logger.getLogger(TopologyManager.class);

    private NetworkManager networkManager;
    private RouterProvider routerProvider;

    //Mac oder DeviceId als Key, Item als Value
    public ConcurrentHashMap<String, NetworkDeviceItem> virtualDeviceNetwork;
    /**
     * Replaced by analyseAndCreateMatrix and clear rather than emptied in place, so a caller
     * holding the old reference keeps the previous levels.
     */
    public GraphMatrix graphMatrix;

    /**
     * One cell of the static grid. parent is a Point whose x is the parent's column (0 to 2) and
     * whose y is the parent's layer index in StaticGrid, so the root, at column 1 of layer 0,
     * appears as Point(1, 0).
     */
    public class StaticNode {
        public NetworkDeviceItem node;
        public Point parent;

        public StaticNode(NetworkDeviceItem node, Point parent) {
            this.node = node;
            this.parent = parent;
        }

        /**
         * Used for the root, which has no parent, so parent stays null.
         */
        public StaticNode(NetworkDeviceItem node) {
            this.node = node;
        }
    }

    /**
     * Three fixed columns with the centre at index 1. Empty columns stay null and must be
     * null-checked by readers.
     */
    public class StaticLayer {
        public StaticNode[] nodes = new StaticNode[3];
    }

    /**
     * All mesh items found at one depth, in the order parseNode reached them.
     */
    public class DynamicLayer {
        public List<NetworkDeviceItem> nodes = new ArrayList<>();
    }

    /**
     * nodeMatrix maps a depth level to its layer, with the mesh base at key 0. parseNode only
     * creates a level one below an existing one, so keys are consecutive from 0 and keyAt(i)
     * equals i.
     */
    public class GraphMatrix {
        SparseArray<DynamicLayer> nodeMatrix = new SparseArray<>();

        /**
         * Counts levels, not nodes. A base alone gives depth 1, and a base with direct mesh
         * children gives depth 2.
         */
        public int getDepth() {
            if (nodeMatrix == null) return 0;

            return nodeMatrix.size();
        }

        /**
         * Width is the size of the largest layer. The root layer always counts as 1, so a base
         * with three children has width 3.
         */
        public int getWidth() {
            int maxWidth = 0;

            if (nodeMatrix != null) {
                for (int i = 0; i < nodeMatrix.size(); i++) {
                    int key = nodeMatrix.keyAt(i);
                    DynamicLayer layer = nodeMatrix.get(key);
                    if (layer != null && layer.nodes != null && layer.nodes.size() > maxWidth) {
                        maxWidth = layer.nodes.size();
                    }
                }
            }

            return maxWidth;
        }

        /**
         * Sums every layer, root included, so a star of a base plus four children gives 5. An item
         * reached through two parents is counted twice.
         */
        public int getNumberOfNodes() {
            int num = 0;

            if (nodeMatrix != null) {
                for (int i = 0; i < nodeMatrix.size(); i++) {
                    int key = nodeMatrix.keyAt(i);
                    if (nodeMatrix.get(key) != null && nodeMatrix.get(key).nodes != null) {
                        num += nodeMatrix.get(key).nodes.size();
                    }
                }
            }

            return num;
        }

        /**
         * Tests run in order and the first match wins. Example: width 3 and depth 3 fail the CHAIN
         * and STAR tests and then match MATRIX, while width 4 and depth 3 fall through every test
         * to LIST. A base alone (width 1, depth 1) counts as CHAIN. More than one mesh base always
         * yields LIST.
         */
        public GraphType getPossibleView() {

            if (getDepth() < 1 || getWidth() < 1) return GraphType.NONE;

            if (networkManager.numberOfMeshBases() > 1)
                return GraphType.LIST;

            if (getWidth() > 5 || getDepth() > 4)
                return GraphType.LIST;

            if (getWidth() == 1 && getDepth() <= 4)
                return GraphType.CHAIN;

            if (getWidth() >= 2 && getDepth() == 2)
                return GraphType.STAR;

            if (getWidth() <= 3 && getDepth() > 2 && getDepth() <= 4)
                return GraphType.MATRIX;

            return GraphType.LIST;
        }

        public StaticGrid getStaticGrid() {
            StaticGrid grid = new StaticGrid();

            // For NONE and LIST the grid is returned with every layer null, and callers are
            // expected to draw a list instead.
            if (nodeMatrix == null || nodeMatrix.get(0) == null || getPossibleView() == GraphType.NONE || getPossibleView() == GraphType.LIST) {
                return grid;
            }

            //Root
            if (nodeMatrix.get(0).nodes.get(0) != null) {
                // The root always sits in the centre column of the top row, whatever view is
                // chosen.
                grid.layers[0] = new StaticLayer();
                grid.layers[0].nodes[1] = new StaticNode(nodeMatrix.get(0).nodes.get(0));
            }

            // getPossibleView is evaluated again here, so its result depends on networkManager's
            // current mesh base count as well as on the matrix.
            switch (getPossibleView()) {
                case MATRIX:
                    //Generate Matrix
                    for (int i = 1; i < nodeMatrix.size(); i++) {
                        // The grid index i matches the level key. MATRIX allows depth 4 at most,
                        // so i stays within the four grid layers.
                        int key = nodeMatrix.keyAt(i);
                        DynamicLayer layer = nodeMatrix.get(key);
                        grid.layers[i] = new StaticLayer();

                        switch (i) {
                            // First level under the root: 1 node goes to the centre, 2 nodes go to
                            // the outer columns, and 3 nodes fill the row. Width at most 3 under
                            // MATRIX means no other size reaches this switch.
                            case 1:
                                //Matrix 2nd Lvl
                                switch (layer.nodes.size()) {
                                    case 1:
                                        grid.layers[i].nodes[1] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                                        break;
                                    case 2:
                                        grid.layers[i].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                                        grid.layers[i].nodes[2] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                                        break;
                                    case 3:
                                        grid.layers[i].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                                        grid.layers[i].nodes[1] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                                        grid.layers[i].nodes[2] = new StaticNode(layer.nodes.get(2), new Point(1, 0));
                                        break;
                                }
                                break;
                            // For deeper levels, each node is placed under the first column of the
                            // row above (scanning 0, 1, 2) whose item lists this node's deviceId
                            // among its children. A node that no item above lists is left off the
                            // grid.
                            case 2:
                            case 3:
                                //Matrix others
                                for (int k = 0; k < layer.nodes.size(); k++) {

                                    parentLoop:
                                    for (int j = 0; j < grid.layers[i - 1].nodes.length; j++) {
                                        //Wenn Verbindung zwischen Layer und Key besteht, dann hinzufügen
                                        if (grid.layers[i - 1].nodes[j] == null || grid.layers[i - 1].nodes[j].node == null)
                                            continue;

                                        // Matching is exact and case-sensitive on the child id
                                        // against deviceId, so it relies on the re-keying done in
                                        // analyseMesh.
                                        for (DeviceConnection deviceConnection : grid.layers[i - 1].nodes[j].node.getConnectedChilds()) {
                                            if (TextUtils.isEmpty(deviceConnection.getChildId()) || !deviceConnection.getChildId().equals(layer.nodes.get(k).deviceId))
                                                continue;

                                            //ParentMac enthalten, son neue MAC
                                            if (grid.layers[i].nodes[j] == null) {
                                                // The preferred spot is directly below the parent.
                                                // Once placed, the node stops looking at other
                                                // parents.
                                                grid.layers[i].nodes[j] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                break parentLoop;
                                            }

                                            //Prüfen ob Erweiterung auf rechte/linke Seite von Parent da ist
                                            switch (j) {
                                                //Von Rechts nach Links bauen
                                                case 0:
                                                    // Parent in the left column and the cell below it
                                                    // taken: use the centre column, otherwise the right
                                                    // column.
                                                    if (grid.layers[i].nodes[j + 1] == null) {
                                                        grid.layers[i].nodes[j + 1] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    } else {
                                                        grid.layers[i].nodes[j + 2] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    }
                                                    break;
                                                case 1:
                                                    // Parent in the centre and the cell below it taken:
                                                    // use the left column first, otherwise the right
                                                    // one.
                                                    if (grid.layers[i].nodes[j - 1] == null) {
                                                        grid.layers[i].nodes[j - 1] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    } else {
                                                        grid.layers[i].nodes[j + 1] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    }
                                                    break;
                                                case 2:
                                                    // Parent in the right column and the cell below it
                                                    // taken: use the centre column, otherwise column 2
                                                    // again.
                                                    if (grid.layers[i].nodes[j - 1] == null) {
                                                        grid.layers[i].nodes[j - 1] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    } else {
                                                        grid.layers[i].nodes[j] = new StaticNode(layer.nodes.get(k), new Point(j, i - 1));
                                                    }
                                                    break;

                                            }
                                            // Ends the parent search even when no branch above
                                            // assigned a cell, so each node is considered under
                                            // one parent only.
                                            break parentLoop;
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    break;
                case CHAIN:
                    //Generate Chain
                    for (int i = 1; i < nodeMatrix.size(); i++) {
                        // CHAIN guarantees one node per level, so the loop assigns the centre cell
                        // once. Each node points to the centre of the row above it.
                        int key = nodeMatrix.keyAt(i);
                        DynamicLayer layer = nodeMatrix.get(key);
                        grid.layers[i] = new StaticLayer();

                        for (NetworkDeviceItem node : layer.nodes) {
                            grid.layers[i].nodes[1] = new StaticNode(node, new Point(1, i - 1));
                        }
                    }
                    break;
                case STAR:
                    //Generate Star
                    DynamicLayer layer = nodeMatrix.get(1);
                    // A star has depth 2, so all satellites come from level 1 and are spread over
                    // grid rows 1 to 3 around the root.
                    if (layer == null) return grid;

                    grid.layers[1] = new StaticLayer();

                    // Subtracting 1 removes the root, leaving the satellite count. Example: a base
                    // with 4 mesh children gives 5 nodes, so case 4 puts them at row 1 left, row 2
                    // left, row 2 right and row 1 right. Every satellite keeps the root, Point(1,
                    // 0), as its parent even when drawn lower down.
                    switch (getNumberOfNodes() - 1) {
                        // Five satellites: the four corners of rows 1 and 2 plus the centre of row
                        // 3.
                        case 5:
                            grid.layers[2] = new StaticLayer();
                            grid.layers[3] = new StaticLayer();
                            grid.layers[1].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                            grid.layers[2].nodes[0] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                            grid.layers[3].nodes[1] = new StaticNode(layer.nodes.get(2), new Point(1, 0));
                            grid.layers[2].nodes[2] = new StaticNode(layer.nodes.get(3), new Point(1, 0));
                            grid.layers[1].nodes[2] = new StaticNode(layer.nodes.get(4), new Point(1, 0));
                            break;
                        case 4:
                            grid.layers[2] = new StaticLayer();
                            grid.layers[1].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                            grid.layers[2].nodes[0] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                            grid.layers[2].nodes[2] = new StaticNode(layer.nodes.get(2), new Point(1, 0));
                            grid.layers[1].nodes[2] = new StaticNode(layer.nodes.get(3), new Point(1, 0));
                            break;
                        // Three satellites: both sides of row 1 and the centre of row 2.
                        case 3:
                            grid.layers[2] = new StaticLayer();
                            grid.layers[1].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                            grid.layers[1].nodes[2] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                            grid.layers[2].nodes[1] = new StaticNode(layer.nodes.get(2), new Point(1, 0));
                            break;
                        // Two satellites: left and right of row 1 only, so rows 2 and 3 stay null.
                        case 2:
                            grid.layers[1].nodes[0] = new StaticNode(layer.nodes.get(0), new Point(1, 0));
                            grid.layers[1].nodes[2] = new StaticNode(layer.nodes.get(1), new Point(1, 0));
                            break;
                    }

                    break;
            }

            return grid;
        }
    }

    /**
     * Four rows match the largest depth allowed by CHAIN and MATRIX. STAR uses rows 2 and 3 only
     * for layout.
     */
    public class StaticGrid {
        public StaticLayer[] layers = new StaticLayer[4];
    }

    /**
     * Result of analyzeVirtualNetwork: a plain device list without mesh data, a drawn mesh, or
     * mesh data shown as a list.
     */
    public enum TopologyType {
        DEVICE_LIST,
        MESH,
        MESH_LIST
    }

    /**
     * Result of getPossibleView. NONE means there are no levels, and LIST means the levels do not
     * fit the fixed grid.
     */
    public enum GraphType {
        NONE,
        STAR,
        MATRIX,
        CHAIN,
        LIST
    }

    /**
     * Binds to the other managers' single instances. The map and matrix start empty until
     * generateTopologyUI runs.
     */
    TopologyManager() {
        this.networkManager = NetworkManager.INSTANCE;
        this.routerProvider = RouterProvider.INSTANCE;
        this.virtualDeviceNetwork = new ConcurrentHashMap<>();
        this.graphMatrix = new GraphMatrix();
    }

    /**
     * Resets both the device map and the matrix, unlike generateTopologyUI, which only empties the
     * map.
     */
    public void clear() {
        if (virtualDeviceNetwork != null) {
            virtualDeviceNetwork.clear();
        }

        graphMatrix = new GraphMatrix();

    }

    /**
     * Erstellt Netzwerktopologiemodell
     */
    public void generateTopologyUI(final IRefreshFinished callback) {
        // Each build starts from an empty map. graphMatrix is only replaced later, and only if a
        // mesh base is found.
        virtualDeviceNetwork.clear();

        ///////////////////////////
        // STEP 0: Build List    //
        ///////////////////////////
        if (routerProvider != null && routerProvider.getRouter() != null && !TextUtils.isEmpty(routerProvider.getRouter().getHardwareAddress())) {
            // The router goes in first as the root item, keyed by its hardware address. Without a
            // router address, no host entries are added either.
            virtualDeviceNetwork.put(routerProvider.getRouter().getHardwareAddress(), new NetworkDeviceItem(true, routerProvider.getRouter()));

            if (routerProvider.getRouter().status != null && routerProvider.getRouter().status.networkModel != null && routerProvider.getRouter().status.networkModel.getHosts() != null) {
                // Iterates over a copy of the router's host list, so changes to the router's model
                // during the loop do not affect it.
                final List<GenericHostEntry> hosts = new ArrayList<>(routerProvider.getRouter().status.networkModel.getHosts());
                for (GenericHostEntry ge : hosts) {
                    if (TextUtils.isEmpty(ge.macAddress)) continue;

                    // Hosts without a MAC and the router's own entry are skipped. Each other host
                    // records the router's MAC for NetworkDeviceItem.
                    if (!ge.macAddress.equals(routerProvider.getRouter().mHardwareAddress)) {
                        virtualDeviceNetwork.put(ge.macAddress, new NetworkDeviceItem(ge, routerProvider.getRouter().mHardwareAddress));
                    }
                }
            }
        }

        //Connected Devices (Guest, LAN, WLAN)
        if (networkManager.getCurrentNetwork() != null && networkManager.getCurrentNetwork().mNetworkDevices != null && networkManager.getCurrentNetwork().mNetworkDevices.size() > 0) {

            // Devices from the current network that share a MAC with a router host are merged into
            // that item instead of duplicating it. Devices with no MAC are ignored.
            for (Map.Entry<String, NetworkBaseDevice> nde : networkManager.getCurrentNetwork().mNetworkDevices.entrySet()) {
                if (TextUtils.isEmpty(nde.getValue().mHardwareAddress)) continue;

                //Wenn mac device vorhanden, dann mit merge Logik einsame station in device item wandeln
                if (virtualDeviceNetwork.containsKey(nde.getValue().mHardwareAddress)) {
                    virtualDeviceNetwork.get(nde.getValue().mHardwareAddress).mergeNetworkBaseDevice(nde.getValue());
                } else {
                    virtualDeviceNetwork.put(nde.getValue().mHardwareAddress, new NetworkDeviceItem(false, nde.getValue()));
                }
            }
        }

        //Mesh Infos
        if (networkManager.getMeshBase() != null && networkManager.getMeshBase() instanceof SpeedportSmartV3) {
            ((SpeedportSmartV3) networkManager.getMeshBase()).refreshMeshInfos((isOK, result) -> {
                // On success the base's item, looked up by hardware address, is marked with the
                // BASE mesh role before the mesh is analysed.
                if (isOK) {
                    if (networkManager.getMeshBase() != null) {
                        NetworkDeviceItem meshBase = virtualDeviceNetwork.get(networkManager.getMeshBase().getHardwareAddress());
                        if (meshBase != null)
                            meshBase.meshRole = NetworkConstants.MESH_ROLE.BASE;
                    }
                    analyseMesh(callback);
                } else {
                    // A failed mesh refresh ends the build here with false. The map keeps the
                    // router and device entries gathered so far, and graphMatrix is not rebuilt.
                    callback.requestFinished(false);
                }
            });
        } else {
            // Other mesh bases, or none at all, go straight to analysis using whatever topology
            // data they already hold.
            analyseMesh(callback);
        }
    }

    /**
     * Runs after the device list is complete, and always continues to analyseAndCreateMatrix,
     * whether or not mesh data was present.
     */
    private void analyseMesh(IRefreshFinished callback) {
        // Mesh analysis needs both topology and station data on the primary mesh base. Otherwise
        // only the router and device entries reach the matrix step.
        if (networkManager.getMeshBase() != null && networkManager.getMeshBase().mTopology != null && networkManager.getMeshBase().mStations != null) {
            ///////////////////////////////////////////////
            // Mesh-Analyse                              //
            ///////////////////////////////////////////////
            final List<NetworkBaseDevice> allMeshes = networkManager.getAllMeshBases();

            //MeshHost
            final HashMap<String, NodeExtended> connectedNodes = new HashMap<>();

            // Nodes from every mesh base are pooled by upper-cased device id. When two bases
            // report the same id, the later base's node wins.
            for (NetworkBaseDevice d : allMeshes) {
                connectedNodes.putAll(parseConnectedMeshDevices(d));
            }

            //Mesh Nodes
            for (NodeExtended n : connectedNodes.values()) {
                // Each node is matched to an existing item first by its device MAC and then by its
                // ethernet MAC. Only when neither matches is it added as a new item keyed by its
                // device id.
                if (n.deviceInfo == null)
                    continue;

                //VirtualMeshNetwork
                if (!TextUtils.isEmpty(n.deviceInfo.deviceMACAddress) && virtualDeviceNetwork.containsKey(n.deviceInfo.deviceMACAddress)) {
                    //Merge
                    virtualDeviceNetwork.get(n.deviceInfo.deviceMACAddress).mergeNode(n);

                    //Wenn OTA DeviceId bekannt, dann ins DeviceId-Model wandeln
                    NetworkDeviceItem node = virtualDeviceNetwork.get(n.deviceInfo.deviceMACAddress);

                    // Once the merged item knows its deviceId, it moves from its MAC key to that
                    // id. Every item whose parent id is this MAC (compared case-insensitively) is
                    // repointed to the id so parent lookups still find it. Iterating
                    // ConcurrentHashMap values while the map changes does not throw.
                    if (node != null && !TextUtils.isEmpty(node.deviceId)) {
                        virtualDeviceNetwork.put(node.deviceId, node);
                        virtualDeviceNetwork.remove(n.deviceInfo.deviceMACAddress);

                        //MeshParents updaten
                        for (NetworkDeviceItem virtualDeviceItem : virtualDeviceNetwork.values()) {
                            if (virtualDeviceItem.connectedParent != null && node.macAddress.equalsIgnoreCase(virtualDeviceItem.connectedParent.getParentId())) {
                                virtualDeviceItem.connectedParent.setParentId(node.deviceId);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(n.deviceInfo.ethernetMACAddress) && virtualDeviceNetwork.containsKey(n.deviceInfo.ethernetMACAddress)) {
                    // Same merge and re-keying as above, for nodes known only by their ethernet
                    // MAC.
                    virtualDeviceNetwork.get(n.deviceInfo.ethernetMACAddress).mergeNode(n);

                    //Wenn OTA DeviceId bekannt, dann ins DeviceId-Model wandeln
                    NetworkDeviceItem node = virtualDeviceNetwork.get(n.deviceInfo.ethernetMACAddress);

                    if (node != null && !TextUtils.isEmpty(node.deviceId)) {
                        virtualDeviceNetwork.put(node.deviceId, node);
                        virtualDeviceNetwork.remove(n.deviceInfo.ethernetMACAddress);

                        //MeshParents updaten
                        for (NetworkDeviceItem virtualDeviceItem : virtualDeviceNetwork.values()) {
                            if (virtualDeviceItem.connectedParent != null && node.macAddress.equalsIgnoreCase(virtualDeviceItem.connectedParent.getParentId())) {
                                virtualDeviceItem.connectedParent.setParentId(node.deviceId);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(n.deviceInfo.deviceId)) {
                    //Neue Angelegen (keine WLAN/Kabelfähigen)
                    virtualDeviceNetwork.put(n.deviceInfo.deviceId, new NetworkDeviceItem(n));
                }
            }

            //Mesh Stations
            final HashMap<String, StationExtended> meshStations = parseConnectedMeshStations(networkManager.getMeshBase());

            for (StationExtended s : meshStations.values()) {
                // Stations come only from the primary mesh base. A station needs a MAC, IP and
                // name that are all non-empty and not the literal text "NULL" in any case,
                // otherwise it is dropped.
                if (s.stationInfo != null && !TextUtils.isEmpty(s.stationInfo.stationMAC) && !TextUtils.isEmpty(s.stationInfo.stationIP) && !TextUtils.isEmpty(s.stationInfo.stationName) && !"NULL".equalsIgnoreCase(s.stationInfo.stationMAC) && !"NULL".equalsIgnoreCase(s.stationInfo.stationIP) && !"NULL".equalsIgnoreCase(s.stationInfo.stationName)) {

                    // Stations whose MAC is already in the map enrich that item. Others become new
                    // items attached only to the mesh.
                    if (virtualDeviceNetwork.containsKey(s.stationInfo.stationMAC)) {
                        //Merge Station with existing device in network
                        virtualDeviceNetwork.get(s.stationInfo.stationMAC).mergeStation(s);
                    } else {
                        //Neuer-Knoten im Graphen und verbindet sich nur mit Mesh
                        virtualDeviceNetwork.put(s.stationInfo.stationMAC, new NetworkDeviceItem(s));
                    }
                }
            }
        }

        // Called on both branches, so the callback is reached exactly once through this path.
        analyseAndCreateMatrix(callback);
    }

    /**
     * Returns an empty map unless the device is a mesh base with topology nodes and a non-empty
     * mesh device id. Nodes without a device id are skipped.
     */
    public HashMap<String, NodeExtended> parseConnectedMeshDevices(NetworkBaseDevice mesh) {
        final HashMap<String, NodeExtended> result = new HashMap<>();

        if (mesh != null && mesh.isMeshBase() && mesh.mTopology != null && mesh.mTopology.nodes != null) {
            final String myId = mesh.getmMeshDeviceId();
            if (TextUtils.isEmpty(myId)) return result;

            for (NodeExtended node : mesh.mTopology.nodes) {
                if (node.deviceInfo == null || TextUtils.isEmpty(node.deviceInfo.deviceId))
                    continue;
                // Upper-casing the key makes ids that differ only in letter case collapse into one
                // entry.
                result.put(node.deviceInfo.deviceId.toUpperCase(), node);
            }
        }

        return result;
    }

    /**
     * Keys are station MACs exactly as reported, with no case change. A later station with the
     * same MAC replaces an earlier one.
     */
    public HashMap<String, StationExtended> parseConnectedMeshStations(NetworkBaseDevice mesh) {
        final HashMap<String, StationExtended> result = new HashMap<>();
        if (mesh != null && mesh.mStations != null && mesh.mStations.stations != null) {
            for (StationExtended station : mesh.mStations.stations) {
                if (station.stationInfo != null) {
                    result.put(station.stationInfo.stationMAC, station);
                }
            }
        }

        return result;
    }

    /**
     * Returns a snapshot of the map keys, which are MACs or device ids depending on how far each
     * item was re-keyed.
     */
    public List<String> getAllDeviceIds() {
        List<String> deviceIds = new ArrayList<>();
        if (virtualDeviceNetwork != null && virtualDeviceNetwork.size() > 0) {
            deviceIds.addAll(new ArrayList<>(virtualDeviceNetwork.keySet()));
        }
        return deviceIds;
    }

    /**
     * Keeps WiFi-connected items whose guest flag matches. Of those, only items whose link
     * frequency corresponds to the requested band are kept: FREQ_2G pairs with FREQ_2_4 and
     * FREQ_5G pairs with FREQ_5. Items with any other frequency value never match.
     */
    public List<String> getDevicesByApTypeAndFrequency(final boolean isForGuest, final RouterWlan.Frequency frequency) {
        List<String> deviceIds = new ArrayList<>();
        if (virtualDeviceNetwork == null || virtualDeviceNetwork.size() == 0) return deviceIds;

        for (Map.Entry<String, NetworkDeviceItem> devicesWithInfo : virtualDeviceNetwork.entrySet()) {
            if (devicesWithInfo.getKey() != null && devicesWithInfo.getValue().connectedParent != null && devicesWithInfo.getValue().connectedParent.getPhysInterfaceType() == PhysInterfaceType.WIFI && devicesWithInfo.getValue().isGuest == isForGuest) {
                if (devicesWithInfo.getValue().connectedParent.getWifiFrequency() == DeviceConnection.WIFI_FREQUENCY.FREQ_2G && frequency == RouterWlan.Frequency.FREQ_2_4) {
                    deviceIds.add(devicesWithInfo.getKey().toString());

                } else if (devicesWithInfo.getValue().connectedParent.getWifiFrequency() == DeviceConnection.WIFI_FREQUENCY.FREQ_5G && frequency == RouterWlan.Frequency.FREQ_5) {
                    deviceIds.add(devicesWithInfo.getKey().toString());
                }
            }
        }

        return deviceIds;
    }

    /**
     * Same filter as the band variant but with no frequency check, so every WiFi item with a
     * matching guest flag is listed.
     */
    public List<String> getDevicesByApType(final boolean isForGuest) {
        List<String> deviceIds = new ArrayList<>();
        if (virtualDeviceNetwork == null || virtualDeviceNetwork.size() == 0) return deviceIds;

        for (Map.Entry<String, NetworkDeviceItem> devicesWithInfo : virtualDeviceNetwork.entrySet()) {
            if (devicesWithInfo.getKey() != null && devicesWithInfo.getValue().connectedParent != null && devicesWithInfo.getValue().connectedParent.getPhysInterfaceType() == PhysInterfaceType.WIFI && devicesWithInfo.getValue().isGuest == isForGuest) {
                deviceIds.add(devicesWithInfo.getKey().toString());
            }
        }

        return deviceIds;
    }

    /**
     * Matches any interface type. Items without a parent connection, such as the root router, are
     * never included.
     */
    public List<String> getDevicesByInterfaceType(final PhysInterfaceType physInterfaceType) {
        final List<String> deviceIds = new ArrayList<>();
        if (virtualDeviceNetwork == null || virtualDeviceNetwork.size() == 0) return deviceIds;

        for (final Map.Entry<String, NetworkDeviceItem> devicesWithInfo : virtualDeviceNetwork.entrySet()) {
            if (devicesWithInfo.getValue().connectedParent != null && devicesWithInfo.getValue().connectedParent.getPhysInterfaceType() == physInterfaceType) {
                deviceIds.add(devicesWithInfo.getKey().toString());
            }
        }

        return deviceIds;
    }

    /**
     * Copy of the current items, so the caller can iterate over it while the map is rebuilt.
     */
    public ArrayList<NetworkDeviceItem> getDevicesFromVirtualNetwork() {
        return new ArrayList<>(virtualDeviceNetwork.values());
    }

    /**
     * Writes each item at debug level, in the map's iteration order.
     */
    private void printVirtualNetworkTopology() {
        for (NetworkDeviceItem networkDeviceItem : virtualDeviceNetwork.values()) {
            logger.debug(networkDeviceItem.toString());
        }
    }


    ////////////////////////////////////
    //  Methoden für Ping-Logik      //
    //////////////////////////////////
    //----------------------------------------------------------------------------------------------
    //  Gibt an ob Clientgerät mit Knoten(Router, Mesh, Station) in Verbindung steht
    // ---------------------------------------------------------------------------------------------
    public boolean amIConnectedToNode(final String ip) {
        // The map lookup uses the argument as a key, so it succeeds only for values stored as a
        // MAC or device id. Without a known own MAC the answer is false.
        final boolean result = false;

        final String ownMac = GenericNetworkTools.getMyMacAddr();

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(ownMac) || virtualDeviceNetwork.get(ip) == null) {
            return result;
        }

        //Bei Ping Router dann nachsehen ob Client-Gerät auch mit anderem Knoten verbunden ist
        if (virtualDeviceNetwork.get(ip).devicetype == NetworkConstants.DEVICETYPE.ROUTER) {
            // For the router, finding this device among the children of any MESH-type item means
            // its traffic reaches the router through the mesh, so it is not counted as directly
            // connected.
            for (Map.Entry<String, NetworkDeviceItem> pair : virtualDeviceNetwork.entrySet()) {
                if (pair.getValue().devicetype == NetworkConstants.DEVICETYPE.MESH && pair.getValue().getConnectedChilds() != null && pair.getValue().getConnectedChilds().size() > 0) {
                    for (DeviceConnection device : pair.getValue().getConnectedChilds()) {
                        //Wenn selbe Device ein andere Hop zu MeshBase/SpeedPort hat => dann Mesh-Ping
                        //Anderfalls Router Ping;
                        if (ownMac.equals(device.getChildId()))
                            return result;
                    }
                }
            }
            //Standard Router ping
            return isConnectedToNode(ip, ownMac);
        }

        // Non-router targets are checked directly against their own child list.
        return isConnectedToNode(ip, ownMac);
    }

    //----------------------------------------------------------------------------------------------
    //  Prüfen ob spezifischer Knoten (MAC) mit Knoten verbunden ist
    // ---------------------------------------------------------------------------------------------
    public boolean isConnectedToNode(final String ip, final String macToCheck) {
        // True only when an item stored under the key has a deviceId equal to that key and lists
        // macToCheck as a child. The comparison is exact and case-sensitive.
        final boolean result = false;

        if (TextUtils.isEmpty(macToCheck) || TextUtils.isEmpty(ip)) {
            return result;
        }

        NetworkDeviceItem currentDevice = virtualDeviceNetwork.get(ip);
        if (currentDevice != null && currentDevice.deviceId.equals(ip)) {
            if (currentDevice.getConnectedChilds() != null && currentDevice.getConnectedChilds().size() > 0) {
                for (DeviceConnection deviceConn : currentDevice.getConnectedChilds()) {
                    if (macToCheck.equals(deviceConn.getChildId())) {
                        return true;
                    }
                }
            }
        }

        return result;
    }

    //----------------------------------------------------------------------------------------------
    //  Gerät nach IP suchen
    // ---------------------------------------------------------------------------------------------
    private NetworkDeviceItem getDeviceByIP(final String ip) {
        // Linear scan returning the first item whose ipAddress equals the argument, or null if
        // none does.
        for (NetworkDeviceItem device : virtualDeviceNetwork.values()) {
            if (device.ipAddress.equals(ip)) {
                return device;
            }
        }
        return null;
    }

    ////////////////////////////////////////////////////
    //  Methoden für Netzwerkknoten durchsuchen      //
    //////////////////////////////////////////////////
    //-----------------------------------------------
    //  MeshKette nach MAC (deviceId) erstellen
    //-----------------------------------------------
    public ArrayList<NetworkDeviceItem> getDeviceChainByDeviceId(final String deviceId) {
        // The list starts with the requested item and climbs through parent ids toward the root.
        // An unknown starting id gives an empty list.
        ArrayList<NetworkDeviceItem> result = new ArrayList<>();

        NetworkDeviceItem currentNode = virtualDeviceNetwork.get(deviceId);
        if (currentNode == null)
            return result;

        result.add(currentNode);

        while (currentNode != null && currentNode.connectedParent != null && !TextUtils.isEmpty(currentNode.connectedParent.getParentId())) {
            //Kette über die Parents aufbauen
            currentNode = virtualDeviceNetwork.get(currentNode.connectedParent.getParentId());
            // A parent id that is not in the map adds null as the last element, and the walk then
            // stops because the loop requires a non-null node.
            result.add(currentNode);
        }

        return result;
    }

    //---------------------------------------------------------------
    //  Langsamster Glied in Kette bis zu MESH Base durchsuchen
    //---------------------------------------------------------------
    public DeviceConnection getSlowestDeviceConnectionInChain(final String deviceId) {
        // Example: a phone at 300 under a repeater at 866 under a base at 1000 starts at 300.
        // Neither higher link is slower, so the phone's own link is returned.
        DeviceConnection result;
        NetworkDeviceItem currentNode = virtualDeviceNetwork.get(deviceId);

        if (currentNode == null)
            return null;

        // The device's own link is the first candidate. Each ancestor's link to its parent is
        // compared with it in turn.
        result = currentNode.connectedParent;

        while (currentNode != null && currentNode.connectedParent != null && !TextUtils.isEmpty(currentNode.connectedParent.getParentId())) {

            //Wenn Parent da ist dann nächsten Parent durchlaufen und speed vergleich
            currentNode = virtualDeviceNetwork.get(currentNode.connectedParent.getParentId());

            // An empty starting link is always replaced by the first real ancestor link. Otherwise
            // a link replaces the candidate only when it is strictly slower, so on a tie the lower
            // link stays.
            if (currentNode != null && currentNode.connectedParent != null && (currentNode.connectedParent.getLinkSpeed() < result.getLinkSpeed() || result.isEmptyInstance())) {
                //Neuen Eintrag bilden
                result = currentNode.connectedParent;
            }
        }

        // A chain with no real link at all returns null rather than the empty placeholder.
        if (!result.isEmptyInstance())
            return result;

        return null;
    }

    //---------------------------------------------------------------
    //  MESH-Basen finden
    //---------------------------------------------------------------
    public List<NetworkDeviceItem> getMeshBases() {
        // Collects every item flagged as a mesh base. The order follows ConcurrentHashMap
        // iteration, which has no defined order.
        final List<NetworkDeviceItem> result = new ArrayList<>();

        for (final Map.Entry<String, NetworkDeviceItem> nodePair : virtualDeviceNetwork.entrySet()) {
            if (nodePair.getValue().isMeshBase()) {
                result.add(nodePair.getValue());
            }
        }

        return result;
    }

    /**
     * Returns the first ROUTER-type item that is also the root, or null before any build.
     */
    public NetworkDeviceItem getRouter() {
        for (final Map.Entry<String, NetworkDeviceItem> nodePair : virtualDeviceNetwork.entrySet()) {
            if (nodePair.getValue().devicetype == NetworkConstants.DEVICETYPE.ROUTER && nodePair.getValue().isRoot()) {
                return nodePair.getValue();
            }
        }

        return null;
    }


    ////////////////////////////////////////////////////
    //  Methoden für Netzwerktopologie-Forming        //
    //////////////////////////////////////////////////
    /**
     * MeshNetzwerk Bewertung zwischen Top-List oder Mesh wählen
     */
    public TopologyType analyzeVirtualNetwork() {
        // Without mesh topology and station data, the plain device list is chosen, whatever
        // graphMatrix holds. Otherwise the choice follows the matrix from the last build.
        final NetworkBaseDevice mesh = networkManager.getMeshBase();
        if (mesh == null || mesh.mTopology == null || mesh.mStations == null || graphMatrix == null) {
            return TopologyType.DEVICE_LIST;
        }

        if (graphMatrix.getPossibleView() != GraphType.NONE && graphMatrix.getPossibleView() != GraphType.LIST) {
            return TopologyType.MESH;
        } else {
            return TopologyType.MESH_LIST;
        }
    }

    /**
     * Beginnt mit Löschen von der Matrix und sucht rekursiv von MeshBase Knoten nach ANzahl und Tiefe von der Sub-Network
     *
     * @param callback Asynchron Callback
     */
    public void analyseAndCreateMatrix(final IRefreshFinished callback) {
        // With no mesh base, the previous graphMatrix stays in place and the build finishes
        // successfully.
        final List<NetworkDeviceItem> meshBases = getMeshBases();

        if (meshBases != null && meshBases.size() > 0) {
            // A fresh matrix is built on each run. If several bases exist, only the first one the
            // map yields becomes the root, and getPossibleView then reports LIST.
            graphMatrix = new GraphMatrix();
            //Die mesh basis gehört zur ersten Hirachie Ebene
            graphMatrix.nodeMatrix.put(0, new DynamicLayer());
            graphMatrix.nodeMatrix.get(0).nodes.add(meshBases.get(0));
            // The callback is passed only to this top-level call, so it fires once after the whole
            // recursion has finished, on the same thread.
            parseNode(callback, 0, meshBases.get(0));
        } else {
            callback.requestFinished(true);
        }
    }

    /**
     * Rekursiv nach Mesh-Nachbarn suchen und Tiefe messen
     *
     * @param callback        Asynchron Callback
     * @param currentLvl      aktuelle Tiefe in der Ebene
     * @param connectedParent Parent dessen Verbindungen runter geparst werden, deren Child auf TAKTE eine ebene tiefer
     */
    public void parseNode(IRefreshFinished callback, int currentLvl, NetworkDeviceItem connectedParent) {
        // A parent without children ends this branch. Recursive calls pass a null callback, so
        // only the top-level call reports.
        if (connectedParent == null || connectedParent.getConnectedChilds() == null || connectedParent.getConnectedChilds().size() == 0) {
            if (callback != null)
                callback.requestFinished(true);
            return;
        }

        //Rekursive Abbruchbedingung
        if (currentLvl + 1 >= NETWORK_DEPTH_LIMIT) {
            // Example: at currentLvl 9, the check 9 + 1 >= 10 stops the walk, so no level deeper
            // than 9 is ever created.
            if (callback != null)
                callback.requestFinished(true);
            return;
        }

        // Children without an id, children missing from the map and non-mesh children are skipped.
        // Only mesh items become levels.
        childLoop:
        for (DeviceConnection deviceConnection : connectedParent.getConnectedChilds()) {
            //Mac Adresse vorhanden
            if (TextUtils.isEmpty(deviceConnection.getChildId()))
                continue;

            //Wenn existenten Mesh Ebene da ist dann ihre neighbouren durch rekursion durchlaufen, weil Tiefe
            NetworkDeviceItem childNode = virtualDeviceNetwork.get(deviceConnection.getChildId());
            // Checks the child's own links before descending, so that a mesh pair linking both
            // ways is not walked back up.
            if (childNode != null && childNode.isMesh()) {
                //Ebene durchlaufen und nach MESH Eltern ausschluss suchen
                for (DeviceConnection childConnection : childNode.getConnectedChilds()) {
                    // A mesh child that lists the current parent as one of its own mesh children
                    // is a back link to a level already walked. This child is skipped instead of
                    // going back up.
                    if (!TextUtils.isEmpty(childConnection.getChildId()) && virtualDeviceNetwork.get(childConnection.getChildId()) != null && virtualDeviceNetwork.get(childConnection.getChildId()).isMesh() && virtualDeviceNetwork.get(childConnection.getChildId()).deviceId.equals(connectedParent.deviceId)) {
                        //Bereits durchlaufen
                        continue childLoop;
                    }
                }

                //Wenn Durchlaufen erfolgreich ist, dann neue Tiefe "auf"-klappen
                if (graphMatrix.nodeMatrix.get(currentLvl + 1) == null) {
                    // A level is created the first time any branch reaches that depth. Later
                    // branches append to the same layer.
                    graphMatrix.nodeMatrix.put(currentLvl + 1, new DynamicLayer());
                }

                //CHILD dazu hinzufügen
                graphMatrix.nodeMatrix.get(currentLvl + 1).nodes.add(virtualDeviceNetwork.get(deviceConnection.getChildId()));
                // The callback is not passed down, so nested calls never report completion
                // themselves.
                parseNode(null, currentLvl + 1, virtualDeviceNetwork.get(deviceConnection.getChildId()));
            }
        }

        // Reached once the loop, including all nested recursion, has finished.
        if (callback != null)
            callback.requestFinished(true);
    }
}
