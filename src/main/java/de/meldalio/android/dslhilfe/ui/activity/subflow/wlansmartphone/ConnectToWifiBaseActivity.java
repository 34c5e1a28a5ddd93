/*
 * Base screen for joining a WLAN from the smartphone and counting failed attempts. connectToWifi
 * runs off the UI thread: it builds a network description, asks the intro model to connect, then
 * waits for the model to call back. A connect event goes to onConnectToNetworkSuccess; a timeout
 * or an unconfigured network both count as a wrong password. onWrongPassword runs on the UI thread
 * and decides between another failure report and the give-up hook. Subclasses supply the outcome
 * screens through the abstract methods.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.NetworkType;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiParsedResult;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public abstract class ConnectToWifiBaseActivity extends HybridActivity1Button {

	private static final Logger logger = Logger.getLogger(ConnectToWifiBaseActivity.class);

	/**
	 * Public key under which a WLAN can be passed in an intent extra; it is not read in this
	 * class.
	 */
	public static final String EXTRA_NAME = "WIFI";

	// 3 times
	private static final int MAX_CONNECT_ITERATIONS = 3;

	// state after connecting
	public enum WlanState {
		AUTHENTICATING,
		CONNECTED,
		WRONG_PASSWORD,
		CONNECTION_FAILURE,
		UNKNOWN
	}

	/**
	 * Set in afterConnectWifiBaseInjected, so connectToWifi can only be used once injection has
	 * finished.
	 */
	protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;

	/**
	 * counter--> how many times a user tried to connect wrong password
	 */
	int connectIteration = 0;

	@AfterInject
	void afterConnectWifiBaseInjected() {
		// The model is fetched by getInstance_, so every screen shares the same model object and
		// its pending listener.
		wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
	}

	@Background
	protected void connectToWifi(final String ssidToActivate, final String password, final SecurityMode securityMode) {

		// Only OPEN maps to a passwordless network; every other mode, WEP included, is requested
		// as WPA.
		NetworkType networtType = (securityMode == SecurityMode.OPEN ? NetworkType.NO_PASSWORD : NetworkType.WPA);

		WifiParsedResult parsedResultToConnect = new WifiParsedResult(networtType.name(), ssidToActivate, password);

		// The platform WifiManager is taken from the application context, so the request does not
		// hold on to this activity.
		wifiOnSmartphoneIntroductionModel.zxingConnect(parsedResultToConnect, (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));

		// Registering the listener after the connect request means the three callbacks report on
		// that request; both failure kinds take the same path so they share one counter.
		wifiOnSmartphoneIntroductionModel.sleepAndCallConnectListener(new WifiBroadcastReceiver.WifiConnectListener() {

			@Override
			public void onWifiTimeout() {
				onWrongPassword(ssidToActivate, securityMode);
			}

			@Override
			public void onWifiConnected(String ssid) {
				onConnectToNetworkSuccess(ssidToActivate);
			}

			@Override
			public void onUnconfiguredWifi(String ssid) {
				onWrongPassword(ssidToActivate, securityMode);
			}

		});

	}

	@UiThread
	protected void onWrongPassword(String ssidToActivate, SecurityMode securityMode) {

		// The counter lives in the activity instance and is never reset here. With a limit of 3,
		// failures one and two go to onConnectionFailure, and the third goes to
		// onWrongPasswordMaxReached.
		connectIteration++;

		logger.info("onWrongPassword(" + ssidToActivate + ", " + securityMode + ") = " + connectIteration);

		// after too many failed attempts hand over to the subclass, otherwise forget the stored network and report the failure
		if (connectIteration >= MAX_CONNECT_ITERATIONS) {
			onWrongPasswordMaxReached(ssidToActivate, securityMode);
		}
		else {

			// Stored configurations for this SSID are looked up so the next attempt does not reuse
			// the rejected password.
			List<WifiConfiguration> previousWifiConfigs = telekomWifiManager.getPreviousConfigurations(ssidToActivate);

			if (previousWifiConfigs.size() > 0) {

				// Only the first matching configuration is removed; an empty list skips removal
				// and still reports the failure.
				telekomWifiManager.getWifiManager().removeNetwork(previousWifiConfigs.get(0).networkId);

			}

			onConnectionFailure(ssidToActivate);

		}

	}

	/**
	 * Called on the UI thread once the failure count reaches the limit.
	 */
	protected abstract void onWrongPasswordMaxReached(String ssidToActivate, SecurityMode securityMode);

	protected abstract void onFoundUnconfiguredWifi(String ssidToActivate, final SecurityMode securityMode);

	protected abstract void onConnectToNetworkSuccess(String ssidToActivate);

	protected abstract void onConnectionFailure(String ssidToActivate);

}
