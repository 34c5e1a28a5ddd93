/*
 * Declares Wi-Fi steps for a smartphone setup flow: enabling Wi-Fi, joining a network by SSID, and
 * connecting from a parsed Wi-Fi QR result. It also declares a sleep-then-call method for a
 * WifiConnectListener.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiParsedResult;

public interface IWifiOnSmartphoneIntroductionModel {
	public void startEnablingWifi(WifiBroadcastReceiver.WifiChangeListener callback);

	public void connectToNetwork(String ssid, WifiBroadcastReceiver.WifiConnectListener callback);

	/**
	 * The caller passes in the WifiManager, so implementations work with that instance for the
	 * QR-based connect.
	 */
	public void zxingConnect(WifiParsedResult wifiParsedResult, WifiManager mWifiManager);

	public void sleepAndCallConnectListener(WifiBroadcastReceiver.WifiConnectListener callback);
}
