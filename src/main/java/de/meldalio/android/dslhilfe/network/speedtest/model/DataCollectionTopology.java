/*
 * Topology entry pairing a list of nodes with a list of stations. Both lists stay null until they
 * are set.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationExtended;

import java.util.List;

public class DataCollectionTopology {

    /**
     * Public and also reachable through getNodes and setNodes. It is written under the key
     * "topology", while stations keeps its field name as its key.
     */
    @SerializedName("topology")
    public List<NodeExtended> nodes;

    private List<StationExtended> stations;

    public List<StationExtended> getStations() {
        return stations;
    }

    public void setStations(List<StationExtended> stations) {
        this.stations = stations;
    }

    public List<NodeExtended> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeExtended> nodes) {
        this.nodes = nodes;
    }
}
