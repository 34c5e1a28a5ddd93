/*
 * Holds one mobile cell observation as a Gson-mapped record with short JSON keys such as "ci",
 * "mcc" and "rss". Values go in through setters and come back through getters; nothing is derived
 * or checked here. The Integer fields stay null when a value was never set, while the int fields
 * and the connection flag fall back to 0 and false.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class CellRecord {
    /*
        type of cell
     */
    @SerializedName("tpe")
    private int mCellType;

    /*
        the cell identifier
     */
    @SerializedName("ci")
    private Integer mCellIdentifier;

    /*
        billing identifier
     */
    @SerializedName("bll")
    private Integer mBillingIdentifier;

    /*
        network identifier
     */
    @SerializedName("net")
    private Integer mNetworkIdentifier;

    /*
        system identifier
     */
    @SerializedName("sys")
    private Integer mSystemIdentificationNumber;

    /*
        signal to noise ratio
     */
    @SerializedName("snr")
    private Integer mSignalToNoiseRatio;

    /*
        location area code
     */
    @SerializedName("lac")
    private int mLocationAreaCode;

    /*
        mobile country code
     */
    @SerializedName("mcc")
    private int mMobileCountryCode;

    /*
        mobile network code
     */
    @SerializedName("mnc")
    private int mMobileNetworkCode;

    /*
         signal strength of cell tower
     */
    @SerializedName("rss")
    private int mSignalStrength;

    /*
        if this cell is the currently connected one
     */
    @SerializedName("con")
    private boolean mConnectionActive;

    /**
     * Overloaded with the Integer version further down. A call with an int, such as
     * setCellIdentifier(5), binds here without boxing, while an Integer argument binds to the
     * other overload, which is the only one that accepts null.
     */
    public void setCellIdentifier(int cellIdentifier) {
        mCellIdentifier = cellIdentifier;
    }

    /**
     * The location area code, like the country and network codes below, is a plain int, so a
     * record whose code was never set reads 0 rather than null.
     */
    public void setLocationAreaCode(int locationAreaCode) {
        mLocationAreaCode = locationAreaCode;
    }

    public void setMobileCountryCode(int mobileCountryCode) {
        mMobileCountryCode = mobileCountryCode;
    }

    public void setMobileNetworkCode(int mobileNetworkCode) {
        mMobileNetworkCode = mobileNetworkCode;
    }

    /**
     * Stored as given; no range check or unit conversion is applied here.
     */
    public void setSignalStrength(int signalStrength) {
        mSignalStrength = signalStrength;
    }

    public void setCellType(int cellType) {
        mCellType = cellType;
    }

    public void setBillingIdentifier(int billingIdentifier) {
        mBillingIdentifier = billingIdentifier;
    }

    public void setNetworkIdentifier(int networkIdentifier) {
        mNetworkIdentifier = networkIdentifier;
    }

    public void setSystemIdentificationNumber(int systemIdentificationNumber) {
        mSystemIdentificationNumber = systemIdentificationNumber;
    }

    public void setSignalToNoiseRatio(int signalToNoiseRatio) {
        mSignalToNoiseRatio = signalToNoiseRatio;
    }

    /**
     * Marks whether this cell is the one the device is attached to; it stays false until set.
     */
    public void setConnectionActive(boolean connectionActive) {
        mConnectionActive = connectionActive;
    }

    /**
     * Returns null when neither cell identifier setter was called, and unboxing that into an int
     * throws NullPointerException.
     */
    public Integer getCellIdentifier() {
        return mCellIdentifier;
    }

    /**
     * Lets a caller store null so the identifier reads as absent. An int variable still picks the
     * int overload above, which boxes into the same field.
     */
    public void setCellIdentifier(Integer cellIdentifier) {
        mCellIdentifier = cellIdentifier;
    }

    public int getLocationAreaCode() {
        return mLocationAreaCode;
    }

    public int getMobileCountryCode() {
        return mMobileCountryCode;
    }

    public int getMobileNetworkCode() {
        return mMobileNetworkCode;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    public int getCellType() {
        return mCellType;
    }

    /**
     * The billing, network, system and signal-to-noise getters return Integer for the same reason:
     * null means the value was never set.
     */
    public Integer getBillingIdentifier() {
        return mBillingIdentifier;
    }

    public void setBillingIdentifier(Integer billingIdentifier) {
        mBillingIdentifier = billingIdentifier;
    }

    public Integer getNetworkIdentifier() {
        return mNetworkIdentifier;
    }

    public void setNetworkIdentifier(Integer networkIdentifier) {
        mNetworkIdentifier = networkIdentifier;
    }

    public Integer getSystemIdentificationNumber() {
        return mSystemIdentificationNumber;
    }

    public void setSystemIdentificationNumber(Integer systemIdentificationNumber) {
        mSystemIdentificationNumber = systemIdentificationNumber;
    }

    public Integer getSignalToNoiseRatio() {
        return mSignalToNoiseRatio;
    }

    public void setSignalToNoiseRatio(Integer signalToNoiseRatio) {
        mSignalToNoiseRatio = signalToNoiseRatio;
    }

    public boolean isConnectionActive() {
        return mConnectionActive;
    }
}
