/*
 * Asks for the key of the Wi-Fi network passed in as a WifiItem, connects the phone to it, and
 * moves the setup flow on. start sets the title from the SSID and, for secured networks, gates
 * Continue on a minimum key length; Continue saves the key and calls connectToWifi on a background
 * thread, whose outcome comes back through the overridden base-class callbacks. After a successful
 * connection and a 3200 ms pause, the flow context and the subflow handler's listener choose
 * router confirmation, the listener, or router discovery. Failures show an overlay error and, for
 * some, a retry dialog or fallback screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.MinTextLengthWatcher;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.wifi_credentials_activity)
public class WifiCredentialActivity extends ConnectToWifiBaseActivity {

    /**
     * Intent extra key under which the caller passes the WifiItem that fills wifiItem.
     */
    public static final String EXTRA_NAME = "WIFI";
    /**
     * Handed to MinTextLengthWatcher, whose callback then sets whether Continue is enabled as the
     * key is typed.
     */
    private static final int MIN_LENGTH = 4;
    private static final Logger logger = Logger.getLogger(WifiCredentialActivity.class);

    /**
     * start copes with a missing item or SSID by putting an empty name into the title.
     */
    @Extra(EXTRA_NAME)
    protected WifiItem wifiItem;

    /**
     * Singleton bean; whether its handler field is set decides, after a successful connection,
     * between calling that listener and running router discovery here.
     */
    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    /**
     * Shared setup model; read for the router setup kind and marked when the subflow continues
     * from this screen.
     */
    @Bean
    protected InternetSetupModel internetSetupModel;

    /**
     * Supplies the flow context that picks the error-assistant paths on success and on connection
     * failure.
     */
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @ViewById(R.id.wifi_credentials_wlan_key_tl)
    protected TextInputLayout wlanKeyTl;

    @ViewById(R.id.wifi_credentials_wlan_key_tv)
    protected TelekomTextView wlanKeyDesc;

    @ViewById(R.id.wifi_credentials_wlan_key_et)
    protected TextInputEditText wlanKeyEt;

    @Bean
    protected UserPreferencesDAO userPrefs;

    /**
     * Bundle key that keeps the typed key across activity recreation.
     */
    public static final String EXTRA_WIFI_PWD_NAME = "wifi_password";

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Without an SSID the format still gets an argument, an empty string, so the placeholder
        // resolves.
        if (wifiItem == null || wifiItem.getSSID() == null) {
            setHeadlineAreaTitle(String.format(getText(R.string.wifi_on_smartphone_enter_credential_desc).toString(), ""));
        } else {
            setHeadlineAreaTitle(String.format(getText(R.string.wifi_on_smartphone_enter_credential_desc).toString(), wifiItem.getSSID()));
        }
        showTopImage(false);

        continueButton.setText(getText(R.string.forward_continue));

        // Only a secured network gets the key prompt, visibility toggle, length watcher and
        // Enter/Done handling; an open network or a null item gets none of these.
        if (wifiItem != null && wifiItem.getSecurityMode() != SecurityMode.OPEN) {
            wlanKeyDesc.setText(getString(R.string.wifi_on_smartphone_enter_credential_wlan_pwd_input));
            wlanKeyTl.setPasswordVisibilityToggleEnabled(true);
            wlanKeyTl.setPasswordVisibilityToggleDrawable(R.drawable.ic_password_visibility_selector);
            wlanKeyEt.addTextChangedListener(new MinTextLengthWatcher(MIN_LENGTH, (enable) -> continueButton.setEnabled(enable)));

            // After Typing the Password keyboard should close when user click on DONE
            wlanKeyEt.setOnEditorActionListener((v, actionId, event) -> {
                // Hardware Enter and the keyboard's Done action both act like tapping Continue.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (!continueButton.isEnabled()) {
                        // Consuming the action while Continue is disabled keeps the keyboard open,
                        // so a too-short key is not submitted.
                        return true;
                    }
                    continueButton.performClick();
                }
                // Returning false lets the default Done handling run and close the keyboard.
                return false;
            });
        }

        // This runs after the watcher is attached, so the screen opens with Continue disabled
        // unless the network is open.
        continueButton.setEnabled(wifiItem != null && wifiItem.getSecurityMode() == SecurityMode.OPEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the typed key so it is back in the field after recreation.
        if (wlanKeyEt != null) {
            outState.putString(EXTRA_WIFI_PWD_NAME, wlanKeyEt.getText().toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (wlanKeyEt != null) {
            // Restoring comes after start has attached the watcher, so the restored text
            // re-evaluates Continue.
            wlanKeyEt.setText(savedInstanceState.getString(EXTRA_WIFI_PWD_NAME));
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Reached from the Continue button and from Enter/Done in the key field; the keyboard is
        // hidden before the connect overlay appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The key is stored on the item even for an open network; navigateToNext then passes null
        // as the password instead.
        wifiItem.setKey(wlanKeyEt.getText().toString());
        navigateToNext();
    }

    protected void navigateToNext() {
        // Open networks connect with a null password; every other mode passes the current field
        // text.
        connectToWifi(wifiItem.getSSID(), wifiItem.getSecurityMode() == SecurityMode.OPEN ? null : wlanKeyEt.getText().toString(),
                wifiItem.getSecurityMode());
    }

    @UiThread
    @Override
    protected void onFoundUnconfiguredWifi(String ssid, SecurityMode mode) {
        logger.info("onFoundUnconfiguredWifi(" + ssid + ", " + mode + ")");
        // The empty callback leaves the user on this screen after the error.
        getOverlay().hideOverlayError(getString(R.string.wifi_on_smartphone_connection_not_possible, ssid), () -> {
        });
    }

    @Override
    @Background
    protected void connectToWifi(String networkSSID, String networkPass, SecurityMode securityMode) {
        // This runs on a background thread, so the overlay is posted to the UI thread before the
        // connection attempt blocks.
        runOnUiThread(() -> getOverlay().showOverlay(getString(R.string.wifi_on_smartphone_connect_to) + " " + networkSSID, getString(R.string.please_wait), true));
        super.connectToWifi(networkSSID, networkPass, securityMode);
    }

    @Override
    @UiThread
    protected void onWrongPasswordMaxReached(String ssid, SecurityMode mode) {
        // After the error overlay the abort is tracked and a fallback screen opens for a result;
        // its result code 3 comes back through onActivityResult.
        getOverlay().hideOverlayError(getString(R.string.wifi_on_smartphone_connection_impossible, ssid), () -> {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
            IntentBuilder.buildAndStartForResult(this, HybridReCheckOrHotlineActivity_.class);
        });
    }

    @Override
    @UiThread
    protected void onConnectionFailure(String ssid) {
        getOverlay().hideOverlayError(getString(R.string.wifi_on_smartphone_connection_not_possible, ssid), () -> {
            // The dialog is skipped once the activity is finishing, because a dialog needs a live
            // window to attach to.
            if (!isFinishing()) {
                TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
                builder.setTitle(R.string.wifi_on_smartphone_warning_no_connection_title);
                builder.setMessage(String.format(getString(R.string.wifi_on_smartphone_warning_message), ssid));
                // A null listener makes the retry button only dismiss the dialog, leaving the user
                // here to re-enter the key.
                builder.setPositiveButton(R.string.wifi_on_smartphone_warning_again, null);
                builder.setPreselection(DialogInterface.BUTTON_POSITIVE);

                // Both branches open the main menu with CLEAR_TOP; only the button label changes
                // with the flow context.
                if (flowNavigationHelper.getFlowContext().equals(FlowNavigationHelper.FlowContext.ERRORASSIST)) {
                    builder.setNegativeButton(R.string.error_assistant_abort_dialog_cancel, (dialog, which) -> {
                        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    });
                } else {
                    builder.setNegativeButton(R.string.wifi_on_smartphone_warning_cancel, (dialog, which) -> {
                        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    });
                }

                builder.show();
            }
        });
    }

    @Override
    @UiThread
    protected void onConnectToNetworkSuccess(String ssid) {
        logger.info("onConnectToNetworkSuccess: " + ssid);

        // The success overlay stays up during the 3200 ms delay before the next step is chosen.
        getOverlay().updateOverlaySuccess(getString(R.string.wifi_on_smartphone_connected_to, ssid));

        Delayed.perform(() -> {
            // The error-assistant flow goes straight to router confirmation; otherwise a
            // registered subflow listener wins over running router discovery here.
            if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
            } else {
                if (wlanSmartphoneSubflowHandler != null && wlanSmartphoneSubflowHandler.handler != null) {
                    runOnUiThread(() -> {
                        getOverlay().showOverlay(getString(R.string.searching_router), getString(R.string.please_wait), true);
                    });
                    // Set before the listener runs, so it is already true for any code the
                    // callback triggers.
                    internetSetupModel.setStartedFromWifiCredentialActivity(true);
                    wlanSmartphoneSubflowHandler.invokeSmartPhoneConnected();
                } else {
                    // Only the tracked view differs by router setup kind; both paths then run
                    // router discovery.
                    if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANHERGESTELLT);
                    } else {
                        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANHERGESTELLT);
                    }
                    connectToRouter();
                }
            }
        }, 3200L);
    }

    protected void connectToRouter() {
        getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
        // Clears any cancel callback left on the shared overlay from an earlier step before
        // discovery starts.
        getOverlay().setCancelCallback(null);
        // Found or fetched router data shows success and opens router confirmation; no stored
        // router, no router at all, or a fetch error all go to connectToRouterProblem.
        setupSpeedportHandler.setSetupSpeedportHandlerListener(new SetupRouterHandler.SetupSpeedportHandlerListener() {
            @Override
            public void noStoredRouterOrNoPassword(TelekomStyledActivity activity) {
                connectToRouterProblem();
            }

            @Override
            public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay) {
                getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router,
                        () -> IntentBuilder.buildAndStartForResult(WifiCredentialActivity.this, RouterConnectionConfirmationActivity_.class));
            }

            @Override
            public void noRouterFoundAtAll(TelekomStyledActivity activity) {
                connectToRouterProblem();
            }

            @Override
            public void fetchedDataFromRouter() {
                getOverlay().hideOverlaySuccess(R.string.error_assistant_no_dsl_connected_to_router,
                        () -> IntentBuilder.buildAndStartForResult(WifiCredentialActivity.this, RouterConnectionConfirmationActivity_.class));
            }

            @Override
            public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity) {
                connectToRouterProblem();
            }
        });
        // Discovery starts only after the listener is set, so every outcome reaches one of the
        // callbacks above.
        setupSpeedportHandler.startDeviceDiscovery(this, getOverlay(), null);
    }

    @Override
    protected String getIdentifier() {
        return "1.9.5";
    }

    // Passes result code 3 from request 0 back to the caller and closes this screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves this screen open.
        if (requestCode == 0 && resultCode == 3) {
            setResult(3);
            finish();
        }
    }
}
