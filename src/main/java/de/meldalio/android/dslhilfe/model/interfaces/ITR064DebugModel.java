/*
 * Declares debug operations for finding a router and steering Wi-Fi: device search, enabling and
 * disabling Wi-Fi, joining a network by SSID, and testing a password. Every method returns void
 * and takes a callback or ResponseHandler, so results arrive through those objects and not as
 * return values.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;

public interface ITR064DebugModel {
	
	/**
	 * Callback handed to startDeviceSearch; the found case carries the router's model name as a
	 * String.
	 */
	public interface IDetectRouterCompleteHandler {
		void routerNotFound();
		void routerFound(String modelName);
	}
	
	public void startDeviceSearch(IDetectRouterCompleteHandler callback);
	
	public void startEnablingWifi(WifiBroadcastReceiver.WifiChangeListener callback);
	
	public void startDisablingWifi(WifiBroadcastReceiver.WifiDisableListener callback);
	
	public void connectToNetwork(String ssid, WifiBroadcastReceiver.WifiConnectListener callback);
	
	public void testPassword(String password, String testPassword, ResponseHandler responseHandler);

}
