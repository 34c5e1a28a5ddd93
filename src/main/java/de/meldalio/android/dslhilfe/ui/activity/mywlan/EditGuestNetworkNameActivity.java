/*
 * Lets the user edit the router's guest WLAN name, checks each edit, and either applies it to the
 * router or hands it on to the guest network setup step. start prefills the field from the
 * router's guest WLAN data and wires the text watcher, the keyboard action and the continue button
 * to changeGuestNetworkName. When no setup helper was passed in, writeWlanSSID sends the name in
 * the background, and on success it updates the local model and schedules reconnect. reconnect and
 * reconnectToRouter then refresh the phone's saved WiFi configuration, drop the connection and
 * reconnect after delays. The continue button's enabled state, set by showSSIDValid, is the only
 * gate on submitting.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ValidationUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Activity to change the guest network name to a new name.
 */
@EActivity(R.layout.my_wlan_edit_page)
public class EditGuestNetworkNameActivity extends BaseReconnectWlanMonitoringActivity
{
	/**
	 * Intent extra key for the frequency band, read into freqBand and passed unchanged to the
	 * router write.
	 */
	public static final String FREQ_BAND = "EXTRA_FREQ_BAND";

	@ViewById(R.id.change_network_et)
	TextInputEditText changeGuestNetworkNameEt;

	@ViewById(R.id.change_network_chars_remaining)
	TextView changeGuestNetworkCharsRemaining;

	@ViewById(R.id.change_network_strength_hint)
	TextView changeGuestNetworkStrengthHint;

	/**
	 * When non-null the activity runs inside the setup wizard: the name is stored here and nothing
	 * is written to the router.
	 */
	@Extra("EXTRA_GUEST_WLAN_SETUP")
	protected GuestWlanSetupHelper setupGuestWlan;

	@Extra(FREQ_BAND)
	protected RouterWlan.Frequency freqBand;

	private static final Logger logger = Logger.getLogger(EditGuestNetworkNameActivity.class);

	// Guest SSID as it was before the last successful name change.
	private String oldGuestSsid;

	@Override
	@AfterViews
	protected void start()
	{
		super.start();

		setHeadlineAreaBody(-1);
		setHeadlineAreaHead(R.string.wlan_change_guestnetwork_name_headline);

		changeGuestNetworkNameEt.setInputType(InputType.TYPE_CLASS_TEXT);
		changeGuestNetworkNameEt.setText(routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).ssid);
		changeGuestNetworkNameEt.setOnEditorActionListener((v, actionId, event) ->
		{
			// Reacts to a hardware Enter key or the keyboard's Done action; any other action falls
			// through to return false.
			if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
			{
				// consume the action while the input is not valid
				if (!continueButton.isEnabled())
				{
					// Returning true swallows Done while the last validation disabled the button,
					// so the keyboard cannot submit an invalid name.
					return true;
				}

				changeGuestNetworkName();
			}

			return false;
		});
		changeGuestNetworkNameEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

				// Validation runs on every edit and decides whether the continue button is
				// enabled.
				showSSIDValid(s.toString());

				// The untrimmed text is compared with the guest SSID stored in the router model,
				// so adding a trailing space already switches the button to the change label.
				if( changeGuestNetworkNameEt.getText().toString().equals(routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).ssid))
				{
					continueButton.setText(R.string.wlan_adjust_button_text_nochange);
				}
				else
				{
					continueButton.setText(R.string.wlan_adjust_button_text);
				}
			}
		});
		// Puts the cursor after the prefilled name.
		changeGuestNetworkNameEt.setSelection(changeGuestNetworkNameEt.length());

		continueButton.setText(R.string.wlan_adjust_button_text_nochange);
		continueButton.setOnClickListener(v -> changeGuestNetworkName());

		activateLostConnectonDialogListener();

		// Tracking
		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_SSID, TealiumHelper.getRouterParams());
	}

	@SuppressLint("RestrictedApi")
	private void showSSIDValid(final String p_Ssid)
	{
		// The three tints are looked up again on every keystroke; only one of them is used per
		// call.
		final ColorStateList l_Red = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_red));
		final ColorStateList l_Yellow = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_yellow));
		final ColorStateList l_Green = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_green));

		// Each result code from the validator picks a hint text, a tint and the button state; a
		// code with no case here leaves the previous state untouched.
		switch (ValidationUtil.validateSSID(p_Ssid))
		{
			// Shows the accepted-characters hint in red and blocks submitting.
			case -4:
			{
				changeGuestNetworkStrengthHint.setVisibility(View.VISIBLE);
				changeGuestNetworkStrengthHint.setText(R.string.wlan_change_ssid_accepted_chars);
				changeGuestNetworkCharsRemaining.setVisibility(View.GONE);
				ViewCompat.setBackgroundTintList(changeGuestNetworkNameEt, l_Red);
				changeGuestNetworkNameEt.setSupportBackgroundTintList(l_Red);
				continueButton.setEnabled(false);
				break;
			}

			// Shows the minimum-length hint in red and blocks submitting.
			case -3:
			{
				changeGuestNetworkStrengthHint.setVisibility(View.VISIBLE);
				changeGuestNetworkStrengthHint.setText(R.string.wlan_change_ssid_minimum_length);
				changeGuestNetworkCharsRemaining.setVisibility(View.GONE);
				changeGuestNetworkNameEt.setSupportBackgroundTintList(l_Red);
				ViewCompat.setBackgroundTintList(changeGuestNetworkNameEt, l_Red);
				continueButton.setEnabled(false);
				break;
			}

			// Red, blocked, and the counter shows what is left of 32 characters; a 34-character
			// name shows -2.
			case -2:
			{
				changeGuestNetworkStrengthHint.setVisibility(View.VISIBLE);
				changeGuestNetworkStrengthHint.setText(R.string.wlan_change_ssid_maximum_length);
				changeGuestNetworkCharsRemaining.setVisibility(View.VISIBLE);
				changeGuestNetworkCharsRemaining.setText(Integer.toString(32 - changeGuestNetworkNameEt.getText().length()));
				changeGuestNetworkNameEt.setSupportBackgroundTintList(l_Red);
				ViewCompat.setBackgroundTintList(changeGuestNetworkNameEt, l_Red);
				continueButton.setEnabled(false);
				break;
			}

			// Same hint and counter as -2 but tinted yellow with the button still enabled; a
			// 30-character name shows 2 and can be submitted.
			case -1:
			{
				changeGuestNetworkStrengthHint.setVisibility(View.VISIBLE);
				changeGuestNetworkStrengthHint.setText(R.string.wlan_change_ssid_maximum_length);
				changeGuestNetworkCharsRemaining.setVisibility(View.VISIBLE);
				changeGuestNetworkCharsRemaining.setText(Integer.toString(32 - changeGuestNetworkNameEt.getText().length()));
				changeGuestNetworkNameEt.setSupportBackgroundTintList(l_Yellow);
				ViewCompat.setBackgroundTintList(changeGuestNetworkNameEt, l_Yellow);
				continueButton.setEnabled(true);
				break;
			}

			// Valid name: hides hint and counter, tints green and enables the button.
			case 0:
			{
				changeGuestNetworkStrengthHint.setVisibility(View.GONE);
				changeGuestNetworkCharsRemaining.setVisibility(View.GONE);
				changeGuestNetworkNameEt.setSupportBackgroundTintList(l_Green);
				ViewCompat.setBackgroundTintList(changeGuestNetworkNameEt, l_Green);
				continueButton.setEnabled(true);
				break;
			}
		}
	}

	/*
	 * Get the logger
	 */
	@Override
	protected Logger getLogger()
	{
		return logger;
	}

	/**
	 * Calls the webservice to set the new guest wlan name.
	 */
	private void changeGuestNetworkName()
	{
		// If we run at the Guest Network Wizard do not commit the SSID change,
		// only pass it on to the password step
		if( setupGuestWlan != null )
		{
			// Trimmed here as in the direct write, so both paths use the same cleaned name.
			setupGuestWlan.ssid = changeGuestNetworkNameEt.getText().toString().trim();
			IntentBuilder.buildAndStartForResult(this, EditGuestNetworkPasswordActivity_.class, "EXTRA_GUEST_WLAN_SETUP", setupGuestWlan);
		}
		else
		{
			// Tracking
			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_SSID_ANPASSEN, TealiumHelper.getRouterParams());

			// Disabled before the background call so a second tap cannot send a second write; only
			// the failure path enables it again.
			continueButton.setEnabled(false);
			getOverlay().showOverlay(R.string.please_wait, -1, true);
			writeWlanSSID(changeGuestNetworkNameEt.getText().toString().trim());
		}
	}

	/**
	 * Writes the new guest WLAN SSID to the router.
	 *
	 * @param pNetworkName: The new SSID for the WLAN
	 */
	@Background
	protected void writeWlanSSID(final String pNetworkName)
	{
		// The callback decides success: a non-null response with no router error counts as
		// applied.
		routerProvider.getRouter().presentationController.writeWlanSSID((final BaseResponse pResponse) ->
		{
			if (pResponse != null && pResponse.getSpeedportError() == null)
			{
				// The router drops WiFi after an SSID change, so the lost-connection dialog is
				// switched off before that happens.
				disableLostConnectonDialogListener();

				final RouterWlan routerguestwlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
				// The old name is saved before the model is overwritten, so reconnect can tell
				// whether the phone was on the guest network.
				oldGuestSsid = routerguestwlan.ssid;
				routerguestwlan.setSsid(pNetworkName);

				runOnUiThread(() ->
				{
					// Setting the text fires the watcher; the field now equals the model's SSID,
					// so the button returns to the no-change label.
					setEditTextTo(pNetworkName);
					// Hands reconnect to Delayed with 3000, the same unit as the 5000 and 10000
					// that the notes below call seconds.
					Delayed.perform(EditGuestNetworkNameActivity.this::reconnect, 3000);
				});
			}
			else
			{
				// A null response is logged as Unknown.
				logger.error("Set Wlan ssid failed: " + (pResponse != null ? pResponse.getSpeedportError() : "Unknown"));
				runOnUiThread(() ->
				{
					continueButton.setEnabled(true);
					// Replaces the waiting overlay with an error and enables the button again for
					// a retry.
					getOverlay().hideOverlayError(R.string.wlan_channel_change_fail_title, null);
				});
			}
		}, pNetworkName, RouterWlan.ApType.GUEST, freqBand);
	}

	/**
	 * Updates or creates the wifi configuration for the guest network and
	 * reconnects to the router.
	 */
	private void reconnect()
	{
		//get the current active network
		final WifiInfo currentNetwork = telekomWifiManager.getWifiManager().getConnectionInfo();
		// Read after writeWlanSSID stored the new name, so routerGuestWlan.ssid is already the new
		// SSID.
		final RouterWlan routerGuestWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
		final String ssidString = currentNetwork.getSSID();

		// If the current SSID is unknown, show a generic title instead of the SSID.
		if (TextUtils.isEmpty(ssidString) || "<unknown ssid>".equals(ssidString) || "0x".equalsIgnoreCase(ssidString))
		{
			// These three values carry no real network name, so a generic title is shown.
			runOnUiThread(() -> getOverlay().updateOverlaySpinning(getString(R.string.my_wlan_change_password_reconnect_unknown_ssid_title), null));
		}
		else
		{
			// The connection info wraps the SSID in quotes, which are stripped for display.
			runOnUiThread(() -> getOverlay().updateOverlaySpinning(getString(R.string.my_wlan_change_password_reconnect_title, currentNetwork.getSSID().replaceAll("\"", "")), null));
		}

		//get the previously saved configurations for the guest SSID
		final List<WifiConfiguration> currentConfig = telekomWifiManager.getPreviousConfigurations(routerGuestWlan.ssid);

		//update the saved configuration if there is one, otherwise create a new one
		if (currentConfig.size() > 0)
		{
			// Only the first saved configuration is updated, reusing its network id.
			final WifiConfiguration wifiConfigTest = currentConfig.get(0);
			final int newNetworkId = telekomWifiManager.updateWifiConfiguration(routerGuestWlan.ssid, routerGuestWlan.security.getSecurityKeys().getNewKeyPassphrase(), wifiConfigTest.networkId);

			logger.trace("Update WifiConfig: " + newNetworkId);
			if (newNetworkId != -1)
			{
				// ssid and retryNetworkId are inherited state; ssid keeps the quotes from the
				// connection info.
				ssid = currentNetwork.getSSID();
				retryNetworkId = newNetworkId;

				// Quotes are stripped before comparing; with the phone on "Guest" and oldGuestSsid
				// Guest, the phone moves to the updated network id, otherwise back to its current
				// network.
				if (ssid.replaceAll("\"", "").equals(oldGuestSsid) || ssid.replaceAll("\"", "").equals(routerGuestWlan.ssid))
				{
					reconnectToRouter(newNetworkId, ssid);
				}
				else
				{
					reconnectToRouter(currentNetwork.getNetworkId(), currentNetwork.getSSID());
				}

				// Connect to the network after 5 seconds.
				Delayed.perform(() ->
				{
					// This delayed connect to the guest network runs in addition to the 10000 one
					// scheduled inside reconnectToRouter.
					registerWlanChangeReceiver(ssid, newNetworkId);
					telekomWifiManager.connectToNetwork(newNetworkId);
				}, 5000);
			}
			else
			{
				// An id of -1 means the configuration could not be saved, so no disconnect is
				// started.
				errorWifiConfigDialog();
			}
		}
		else
		{
			//create a new configuration
			final int newNetworkId = telekomWifiManager.addWifiConfiguration(routerGuestWlan.ssid, routerGuestWlan.security.getSecurityKeys().getNewPreSharedKey());

			if (newNetworkId == -1)
			{
				errorWifiConfigDialog();
				return;
			}
			ssid = currentNetwork.getSSID();
			retryNetworkId = newNetworkId;
			if (ssid.replaceAll("\"", "").equals(oldGuestSsid) || ssid.replaceAll("\"", "").equals(routerGuestWlan.ssid))
			{
				// Unlike the update path, this passes the model's unquoted SSID as the name to
				// wait for.
				reconnectToRouter(newNetworkId, routerGuestWlan.ssid);
			}
			else
			{
				reconnectToRouter(currentNetwork.getNetworkId(), currentNetwork.getSSID());
			}
		}
	}

	private void reconnectToRouter(final int newNetworkId, final String ssidName)
	{
		// The timeout watches for ssidName, so it must match the network that connectToNetwork
		// joins below.
		activateTimeout(ssidName);

		//Disconnect from WiFi client network while changing WiFi settings
		telekomWifiManager.getWifiManager().disconnect();

		// Remove old router data which are not valid anymore
		routerProvider.getRouter().routerWlanData = null;

		// Connect to the network after 10 seconds.
		Delayed.perform(() ->
		{
			// The change receiver is registered just before connecting so the connection event for
			// this SSID is not missed.
			registerWlanChangeReceiver(ssidName, newNetworkId);
			telekomWifiManager.connectToNetwork(newNetworkId);
		}, 10000);
	}

	/**
	 * Set the edittext to new wlan name.
	 *
	 * @param pNetworkName: The new SSID for the Guest WLAN
	 */
	@UiThread
	protected void setEditTextTo(String pNetworkName)
	{
		// Runs on the UI thread, since it is called from the router callback.
		changeGuestNetworkNameEt.setText(pNetworkName);
		changeGuestNetworkNameEt.clearFocus();
	}

	@Override
	protected String getIdentifier()
	{
		// Fixed identifier handed to the base activity.
		return "6.0";
	}

	/**
	 * No action: the continue button uses the listener set in start.
	 */
	@Override
	public void onClick(final View pV)
	{
		// Do nothing
	}

	/**
	 * No action: reconnection runs through the private no-argument reconnect scheduled after a
	 * successful write.
	 */
	@Override
	public void reconnect(final String pNewNetworkSsid)
	{
		// Do nothing
	}
}
