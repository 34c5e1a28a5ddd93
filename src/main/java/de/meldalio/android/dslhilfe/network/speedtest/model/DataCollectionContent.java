/*
 * Snapshot of the home network at one moment, used as the start or end content of the router,
 * speedtest and heatmap messages. It holds a string map kept as tr064, a JSONObject, a Wi-Fi scan
 * list, discovered UPnP devices and topology lists.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DataCollectionContent {

    @SerializedName("crt")
    private String mTimestamp;

    private HashMap<String, String> tr064;

    private JSONObject soap2xxx;

    /**
     * The three lists start empty, so their getters hand back a live, mutable list that callers
     * can add to directly, unless a setter has replaced it, possibly with null.
     */
    private ArrayList<DataCollectionWifi> wifiscan = new ArrayList<>();

    @SerializedName("upnpdevices")
    private ArrayList<DataCollectionUPNP> upnpDeviceList = new ArrayList<>();

    @SerializedName("speedhomewifis")
    private ArrayList<DataCollectionTopology> topologyList = new ArrayList<>();

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public HashMap<String, String> getTr064() {
        return tr064;
    }

    public void setTr064(HashMap<String, String> tr064) {
        this.tr064 = tr064;
    }

    public ArrayList<DataCollectionUPNP> getUpnpDeviceList() {
        return upnpDeviceList;
    }

    public void setUpnpDeviceList(ArrayList<DataCollectionUPNP> upnpDeviceList) {
        this.upnpDeviceList = upnpDeviceList;
    }

    public ArrayList<DataCollectionWifi> getWifiscan() {
        return wifiscan;
    }

    public void setWifiscan(ArrayList<DataCollectionWifi> wifiscan) {
        this.wifiscan = wifiscan;
    }

    public ArrayList<DataCollectionTopology> getTopology() {
        return topologyList;
    }

    /**
     * Replaces the list held in topologyList, which is written under the key "speedhomewifis", not
     * "topology".
     */
    public void setTopology(ArrayList<DataCollectionTopology> topology) {
        this.topologyList = topology;
    }

    public JSONObject getSoap2xxx() {
        return soap2xxx;
    }

    public void setSoap2xxx(JSONObject soap2xxx) {
        this.soap2xxx = soap2xxx;
    }
}
