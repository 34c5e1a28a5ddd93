/*
 * Pair of strings for one platform event: its value under "val" and its type under "tpe".
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class EventRecord {

    /*
      the actual platform event
     */
    @SerializedName("val")
    private String mAndroidEvent;

    /*
       the actual platform event type
     */
    @SerializedName("tpe")
    private String mAndroidEventType;

    /**
     * Both strings are stored as given, and no setter changes them afterwards.
     */
    public EventRecord(String androidEvent, String androidEventType) {
        mAndroidEvent = androidEvent;
        mAndroidEventType = androidEventType;
    }

    public String getAndroidEvent() {
        return mAndroidEvent;
    }

    public String getAndroidEventType() {
        return mAndroidEventType;
    }
}
