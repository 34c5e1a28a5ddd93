package de.meldalio.android.heatmap.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.ViewScope;

import javax.inject.Inject;

/**
 * The WLAN state of the device and the scales the heat map uses for it. The signal is kept as a
 * level of 0 to 99 (the measurement sheet shows it in per cent); the heat map draws it in five
 * tiers, 0 (worst) to 4 (best), each covering 20 levels.
 */
@ViewScope
public class NetworkUtils {

    /**
     * Number of signal levels a measurement is given in: 0 to 99.
     */
    private static final int SIGNAL_LEVELS = 100;

    /**
     * Levels per tier: 0-19 is tier 0, ..., 80-99 is tier 4.
     */
    private static final int LEVELS_PER_TIER = 20;

    private static final int MAX_TIER = 4;

    private final Context context;

    @Inject
    NetworkUtils(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * The signal of the WLAN the device is connected to, as a level of 0 to 99; 0 without a
     * connection.
     */
    public int getWifiSignalLevel() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return 0;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(connectionInfo.getRssi(), SIGNAL_LEVELS);
    }

    /**
     * True when the active network is a connected WLAN.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The tier (0 to 4) of a signal level; levels outside 0 to 99 count as the nearest tier.
     */
    public static int getNormalizedRssiValue(int rssiValue) {
        int tier = rssiValue / LEVELS_PER_TIER;
        return Math.max(0, Math.min(MAX_TIER, tier));
    }

    /**
     * The signal level a tier stands for: its highest level, e.g. tier 4 gives 99 and tier 0 gives
     * 19, so that the level maps back to the same tier. Tiers outside 0 to 4 count as the nearest
     * one.
     */
    public static int getDenormalizedRSSIValues(int tier) {
        int clamped = Math.max(0, Math.min(MAX_TIER, tier));
        return clamped * LEVELS_PER_TIER + LEVELS_PER_TIER - 1;
    }
}
