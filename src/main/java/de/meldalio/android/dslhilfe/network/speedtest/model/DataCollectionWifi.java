/*
 * One Wi-Fi scan entry kept as four strings, sid, bid, fcy and rss, set once in the constructor
 * with no accessors.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class DataCollectionWifi {

    private String sid;

    private String bid;

    private String fcy;

    private String rss;

    public DataCollectionWifi(String sid, String bid, String fcy, String rss) {
        this.sid = sid;
        this.bid = bid;
        this.fcy = fcy;
        this.rss = rss;
    }
}
