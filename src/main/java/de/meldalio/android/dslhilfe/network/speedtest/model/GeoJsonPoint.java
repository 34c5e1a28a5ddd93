/*
 * Shapes a coordinate pair in the GeoJSON Point form, with type fixed to Point by its initializer
 * and the list given to the constructor kept as the same reference.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoJsonPoint {

    @SerializedName("type")     // always Point
    private String mType = "Point";
    @SerializedName("coordinates")
    private List<Double> mCoordinates; // first longitude, then latitude

    public GeoJsonPoint(List<Double> coordinates) {
        mCoordinates = coordinates;
    }

    public String getType() {
        return mType;
    }

    public List<Double> getCoordinates() {
        return mCoordinates;
    }

}
