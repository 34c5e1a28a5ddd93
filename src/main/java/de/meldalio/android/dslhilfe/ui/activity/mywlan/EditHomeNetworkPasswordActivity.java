/*
 * Lets the user set a new password for the router's main home WLAN and then brings the phone back
 * onto that network. start() picks the main WLAN from the router's cached data and wires the
 * password field. A text watcher rates each edit through showPasswordStrength, which alone enables
 * or disables the continue button. A tap runs changePassword off the UI thread; if the router
 * accepts the keys, the SSID goes to askForReconnect after a delay. reconnect(), overridden here,
 * saves the new credentials in the phone's Wi-Fi settings, and reconnectToRouter drops and
 * restores the connection.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.InformationTextView;
import de.meldalio.android.dslhilfe.ui.util.ValidationUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_edit_page)
public class EditHomeNetworkPasswordActivity extends BaseReconnectWlanMonitoringActivity {

  private final static Logger logger = Logger.getLogger(EditHomeNetworkPasswordActivity.class);
  public static final String FREQ_BAND = "EXTRA_FREQ_BAND";

  @ViewById(R.id.change_network_tl)
  TextInputLayout changeHomeNetworkPasswordTl;

  @ViewById(R.id.change_network_et)
  TextInputEditText changeHomeNetworkPasswordEt;

  @ViewById(R.id.change_network_strength_hint)
  TextView changeHomeNetworkStrengthHint;

  @ViewById(R.id.change_network_information_itv)
  InformationTextView changeHomeNetworkInformationItv;

  @ViewById(R.id.change_network_information_desc)
  TextView changeHomeNetworkInformationDesc;

  @ViewById(R.id.change_network_warning_itv)
  InformationTextView changeHomeNetworkWarningItv;

  @ViewById(R.id.change_network_warning_desc)
  TextView changeHomeNetworkWarningDesc;

  @ViewById(R.id.change_network_wps_hint)
  TextView changeHomeNetworkWPSHint;

  /**
   * Set only in start() when router WLAN data exists; the text watcher compares edits against its
   * current passphrase.
   */
  private RouterWlan choosenWlan;

  /**
   * Band sent with the new keys; stays at 2.4 GHz when the launching intent carries no FREQ_BAND
   * extra.
   */
  @Extra(FREQ_BAND)
  protected RouterWlan.Frequency freqBand = RouterWlan.Frequency.FREQ_2_4;

  @AfterViews
  @Override
  protected void start() {
    super.start();

    setHeadlineAreaBody(-1);
    setHeadlineAreaHead(R.string.wlan_change_homenetwork_password_headline);

    // Without cached WLAN data only the connection-lost dialog is shown, and no field listener or
    // button handler is installed.
    if (routerProvider.getRouter().routerWlanData != null) {

      RouterWlan wlan2_4 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
      RouterWlan wlan5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN,  RouterWlan.Frequency.FREQ_5);

      // A GenericV1Router that is not a FritzBoxRouter uses the first listed WLAN and marks it
      // MAIN, so wlanList must be non-empty here or get(0) throws.
      if (routerProvider.getRouter() instanceof GenericV1Router && !(routerProvider.getRouter() instanceof FritzBoxRouter)) {
        choosenWlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);
        choosenWlan.setApType(RouterWlan.ApType.MAIN);
      } else {
        choosenWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
      }

      changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);

      changeHomeNetworkPasswordTl.setPasswordVisibilityToggleEnabled(true);
      changeHomeNetworkPasswordTl.setPasswordVisibilityToggleDrawable(R.drawable.ic_password_visibility_selector);

      // Starts disabled; only showPasswordStrength turns it back on, once the text rates 0 or
      // higher.
      continueButton.setEnabled(false);

      changeHomeNetworkPasswordEt.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          showPasswordStrength(s.toString());
          // When the text matches the router's current passphrase, the button shows the no-change
          // label, but it stays enabled if the strength is acceptable.
          if(changeHomeNetworkPasswordEt.getText().toString().equals(choosenWlan.security.getSecurityKeys().getNewKeyPassphrase())){
            continueButton.setText(R.string.wlan_adjust_button_text_nochange);
          }else{
            continueButton.setText(R.string.wlan_adjust_button_text);
          }
        }
      });

      changeHomeNetworkPasswordEt.setOnEditorActionListener((v, actionId, event) -> {
        // Either the Enter key or the IME Done action submits. A disabled button consumes the
        // action by returning true, so a rejected password is not sent.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
          if (!continueButton.isEnabled()) {
            return true;
          }
          continueButton.performClick();
        }
        return false;
      });

      // The warning appears only when both main networks exist and their SSIDs differ.
      if(wlan2_4 != null && wlan5 != null && !wlan2_4.ssid.equals(wlan5.ssid)) {
        changeHomeNetworkWarningItv.setVisibility(View.VISIBLE);
        changeHomeNetworkWarningDesc.setVisibility(View.VISIBLE);
      }

      // WPA/WPA2 mode or an 11i beacon shows the WPS hint; any other security shows the
      // information block instead.
      if (!(choosenWlan.getSecurity().getWlanEncryptionMode() == Security.WLAN_ENC_MODE.ENC_WPA_WPA2 || choosenWlan.getSecurity().getBeaconType() == Security.WLAN_BEACON_TYPE.BEACON_11i)) {
        changeHomeNetworkInformationItv.setVisibility(View.VISIBLE);
        changeHomeNetworkInformationDesc.setVisibility(View.VISIBLE);
      } else {
        changeHomeNetworkWPSHint.setVisibility(View.VISIBLE);
      }

      // Default label, which the setText below may replace: prefilling the current passphrase
      // fires afterTextChanged, the text then equals the passphrase, and the label becomes the
      // no-change variant.
      continueButton.setText(R.string.wlan_adjust_button_text);
      continueButton.setOnClickListener(v -> {
        // Disabling first blocks a second write from a double tap; changePassword re-enables the
        // button only on failure.
        continueButton.setEnabled(false);
        WifiInfo wifiInfo = telekomWifiManager.getWifiManager().getConnectionInfo();
        getOverlay().showOverlay(R.string.please_wait, -1, true);
        changePassword(wifiInfo.getSSID());
      });

      changeHomeNetworkPasswordEt.setText(choosenWlan.security.getSecurityKeys().getNewKeyPassphrase());
      // Places the cursor after the prefilled text.
      changeHomeNetworkPasswordEt.setSelection(changeHomeNetworkPasswordEt.getText().length());
      // Kept active while editing; changePassword turns it off once the write succeeds, because
      // the phone is expected to lose the WLAN then.
      activateLostConnectonDialogListener();
      TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_PWD, TealiumHelper.getRouterParams());
    } else {
      showConnectionLostAlertDialog();
    }
  }

  @SuppressLint("RestrictedApi")
  private void showPasswordStrength(String pw) {

    ColorStateList redTint = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_red));
    ColorStateList yellowTint = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_yellow));
    ColorStateList greenTint = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_green));

    // Codes -3 to -1 reject the text with a red tint, 0 and 1 accept it with yellow, and 2 accepts
    // it with green. Any other value leaves the hint, tint and button unchanged.
    switch (ValidationUtil.getPasswordStrength(pw)) {
      case -3:
        changeHomeNetworkStrengthHint.setText(R.string.wlan_change_password_accepted_chars);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, redTint);
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(redTint);
        continueButton.setEnabled(false);
        break;
      case -2:
        changeHomeNetworkStrengthHint.setText(R.string.wlan_change_password_minimum_length);
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(redTint);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, redTint);
        continueButton.setEnabled(false);
        break;
      case -1:
        // The hint gets the number of characters above 63; for example, a 70-character password
        // gives 70 - 63 = 7.
        changeHomeNetworkStrengthHint.setText(getString(R.string.wlan_change_password_maximum_length, pw.length() - 63));
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(redTint);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, redTint);
        continueButton.setEnabled(false);
        break;
      case 0:
        changeHomeNetworkStrengthHint.setText(R.string.wlan_change_password_middle_strength);
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(yellowTint);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, yellowTint);
        // Only the yellow cases clear the background's color filter; the green case leaves it.
        changeHomeNetworkPasswordEt.getBackground().clearColorFilter();
        continueButton.setEnabled(true);
        break;
      case 1:
        changeHomeNetworkStrengthHint.setText(R.string.wlan_change_password_good_strength);
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(yellowTint);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, yellowTint);
        changeHomeNetworkPasswordEt.getBackground().clearColorFilter();
        continueButton.setEnabled(true);
        break;
      case 2:
        changeHomeNetworkStrengthHint.setText(R.string.wlan_change_password_top_strength);
        changeHomeNetworkPasswordEt.setSupportBackgroundTintList(greenTint);
        ViewCompat.setBackgroundTintList(changeHomeNetworkPasswordEt, greenTint);
        continueButton.setEnabled(true);
        break;
    }
  }

  /**
   * Runs on a background thread, so every view change in the callback is posted through
   * runOnUiThread.
   */
  @Background
  protected void changePassword(String ssid) {
    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_PWD_ANPASSEN, TealiumHelper.getRouterParams());
    // Trimmed, so leading and trailing spaces are not sent to the router; reconnect() trims the
    // field the same way, so the phone and the router get the same key.
    String password = this.changeHomeNetworkPasswordEt.getText().toString().trim();

    // WifiInfo.getSSID() wraps UTF-8 names in double quotes, which are stripped before the SSID
    // goes to the router.
    routerProvider.getRouter().presentationController.writeWlanSecurityKeys(response -> {
      // A write counts as successful only when a response arrives and it carries no Speedport
      // error.
      if (response != null && response.getSpeedportError() == null) {
        disableLostConnectonDialogListener();

        // Waits 3000 ms before asking to reconnect, then switches to the UI thread to do so.
        Delayed.perform(() -> {
          runOnUiThread(() -> askForReconnect(ssid));
        }, 3000);

      } else {
        // A failed write is logged, the overlay shows the failure and the button can be tapped
        // again.
        logger.error("Set WLan Sec Keys failed: " + (response != null ? response.getSpeedportError() : "Unknown"));
        runOnUiThread(() -> {
          continueButton.setEnabled(true);
          getOverlay().hideOverlayError(R.string.wlan_channel_change_fail_title, null);
        });
      }
    }, ssid.replace("\"", ""), password, RouterWlan.ApType.MAIN, freqBand);
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public void reconnect(String ssid) {

    // An empty name, "<unknown ssid>" (what Android reports when the SSID is hidden from the app)
    // or "0x" gets a generic message instead of the network name.
    if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) || "0x".equalsIgnoreCase(ssid)) {
      final String message = getString(R.string.my_wlan_change_password_reconnect_unknown_ssid_title);
      runOnUiThread(() -> getOverlay().updateOverlaySpinning(message, null));
    } else {

      final String message = getString(R.string.my_wlan_change_password_reconnect_title, ssid.replaceAll("\"", ""));
      runOnUiThread(() -> getOverlay().updateOverlaySpinning(message, null));
    }

    // The same trimmed text that changePassword wrote to the router.
    String pw = this.changeHomeNetworkPasswordEt.getText().toString().trim();
    WifiInfo wifiInfo = telekomWifiManager.getWifiManager().getConnectionInfo();
    // Despite its name, this is looked up by MAIN type only, with no band filter.
    RouterWlan _2_4wlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);

    // Saved phone configurations are found by the router's SSID, which may differ from the ssid
    // passed in.
    List<WifiConfiguration> existingConifgs = telekomWifiManager.getPreviousConfigurations(_2_4wlan.ssid);
    int newId;
    // An existing entry is rewritten in place and keeps its network id; otherwise a new entry is
    // added. In both cases -1 means the Wi-Fi settings rejected the change.
    if (existingConifgs.size() > 0) {
      // update the first existing configuration for this network
      WifiConfiguration config = existingConifgs.get(0);
      newId = telekomWifiManager.updateWifiConfiguration(ssid, pw, config.networkId);
      logger.trace("Update WifiConfig: " + newId);
      if (newId != -1) {
        this.ssid = ssid;
        this.retryNetworkId = newId;
        // Only the update path starts the reconnect timeout; the add path goes straight to
        // reconnectToRouter.
        activateTimeout(this.ssid);
        reconnectToRouter(wifiInfo.getNetworkId(), _2_4wlan.ssid);
      } else {
        errorWifiConfigDialog();
      }
    } else {
      // no existing configuration, add a new one
      newId = telekomWifiManager.addWifiConfiguration(ssid, pw);
      if (newId == -1) {
        errorWifiConfigDialog();
        // Returns so the success trace below is not logged after a failed add.
        return;
      }
      this.ssid = ssid;
      this.retryNetworkId = newId;
      reconnectToRouter(wifiInfo.getNetworkId(), _2_4wlan.ssid);
    }
    logger.trace("Set Wlan  Sec Keys succeeded");
  }

  private void reconnectToRouter(final int currentNetworkID, final String routerSsid) {
    // new WiFi info will be on the router, disconnect now
    telekomWifiManager.getWifiManager().disconnect();
    // Clears the cached WLAN data, because it no longer matches the router after the key change.
    routerProvider.getRouter().routerWlanData = null;
    // After 10 s a receiver for the router SSID is registered before reconnecting, so the
    // connection change can be observed. The id used is the network that was connected before the
    // update.
    Delayed.perform(() -> {
      registerWlanChangeReceiver(routerSsid, currentNetworkID);
      telekomWifiManager.connectToNetwork(currentNetworkID);
    }, 10000);
  }

  @Override
  protected Logger getLogger() {
    return logger;
  }

  @Override
  protected String getIdentifier() {
    return "6.0";
  }
}
