/*
 * Forms the top-level payload of one measurement, which Gson turns into JSON with each nested
 * record under its short key, such as spd for the speed test and add for the device context. A
 * Measurement is created either empty or through the eight-argument constructor that fills
 * identity, time, profile, location, network type, trigger and cell data. The speed test, Wi-Fi,
 * captive portal, auth, activity, event, general and key-value records are attached afterwards
 * through setters, and any record left unset stays null.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Measurement {

    /**
     * The profile field below is a plain string, so nothing in the field itself limits it to these
     * constants.
     */
    public enum PreferenceProfile {
        ABC, WiFi1st
    }

    @SerializedName("id")  // Unique id (UUID)
    private String mUuid;

    @SerializedName("crt")  // Creation timestamp
    private String mTimestamp;

    @SerializedName("aid")  // Application installation id
    private String mAppInstallationId;

    @SerializedName("prf")  // Measurement preference profile, enum
    private String mPreferenceProfile;

    @SerializedName("loc")  // Location
    private GeoPointRecord mLocation;

    @SerializedName("ntp")  // Type of network
    private String mNetworkType;

    @SerializedName("src")  // Trigger that started the measurement
    private String mConnectionTriggerType;

    @SerializedName("kvr")  // Key-value pairs
    private KeyValueRecord mKeyValueRecord;

    @SerializedName("spd")
    private SpeedTestRecord mSpeedTestRecord;

    @SerializedName("wif")
    private WifiRecord mWifiRecord;

    @SerializedName("cap")
    private CaptivePortalRecord mCaptivePortalRecord;

    @SerializedName("ath")
    private AuthRecord mAuthRecord;

    @SerializedName("act")
    private ActivityRecord mActivityRecord;

    @SerializedName("evt")
    private EventRecord mEventRecord;

    @SerializedName("add")
    private GeneralRecord mGeneralRecord;

    /**
     * Stored as the list reference passed in by the constructor or setmCellRecords, so later
     * changes to that list appear when the measurement is serialized.
     */
    @SerializedName("cll")
    private List<CellRecord> mCellRecords;

    public String getConnectionTriggerType() {
        return mConnectionTriggerType;
    }

    public void setConnectionTriggerType(String connectionTriggerType) {
        this.mConnectionTriggerType = connectionTriggerType;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getAppInstallationId() {
        return mAppInstallationId;
    }

    public void setAppInstallationId(String appInstallationId) {
        this.mAppInstallationId = appInstallationId;
    }

    public String getPreferenceProfile() {
        return mPreferenceProfile;
    }

    public void setPreferenceProfile(String preferenceProfile) {
        this.mPreferenceProfile = preferenceProfile;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public void setNetworkType(String networkType) {
        this.mNetworkType = networkType;
    }

    public void setKeyValueRecord(KeyValueRecord keyValueRecord) {
        mKeyValueRecord = keyValueRecord;
    }

    /**
     * Leaves every field null, so an instance built this way needs its setters called before it
     * carries data.
     */
    public Measurement() {
    }

    public List<CellRecord> getmCellRecords() {
        return mCellRecords;
    }

    public void setmCellRecords(List<CellRecord> cellRecords) {
        mCellRecords = cellRecords;
    }

    /**
     * Parameters map by position: appInstanceUuid fills the aid field and mobileDataSubType fills
     * ntp; the nested records not listed here start as null.
     */
    public Measurement(String uuid, String timestamp, String appInstanceUuid, String preferenceProfile,
                       GeoPointRecord location, String mobileDataSubType, String connectionTriggerType,
                       List<CellRecord> cellRecords) {
        mUuid = uuid;
        mTimestamp = timestamp;
        mAppInstallationId = appInstanceUuid;
        mPreferenceProfile = preferenceProfile;
        mLocation = location;
        mNetworkType = mobileDataSubType;
        mConnectionTriggerType = connectionTriggerType;
        mCellRecords = cellRecords;
    }

    /**
     * Null until setSpeedTestRecord is called, so callers reading results have to expect a missing
     * record.
     */
    public SpeedTestRecord getSpeedTestRecord() {
        return mSpeedTestRecord;
    }

    public void setSpeedTestRecord(SpeedTestRecord speedTestRecord) {
        mSpeedTestRecord = speedTestRecord;
    }

    public WifiRecord getWifiRecord() {
        return mWifiRecord;
    }

    public void setWifiRecord(WifiRecord wifiRecord) {
        mWifiRecord = wifiRecord;
    }

    /**
     * Returns the GeoPointRecord written under loc, which itself nests a GeoJsonPoint under its
     * own loc key.
     */
    public GeoPointRecord getmLocation() {
        return mLocation;
    }

    public void setmLocation(GeoPointRecord location) {
        mLocation = location;
    }

    public CaptivePortalRecord getCaptivePortalRecord() {
        return mCaptivePortalRecord;
    }

    public void setCaptivePortalRecord(CaptivePortalRecord captivePortalRecord) {
        mCaptivePortalRecord = captivePortalRecord;
    }

    public AuthRecord getAuthRecord() {
        return mAuthRecord;
    }

    public void setAuthRecord(AuthRecord authRecord) {
        mAuthRecord = authRecord;
    }

    public ActivityRecord getActivityRecord() {
        return mActivityRecord;
    }

    public void setActivityRecord(ActivityRecord activityRecord) {
        mActivityRecord = activityRecord;
    }

    public EventRecord getEventRecord() {
        return mEventRecord;
    }

    public void setEventRecord(EventRecord eventRecord) {
        mEventRecord = eventRecord;
    }

    public GeneralRecord getGeneralRecord() {
        return mGeneralRecord;
    }

    /**
     * The general record goes under add and holds device state such as battery charge and VPN
     * flags.
     */
    public void setGeneralRecord(GeneralRecord generalRecord) {
        mGeneralRecord = generalRecord;
    }
}
