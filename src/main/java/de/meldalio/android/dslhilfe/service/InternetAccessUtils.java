package de.meldalio.android.dslhilfe.service;

import android.net.ConnectivityManager;

import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;

/**
 * Chooses the network the app's traffic goes through: the WLAN, to reach the router, or the
 * mobile network, to reach the internet while the WLAN has none. Binding the process is done by
 * {@link GenericNetworkTools}.
 */
public class InternetAccessUtils {

	private static final InternetAccessUtils INSTANCE = new InternetAccessUtils();

	private InternetAccessUtils() {
	}

	public static InternetAccessUtils getInstance() {
		return INSTANCE;
	}

	public void changeTransportTypeToWifi() {
		GenericNetworkTools.changeTransportTypeToWifi();
	}

	public void changeTransportTypeToCellular() {
		GenericNetworkTools.changeTransportType(ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * The display name of a router's beacon type, e.g. "11i" gives "WPA2".
	 */
	public static String getWifiEncryption(String beaconType) {
		return Security.WLAN_BEACON_TYPE.getValue(beaconType).toString();
	}
}
