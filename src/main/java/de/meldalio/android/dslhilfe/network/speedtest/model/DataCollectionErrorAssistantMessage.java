/*
 * Message body for the error assistant context. It carries the base timestamp, a context tag that
 * defaults to "errorassist", and the DataCollectionErrorAssistant payload under the key
 * "errorassist".
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DataCollectionErrorAssistantMessage extends DataCollectionBaseMessage {

    @SerializedName("context")
    private String context = "errorassist";

    @SerializedName("errorassist")
    private DataCollectionErrorAssistant dataCollectionErrorAssistant;

    /**
     * Passes crt to the base class. The context tag keeps its default unless setContext is called
     * afterwards.
     */
    public DataCollectionErrorAssistantMessage(String crt, DataCollectionErrorAssistant dataCollectionErrorAssistant) {
        super(crt);
        this.dataCollectionErrorAssistant = dataCollectionErrorAssistant;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public DataCollectionErrorAssistant getDataCollectionErrorAssistant() {
        return dataCollectionErrorAssistant;
    }

    public void setDataCollectionErrorAssistant(DataCollectionErrorAssistant dataCollectionErrorAssistant) {
        this.dataCollectionErrorAssistant = dataCollectionErrorAssistant;
    }
}
