/*
 * Declares one operation that starts turning Wi-Fi off and takes a WifiDisconnectListener
 * callback.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastDisconnectReceiver;

public interface ISelectManualModel {

	public void startDisablingWifi(WifiBroadcastDisconnectReceiver.WifiDisconnectListener callback);
}
