package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

/**
 * Polls the SSID of the current WLAN while a TR-064 debug screen is shown and hands it to the
 * screen's showResult. Started in onResume, stopped in onPause.
 */
@EBean
public class TR064DebugBackgroundTask {

	private final static Logger logger = Logger.getLogger(TR064DebugBackgroundTask.class);

	/**
	 * Pause between two reads of the SSID.
	 */
	private static final long POLL_INTERVAL_MS = 2000;

	@RootContext
	Context context;

	@Bean(DSLHilfeWifiManager.class)
	IWifiManager wifiManager;

	private volatile boolean running = false;

	@Background(id = "tr064_fetch_wifi")
	public void fetchWifiInBackground() {
		running = true;
		String lastSsid = null;
		while (running) {
			String ssid = wifiManager.fetchSSID();
			if (ssid != null && !ssid.equals(lastSsid)) {
				lastSsid = ssid;
				if (context instanceof TR064DebugActivity) {
					((TR064DebugActivity) context).showResult(ssid);
				} else if (context instanceof TR064RebootActivity) {
					((TR064RebootActivity) context).showResult(ssid);
				}
			}
			try {
				Thread.sleep(POLL_INTERVAL_MS);
			} catch (InterruptedException e) {
				logger.debug("fetchWifiInBackground interrupted");
				break;
			}
		}
	}

	/**
	 * Also cancels a poll that is queued but not yet started, and interrupts a running one.
	 */
	public void stop() {
		running = false;
		BackgroundExecutor.cancelAll("tr064_fetch_wifi", true);
	}
}
