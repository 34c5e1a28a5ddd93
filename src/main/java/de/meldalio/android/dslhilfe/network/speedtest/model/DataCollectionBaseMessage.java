/*
 * Common base for the context messages carried by DataCollection. It holds only the creation
 * timestamp under the key "crt", which Gson writes alongside each subclass's own fields.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DataCollectionBaseMessage {

    @SerializedName("crt")
    private String mTimestamp;

    public DataCollectionBaseMessage(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }
}
