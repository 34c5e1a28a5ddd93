/*
 * Screen for editing the guest WLAN password on the connected router. start() picks the guest
 * network entry from the router's cached WLAN data and fills the field with its current
 * passphrase. A text watcher rates each edit through showPasswordStrength, which also enables or
 * disables the shared continueButton. The button then follows one of three paths: store the key in
 * the guest setup helper and write it (FritzBox), hand the helper on to the activation-time
 * screen, or write only the security keys in changePassword. After a key-only write, reconnect()
 * saves the new password in the phone's WiFi configuration, and reconnectToRouter() disconnects,
 * drops the cached router data and rejoins a network ten seconds later.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static de.meldalio.android.dslhilfe.model.router.base.RouterWlan.Frequency.FREQ_2_4;
import static de.meldalio.android.dslhilfe.model.router.base.RouterWlan.Frequency.FREQ_5;
import static de.meldalio.android.dslhilfe.service.tagging.TealiumHelper.getRouterParams;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD_ANPASSEN;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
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
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan.ApType;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.InformationTextView;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ValidationUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_edit_page)
public class EditGuestNetworkPasswordActivity extends BaseReconnectWlanMonitoringActivity {
  private static final Logger logger = Logger.getLogger(EditGuestNetworkPasswordActivity.class);

  @ViewById(R.id.change_network_et)
  TextInputEditText changeGuestNetworkPasswordEt;
  @ViewById(R.id.change_network_tl)
  TextInputLayout changeGuestNetworkPasswordTl;
  @ViewById(R.id.change_network_strength_hint)
  TextView changeGuestNetworkStrengthHint;
  @ViewById(R.id.change_network_information_itv)
  InformationTextView changeGuestNetworkInformationItv;
  @ViewById(R.id.change_network_information_desc)
  TextView changeGuestNetworkInformationDesc; @ViewById(R.id.change_network_wps_hint)
  TextView changeGuestNetworkWPSHint;
  @ViewById(R.id.change_network_warning_itv)
  InformationTextView changeGuestNetworkWarningItv;
  @ViewById(R.id.change_network_warning_desc)
  TextView changeGuestNetworkWarningDesc;

  /**
   * Guest setup data passed in by the calling screen. When non-null, the continue button stores
   * the typed key here and follows the setup flow instead of writing the security keys directly.
   */
  @Extra("EXTRA_GUEST_WLAN_SETUP")
  protected GuestWlanSetupHelper setupGuestWlan;

  @Bean
  protected UserPreferencesDAO userPreferencesDAO;

  /**
   * Runs once the views are injected. When the router has no cached WLAN data, nothing is wired up
   * and only the connection-lost dialog is shown.
   */
  @Override
  @AfterViews
  protected void start() {
    super.start();

    setHeadlineAreaBody(-1);
    setHeadlineAreaHead(R.string.wlan_change_homenetwork_password_headline);

    if (routerProvider.getRouter().routerWlanData != null) {
      RouterWlan routerWlan24Ghz = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(ApType.MAIN, FREQ_2_4);
      RouterWlan routerWlan5Ghz = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(ApType.MAIN, FREQ_5);

      RouterWlan routerWlan;
      // On a GenericV1Router that is not a FritzBoxRouter, the first entry of wlanList is used as
      // the guest network and is relabelled GUEST in the shared router data. Other routers look
      // the guest entry up by type.
      if (routerProvider.getRouter() instanceof GenericV1Router && !(routerProvider.getRouter() instanceof FritzBoxRouter)) {
        routerWlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);
        routerWlan.setApType(ApType.GUEST);
      } else {
        routerWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.GUEST);
      }

      changeGuestNetworkStrengthHint.setVisibility(View.VISIBLE);

      changeGuestNetworkPasswordTl.setPasswordVisibilityToggleEnabled(true);
      changeGuestNetworkPasswordTl.setPasswordVisibilityToggleDrawable(R.drawable.ic_password_visibility_selector);

      // Stays disabled until showPasswordStrength rates the text. The setText call further down
      // fires the watcher, so an acceptable current password enables it straight away.
      continueButton.setEnabled(false);

      // The anonymous TextWatcher needs an effectively final reference to the chosen network.
      final RouterWlan choosenWlan = routerWlan;

      changeGuestNetworkPasswordEt.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          showPasswordStrength(editable.toString());
          
          // Compares the raw field text with the stored passphrase, so an unchanged password shows
          // the no-change label instead of the adjust label.
          if (changeGuestNetworkPasswordEt.getText().toString().equals(choosenWlan.security.getSecurityKeys().getNewKeyPassphrase())) {
            continueButton.setText(R.string.wlan_adjust_button_text_nochange);
          } else {
            continueButton.setText(R.string.wlan_adjust_button_text);
          }
        }
      });
      changeGuestNetworkPasswordEt.setOnEditorActionListener((v, actionId, event) -> {
        // By operator precedence this reads (event present and key is Enter) or action is Done. A
        // disabled button makes the handler return true, which consumes the key without acting.
        // Otherwise it returns false, so default editor handling still runs after the click.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
          if (!continueButton.isEnabled()) return true; // do nothing
          continueButton.performClick();
        }
        return false;
      });

      // The warning appears only when both main 2.4 GHz and 5 GHz networks exist and their SSIDs
      // differ.
      if (routerWlan24Ghz != null && routerWlan5Ghz != null && !routerWlan24Ghz.ssid.equals(routerWlan5Ghz.ssid)) {
        changeGuestNetworkWarningItv.setVisibility(View.VISIBLE);
        changeGuestNetworkWarningDesc.setVisibility(View.VISIBLE);
      }

      // A WPA/WPA2 encryption mode or an 11i beacon type shows the WPS hint. Any other security
      // setup shows the information panel instead.
      if (routerWlan.getSecurity().getWlanEncryptionMode() == Security.WLAN_ENC_MODE.ENC_WPA_WPA2 || routerWlan.getSecurity().getBeaconType() ==
          Security.WLAN_BEACON_TYPE.BEACON_11i) {
        changeGuestNetworkWPSHint.setVisibility(View.VISIBLE);
      } else {
        changeGuestNetworkInformationItv.setVisibility(View.VISIBLE);
        changeGuestNetworkInformationDesc.setVisibility(View.VISIBLE);
      }

      // Initial label; the setText below fires the watcher, which may set it again.
      continueButton.setText(R.string.wlan_adjust_button_text_nochange);

      continueButton.setOnClickListener(v -> {
        if (setupGuestWlan != null) {
          setupGuestWlan.key = changeGuestNetworkPasswordEt.getText().toString().trim();
          if (routerProvider.getRouter() instanceof FritzBoxRouter) {
            getOverlay().showOverlay(R.string.wlan_changes_overlay_title, R.string.please_wait, false);
            writeGuestWlanSetup(setupGuestWlan);
          } else IntentBuilder.buildAndStartForResult(EditGuestNetworkPasswordActivity.this, ActivationTimeGuestNetworkActivity_.class, "EXTRA_GUEST_WLAN_SETUP",
              setupGuestWlan);
        } else {
          continueButton.setEnabled(false);
          // Without setup data, only the key is written. The guest entry is fetched again by type,
          // and its SSID goes to changePassword on a background thread while a cancelable overlay
          // is shown.
          final RouterWlan network = routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.GUEST);
          getOverlay().showOverlay(R.string.please_wait, -1, true);
          changePassword(network.getSsid());
        }
      });

      // Filling in the current passphrase triggers afterTextChanged, so the strength hint and
      // button state match the existing key. The cursor is then moved to the end.
      changeGuestNetworkPasswordEt.setText(routerWlan.security.getSecurityKeys().getNewKeyPassphrase());
      changeGuestNetworkPasswordEt.setSelection(changeGuestNetworkPasswordEt.getText().length());

      activateLostConnectonDialogListener();

      TealiumHelper.trackView(TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD, getRouterParams());
    } else {
      showConnectionLostAlertDialog();
    }
  }

  /**
   * Maps the code from ValidationUtil to hint text, field tint and button state. Codes -3 to -1
   * tint red and disable the button, 0 and 1 tint yellow, and 2 tints green, with the last three
   * enabling it. Any other code leaves the UI untouched.
   */
  @SuppressLint("RestrictedApi")
  private void showPasswordStrength(String s) {
    ColorStateList error = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_red));
    ColorStateList warning = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_yellow));
    ColorStateList ok = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_green));

    int passwordStrength = ValidationUtil.getPasswordStrength(s);
    switch (passwordStrength) {
      case -3:
        changeGuestNetworkStrengthHint.setText(R.string.wlan_change_password_accepted_chars);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, error);
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(error);
        continueButton.setEnabled(false);
        break;
      case -2:
        changeGuestNetworkStrengthHint.setText(R.string.wlan_change_password_minimum_length);
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(error);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, error);
        continueButton.setEnabled(false);
        break;
      case -1:
        // number of characters beyond the 63-character maximum
        changeGuestNetworkStrengthHint.setText(getString(R.string.wlan_change_password_maximum_length, s.length() - 63));
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(error);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, error);
        continueButton.setEnabled(false);
        break;
      case 0:
        changeGuestNetworkStrengthHint.setText(R.string.wlan_change_password_middle_strength);
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(warning);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, warning);
        changeGuestNetworkPasswordEt.getBackground().clearColorFilter();
        continueButton.setEnabled(true);
        break;
      case 1:
        changeGuestNetworkStrengthHint.setText(R.string.wlan_change_password_good_strength);
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(warning);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, warning);
        changeGuestNetworkPasswordEt.getBackground().clearColorFilter();
        continueButton.setEnabled(true);
        break;
      case 2:
        changeGuestNetworkStrengthHint.setText(R.string.wlan_change_password_top_strength);
        changeGuestNetworkPasswordEt.setSupportBackgroundTintList(ok);
        ViewCompat.setBackgroundTintList(changeGuestNetworkPasswordEt, ok);
        continueButton.setEnabled(true);
        break;
      default:
        break;
    }
  }

  @Background
  public void writeGuestWlanSetup(final GuestWlanSetupHelper guestWlanSetup) {
    routerProvider.getRouter().presentationController.setupGuestWlan(response -> {
      if (response != null && response.getSpeedportError() == null) {
        logger.trace("Writing GuestWlanSetupHelper was successful");
        
        userPreferencesDAO.addSetupGuestWifi(routerProvider.getRouter().getUniqueID());
        
        disableLostConnectonDialogListener();

        RouterWlan routerWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.GUEST);
        routerWlan.ssid = guestWlanSetup.ssid;
        routerWlan.getSecurity().getSecurityKeys().setNewKeyPassphrase(guestWlanSetup.key);

        Delayed.perform(() -> {
          Bundle b = new Bundle();
          b.putBoolean("EXTRA_BUNDLE_IS_GUEST_WLAN", true);
          b.putSerializable("EXTRA_BACKPRESS_NAVIGATING_CLASS", MyWlanMenuActivity_.class);
          IntentBuilder.buildAndStartForResult(this, ChangedWlanDataSuccessActivity_.class, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
          finish();
        }, 2000L);
      } else {
        logger.error("Writing GuestWlanSetupHelper failed: " + (response != null ? response.getSpeedportError() : "Unknown"));
        // Uses the ssid field, since this method takes no SSID parameter.
        reconnectErrorDialog(ssid);
        hideOverlay();
      }
    }, guestWlanSetup);
  }

  /**
   * Background write of only the guest key, always sent with FREQ_2_4 and ApType.GUEST. Quotes are
   * stripped from the SSID first, so "\"guest\"" is sent as guest. On success the cached
   * passphrase is updated and, after 3000 ms, reconnect() runs on the UI thread. On failure the
   * error dialog is shown and the overlay hidden.
   */
  @Background
  public void changePassword(String ssid) {
    TealiumHelper.trackEvent(TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD_ANPASSEN, getRouterParams());

    final String password = changeGuestNetworkPasswordEt.getText().toString().trim();
    routerProvider.getRouter().presentationController.writeWlanSecurityKeys(response -> {
      if (response != null && response.getSpeedportError() == null) {
        disableLostConnectonDialogListener();
        routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.GUEST).getSecurity().getSecurityKeys().setNewKeyPassphrase(password);

        Delayed.perform(() -> runOnUiThread(this::reconnect), 3000L);
        logger.trace("Set WLan  Sec Keys succeeded");
      } else {
        logger.error("Set WLan Sec Keys failed: " + (response != null ? response.getSpeedportError() : "Unknown"));
        reconnectErrorDialog(ssid);
        hideOverlay();
      }
    }, ssid.replace("\"", ""), password, ApType.GUEST, FREQ_2_4);
  }

  /**
   * Moves the phone onto the changed network settings after the router accepted the new key. It
   * first shows a non-cancelable-looking wait overlay naming the current SSID, or a generic title
   * when WifiInfo reports an empty SSID, "<unknown ssid>" or "0x". It then writes the password
   * into a saved WiFi configuration and hands the resulting ID to reconnectToRouter.
   */
  public void reconnect() {
    WifiInfo connectionInfo = telekomWifiManager.getWifiManager().getConnectionInfo();
    String password = changeGuestNetworkPasswordEt.getText().toString().trim();
    RouterWlan routerWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.GUEST);
    // Saved phone configurations are looked up by the guest SSID from the cached router data, not
    // by the network the phone is currently on.
    List<WifiConfiguration> previousWlans = telekomWifiManager.getPreviousConfigurations(routerWlan.ssid);

    if (TextUtils.isEmpty(connectionInfo.getSSID()) || "<unknown ssid>".equals(connectionInfo.getSSID()) || "0x".equalsIgnoreCase(connectionInfo.getSSID())) {
      runOnUiThread(() -> {
        continueButton.setEnabled(false);
        getOverlay().showOverlay(getString(R.string.my_wlan_change_password_reconnect_unknown_ssid_title), getString(R.string.please_wait), true);
      });
    } else {
      runOnUiThread(() -> {
        continueButton.setEnabled(false);
        getOverlay().showOverlay(getString(R.string.my_wlan_change_password_reconnect_title, connectionInfo.getSSID().replaceAll("\"", "")), getString(R
            .string.please_wait), true);
      });
    }

    // An existing saved configuration for the guest SSID gets its password updated. If none
    // exists, a new one is added. A result of -1 means the update or add failed and no reconnect
    // is attempted.
    int networkID;
    // Only the first matching saved configuration is updated, keeping its networkId.
    if (previousWlans.size() > 0) {
      WifiConfiguration conf = previousWlans.get(0);
      networkID = telekomWifiManager.updateWifiConfiguration(routerWlan.ssid, password, conf.networkId);
      logger.trace("Update WifiConfig: " + networkID);
    } else {
      networkID = telekomWifiManager.addWifiConfiguration(routerWlan.ssid, password);
    }
    if (networkID != -1) {
      // retryNetworkId always receives the guest configuration ID. If the phone is currently on
      // the guest SSID (quotes stripped), it rejoins using that ID. Otherwise it rejoins the
      // network it was already on, with that network's own ID and SSID.
      ssid = connectionInfo.getSSID();
      retryNetworkId = networkID;
      if (ssid.replaceAll("\"", "").equals(routerWlan.ssid)) reconnectToRouter(networkID, routerWlan.ssid);
      else reconnectToRouter(connectionInfo.getNetworkId(), connectionInfo.getSSID());
    } else {
      errorWifiConfigDialog();
    }
  }

  /**
   * Starts the timeout for the target SSID and disconnects. It then sets routerWlanData to null,
   * so start() on a later visit shows the connection-lost dialog until the data is loaded again.
   * After 10000 ms the change receiver is registered before connectToNetwork, so the connection
   * event arrives at a listener that already exists.
   */
  private void reconnectToRouter(int networkId, String ssid) {
    activateTimeout(ssid);
    telekomWifiManager.getWifiManager().disconnect();
    routerProvider.getRouter().routerWlanData = null;
    Delayed.perform(() -> {
      registerWlanChangeReceiver(ssid, networkId);
      telekomWifiManager.connectToNetwork(networkId);
    }, 10000L);
  }

  @Override
  protected String getIdentifier() {
    return "6.0";
  }

  @Override
  protected Logger getLogger() {
    return logger;
  }

  @Override
  public void onClick(View view) {

  }

  /**
   * Intentionally empty; the no-argument reconnect() above does the reconnection for this screen.
   */
  @Override
  public void reconnect(String ssid) {

  }
}
