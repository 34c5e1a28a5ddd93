/*
 * Wraps a GeoJsonPoint and an accuracy, both required by the constructor, with source,
 * acceleration and speed set afterwards; Gson writes them under loc, acy, src, acr and spd.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class GeoPointRecord {

    @SerializedName("src")
    private String mSource;

    @SerializedName("acr")
    private Integer mAcceleration;

    @SerializedName("spd")
    private Integer mSpeed;

    @SerializedName("loc")
    private GeoJsonPoint mGeoPoint;

    /**
     * Primitive, so accuracy always serializes, even as 0, unlike the boxed speed and acceleration
     * which stay null until set.
     */
    @SerializedName("acy")
    private int mAccuracy;

    public GeoPointRecord(GeoJsonPoint geoPoint, int accuracy) {
        mGeoPoint = geoPoint;
        mAccuracy = accuracy;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public String getSource() {
        return mSource;
    }

    public Integer getAcceleration() {
        return mAcceleration;
    }

    public void setAcceleration(Integer acceleration) {
        mAcceleration = acceleration;
    }

    public Integer getSpeed() {
        return mSpeed;
    }

    public void setSpeed(Integer speed) {
        mSpeed = speed;
    }

}
