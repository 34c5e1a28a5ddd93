/*
 * Decides whether connectivity is back by combining three checks: the WiFi state, the SSID
 * compared with a stored reference, and whether a status file reads exactly SUCCESS. It also
 * resolves two probe hosts and records compact DNS and connection tags in an optional flow logger.
 * The two resolved-address fields are static and written from background threads. Call
 * storeAsReferenceStatus before hasInternetConnectionAtThisMomentAndWiFiIsConnected, or the SSID
 * check fails.
 */
package de.meldalio.android.dslhilfe.service.networking;

import android.net.Uri;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.Security;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class ConnectionRegainDecisionMaker {

	private final static Logger logger = Logger.getLogger(ConnectionRegainDecisionMaker.class);

	/**
	 * Used as both connect and read timeout. An initial check can therefore take about 1.1 s of
	 * sleep plus 2 s plus 2 s.
	 */
	private static final int TIMEOUT_MILLIS = 2000;

	private static final String URL_IS_ONLINE_CHECK = "http://content-server.example/DSL-Hilfe/isOnline.txt";
	private static final String TELEKOM_URL = "www.provider.example";
	private static final String WALLEDGARDEN_URL = "portal.captive.example";

	/**
	 * Both start as the host names, and lookup returns the name unchanged on failure, so a value
	 * still equal to its name means no successful resolution.
	 */
	private static String telekomServerIP = TELEKOM_URL;
	private static String walledGardenServerIP = WALLEDGARDEN_URL;

	@Bean(DSLHilfeWifiManager.class)
	IWifiManager wifiManager;

	private ConnectionTestFlowLogger connectionTestFlowLogger = null;

	/**
	 * Reference SSID; it stays empty until storeAsReferenceStatus runs.
	 */
	private String _ssid = "";
	
	public void setConnectionTestFlowLogger(ConnectionTestFlowLogger connectionTestFlowLogger) {
		this.connectionTestFlowLogger = connectionTestFlowLogger;
	}

	/**
	 * @return true if the is-online file is fetchable and contains "SUCCESS".
	 */
	public boolean canRetrieveIsOnlineFile(boolean isInitialCall) {
		logger.info("canRetrieveIsOnlineFile start");

		// The initial call resolves both hosts in the background and only waits 1100 ms. A lookup
		// that takes longer leaves the previous value for the DNS tagging done afterwards.
		if (isInitialCall) {
			startFetchIPAddressesForTelekomUrlAndWalledGardenUrl();

			try {
				// give the background DNS lookups time to finish
				Thread.sleep(1100); 
			} catch (InterruptedException e) {
				logger.error("ERROR sleeping to wait for DNS resolution... " + e.getMessage());
			}
		} else {
			// Later calls refresh only the TELEKOM_URL address, synchronously; the walled-garden
			// address keeps its last value.
			telekomServerIP = lookup(TELEKOM_URL);
		}

		StringBuilder sb = new StringBuilder();
		HttpURLConnection httpsUrlConnection = null;
		BufferedReader br = null;

		try {
			URL url = new URL(OneBackendRequestFactory.resolve(URL_IS_ONLINE_CHECK));
			logger.info("test online with " + URL_IS_ONLINE_CHECK);
			httpsUrlConnection = (HttpURLConnection) url.openConnection();

			// The Host header is always TELEKOM_URL, whatever host the resolved check URL names.
			httpsUrlConnection.setRequestProperty("HOST", TELEKOM_URL);
			httpsUrlConnection.setRequestMethod("GET");
			httpsUrlConnection.setDoOutput(false);

			logger.debug(httpsUrlConnection.getClass().getSimpleName() + " connectTimeout: " + httpsUrlConnection.getConnectTimeout() + "ms, readTimeout: " + httpsUrlConnection.getReadTimeout() + "ms, before applying custom timeout");

			httpsUrlConnection.setConnectTimeout(TIMEOUT_MILLIS);
			httpsUrlConnection.setReadTimeout(TIMEOUT_MILLIS);

			// Redirects are not followed, so only this URL's own response can yield SUCCESS.
			httpsUrlConnection.setInstanceFollowRedirects(false);
			httpsUrlConnection.connect();

			br = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));

			// Lines are joined without separators: a body of "SUCCESS" with a trailing newline
			// passes, while "SUCCESS" then "OK" becomes "SUCCESSOK" and fails.
			for (String s; (s = br.readLine()) != null; ) {
				sb.append(s);
			}
		} catch (Exception e) {
			// Any failure is only logged; the buffer stays empty or partial, so the result is
			// false.
			logger.debug("FATAL ERROR during canRetrieveIsOnlineFile: (current thread id = " + Thread.currentThread().getId() + ") " + e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					logger.debug("ERROR closing reader: " + e.getMessage());
				}
			}
			if (httpsUrlConnection != null) {
				httpsUrlConnection.disconnect();
			}
		}

		logger.info("canRetrieveIsOnlineFile: '" + (sb.toString().equals("SUCCESS") ? "SUCCESS" : "FAILURE") + "'");

		return sb.toString().equals("SUCCESS");
	}
	
	/**
	 * Fire-and-forget: neither task is awaited, and each writes its result straight into a static
	 * field.
	 */
	private void startFetchIPAddressesForTelekomUrlAndWalledGardenUrl() {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				telekomServerIP = lookup(TELEKOM_URL);
			}
		});
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				walledGardenServerIP = lookup(WALLEDGARDEN_URL);
			}
		});
	}

	/**
	 * Returns the input unchanged when resolution throws. Otherwise it returns
	 * getHostAddress's result.
	 */
	private String lookup(String url) {
		logger.debug("lookup(): Start resolving: " + url);
		String ip = url;
		try {
			// disable DNS caching so every lookup is fresh
			Security.setProperty("networkaddress.cache.ttl" , "0");
			Security.setProperty("networkaddress.cache.negative.ttl" , "0");
			
			// The name goes through OneBackendRequestFactory.resolve in http form and only the
			// host part is resolved, so the looked-up host can differ from the argument.
			InetAddress add = InetAddress.getByName(Uri.parse(OneBackendRequestFactory.resolve("http://" + url)).getHost());
			ip = add.getHostAddress();
		} catch (Exception e) {
			logger.error("ERROR resolving " + url + " : " + e.getMessage());
		}
		logger.info(url + " resolved with " + ip);
		return ip;
	}
	
	/**
	 * Appends "1" or "0", and only when a flow logger is set.
	 */
	private void setConnectionTestResultForFlowLogger(boolean canRetrieveIsOnlineFile) {
		if (connectionTestFlowLogger != null) {
			if (canRetrieveIsOnlineFile) {
				connectionTestFlowLogger.addConnectionTest("1");
			} else {
				connectionTestFlowLogger.addConnectionTest("0");
			}
		}
	}

	/**
	 * The checks run in order. "-" means neither host resolved, "W" only the walled-garden host
	 * failed, "T" only the TELEKOM_URL host failed, "=" both resolved to one address, and "!" both
	 * resolved to different addresses.
	 */
	private void setDNSResolutionResultForFlowLogger() {
		if (WALLEDGARDEN_URL.equals(walledGardenServerIP) && TELEKOM_URL.equals(telekomServerIP)) {
			if (connectionTestFlowLogger != null) {
				connectionTestFlowLogger.addDnsTest("-");
			}
		} else if (WALLEDGARDEN_URL.equals(walledGardenServerIP)) { 
			if (connectionTestFlowLogger != null) {
				connectionTestFlowLogger.addDnsTest("W");
			}
		} else if (TELEKOM_URL.equals(telekomServerIP)) {
			if (connectionTestFlowLogger != null) {
				connectionTestFlowLogger.addDnsTest("T");
			}
		} else if ((telekomServerIP != null) && telekomServerIP.equals(walledGardenServerIP)) {
			if (connectionTestFlowLogger != null) {
				connectionTestFlowLogger.addDnsTest("=");
			}
		} else {
			if (connectionTestFlowLogger != null) {
				connectionTestFlowLogger.addDnsTest("!");
			}
		}
	}

	/**
	 * With a flow logger, its tags form a string such as "-=/01" after two checks; without one,
	 * the result is empty.
	 */
	public String getDNSTaggingParameter() {
		if (connectionTestFlowLogger != null) {
			return connectionTestFlowLogger.toString();
		} else {
			return "";
		}
	}
 

	public void storeAsReferenceStatus() {
		_ssid = wifiManager.fetchSSID();
	}

	/**
	 * There is need for network-name check, to avoid false results when the update server is not reachable via Wifi-connected-walledgarden. 
	 */
	public boolean hasInternetConnectionAtThisMomentAndWiFiIsConnected() {
		// The online check runs before the SSID read and the DNS tagging, so the initial call's
		// 1100 ms wait has passed by the time the tags are computed.
		final boolean _wifiConnectedToBoundedNetwork = wifiManager.isWifiConnectedToBoundedNetwork();
		
		final boolean _canRetrieveIsOnlineFile = canRetrieveIsOnlineFile(true);

		final String currentSsid = wifiManager.fetchSSID();

		if (TextUtils.isEmpty(_ssid) == true) {
			logger.error("hasInternetConnectionAtThisMoment: SSID not set! Check will fail.");
		}

		// The match ignores case and is false if either SSID is null. An empty reference matches
		// only an empty current SSID.
		final boolean _ssidValid = ((_ssid == null || currentSsid == null || !_ssid.equalsIgnoreCase(currentSsid)) ? false : true);

		logger.info("hasInternetConnectionAtThisMoment: ssidValid: " + _ssidValid + " wifiConnected: " + _wifiConnectedToBoundedNetwork + " canRetrieveIsOnlineFile: " + _canRetrieveIsOnlineFile + " ");

		// Each call appends exactly one DNS tag and one connection tag.
		setDNSResolutionResultForFlowLogger();
		setConnectionTestResultForFlowLogger(_canRetrieveIsOnlineFile);
		
		// All three checks must hold; passing the online check alone is not enough.
		return _ssidValid && _wifiConnectedToBoundedNetwork && _canRetrieveIsOnlineFile;
	}
}
