package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.Measurement;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.WifiRecord;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.log4j.Logger;

/**
 * Builds the measurement sent to the backend: the speed test record with the device's network at
 * the time of sending.
 */
@EBean
public class MeasurementController {

    private static final Logger logger = Logger.getLogger(MeasurementController.class);

    @RootContext
    protected Context context;

    /**
     * @param trId           id of the measurement
     * @param installationId the app installation id ("aid")
     * @param config         the configuration the tests ran with, may be null
     */
    public Measurement buildMeasurement(String trId, SpeedTestRecord speedTestRecord, String installationId, KeyValueRecord config) {
        // As with the data collection, a location is only sent with the user's permission.
        Measurement measurement = new Measurement(trId, OneBackendUtils.getCurrentTime(), installationId, null,
                OneBackendUtils.hasLocationPermission(context) ? OneBackendUtils.getGeoPointRecord(context) : null,
                getNetworkType(), null, null);
        measurement.setSpeedTestRecord(speedTestRecord);
        measurement.setKeyValueRecord(config);
        measurement.setWifiRecord(getWifiRecord());
        return measurement;
    }

    /**
     * The type of the active network, e.g. "WIFI"; for a mobile network its sub type, e.g. "LTE".
     * Null without an active network.
     */
    private String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo == null) {
            return null;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? networkInfo.getSubtypeName() : networkInfo.getTypeName();
    }

    /**
     * The WLAN the device is connected to, null when it is connected to none.
     */
    private WifiRecord getWifiRecord() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
            return null;
        }
        WifiRecord wifiRecord = new WifiRecord(wifiInfo.getSSID(), wifiInfo.getBSSID());
        wifiRecord.setFrequency(String.valueOf(wifiInfo.getFrequency()));
        wifiRecord.setSpeed(wifiInfo.getLinkSpeed());
        wifiRecord.setSignalStrength(wifiInfo.getRssi());
        wifiRecord.setHidden(wifiInfo.getHiddenSSID());
        logger.debug("Measurement WLAN: " + wifiInfo.getSSID());
        return wifiRecord;
    }
}
