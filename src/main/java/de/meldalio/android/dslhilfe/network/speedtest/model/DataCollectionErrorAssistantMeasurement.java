/*
 * One labelled measurement within an error assistant run. It holds the same kinds of network
 * snapshot data as DataCollectionContent, but they are fixed at construction and there are no
 * getters or setters.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DataCollectionErrorAssistantMeasurement {

    @SerializedName("label")
    private String label;

    @SerializedName("crt")
    private String mTimestamp;

    private HashMap<String, String> tr064;

    private JSONObject soap2xxx;

    private ArrayList<DataCollectionWifi> wifiscan;

    @SerializedName("upnpdevices")
    private ArrayList<DataCollectionUPNP> upnpDeviceList;

    @SerializedName("speedhomewifis")
    private ArrayList<DataCollectionTopology> topology;

    /**
     * Argument order differs from field order: crt comes second and soap2xxx comes last. Unlike
     * DataCollectionContent, the lists get no empty default, so a null argument stays null.
     */
    public DataCollectionErrorAssistantMeasurement(String label, String crt, HashMap<String, String> tr064, ArrayList<DataCollectionWifi> wifiscan, ArrayList<DataCollectionUPNP> upnpDeviceList, ArrayList<DataCollectionTopology> topology, JSONObject soap2xxx) {
        this.label = label;
        mTimestamp = crt;
        this.tr064 = tr064;
        this.wifiscan = wifiscan;
        this.upnpDeviceList = upnpDeviceList;
        this.topology = topology;
        this.soap2xxx = soap2xxx;
    }
}
