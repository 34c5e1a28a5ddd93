/*
 * Message body for the speedtest context. It pairs a network snapshot taken at the start with one
 * taken at the end, plus the base timestamp.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DataCollectionSpeedtestMessage extends DataCollectionBaseMessage{

    @SerializedName("context")
    private String context = "speedtest";

    @SerializedName("start")
    private DataCollectionContent dataCollectionStart;

    @SerializedName("end")
    private DataCollectionContent dataCollectionEnd;

    /**
     * crt goes to the base class; the start and end snapshots are stored as given and may be null.
     */
    public DataCollectionSpeedtestMessage(String crt, DataCollectionContent dataCollectionStart, DataCollectionContent dataCollectionEnd) {
        super(crt);
        this.dataCollectionStart = dataCollectionStart;
        this.dataCollectionEnd = dataCollectionEnd;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
