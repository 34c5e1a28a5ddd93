package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

/**
 * Network scanner controller interface implemented by the requesting views
 */
public interface INetworkDeviceFound
{
	/**
	 * Receives a device found by the scanner as a NetworkBaseDevice.
	 */
	void onDeviceFound(NetworkBaseDevice device);
}
