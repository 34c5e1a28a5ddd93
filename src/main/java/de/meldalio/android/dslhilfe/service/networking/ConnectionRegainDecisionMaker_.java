/*
 * Lazily created singleton of ConnectionRegainDecisionMaker. It is built once from the application
 * context with the view notifier cleared during construction, and init_ then injects the WiFi
 * manager before the instance is returned.
 */
package de.meldalio.android.dslhilfe.service.networking;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConnectionRegainDecisionMaker_ extends ConnectionRegainDecisionMaker {
	private Context context;
	private static ConnectionRegainDecisionMaker_ instance;

	private ConnectionRegainDecisionMaker_(Context context) {
		this.context = context;
	}

	public static ConnectionRegainDecisionMaker_ getInstance_(Context context) {
		if (instance == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance = new ConnectionRegainDecisionMaker_(context.getApplicationContext());
			instance.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}

	private void init_() {
		// The WiFi manager is itself a shared singleton built from the same application context,
		// and every method that reads the SSID or WiFi state needs it set.
		wifiManager = DSLHilfeWifiManager_.getInstance_(context);
	}
}
