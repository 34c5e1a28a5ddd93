/*
 * Lets the user rename the router's main home Wi‑Fi network (SSID), optionally for a single
 * frequency band. start() reads the current SSID from the router's WLAN data, prefills the edit
 * field and wires the listeners. Each edit runs showSSIDValid, which maps the validation code to a
 * hint, a field tint and whether the button is enabled. Submitting calls changeHomeNetworkName,
 * which hands the trimmed text to writeWlanSSID on a background thread. On success,
 * askForReconnect is scheduled, and reconnect moves the phone's Wi‑Fi configuration to the new
 * SSID and reconnects.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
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
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan.ApType;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan.Frequency;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseReconnectWlanMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.ValidationUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_edit_page)
public class EditHomeNetworkNameActivity extends BaseReconnectWlanMonitoringActivity {

    private static final Logger logger = Logger
            .getLogger(EditHomeNetworkNameActivity.class);

    /**
     * Intent extra key for the band. When it is absent, freqBand stays null and the plain MAIN
     * access point is used for both reading and writing.
     */
    public static final String FREQ_BAND = "EXTRA_FREQ_BAND";

    @Extra(FREQ_BAND)
    protected Frequency freqBand;

    @ViewById(R.id.change_network_et)
    TextInputEditText changeHomeNetworkNameEt;

    @ViewById(R.id.change_network_chars_remaining)
    TextView changeHomeNetworkCharsRemaining;

    @ViewById(R.id.change_network_strength_hint)
    TextView changeHomeNetworkStrengthHint;

    /**
     * SSID shown when the screen opened, compared with the field text to pick the button label.
     * Stays null when the router has no MAIN WLAN data.
     */
    private String oldName;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.wlan_change_homenetwork_name_headline);

        changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);
        changeHomeNetworkNameEt.setInputType(InputType.TYPE_CLASS_TEXT);

        // Both null checks must pass before .ssid is dereferenced; otherwise the lost-connection
        // dialog is shown instead.
        if (routerProvider.getRouter().routerWlanData != null
                && routerProvider.getRouter().routerWlanData.getRouterWlanByType(ApType.MAIN) != null) {
            oldName = freqBand == null ? routerProvider.getRouter().routerWlanData
                    .getRouterWlanByType(ApType.MAIN).ssid
                    :
                    routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(ApType.MAIN, freqBand).ssid;
        } else {
            showConnectionLostAlertDialog();
        }
        changeHomeNetworkNameEt.setText(oldName);
        changeHomeNetworkNameEt.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so either a hardware Enter key event or the IME Done
            // action triggers a submit.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the action while the name is invalid, so nothing is
                // written. After a submit, false lets default editor handling continue.
                if (!continueButton.isEnabled()) {
                    return true;
                }
                changeHomeNetworkName();
            }
            return false;
        });
        changeHomeNetworkNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on every edit before the label is chosen. For example, with
                // oldName "HomeNet", typing "HomeNet2" shows the adjust label, and deleting back
                // to "HomeNet" restores the no-change label.
                showSSIDValid(s.toString());
                if(!changeHomeNetworkNameEt.getText().toString().equals(oldName)){
                    continueButton.setText(R.string.wlan_adjust_button_text);
                } else {
                    continueButton.setText(R.string.wlan_adjust_button_text_nochange);
                }
            }
        });
        // Places the cursor after the prefilled name. The watcher was added after setText, so the
        // prefill itself did not run validation.
        changeHomeNetworkNameEt.setSelection(changeHomeNetworkNameEt.length());
        continueButton.setText(R.string.wlan_adjust_button_text_nochange);
        continueButton.setOnClickListener(view -> changeHomeNetworkName());

        activateLostConnectonDialogListener();
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_SSID, TealiumHelper.getRouterParams());
    }

    @SuppressLint("RestrictedApi")
    private void showSSIDValid(String ssid) {
        int red = getResources().getColor(R.color.dt_functional_red);
        ColorStateList colorStateList = ColorStateList.valueOf(red);
        int yellow = getResources().getColor(R.color.dt_functional_yellow);
        ColorStateList colorStateListyellow = ColorStateList.valueOf(yellow);
        int green = getResources().getColor(R.color.dt_functional_green);
        ColorStateList colorStateListgreen = ColorStateList.valueOf(green);
        // Each code sets the hint, counter visibility, tint and button state. -4, -3 and -2 tint
        // the field red and disable the button. -1 shows the maximum-length hint in yellow but
        // still allows saving. 0 hides both hints and tints green. Any other value leaves the UI
        // unchanged.
        switch (ValidationUtil.validateSSID(ssid)) {
            case -4:
                changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);
                changeHomeNetworkStrengthHint.setText(R.string.wlan_change_ssid_accepted_chars);
                changeHomeNetworkCharsRemaining.setVisibility(View.GONE);
                ViewCompat.setBackgroundTintList(changeHomeNetworkNameEt, colorStateList);
                changeHomeNetworkNameEt.setSupportBackgroundTintList(colorStateList);
                continueButton.setEnabled(false);
                break;
            case -3:
                changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);
                changeHomeNetworkStrengthHint.setText(R.string.wlan_change_ssid_minimum_length);
                changeHomeNetworkCharsRemaining.setVisibility(View.GONE);
                changeHomeNetworkNameEt.setSupportBackgroundTintList(colorStateList);
                ViewCompat.setBackgroundTintList(changeHomeNetworkNameEt, colorStateList);
                continueButton.setEnabled(false);
                break;
            case -2:
                changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);
                changeHomeNetworkStrengthHint.setText(R.string.wlan_change_ssid_maximum_length);
                changeHomeNetworkCharsRemaining.setVisibility(View.VISIBLE);
                // The counter is 32 minus the untrimmed field length, so a 35-character text
                // displays -3.
                changeHomeNetworkCharsRemaining.setText(Integer.toString(32 - changeHomeNetworkNameEt.getText().length()));
                changeHomeNetworkNameEt.setSupportBackgroundTintList(colorStateList);
                ViewCompat.setBackgroundTintList(changeHomeNetworkNameEt, colorStateList);
                continueButton.setEnabled(false);
                break;
            case -1:
                changeHomeNetworkStrengthHint.setVisibility(View.VISIBLE);
                changeHomeNetworkStrengthHint.setText(R.string.wlan_change_ssid_maximum_length);
                changeHomeNetworkCharsRemaining.setVisibility(View.VISIBLE);
                changeHomeNetworkCharsRemaining.setText(Integer.toString(32 - changeHomeNetworkNameEt.getText().length()));
                changeHomeNetworkNameEt.setSupportBackgroundTintList(colorStateListyellow);
                ViewCompat.setBackgroundTintList(changeHomeNetworkNameEt, colorStateListyellow);
                continueButton.setEnabled(true);
                break;
            case 0:
                changeHomeNetworkStrengthHint.setVisibility(View.GONE);
                changeHomeNetworkCharsRemaining.setVisibility(View.GONE);
                changeHomeNetworkNameEt.setSupportBackgroundTintList(colorStateListgreen);
                ViewCompat.setBackgroundTintList(changeHomeNetworkNameEt, colorStateListgreen);
                continueButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    private void changeHomeNetworkName() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_SSID_ANPASSEN, TealiumHelper.getRouterParams());
        // Disabled at once so a second tap cannot start another write while this one runs. Only
        // the failure path re-enables it.
        continueButton.setEnabled(false);
        getOverlay().showOverlay(R.string.please_wait, -1, true);
        // Leading and trailing spaces are dropped before writing, e.g. "  Home " becomes "Home".
        writeWlanSSID(changeHomeNetworkNameEt.getText().toString().trim());
    }

    /**
     * Shows the name actually written. Setting the text fires the watcher again, so validation and
     * the label are recomputed against the unchanged oldName.
     */
    @UiThread
    protected void setEditTextTo(String s) {
        changeHomeNetworkNameEt.setText(s);
        changeHomeNetworkNameEt.clearFocus();
    }

    /**
     * Runs off the UI thread. The callback therefore posts all view changes through runOnUiThread.
     */
    @Background
    protected void writeWlanSSID(String ssid) {
        routerProvider.getRouter().presentationController.writeWlanSSID(response -> {
            // The write counts as successful only when a response exists and it carries no
            // Speedport error.
            if (response != null && response.getSpeedportError() == null) {
                // Switches off the lost-connection listener activated in start before the
                // reconnect phase begins.
                disableLostConnectonDialogListener();
                runOnUiThread(() -> {
                    setEditTextTo(ssid);
                    // Waits 3000 ms after updating the field before asking to reconnect to the new
                    // SSID.
                    Delayed.perform(() -> askForReconnect(ssid), 3000L);
                });
            } else {
                // On failure the response error, or "Unknown" when there is no response, is
                // logged, the overlay shows the failure and the button can be tapped again.
                logger.error("Set Wlan ssid failed: " + (response != null ? response.getSpeedportError() : "Unknown"));
                runOnUiThread(() -> {
                    continueButton.setEnabled(true);
                    getOverlay().hideOverlayError(R.string.wlan_channel_change_fail_title, null);
                });
            }
        }, ssid, ApType.MAIN, freqBand);
    }

    @Override
    public void reconnect(String ssid) {
        // Empty, "<unknown ssid>" and "0x" values get a generic title. Otherwise the title names
        // the SSID with quotes stripped, e.g. "\"Home\"" appears as Home.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) || "0x".equalsIgnoreCase(ssid)) {
            runOnUiThread(() -> getOverlay().updateOverlaySpinning(getString(R.string.my_wlan_change_password_reconnect_unknown_ssid_title), null));
        } else {
            runOnUiThread(() -> getOverlay().updateOverlaySpinning(getString(R.string.my_wlan_change_password_reconnect_title, ssid.replaceAll("\"", "")), null));
        }

        // update wlan config
        final WifiInfo info = telekomWifiManager.getWifiManager().getConnectionInfo();
        // Rewrites the currently connected network's configuration for the new SSID with a null
        // second argument. A result of -1 means the update failed and leads to the error dialog.
        final int networkId = telekomWifiManager.updateWifiConfiguration(ssid, null, info.getNetworkId());
        logger.trace("Update WifiConfig: " + networkId);

        if (networkId != -1) {
            // Stored in inherited fields together with the timeout, so the base class can track or
            // retry this connection.
            this.ssid = ssid;
            this.retryNetworkId = networkId;

            activateTimeout(ssid);

            telekomWifiManager.getWifiManager().disconnect();

            // Drops the cached router WLAN data so it is not reused after the SSID change.
            routerProvider.getRouter().routerWlanData = null;

            // Reconnects 5 s after disconnecting. The change receiver is registered before
            // connectToNetwork so the resulting broadcast is not missed.
            Delayed.perform(() -> {
                registerWlanChangeReceiver(ssid, networkId);
                telekomWifiManager.connectToNetwork(networkId);
            }, 5000L);

        } else {
            errorWifiConfigDialog();
        }
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    /**
     * Left empty; the continue button gets its own click listener in start.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }
}
