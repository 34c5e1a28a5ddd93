/*
 * Top-level envelope for one collected data upload. It carries a fixed message type, a creation
 * timestamp, the app installation id, device and location data, and one message body typed as the
 * shared base message class, so any context message can be placed in it.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DataCollection {

    /**
     * Defaults to "dslhilfehomenetv1" and is written under the same key; setMessageType can
     * replace it on a single instance.
     */
    @SerializedName("messageType")
    private String messageType = "dslhilfehomenetv1";

    // message structure

    @SerializedName("crt")
    private String mTimestamp;

    @SerializedName("aid")
    private String mAppInstallationId;

    /**
     * Public and also reachable through getDevice and setDevice, so both paths change the same
     * reference.
     */
    @SerializedName("dvc")
    public Device device;

    @SerializedName("loc")
    private GeoPointRecord mLocation;


    @SerializedName("message")
    private DataCollectionBaseMessage message;

    /**
     * Takes the timestamp as crt and stores every argument as given, with no null checks. The
     * message body has its own "crt", which can differ from this one.
     */
    public DataCollection(String crt, String appInstallationId, Device device, GeoPointRecord location, DataCollectionBaseMessage message) {
        mTimestamp = crt;
        mAppInstallationId = appInstallationId;
        this.device = device;
        mLocation = location;
        this.message = message;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getmAppInstallationId() {
        return mAppInstallationId;
    }

    public void setmAppInstallationId(String mAppInstallationId) {
        this.mAppInstallationId = mAppInstallationId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public GeoPointRecord getmLocation() {
        return mLocation;
    }

    public void setmLocation(GeoPointRecord mLocation) {
        this.mLocation = mLocation;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public DataCollectionBaseMessage getMessage() {
        return message;
    }

    public void setMessage(DataCollectionBaseMessage message) {
        this.message = message;
    }
}
