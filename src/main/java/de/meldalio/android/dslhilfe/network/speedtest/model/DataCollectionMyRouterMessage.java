/*
 * Message body for the myrouter context. It pairs a network snapshot taken at the start with one
 * taken at the end, plus the base timestamp.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DataCollectionMyRouterMessage extends DataCollectionBaseMessage{

    /**
     * Defaults to "myrouter"; setContext can overwrite it, which changes the tag written under
     * "context".
     */
    @SerializedName("context")
    private String context = "myrouter";

    @SerializedName("start")
    private DataCollectionContent dataCollectionStart;

    @SerializedName("end")
    private DataCollectionContent dataCollectionEnd;

    public DataCollectionMyRouterMessage(String crt, DataCollectionContent dataCollectionStart, DataCollectionContent dataCollectionEnd) {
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
