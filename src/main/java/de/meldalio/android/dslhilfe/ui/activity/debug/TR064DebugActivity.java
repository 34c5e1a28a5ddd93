package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TR064DebugModel;
import de.meldalio.android.dslhilfe.model.interfaces.ITR064DebugModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterModel;
import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Debug screen for the TR-064 communication: switches the phone's WLAN, searches the router, reads
 * it and tests the router password. Results are listed in the device list. The WLAN state
 * tracking, SSID polling, result list and overlay are those of TR064RebootActivity.
 */
@EActivity(R.layout.debug_tr064)
public class TR064DebugActivity extends TR064RebootActivity {

	private final static Logger logger = Logger.getLogger(TR064DebugActivity.class);

	@Bean(TR064DebugModel.class)
	ITR064DebugModel model;

	@ViewById(R.id.router_name) TextView routerNameTextView;
	@ViewById(R.id.btn_router_read) Button btnRouterRead;
	@ViewById(R.id.btn_router_password) Button btnRouterPassword;
	@ViewById(R.id.btn_factory_reset) Button btnFactoryReset;
	@ViewById(R.id.btn_telefonie_reset) Button btnTelefonieReset;

	@AfterViews
	@Override
	protected void start() {
		super.start();
		wifiStateButton.setText(wifiManager.isWifiEnabled() ? "Disable Wifi" : "Enable Wifi");
		wifiButton.setEnabled(wifiManager.isWifiEnabled());
		// Reading the router and testing its password need a router found first.
		btnRouterRead.setEnabled(false);
		btnRouterPassword.setEnabled(false);
	}

	@Click(R.id.btn_wifi_state)
	public void wifiStateClicked() {
		logger.info("wifiStateClicked");
		boolean enable = !wifiManager.isWifiEnabled();
		wifiManager.setWifiEnabled(enable);
		wifiStateButton.setText(enable ? "Disable Wifi" : "Enable Wifi");
		wifiButton.setEnabled(enable);
		showResult(enable ? "Wifi turned on!" : "Wifi turned off!");
	}

	@Click(R.id.btn_wifi)
	public void wifiClicked() {
		logger.info("wifiClicked");
		if (!wifiManager.isWifiEnabled()) {
			logger.info("cannot change wifi - not active");
			wifiButton.setEnabled(false);
			return;
		}

		final List<String> ssids = new ArrayList<String>();
		for (ScanResult result : wifiManager.getScanResults()) {
			if (!"".equals(result.SSID) && !ssids.contains(result.SSID)) {
				ssids.add(result.SSID);
			}
		}

		TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
		alertDialog.setTitle("Wifi");
		alertDialog.setMessage("Select wifi");
		alertDialog.setItems(ssids, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int item, long l) {
				final String ssid = ssids.get(item);
				logger.info("select wifi network: " + ssid);
				showResult("connecting to " + ssid);
				wifiManager.connectToNetwork(ssid, new IWifiManager.ConnectToWifiHandler() {

					@Override
					public void connected() {
						showResult(ssid);
					}

					@Override
					public void error() {
						showResult("cannot connect to " + ssid);
					}
				});
			}
		}, 200, true);
		alertDialog.setPreselection(-2);
		alertDialog.setNegativeButton("Abbrechen", null);
		alertDialog.show();
	}

	@Click(R.id.btn_router_search)
	public void startDeviceSearchClicked() {
		logger.info("startDeviceSearchClicked");
		showOverlay("Searching router", "please wait until finished");
		startRouterDetection();
	}

	@Click(R.id.btn_router_read)
	public void readDeviceClicked() {
		logger.info("readDeviceClicked");
		showOverlay("Reading router", "please wait until finished");
		readRouter();
	}

	@Click(R.id.btn_router_password)
	public void testPasswordClicked() {
		logger.info("testPasswordClicked");
		final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
		alertDialog.setTitle("Router password");
		alertDialog.setMessage("Type Router password");
		alertDialog.showInputField("", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		alertDialog.setPreselection(-1);
		alertDialog.setPositiveButton("Test", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				showOverlay("Testing password", "please wait until finished");
				testingPassword(alertDialog.getInputText(), routerProvider.getRouter().status.security.getRouterUsername());
			}
		});
		alertDialog.setNegativeButton("Abbrechen", null);
		alertDialog.show();
	}

	@Background
	protected void startRouterDetection() {
		model.startDeviceSearch(new ITR064DebugModel.IDetectRouterCompleteHandler() {

			@Override
			public void routerNotFound() {
				displayNoSearchresult();
			}

			@Override
			public void routerFound(String modelName) {
				displaySearchresult(modelName);
			}
		});
	}

	@Background
	protected void readRouter() {
		final GenericRouter router = routerProvider.getRouter();
		router.presentationController.fetchBasicRouterInformations(response -> {
			if (response == null || (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None)) {
				hideOverlayError("Error reading router");
			} else {
				displayReadresult(router);
			}
		});
	}

	@Background
	protected void testingPassword(String routerPassword, String routerUsername) {
		model.testPassword(routerUsername, routerPassword, new ResponseHandler() {

			@Override
			public void onError(SpeedportError error) {
				showPasswordInvalid(error);
			}

			@Override
			public void onSuccess(BaseResponse response) {
				final GenericRouter router = routerProvider.getRouter();
				// With the valid password the router's data and its easy support state can be read.
				router.status.security.setRouterPassword(routerPassword);
				router.presentationController.fetchRouterDataAndEasySupport(dataResponse -> showPasswordValid(
						router.getFriendlyName(),
						router.status.networkModel != null ? String.valueOf(router.status.networkModel.getConnectionStatus()) : "",
						router.info != null ? router.info.getProvisioningCode() : "",
						router.info != null ? router.info.getSerial() : "",
						router.status.isEasysupportEnabled(),
						router.status.security.getRouterUsername(),
						router.status.networkModel != null ? String.valueOf(router.status.networkModel.getRouterOnlineUptime()) : "",
						router.info != null ? router.info.getSoftwareVersion() : ""));
			}
		});
	}

	@UiThread
	protected void displayNoSearchresult() {
		routerNameTextView.setText("No router found");
		btnRouterRead.setEnabled(false);
		btnRouterPassword.setEnabled(false);
		hideOverlayError("No router found");
	}

	@UiThread
	protected void displaySearchresult(String routerName) {
		routerNameTextView.setText(routerName);
		btnRouterRead.setEnabled(true);
		btnRouterPassword.setEnabled(true);
		hideOverlaySuccess("Router found");
	}

	@UiThread
	protected void displayReadresult(RouterModel routerModel) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("name", routerModel.getFriendlyName()));
		if (routerModel.info != null) {
			data.add(createItem("model", routerModel.info.getModelName()));
			data.add(createItem("serial", routerModel.info.getSerial()));
			data.add(createItem("firmware", routerModel.info.getSoftwareVersion()));
			data.add(createItem("hardware", routerModel.info.getHardwareVersion()));
			data.add(createItem("provisioning code", routerModel.info.getProvisioningCode()));
			data.add(createItem("uptime", String.valueOf(routerModel.info.getRouterUpTime())));
		}
		listView.setAdapter(new SimpleAdapter(this, data, R.layout.debug_item, from, to));
		hideOverlaySuccess("Router read");
	}

	@UiThread
	protected void showPasswordValid(String routerName, String connectionsStatus, String provisioningCode, String serial,
			boolean easySupportEnabled, String userName, String onlineUptime, String firmware) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("router", routerName));
		data.add(createItem("connection status", connectionsStatus));
		data.add(createItem("provisioning code", provisioningCode));
		data.add(createItem("serial", serial));
		data.add(createItem("easy support", String.valueOf(easySupportEnabled)));
		data.add(createItem("user name", userName));
		data.add(createItem("online uptime", onlineUptime));
		data.add(createItem("firmware", firmware));
		listView.setAdapter(new SimpleAdapter(this, data, R.layout.debug_item, from, to));
		hideOverlaySuccess("Password valid");
	}

	@UiThread
	protected void showPasswordInvalid(SpeedportError reason) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("error", String.valueOf(reason)));
		listView.setAdapter(new SimpleAdapter(this, data, R.layout.debug_item, from, to));
		hideOverlayError("Password invalid");
	}

	@UiThread
	protected void showTelefonieReset() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.add(createItem("telephony reset", "done"));
		listView.setAdapter(new SimpleAdapter(this, data, R.layout.debug_item, from, to));
	}

	/**
	 * The keys "name" and "value" must stay in sync with the from array.
	 */
	private static HashMap<String, String> createItem(String key, String value) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("name", key);
		item.put("value", value);
		return item;
	}
}
