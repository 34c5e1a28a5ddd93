/*
 * Shares the current WLAN credentials with another device by NFC push. start() prepares the info
 * area, turns on the lost-connection listener and calls handleNFCSending. ShareWlanUtils checks
 * NFC support and reports through listener callbacks: a missing NFC adapter or Android Beam ends
 * the screen, and disabled NFC opens the system settings. send() picks its action by the current
 * WLAN auth type. When the user returns from settings, onActivityResult checks the settings again
 * and retries or finishes. A completed push leads to finishSending, and the Wi-Fi monitor follows
 * the pause and resume lifecycle.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.NFCDeviceConnectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.share_wlan_nfc_activity)
public class ShareWlanNFCSendingActivity extends HybridBaseActivity {

	/**
	 * Used both when opening NFC settings and to recognise their result in onActivityResult.
	 */
	public static final int NFC_SETTINGS_REQUEST = 2746;
	private static final Logger logger = Logger
			.getLogger(ShareWlanNFCSenderActivity.class);

	@Bean
	ChecklistSubflowHandler checklistSubflowHandler;

	@Bean
	protected WifiConnectionMonitor wifiConnectionMonitor;

	/**
	 * Defaults to MAIN when the intent does not supply it; selects which router WLAN's SSID and
	 * key are sent, and is passed on to the follow-up screen.
	 */
	@Extra("aptype")
	protected RouterWlan.ApType apType = RouterWlan.ApType.MAIN;

	/**
	 * Defaults to SHARE_WLAN; only CONNECT_DEVICES adds a tracked view on a successful push.
	 */
	@Extra(ShareWlanNFCSenderActivity_.CALLER_EXTRA)
	protected ShareWlanShowQRCodeActivity.Caller caller = ShareWlanShowQRCodeActivity.Caller.SHARE_WLAN;

	@Override
	protected void onResume() {
		super.onResume();
		wifiConnectionMonitor.onResume();
	}

	@Override
	public void navigateToMainMenu() {

		// When the checklist handler returns true it has handled the cancel itself, and the normal
		// main-menu navigation is skipped.
		if (!checklistSubflowHandler.invokeChecklistCanceled(this)) {
			super.navigateToMainMenu();
		}
	}

	@AfterViews
	@Override
	protected void start() {
		super.start();

		this.removeCloseButton();
		this.setCloseImageToLeft();
        this.setTopImage(R.drawable.ic_vector_nfc_share);
		this.setInfoTitleAndDescription(R.string.share_wlan_nfc_sending_description, -1);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"TeleGroteskScreen-Thin.ttf");

		this.infoAreaTitle.setTypeface(tf);
		
		// Turned on before the NFC check, so a lost connection is reported even while the screen
		// waits for a push.
		wifiConnectionMonitor.activateLostConnectonDialogListener();
		
		this.handleNFCSending();
	}

	private void handleNFCSending() {
		// ShareWlanUtils inspects the package manager and the default adapter (possibly null) and
		// reports through the callbacks below.
		ShareWlanUtils.handleNFCReceiving(getPackageManager(), NfcAdapter.getDefaultAdapter(this), new ShareWlanUtils.NfcStateListener() {

			@Override
			public void notAvailable() {
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_AVAILABLE);
				Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_not_available), Toast.LENGTH_LONG).show();
				// Without NFC hardware nothing can be sent, so the screen closes after the toast.
				finish();
			}

			@Override
			public void sdkVersionTooLow() {
				Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_androidbeam_not_available), Toast.LENGTH_LONG).show();
				finish();
			}

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void notEnabled() {
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED);
				Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_disabled), Toast.LENGTH_LONG).show();
				// Opens NFC settings for a result; the return is handled in onActivityResult under
				// NFC_SETTINGS_REQUEST.
				startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), NFC_SETTINGS_REQUEST);
			}

			@Override
			public void notEnabledPush() {
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED_PUSH);
				Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_androidbeam_disabled), Toast.LENGTH_SHORT).show();
				startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), NFC_SETTINGS_REQUEST);
			}

			@Override
			public void send() {
				// Takes the router WLAN for apType; its security object supplies the passphrase
				// and the beacon type.
				RouterWlan ssid = routerProvider.getRouter().routerWlanData.getRouterWlanByType(apType);
				Security security = ssid.security;
				ShareWlanUtils.AuthTypeEnum actualWifiAuthType = ShareWlanUtils.getActualWifiAuthType(ShareWlanNFCSendingActivity.this);
				// Branch order: WPA sends the credentials; WEP only shows a not-supported text.
				// Otherwise, if Wi-Fi is on and connected, an open network shows a no-encryption
				// text; in all other cases the no-WLAN screen opens.
				if (actualWifiAuthType.equals(ShareWlanUtils.AuthTypeEnum.WPA)) {

					WifiManager wifiman = (WifiManager) DSLHilfeApplication
							.getInstance().getAppContext()
							.getApplicationContext()
							.getSystemService(WIFI_SERVICE);

					WifiInfo wifiInfo = wifiman.getConnectionInfo();
					try {

						// MAC address, SSID and passphrase are turned into bytes with the platform
						// default charset by getBytes().
						ShareWlanUtils.sendNFCMessage(
								ShareWlanNFCSendingActivity.this,
								wifiInfo.getMacAddress().getBytes(),
								ssid.getSsid().getBytes(),
								security.getSecurityKeys().getNewKeyPassphrase().getBytes(),
								new NfcAdapter.OnNdefPushCompleteCallback() {

									@Override
									public void onNdefPushComplete(NfcEvent event) {
										logger.info("onNdefPushComplete called");
										// Only CONNECT_DEVICES is tracked; every other caller
										// falls through the switch without tracking.
										switch (ShareWlanNFCSendingActivity.this.caller) {
											case CONNECT_DEVICES:
												TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_ERFOLG);
												break;
										}

										// finishSending opens the follow-up screen first, then
										// finish closes this one.
										finishSending();
										finish();
									}

								});

					} catch (Exception e) {
						TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_ERROR);
						logger.error("sending NFC message failed", e);
						Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_androidbeam_not_available), Toast.LENGTH_LONG).show();
						finish();
					}
				} else if (actualWifiAuthType.equals(ShareWlanUtils.AuthTypeEnum.WEP)) {
					// The WEP branch only changes the texts; the screen stays open and nothing is
					// sent.
					ShareWlanNFCSendingActivity.this.setInfoTitleAndDescription(R.string.share_wlan_show_qrcode_eap_not_supported, -1);

					TextView descArea = (TextView) ShareWlanNFCSendingActivity.this.findViewById(R.id.info_area_desc);
					if (descArea != null) {
						descArea.invalidate();
					}

					TextView titleArea = (TextView) ShareWlanNFCSendingActivity.this.findViewById(R.id.info_area_title);
					if (titleArea != null) {
						titleArea.setGravity(Gravity.CENTER_HORIZONTAL);
					}

				} else if (telekomWifiManager.isWifiEnabled() && telekomWifiManager.isWifiConnected()) {
					// A message appears only when the beacon type equals NONE; for any other type
					// this branch changes nothing on screen.
					if (security.getBeaconType().equals(ShareWlanUtils.AuthTypeEnum.NONE)) {

						ShareWlanNFCSendingActivity.this.setInfoTitleAndDescription(R.string.share_wlan_show_qrcode_no_encryption, -1);

						final TextView descArea = (TextView) ShareWlanNFCSendingActivity.this.findViewById(R.id.info_area_desc);
						if (descArea != null) {
							descArea.invalidate();
						}

						TextView titleArea = (TextView) ShareWlanNFCSendingActivity.this.findViewById(R.id.info_area_title);
						if (titleArea != null) {
							titleArea.setGravity(Gravity.CENTER_HORIZONTAL);
						}
					}
				} else {
					// Reached when Wi-Fi is off or not connected; it opens the no-WLAN screen for
					// a result.
					IntentBuilder.buildAndStartForResult(ShareWlanNFCSendingActivity.this, ShareWlanNoWlanActivity_.class);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored.
		if (requestCode == NFC_SETTINGS_REQUEST) {
			NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
			ShareWlanUtils.checkNFCSettings(nfcAdapter, new ShareWlanUtils.NfcSettingsListener() {

				@Override
				public void nfcSettingState(boolean result) {
					if (result) {
						// If NFC is now enabled, the whole check runs again; otherwise the screen
						// closes.
						handleNFCSending();
					} else {
						finish();
					}
				}
			});
		}
	}

	@UiThread
	protected void finishSending() {
		// Passes apType under the "aptype" key, the same key this activity reads its own apType
		// from.
		IntentBuilder.buildAndStartForResult(this, NFCDeviceConnectedActivity_.class,
				"aptype", apType);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the wifiConnectionMonitor.onResume call in onResume.
		wifiConnectionMonitor.onPause();
	}

	@Override
	protected String getIdentifier() {
		return "6.4";
	}
}
