/*
 * Describes the Wi-Fi connection seen during a measurement, written by Gson under the keys sid,
 * bid, enc, fcy, spd, rss and hdn. It is made empty or with SSID and BSSID, and the remaining
 * values are filled through setters.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class WifiRecord {

    @SerializedName("sid")
    private String mSsid; // name of the ssid
    @SerializedName("bid")
    private String mBssid; // Basic Service Set Identifier
    @SerializedName("enc")
    private String mEncryptionType;
    /**
     * Frequency is kept as a string, not a number, so any unit or format chosen by the caller
     * passes through unchanged.
     */
    @SerializedName("fcy")
    private String mFrequency;
    /**
     * Speed and signal strength are primitive ints, so both serialize as 0 when never set, which
     * cannot be told from a measured 0.
     */
    @SerializedName("spd")
    private int mSpeed;
    @SerializedName("rss")
    private int mSignalStrength;
    @SerializedName("hdn")
    private boolean mHidden;

    public WifiRecord() {

    }

    public WifiRecord(String ssid, String bssid) {
        mSsid = ssid;
        mBssid = bssid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    public void setFrequency(String frequency) {
        this.mFrequency = frequency;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public String getEncryptionType() {
        return mEncryptionType;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getBssid() {
        return mBssid;
    }

    public void setEncryptionType(String encryptionType) {
        this.mEncryptionType = encryptionType;
    }

    public void setSignalStrength(int signalStrength) {
        this.mSignalStrength = signalStrength;
    }

    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    public void setHidden(boolean hidden) {
        this.mHidden = hidden;
    }
}
