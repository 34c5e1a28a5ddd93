/*
 * Holds the phone's own interface IP and MAC; NetworkData compares added devices' IPs with
 * mIPAddress to recognize the phone itself.
 */
package de.meldalio.android.dslhilfe.network.device.base;

import java.io.Serializable;
import java.net.InetAddress;

public class NetworkInterfaceData implements Serializable {
	public InetAddress mIPAddress;
	public String mMacAddress;

	public NetworkInterfaceData (InetAddress ip, String mac) {
		this.mIPAddress = ip;
		this.mMacAddress = mac;
	}
}
