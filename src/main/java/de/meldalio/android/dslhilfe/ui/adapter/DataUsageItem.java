/*
 * Holds one sample for the data-usage chart. One constructor takes current down/up values as
 * strings, the other takes byte counters. Neither sets downRate or upRate, which start at 0 until
 * the setters fill them in, and DataUsageAdapter reads those rates for column heights. Fields a
 * constructor does not take stay null or 0.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class DataUsageItem {
    /**
     * Boxed, so it may be null if the caller passes null.
     */
    private Long timestamp;
    /**
     * Read by DataUsageAdapter for downstream column heights.
     */
    private long downRate;
    /**
     * Read by DataUsageAdapter for upstream column heights.
     */
    private long upRate;
    private String currentDS;
    private String currentUS;
    private long bytesReceived;
    private long bytesSent;

    public DataUsageItem(Long timestamp, String currentDS, String currentUS) {
        this.timestamp = timestamp;
        this.currentDS = currentDS;
        this.currentUS = currentUS;
    }

    public DataUsageItem(Long timestamp, long bytesReceived, long bytesSent) {
        this.timestamp = timestamp;
        this.bytesReceived = bytesReceived;
        this.bytesSent = bytesSent;
    }

    public long getDownRate() {
        return downRate;
    }
    public void setDownRate(long downRate) {
        this.downRate = downRate;
    }
    public long getUpRate() {
        return upRate;
    }
    public void setUpRate(long upRate) {
        this.upRate = upRate;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public String getCurrentDS() {
        return currentDS;
    }

    public void setCurrentDS(String currentDS) {
        this.currentDS = currentDS;
    }

    public String getCurrentUS() {
        return currentUS;
    }

    public void setCurrentUS(String currentUS) {
        this.currentUS = currentUS;
    }
}
