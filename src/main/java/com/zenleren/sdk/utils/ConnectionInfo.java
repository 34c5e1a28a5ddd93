/*
 * Static helpers that read the active network to tell whether the device is online and to name the
 * connection type. Each call queries ConnectivityManager afresh, with nothing cached.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionInfo {

    public static boolean isConnected(Context context) {
        // Connecting counts as connected here.
        return getNetworkInfo(context) != null
                && getNetworkInfo(context).isConnectedOrConnecting();
    }

    public static String getCurrentStatus(Context context) {
        NetworkInfo netInfo = getNetworkInfo(context);
        String state = null;
        // Only Wi-Fi and mobile networks get their type name; any other connected type, such as
        // Ethernet, is reported as "Offline".
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                state = netInfo.getTypeName();
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                state = netInfo.getTypeName();
            } else {
                state = "Offline";
            }
        }
        // Covers no active network and a network that is neither connected nor connecting.
        if (state == null) {
            state = "Offline";
        }
        return state;
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        return getConnectivityManager(context).getActiveNetworkInfo();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
