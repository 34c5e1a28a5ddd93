/*
 * Shows the WLAN name, key and optional device password read from the router's QR code, then
 * connects the smartphone to that WLAN and routes on by flow context. Continue asks for the
 * wifi-list permission, and a grant starts a background scan. The scan sets the firstTry flag, and
 * a serial background task then connects. The model's callbacks land on the UI thread: success
 * shows a confirmation and, after a delay, opens the next screen or starts a router search.
 * Failures are counted in connectIteration. In the error-assistant flow they open error screens.
 * Elsewhere the third failure ends at the recheck-or-hotline screen and earlier ones offer a retry
 * dialog.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantNoConnectionToRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.NetworkType;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiParsedResult;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_layout)
public class HybridQRCodeResultActivity extends BaseConfirmationActivity {

	private static final Logger logger = Logger.getLogger(HybridQRCodeResultActivity.class);

	/**
	 * Failure limit for the give-up path; it is not checked in the error-assistant flow, which
	 * routes on the first failure.
	 */
	private static final int MAX_CONNECT_ITERATIONS = 3;

	@Bean
	protected InternetSetupModel internetSetupModel;

	@Bean
	protected FlowNavigationHelper flowNavigationHelper;

	@Bean
	protected ErrorAssistHelper errorAssistHelper;

	/**
	 * Used here only to read scan results before connecting.
	 */
	@Bean(DSLHilfeWifiManager.class)
	protected IWifiManager wifiManager;

	/**
	 * Performs the connection request and waits for the outcome before calling back.
	 */
	@Bean(WifiOnSmartphoneIntroductionModel.class)
	protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;

	@Bean
	protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

	/**
	 * counter--> how many times a user tried to connect wrong password
	 */
	int connectIteration = 0;

	@Override
	@AfterViews
	protected void start() {
		super.start();

		headlineTV.setText(R.string.S_1_9_4_hybrid_qrcode_result_description);

		helpButtonTriangle.setVisibility(View.GONE);
		helpButtonLinearLayout.setVisibility(View.VISIBLE);

		helpButton.setText(R.string.S_1_9_4_hybrid_qrcode_result_show_data);

		UIUtils.addShowAreaListener(rootView, getApplicationContext(), null, null);

		// The map's W, K and P entries fill the WLAN name, WLAN key and device password lines; a
		// missing key yields a null value for that line.
		HashMap<String, String> qrCodeData = internetSetupModel.getSpeedportQrCodeDetails();

		addDataLine(R.string.S_1_9_4_hybrid_qrcode_result_wlanssid, qrCodeData.get("W"), true);
		addDataLine(R.string.S_1_9_4_hybrid_qrcode_result_wlankey, qrCodeData.get("K"), false);

		// The device password line appears only when P is present and non-empty.
		if (qrCodeData.get("P") != null && !TextUtils.isEmpty(qrCodeData.get("P"))) {
			addDataLine(R.string.S_1_9_4_hybrid_qrcode_result_devicepassword, qrCodeData.get("P"), false);
		}

		continueButton.setText(getText(R.string.S_1_9_4_hybrid_qrcode_result_continue));

	}

	@Override
	protected void onContinueButtonClick() {
		// Connecting starts only from permissionGranted, once the WIFI_LIST sequence reports a
		// grant; the retry dialog reuses this method to repeat the whole sequence.
		executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while the progress or result overlay is up, so the user cannot leave
		// mid-connection.
		if (!getOverlay().isVisible()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void permissionGranted(boolean granted) {
		// A denial does nothing. On a grant, the QR data is read again, and a missing or empty
		// name or key returns silently before any overlay is shown.
		if (granted) {
			final HashMap<String, String> qrCodeData = internetSetupModel.getSpeedportQrCodeDetails();

			String ssid = qrCodeData.get("W");
			String wlanKey = qrCodeData.get("K");

			if (ssid == null || "".equals(ssid)) {
				return;
			}

			if (wlanKey == null || "".equals(wlanKey)) {
				return;
			}

			// WEP is passed, but connectToWifi turns every mode except OPEN into WPA.
			scanNetworks(ssid, wlanKey, SecurityMode.WEP);
		}
	}

	/**
	 * Runs on a background thread, so the overlay is posted to the UI thread before the scan
	 * results are read.
	 */
	@Background(id="scanNetworks_task")
	protected void scanNetworks(String ssid,String wlanKey,SecurityMode securityMode){

		runOnUiThread(() -> getOverlay().showOverlay(getString(R.string.wifi_on_smartphone_connect_to) + " " + ssid, getString(R.string.please_wait), true));

		List<ScanResult> scanResults= wifiManager.getScanResults();

		logger.info("got " + scanResults.size() + " wifis");

		// first try only if the network is not visible in the scan results
		boolean firstTry = true;
		// The SSID match ignores case and skips hidden networks with empty names; an empty scan
		// list leaves firstTry true.
		for (ScanResult scanResult : scanResults) {

			if (!TextUtils.isEmpty(scanResult.SSID) && scanResult.SSID.equalsIgnoreCase(ssid)) {
				firstTry = false;
				break;
			}

		}

		connectToWifi(ssid,wlanKey,securityMode,firstTry);
	}

	/**
	 * The serial key makes connection attempts run one after another, and the same id lets
	 * onDestroy cancel them.
	 */
	@Background(id="connect_to_wif", serial = "connect_to_wif")
	protected void connectToWifi(final String ssidToActivate, final String password, final SecurityMode securityMode, final boolean firstTry) {

		NetworkType networtType = (securityMode == SecurityMode.OPEN ? NetworkType.NO_PASSWORD : NetworkType.WPA);

		// Unlike the base class, the firstTry flag travels with the network description to the
		// model.
		WifiParsedResult parsedResultToConnect = new WifiParsedResult(networtType.name(), ssidToActivate, password, firstTry);

		wifiOnSmartphoneIntroductionModel.zxingConnect(parsedResultToConnect, (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the connection tasks are cancelled, with interruption, so a pending wait does not
		// report into a destroyed screen.
		BackgroundExecutor.cancelAll("connect_to_wif", true);
	}

	@UiThread
	protected void onWrongPassword(String ssidToActivate, SecurityMode securityMode) {

		// Counted in every flow, but only the non-error-assistant branches read it.
		connectIteration++;

		logger.info("onWrongPassword(" + ssidToActivate + ", " + securityMode + ") = " + connectIteration);

		// In the error-assistant flow the module decides the screen. The first WLAN module opens
		// the no-connection analysis, the second try opens the no-solution screen, and any other
		// module does nothing here.
		if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {

			if (errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE) {
				IntentBuilder.buildAndStartForResult(this, ErrorAssistantNoConnectionToRouterActivity_.class);
			}
			else if (errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE_SECOND_TRY) {
				IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_NO_WLAN_NO_SOLUTION);
			}

		}
		else if (connectIteration >= MAX_CONNECT_ITERATIONS) {

			// The error message is shown first, and the callback then tracks the view for a new or
			// changed setup, logs the abort and opens the recheck-or-hotline screen.
			getOverlay().hideOverlayError(getString(R.string.wifi_on_smartphone_connection_impossible, ssidToActivate), () -> {

				if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANFEHLER);
				}
				else {
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANFEHLER);
				}

				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
				IntentBuilder.buildAndStartForResult(this, HybridReCheckOrHotlineActivity_.class);

			});
		}
		else {

			// The view is tracked before the overlay closes, choosing the device-password tag by
			// router setup type.
			if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_GERATEPASSWORTEINGEBEN);
			}
			else {
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_GERATEPASSWORTEINGEBEN);
			}

			getOverlay().hideOverlayError(getString(R.string.wifi_on_smartphone_connection_not_possible, ssidToActivate), () -> {

				TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);

				alertDialog.setTitle(R.string.wifi_on_smartphone_warning_no_connection_title);
				alertDialog.setMessage(String.format(getString(R.string.wifi_on_smartphone_warning_message), ssidToActivate));
				// Retrying runs the permission, scan and connect sequence again, and the counter
				// keeps its value, so two retries after a first failure reach the limit.
				alertDialog.setPositiveButton(R.string.wifi_on_smartphone_warning_again, (dialogInterface, which) -> {
					onContinueButtonClick();
				});
				alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);

				// The cancel action depends on the flow: from the WLAN menu it returns there,
				// otherwise it logs an abort and returns to the main menu, both clearing the back
				// stack above the target.
				if (flowNavigationHelper.getFlowContext().equals(FlowNavigationHelper.FlowContext.MYWLAN)) {

					alertDialog.setNegativeButton(R.string.share_wlan_connect_wifi_error_cancel, (dialogInterface, which) -> {
						IntentBuilder.buildAndStartForResult(HybridQRCodeResultActivity.this, MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					});
				}
				else {
					alertDialog.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel, (dialogInterface, which) -> {
						TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
						IntentBuilder.buildAndStartForResult(HybridQRCodeResultActivity.this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					});
				}

				// The overlay callback can run after the user has left, so the dialog is shown
				// only while the activity is not finishing.
				if (!isFinishing()) {
					alertDialog.show();
				}

			});

		}

	}

	@UiThread
	protected void onConnectToNetworkSuccess(String ssidToActivate) {

		logger.info("onConnectToNetworkSuccess: " + ssidToActivate);

		// The success message stays visible while Delayed holds back the navigation below for
		// 3200.
		getOverlay().updateOverlaySuccess(getString(R.string.wifi_on_smartphone_connected_to, ssidToActivate));

		Delayed.perform(() -> {

			// The flow context picks the next step. Error assistant goes to the router connection
			// confirmation, and the EA-connected flow tracks the view and opens the router
			// introduction with fromConnectRouter set. The router section calls the subflow
			// handler only if one is registered, otherwise nothing happens. Setup and WLAN-menu
			// flows call the handler or fall back to the introduction, and any other context
			// searches for the router.
			if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
				IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
			}
			else if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.EA_WIFI_CONNECTED) {

				if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANHERGESTELLT);
				}
				else {
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANHERGESTELLT);
				}

				IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class, "fromConnectRouter", true);
			}
			else if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
				// via WLan-Speedport activation from my speedport section
				if (wlanSmartphoneSubflowHandler.handler != null) {
					wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
				}
			}
			else if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP || flowNavigationHelper.getFlowContext().equals(FlowNavigationHelper.FlowContext.MYWLAN)) {
				// do what ever has to be done after wlan is connected
				if (wlanSmartphoneSubflowHandler.handler != null) {
					wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
				}
				else {
					IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
				}
			}
			else {
				connectToRouter();
			}

		}, 3200);

	}

	/**
	 * Searches for the router after the WLAN is joined and routes by outcome. Both success
	 * callbacks show a success overlay and then open the router connection confirmation, and all
	 * three failure callbacks go to connectToRouterProblem. The cancel callback is cleared, and
	 * the listener is set before discovery starts so no outcome is missed.
	 */
	protected void connectToRouter() {
		// show a search overlay and look for the router
		getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
		getOverlay().setCancelCallback(null);

		setupSpeedportHandler.setSetupSpeedportHandlerListener(new SetupRouterHandler.SetupSpeedportHandlerListener() {

			@Override
			public void fetchedDataFromRouter() {

				getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router, () -> {

					IntentBuilder.buildAndStartForResult(HybridQRCodeResultActivity.this, RouterConnectionConfirmationActivity_.class);

				});

			}

			@Override
			public void foundRouter(TelekomStyledActivity errorBackHandlerActivity, String pwKey, String userName, String speedportName, Overlay overlayForHide) {
				getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router, () -> {

					IntentBuilder.buildAndStartForResult(HybridQRCodeResultActivity.this, RouterConnectionConfirmationActivity_.class);

				});
			}

			@Override
			public void noRouterFoundAtAll(TelekomStyledActivity errorBackHandlerActivity) {
				connectToRouterProblem();
			}

			@Override
			public void noStoredRouterOrNoPassword(TelekomStyledActivity errorBackHandlerActivity) {
				connectToRouterProblem();
			}

			@Override
			public void errorAtFetchingDataFromRouter(TelekomStyledActivity errorBackHandlerActivity) {
				connectToRouterProblem();
			}

		});

		setupSpeedportHandler.startDeviceDiscovery(this, getOverlay(), null);
	}

	@Override
	protected String getIdentifier() {
		// Matches the S_1_9_4 prefix of this screen's string resources.
		return "1.9.4";
	}

}
