/*
 * Carries device context for a measurement, serialized by Gson under the short keys given in each
 * SerializedName and attached to Measurement through its add key. Values are filled one by one
 * through the plain setters, with no checks between them. The three boolean fields start as false
 * and so always hold a value, while the Integer and String fields stay null until set, which keeps
 * a missing reading apart from a zero.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class GeneralRecord {


    /**
     * Gson writes and reads this flag under dvc; like the other booleans it reads false if never
     * set.
     */
    @SerializedName("dvc")
    private boolean mActiveAtMeasurementStart;

    /**
     * Limit and used volume are separate wrappers with no check tying them together, so either may
     * be set alone or left null.
     */
    @SerializedName("lmt")  // mobile tariff volume limit
    private Integer mMobileTariffVolumeLimit;

    @SerializedName("usd")  // used volume
    private Integer mMobileTariffVolumeUsed;

    @SerializedName("dpl")  // display state (ON/OFF)
    private boolean mDisplayActive;

    /**
     * Boxed like the tariff fields, so null marks an unset charge while 0 is a real reading.
     */
    @SerializedName("bcr") // remaining battery charge
    private Integer mBatteryChargeRemaining;

    @SerializedName("nrg") // phone's energy state
    private Integer mPhoneEnergyState;

    @SerializedName("vpn")
    private boolean mVpnEnabled;

    @SerializedName("svr") /* active vpn server (optional) */
    private String mVpnServer;

    @SerializedName("sur") /* location of the phone during measurements */
    private String mPhoneLocation;



    public Integer getMobileTariffVolumeUsed() {
        return mMobileTariffVolumeUsed;
    }

    public void setMobileTariffVolumeUsed(Integer mobileTariffVolumeUsed) {
        mMobileTariffVolumeUsed = mobileTariffVolumeUsed;
    }

    public Integer getMobileTariffVolumeLimit() {
        return mMobileTariffVolumeLimit;
    }

    public void setMobileTariffVolumeLimit(Integer mobileTariffVolumeLimit) {
        mMobileTariffVolumeLimit = mobileTariffVolumeLimit;
    }

    public boolean isDisplayActive() {
        return mDisplayActive;
    }

    public void setDisplayActive(boolean displayActive) {
        this.mDisplayActive = displayActive;
    }

    public boolean isVpnEnabled() {
        return mVpnEnabled;
    }

    public void setVpnEnabled(boolean vpnEnabled) {
        mVpnEnabled = vpnEnabled;
    }

    public String getVpnServer() {
        return mVpnServer;
    }

    public void setVpnServer(String vpnServer) {
        mVpnServer = vpnServer;
    }

    public Integer getBatteryChargeRemaining() {
        return mBatteryChargeRemaining;
    }

    public void setBatteryChargeRemaining(Integer batteryChargeRemaining) {
        mBatteryChargeRemaining = batteryChargeRemaining;
    }

    public Integer getPhoneEnergyState() {
        return mPhoneEnergyState;
    }

    public void setPhoneEnergyState(Integer phoneEnergyState) {
        mPhoneEnergyState = phoneEnergyState;
    }

    public String getPhoneLocation() {
        return mPhoneLocation;
    }

    public void setPhoneLocation(String phoneLocation) {
        mPhoneLocation = phoneLocation;
    }

    public boolean isActiveAtMeasurementStart() {
        return mActiveAtMeasurementStart;
    }

    public void setActiveAtMeasurementStart(boolean activeAtMeasurementStart) {
        mActiveAtMeasurementStart = activeAtMeasurementStart;
    }
}
