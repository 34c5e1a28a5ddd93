/*
 * Debug screen that follows the device's Wi-Fi state, lets the user switch Wi-Fi on or off, join a
 * scanned network and reboot the router with a password. A connectivity broadcast receiver turns
 * each broadcast into one of five state codes held in actualState, with lastSSID as memory, and
 * changeWifiView renders that state. Joining a network reuses a saved configuration when one
 * matches, or asks for a key and builds a configuration from the scan result's security. A reboot
 * runs in the background behind an overlay. On success, a 60 second timer checks whether the
 * device is still on the SSID saved before the reboot and, if not, reconnects or asks for a key
 * again. The receiver lives from onCreate to onDestroy, while wifiMana is only set in start, after
 * the views are bound.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.interfaces.IInternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.debug_tr064reboot)
public class TR064RebootActivity extends TelekomStyledActivity {

	/**
	 * Sentinel for lastSSID meaning no Wi-Fi network is being tracked. It is compared against
	 * values returned by getSSID.
	 */
	private final static String NO_WIFI_DEVICE = "<unknown ssid>";
	/**
	 * State codes set only by the broadcast receiver. Zero, the default of actualState, means no
	 * state is known yet: the receiver skips rendering then, and changeWifiView would reject it.
	 */
	private final static int WIFI_OFF = 1;
	private final static int WIFI_ON = 2;
	private final static int WIFI_ON_CONNECTION_TO_BE_CHANGED = 3;
	private final static int WIFI_ON_CONNECTED = 4;
	private final static int WIFI_ON_CONNECTION_CHANGED = 5;
	private final static Logger logger = Logger.getLogger(TR064DebugActivity.class);

	@Bean(DSLHilfeWifiManager.class)
	IWifiManager wifiManager;

	@Bean(InternetSetupModel.class)
	IInternetSetupModel model;

	@Bean
	TR064DebugBackgroundTask task;

	private WifiManager wifiMana;

	@ViewById(R.id.device_list) ListView listView;
	@ViewById(R.id.btn_wifi_state) Button wifiStateButton;
	@ViewById(R.id.btn_wifi) Button wifiButton;
	@ViewById(R.id.ssid_name) TextView ssidNameTextView;

	@ViewById(R.id.detect_router_activity_indicator_image)
	protected ImageView activityIndicator;

	@ViewById(R.id.detect_router_searching_title)
	protected TextView overlayTitleText;

	@ViewById(R.id.detect_router_uptime_status)
	protected TextView overlayStatusText;

	@AnimationRes(R.anim.fade_in)
	protected Animation fadeInAnim;

	@AnimationRes(R.anim.fade_out)
	protected Animation fadeOutAnim;

	@AnimationRes(R.anim.spinning)
	protected Animation spinningAnim;

	/**
	 * Current state code, one of the five constants above or 0 before the first CONNECTED or
	 * DISCONNECTED broadcast.
	 */
	private int actualState;

	/**
	 * SSID of the last Wi-Fi connection as returned by getSSID, or NO_WIFI_DEVICE while no Wi-Fi
	 * is active. It tells a first connection apart from a switch between networks.
	 */
	private String lastSSID;

	/**
	 * Pending post-reboot check. Only one is kept: showRebootSuccess cancels any earlier one, and
	 * onDestroy cancels it.
	 */
	private RebootTimerTask rebootTimerTask;

	/**
	 * SSID captured when the reboot button is pressed. The timer task compares the later SSID
	 * against it.
	 */
	private String ssidBeforeReboot;

	private int networkIdBeforeReboot;

	/**
	 * Last text typed into a password or key dialog.
	 */
	String serial;

	@AfterViews
	@Override
	protected void start() {
		super.start();
		// Framework Wi-Fi service used for scan results, saved configurations and connection info.
		// The IWifiManager bean is only used for the on/off toggle.
		wifiMana = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiButton.setEnabled(true);
		// Reset so the next CONNECTED broadcast counts as a new connection, not a change.
		lastSSID = NO_WIFI_DEVICE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here so broadcasts arrive for the whole lifetime of the activity. Being
		// sticky, the connectivity broadcast can deliver the current state right away.
		registerReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. The pending timer is cancelled so no reconnect
		// logic runs after the activity is gone.
		unregisterReceiver(broadcastReceiver);
		if(rebootTimerTask != null){
			rebootTimerTask.cancel();
			rebootTimerTask = null;
		}
	}


	@Override
	protected void onResume() {
		// Background Wi-Fi fetching runs only while the activity is in the foreground and is
		// stopped again in onPause.
		task.fetchWifiInBackground();
		super.onResume();
	}

	@Override
	protected void onPause() {
		task.stop();
		super.onPause();
	}

	private BroadcastReceiver broadcastReceiver;

	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		broadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
					ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeInfo = cm.getActiveNetworkInfo();
					NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					// State of the network this broadcast reports, while activeInfo is the network
					// currently in use. Both are read so that a broadcast about Wi-Fi is only
					// treated as Wi-Fi when Wi-Fi is also the active network.
					NetworkInfo.DetailedState conState = networkInfo.getDetailedState();
					if(conState == NetworkInfo.DetailedState.CONNECTED){
						//if it is connected
						if ( activeInfo != null && (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) ){
							// Example: with lastSSID "\"HomeA\"" and a new SSID "\"HomeB\"", the
							// state becomes WIFI_ON_CONNECTION_CHANGED. With lastSSID still
							// NO_WIFI_DEVICE, it becomes WIFI_ON_CONNECTED.
							String newSSID = wifiMana.getConnectionInfo().getSSID();
							//change of Network at boot over reboot
							if(!newSSID.equals(lastSSID) && !lastSSID.equals(NO_WIFI_DEVICE)){
								actualState = WIFI_ON_CONNECTION_CHANGED;
							}else{
								actualState = WIFI_ON_CONNECTED;
							}
							lastSSID = newSSID;
						}else{
							// Connected, but the active network is not Wi-Fi (or none is active),
							// so Wi-Fi counts as off and the tracked SSID is forgotten.
							actualState = WIFI_OFF;
							lastSSID = NO_WIFI_DEVICE;
						}
					}else if(conState == NetworkInfo.DetailedState.DISCONNECTED){
						//if wifi is on but disconnected
						if ( activeInfo != null && (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) ){
							// Disconnected while Wi-Fi is still active. With no previous SSID this
							// is a plain on state. Otherwise a switch to another network is
							// expected.
							if(lastSSID.equals(NO_WIFI_DEVICE)){
								actualState = WIFI_ON;
							}else{
								actualState = WIFI_ON_CONNECTION_TO_BE_CHANGED;
							}
						}else{
							actualState = WIFI_OFF;
							lastSSID = NO_WIFI_DEVICE;
						}
					}
					// Runs once a state is known. Detailed states other than CONNECTED
					// and DISCONNECTED leave actualState unchanged.
					if(actualState != 0){
						changeWifiView();
					}
				}
			}
		};
		registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 
	 * Sets the WifiManager View, depending on the actual state
	 * 
	 **/
	@UiThread
	public void changeWifiView(){
		// Runs on the UI thread, since the receiver calls it from a broadcast. The two connected
		// states only update the status text and keep the toggle button's current label.
		switch(actualState){
			case WIFI_OFF:
				logger.info("WifiConnection deactivated");
				showResult("Wifi turned off!");
				wifiStateButton.setText("Enable Wifi");
				// Picking a network needs Wi-Fi on, so the picker button is disabled here.
				wifiButton.setEnabled(false);
				break;
			case WIFI_ON:
				logger.info("WifiConnection stable!");
				wifiStateButton.setText("Disable Wifi");
				showResult("Wifi turned on!");
				wifiButton.setEnabled(true);
				break;
			case WIFI_ON_CONNECTION_TO_BE_CHANGED:
				logger.info("WifiConnection to be changed shortly!");
				wifiStateButton.setText("Disable Wifi");
				showResult("Wifi to be changed shortly!");
				wifiButton.setEnabled(true);
				break;
			case WIFI_ON_CONNECTED:
				wifiButton.setEnabled(true);
				showResult("Wifi newly connected to: " + lastSSID);
				break;
			case WIFI_ON_CONNECTION_CHANGED:
				wifiButton.setEnabled(true);
				showResult("Wifi connection changed to: " + lastSSID);
				break;
			default:
				throw new IllegalArgumentException("Wrong state in changeWifiView");
		}
	}



	@Click(R.id.btn_wifi_state)
	public void wifiStateClicked() {
		logger.info("wifiStateClicked");
		// Only toggles Wi-Fi. The screen is updated later by the receiver once the connectivity
		// broadcast arrives.
		if (wifiManager.isWifiEnabled() == false) {
			wifiManager.setWifiEnabled(true);
		} else {
			wifiManager.setWifiEnabled(false);
		}
	}

	@Click(R.id.btn_wifi)
	public void wifiClicked() {

		logger.info("wifiClicked");
		if (wifiMana.isWifiEnabled()) {

			logger.info("select wifi");

			final List<String> ssids = new ArrayList<String>();
			final List<ScanResult> results = new ArrayList<ScanResult>();
			// Uses the last scan's results. Entries with an empty SSID are skipped, and ssids and
			// results are filled in the same order so a dialog item index selects both.
			for(ScanResult result : wifiMana.getScanResults()){
				if(!"".equals(result.SSID)){
					ssids.add(result.SSID);
					logger.info(result.toString());
					results.add(result);
				}
			}

			TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
			alertDialog.setTitle("Wifi");
			alertDialog.setMessage("Select wifi");
			alertDialog.setItems(ssids, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,  View view, final int item, long l) {

					final String ssid = ssids.get(item);

					logger.info("select wifi network: " + ssid);

					boolean didGoOverConfiguredNetworks = false;
					for (WifiConfiguration networkConf:wifiMana.getConfiguredNetworks()){
						// Saved configurations hold the SSID in quotes, so the picked name is
						// quoted before comparing, e.g. Home against "\"Home\"". The first match
						// is enabled, with all other networks disabled, and reconnected.
						if( networkConf.SSID.length()>0 && ("\"" + ssid + "\"").equals(networkConf.SSID) ){
							didGoOverConfiguredNetworks = true;
							wifiMana.disconnect();
							wifiMana.enableNetwork(networkConf.networkId, true);
							wifiMana.reconnect();
							break;
						}
					}
					// No saved configuration matched, so a key is asked for and a new
					// configuration is built.
					if(!didGoOverConfiguredNetworks){

						// unknown network: ask for the key and configure it
						final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(TR064RebootActivity.this);
						alertDialog.setTitle("Reboot Router");
						alertDialog.setMessage("Type in Router key");
						alertDialog.showInputField("");
						alertDialog.setPreselection(-1);
						alertDialog.setPositiveButton("Change WLan", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								logger.info("reboot with password");
								//redundant save
								serial = alertDialog.getInputText();
								// Relies on results having the same order as ssids.
								ScanResult result = results.get(item);
								connectToNetwork(ssid, serial, result);
							}
						});
						alertDialog.setNegativeButton("Abbrechen", null);
						alertDialog.show();
					}
				}
			}, 200, true);
			alertDialog.setPreselection(-2);
			alertDialog.setNegativeButton("Abbrechen", null);
			alertDialog.show();

		} else {
			logger.info("cannot change wifi - not active");
			// Wi-Fi is off, so the picker button is disabled until the receiver enables it again.
			wifiButton.setEnabled(false);
		}

	}

	/**
	 * Adds and enables a configuration for ssid, shaped by the security that getScanResultSecurity
	 * reports for result. Nothing happens when result.SSID differs from ssid.
	 */
	private void connectToNetwork(String ssid, String networkKey, ScanResult result) {
		WifiConfiguration conf = new WifiConfiguration();
		logger.debug("# password set");
		if(result.SSID.equals(ssid)){
			String bestScanResultSecurity = getScanResultSecurity(result);
			if (bestScanResultSecurity.equalsIgnoreCase("OPEN")) {
				// Open Network
				conf.SSID = "\"" + ssid + "\"";  // Please note the quotes. String should contain ssid in quotes
				// Open network: no key management and no key.
				conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				int networkid = wifiMana.addNetwork(conf);
				logger.debug("# add Network returned " + networkid );
				boolean networkEnabled = wifiMana.enableNetwork(networkid, true);
				logger.debug("# enableNetwork returned " + networkEnabled );
				wifiMana.setWifiEnabled(true);
				return;
			} else if (bestScanResultSecurity.equalsIgnoreCase("WEP")) {
				// WEP Network
				conf.SSID = "\"" + ssid + "\"";     // Please note the quotes. String should contain ssid in quotes
				// update password
				conf.wepKeys[0] = "\"" + networkKey + "\""; //This is the WEP Password
				// WEP: the key is quoted into slot 0, which is also the transmit key.
				conf.wepTxKeyIndex = 0;
				conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				int networkid = wifiMana.addNetwork(conf);
				logger.debug("### 1 ### add Network returned " + networkid );
				boolean networkEnabled = wifiMana.enableNetwork(networkid, true);
				logger.debug("# enableNetwork returned " + networkEnabled );
				wifiMana.setWifiEnabled(true);
				return;
			}

			// Only calls for networks that are neither OPEN nor WEP reach this block. The conf
			// object is then filled with WPA/WPA2-PSK settings and added.
			conf.SSID = "\"" + ssid + "\"";
			// PSK and EAP results both arrive here and get a WPA/WPA2 pre-shared key configuration
			// allowing TKIP and CCMP.
			conf.preSharedKey = "\"" + networkKey + "\"";
			conf.hiddenSSID = true;
			conf.status = WifiConfiguration.Status.ENABLED;
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

			// addNetwork returns -1 on failure. That case, or a failed saveConfiguration, is only
			// logged as no change.
			int id = wifiMana.addNetwork(conf);
			logger.debug("### 2 ### add Network returned " + id );
			wifiMana.disconnect();
			wifiMana.enableNetwork(id, true); //disable all other networks
			wifiMana.reconnect();
			// Persists the configured networks.
			boolean configurationSaved = wifiMana.saveConfiguration();

			if (id == -1 || configurationSaved == false){
				logger.debug("*** Change NOT happen");
			}else{
				logger.debug("### Change happen");
			}
			wifiMana.setWifiEnabled(true);
		}

	}



	// Methods for wpa/wpa2 security
	public String getScanResultSecurity(ScanResult scanResult) {
		logger.info("* getScanResultSecurity");
		final String cap = scanResult.capabilities;
		final String[] securityModes = { "WEP", "PSK", "EAP" };
		// Loops from the last entry, so EAP wins over PSK and PSK over WEP. For example,
		// "[WPA2-PSK-CCMP][ESS]" gives "PSK", "[WEP][ESS]" gives "WEP" and "[ESS]" falls through
		// to "OPEN".
		for (int i = securityModes.length - 1; i >= 0; i--) {
			if (cap.contains(securityModes[i])) {
				return securityModes[i];
			}
		}

		return "OPEN";
	}


	/**
	 * Maps the "name" and "value" keys written by createItem onto the title and caption views of
	 * the debug_item row layout.
	 */
	String[] from = new String[] {"name", "value"};
	int[] to = new int[] { R.id.list_complex_title, R.id.list_complex_caption};


	@Click(R.id.btn_router_reboot)
	public void startRouterRebootClicked() {

		// get current ssid
		WifiInfo info = wifiMana.getConnectionInfo();
		// Saved before the reboot so the timer task can tell whether the device ended up on
		// another network.
		ssidBeforeReboot = info.getSSID();
		networkIdBeforeReboot = info.getNetworkId();
		logger.info("startRouterRebootClicked");
		final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
		alertDialog.setTitle("Reboot Router");
		alertDialog.setMessage("Type Router password");
		alertDialog.showInputField("", 8192);
		alertDialog.setPreselection(-1);
		alertDialog.setPositiveButton("Reboot", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				logger.info("reboot with password");
				serial = alertDialog.getInputText();
				// The typed password goes to the background reboot request.
				startRouterReboot(alertDialog.getInputText());
			}
		});
		alertDialog.setNegativeButton("Abbrechen", null);
		alertDialog.show();
		
	}

	/**
	 * Runs off the UI thread. The overlay and result views are only touched through the UiThread
	 * methods.
	 */
	@Background
	protected void startRouterReboot(String serial) {

		showOverlay("Rebooting Router", "please wait until finished");

		routerProvider.getRouter().presentationController.rebootRouter(response -> {
			// Success only for a BooleanResponse holding true. A null response, another type or
			// false hides the overlay with an error, and a SpeedportError, when present, is listed
			// after the hide animation is done.
			if(response != null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()){
				logger.debug("SUCCESS");
				showRebootSuccess();
			}else{
				logger.debug("ERROR");
				TR064RebootActivity.this.getOverlay().hideOverlayError(R.string.my_speedport_reboot_notpossible, new Overlay.OverlayAnimationListener() {

					@Override
					public void done() {
						if(response != null && response.getSpeedportError() != null){
							showPasswordInvalid(response.getSpeedportError());
						}
					}
				});
			}
		});
	}

	@UiThread
	protected void showRebootSuccess() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("Router rebooted", "done"));
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.debug_item, from, to);
		listView.setAdapter(adapter);

		showOverlay("Still rebooting", "Waiting for router wifi...");
		// Cancels any earlier pending check so only one runs.
		if(rebootTimerTask != null){
			rebootTimerTask.cancel();
			rebootTimerTask = null;
		}
		rebootTimerTask = new RebootTimerTask();

		// Runs the Wi-Fi check 60 seconds later on a fresh Timer thread, not on the UI thread.
		new Timer().schedule(rebootTimerTask, 60 * 1000);
	}

	@UiThread
	protected void showPasswordInvalid(SpeedportError error) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("error", error.toString()));
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.debug_item, from, to);
		listView.setAdapter(adapter);

		// Swaps the spinner for the warning icon and fades the overlay out after the delay.
		hideOverlayError("Error fetching password");
	}

	@UiThread
	public void showResult(String newSsid) {
		logger.info("update ssid: " + newSsid);
		ssidNameTextView.setText(newSsid);
	}

	@UiThread
	protected void showFactoryReset() {
		// Replaces the list content with a single row.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("success","wait 60s"));
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.debug_item, from, to);
		listView.setAdapter(adapter);
	}

	/**
	 * The keys must match the from array so SimpleAdapter fills both row views.
	 */
	private static HashMap<String, String> createItem(String key, String value) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("name", key);
		item.put("value", value);
		return item;
	}



	@UiThread
	protected void showOverlay(String title, String status) {
		overlayTitleText.setText(title);
		overlayStatusText.setText(status);
		fadeInOverlay();
		startSpinning();
	}

	@UiThread
	protected void hideOverlaySuccess(String text) {
		stopSpinning();
		activityIndicator.setImageResource(R.drawable.icon_haken_weiss);
		overlayTitleText.setText(text);
		fadeOutOverlayDelayed();
	}

	@UiThread
	protected void hideOverlayError(String text) {
		stopSpinning();
		activityIndicator.setImageResource(R.drawable.icon_achtung_weiss);
		overlayTitleText.setText(text);
		fadeOutOverlayDelayed();
	}

	@UiThread
	protected void fadeInOverlay() {
		fadeInAnim.setStartOffset(0);
		overlay.startAnimation(fadeInAnim);
	}

	@UiThread
	protected void fadeOutOverlay() {
		fadeOutAnim.setStartOffset(0);
		overlay.startAnimation(fadeOutAnim);
	}

	@UiThread(delay = 3000)
	protected void fadeOutOverlayDelayed() {
		fadeOutOverlay();
	}


	@UiThread(delay = 5)
	protected void startSpinning() {
		activityIndicator.setImageResource(R.drawable.icon_spinning_circle);
		activityIndicator.startAnimation(spinningAnim);
	}

	@UiThread
	protected void stopSpinning() {
		activityIndicator.clearAnimation();
	}

	@ViewById(R.id.troubleshooter_introduction_overlay)
	protected ViewGroup overlay;


	/**
	 * Post-reboot check run on the Timer thread. If Wi-Fi is on and the SSID differs from
	 * ssidBeforeReboot, it enables a matching saved configuration, or else collects the non-empty
	 * scan results and asks for a key.
	 */
	class RebootTimerTask extends TimerTask{

		@Override
		public void run() {
			// Goes through the UiThread method, since this runs on the Timer thread.
			TR064RebootActivity.this.hideOverlaySuccess("Done");
			if(wifiMana.isWifiEnabled()){
				WifiInfo info = wifiMana.getConnectionInfo();
				String ssid = info.getSSID();

				if(!ssidBeforeReboot.equals(ssid)){
					boolean didGoOverConfiguredNetworks = false;
					for (WifiConfiguration networkConf:wifiMana.getConfiguredNetworks()){
						logger.info(ssidBeforeReboot + "==" + networkConf.SSID);
						// Matches both plain and quoted forms, since getSSID can return the name
						// in quotes while configurations store it quoted, e.g. "\"Home\"" equals
						// the saved "\"Home\"".
						if( networkConf.SSID.length()>0 && (ssidBeforeReboot.equals(networkConf.SSID) || ("\"" + ssidBeforeReboot + "\"").equals(networkConf.SSID)) ){
							didGoOverConfiguredNetworks = true;
							wifiMana.disconnect();
							wifiMana.enableNetwork(networkConf.networkId, true);
							wifiMana.reconnect();
							break;
						}
					}
					if(!didGoOverConfiguredNetworks){
						List<ScanResult> scanResults = new ArrayList<ScanResult>();
						for(ScanResult result : wifiMana.getScanResults()){
							if(!"".equals(result.SSID)){
								scanResults.add(result);
							}
						}
						// Calls the list overload, which opens the key dialog on the UI thread.
						connectToNetwork(scanResults);
					}
				}
			}
		};

	}

	@UiThread
	public void connectToNetwork(final List<ScanResult> results){
		final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
		alertDialog.setTitle("Reboot Router");
		alertDialog.setMessage("Type in Router key");
		alertDialog.showInputField("");
		alertDialog.setPreselection(-1);
		alertDialog.setPositiveButton("Change WLan", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				logger.info("reboot with password");
				//redundant save
				serial = alertDialog.getInputText();
				// Strips one leading and one trailing quote, because scan result SSIDs are
				// unquoted, e.g. "\"Home\"" becomes Home.
				String plainSsid = ssidBeforeReboot.replaceAll("^\"|\"$", "");
				for(ScanResult result : results){
					if(plainSsid.equals(result.SSID)){
						connectToNetwork(plainSsid, serial, result);
						break;
					}
				}
			}
		});
		alertDialog.setNegativeButton("Abbrechen", null);
		alertDialog.show();
	}
}
