package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
    activity record holds the detected activities, their according confidence levels
    and the information if the device is moving or stationary.
 */
public class ActivityRecord {

    /*
        holds the detected activities.
     */
    @SerializedName("act")
    private List<String> mActivities;

    /*
        information about device being moving or stationary.
     */
    @SerializedName("mtn")
    private boolean mDeviceMoving;

    /*
        holds the according confidence levels to the detected activities.
     */
    @SerializedName("cnf")
    private List<Integer> mConfidenceLevels;

    public boolean isDeviceMoving() {
        return mDeviceMoving;
    }

    public void setDeviceMoving(boolean deviceMoving) {
        mDeviceMoving = deviceMoving;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in the record.
     */
    public List<String> getActivities() {
        return mActivities;
    }

    public void setmActivities(List<String> activities) {
        mActivities = activities;
    }

    public List<Integer> getConfidenceLevels() {
        return mConfidenceLevels;
    }

    /**
     * Nothing here checks that this list has as many entries as the activities list; any pairing
     * of the two is up to the caller.
     */
    public void setConfidenceLevels(List<Integer> confidenceLevels) {
        mConfidenceLevels = confidenceLevels;
    }
}
