package de.meldalio.android.dslhilfe.service;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.interfaces.IConnectionCheckModel;
import de.meldalio.android.dslhilfe.ui.util.HTTPRequestTestHelper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;
import org.apache.log4j.Logger;

/**
 * Runs while a checklist screen found no internet connection: it watches, every few seconds,
 * whether the internet answers again through the WLAN the phone was connected to when the check
 * started (the model's SSID to check). Once it does, the model is marked as having its connection
 * back and the watch ends. The screens stop the service when they pause.
 */
@EService
public class ConnectionCheckService extends Service {

	private static final Logger logger = Logger.getLogger(ConnectionCheckService.class);

	static final long CHECK_INTERVAL_MILLIS = 5000L;
	static final int HTTP_TIMEOUT_MILLIS = 5000;

	@Bean(ChecklistOverviewModel.class)
	IConnectionCheckModel model;

	@SystemService
	WifiManager wifiManager;

	private volatile boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while the watch runs does not begin a second one.
		if (!running) {
			running = true;
			watchConnection();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Background
	void watchConnection() {
		logger.info("connection check started for " + model.getSSIDToCheck());
		while (running) {
			if (isConnectionBack()) {
				logger.info("connection is back");
				model.setConnectionAvailable(true);
				model.setConnectionCheckEnabled(false);
				running = false;
				stopSelf();
				return;
			}
			try {
				Thread.sleep(CHECK_INTERVAL_MILLIS);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}

	/**
	 * The internet answers, and, when an SSID was recorded, the phone is still on that WLAN.
	 */
	boolean isConnectionBack() {
		String ssidToCheck = model.getSSIDToCheck();
		if (!TextUtils.isEmpty(ssidToCheck)) {
			String currentSsid = null;
			try {
				currentSsid = wifiManager.getConnectionInfo().getSSID();
			} catch (Exception e) {
				logger.debug("no wifi info: " + e.getMessage());
			}
			if (!ssidToCheck.equalsIgnoreCase(currentSsid)) {
				return false;
			}
		}
		return HTTPRequestTestHelper.isHTTPResponding(HTTP_TIMEOUT_MILLIS);
	}
}
