/*
 * Forwards wifi disconnects to a listener: onReceive reacts only to network state change
 * broadcasts and calls onWifiDisconnected when the detailed state is DISCONNECTED.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.apache.log4j.Logger;

/**
 * A BroadcastReceiver specially for listening to a disconnect from wifi events
 * 
 */
public class WifiBroadcastDisconnectReceiver extends BroadcastReceiver {

	private static final Logger logger = Logger.getLogger(WifiBroadcastDisconnectReceiver.class);

	public interface WifiDisconnectListener {
		public void onWifiDisconnected();

		public void onWifiTimeout();
	}

	/**
	 * Set once in the constructor and called on the thread that delivers the broadcast.
	 */
	WifiDisconnectListener listener;

	public WifiBroadcastDisconnectReceiver(WifiDisconnectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			logger.info("network state change - detailedState=" + netInfo.getDetailedState() + ": " + netInfo.toString());
			// Other detailed states are only logged; only a DISCONNECTED state reaches the
			// listener, once per broadcast.
			if (netInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
				listener.onWifiDisconnected();
			}
		}
	}

}
