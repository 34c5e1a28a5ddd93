/*
 * Static helpers that gather location and time values for speed-test records. getGeoPointRecord
 * checks hasLocationPermission first and falls back to a 0,0 point with accuracy 0 when permission
 * or a cached fix is missing; getCurrentTime formats the current moment as a timestamp string.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import de.meldalio.android.dslhilfe.network.speedtest.model.GeoJsonPoint;
import de.meldalio.android.dslhilfe.network.speedtest.model.GeoPointRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OneBackendUtils {

    /**
     * Either fine or coarse location permission counts as granted.
     */
    public static boolean hasLocationPermission(Context context){
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static GeoPointRecord getGeoPointRecord(Context context){

        Location location = null;
        LocationManager locationManager = null;

        // Checked before any LocationManager call, because getLastKnownLocation throws
        // SecurityException without location permission.
        if(!hasLocationPermission(context)){
            List<Double> coordinates = new ArrayList<Double>();
            coordinates.add(0.0);
            coordinates.add(0.0);

            return new GeoPointRecord(new GeoJsonPoint(coordinates), 0);
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's cached fix is read and no new fix is requested, so the
        // result can be null or old.
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        int accuracy = 0;
        int speed = 0;
        List<Double> coordinates = new ArrayList<>();

        if(location == null){
            coordinates.add(0.0);
            coordinates.add(0.0);
        }else{
            // GeoJSON orders coordinates longitude first, then latitude.
            coordinates.add(location.getLongitude());
            coordinates.add(location.getLatitude());

            // The cast truncates toward zero, e.g. an accuracy of 12.7 m becomes 12.
            accuracy = (int)location.getAccuracy();
            speed = (int)location.getSpeed();
        }

        GeoJsonPoint geoJsonPoint = new GeoJsonPoint(coordinates);
        GeoPointRecord geoPointRecord = new GeoPointRecord(geoJsonPoint, accuracy);

        if(speed != 0){
            location.setSpeed(speed);
        }

        return geoPointRecord;
    }

    public static String getCurrentTime(){
        // Locale.ROOT keeps digits and symbols independent of the device language; a new formatter
        // per call means no formatter instance is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ROOT);
        String currentDateandTime = df.format(new Date());

        return currentDateandTime;
    }
}
