/*
 * Message body for the heatmap context. It carries start and end network snapshots plus heatmap
 * data keyed by string, where each entry is a list of maps.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class DataCollectionHeatmapMessage extends DataCollectionBaseMessage {

    @SerializedName("context")
    private String context = "heatmap";

    @SerializedName("start")
    private DataCollectionContent dataCollectionStart;

    @SerializedName("end")
    private DataCollectionContent dataCollectionEnd;

    /**
     * The inner HashMap is a raw type, so its entries carry no key or value types and any map can
     * be stored.
     */
    @SerializedName("heatmap")
    private HashMap<String, List<HashMap>> heatMapData;

    /**
     * crt goes to the base class; the other three arguments are stored as given and may be null.
     */
    public DataCollectionHeatmapMessage(String crt, DataCollectionContent dataCollectionStart, DataCollectionContent dataCollectionEnd, HashMap<String, List<HashMap>> heatMapData) {
        super(crt);
        this.dataCollectionStart = dataCollectionStart;
        this.dataCollectionEnd = dataCollectionEnd;
        this.heatMapData = heatMapData;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
