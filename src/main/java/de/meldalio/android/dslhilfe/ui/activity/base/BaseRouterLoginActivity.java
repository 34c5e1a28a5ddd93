/*
 * Shows the introduction screen that asks the user to scan the router's QR code for its login
 * data. start() records a view tracking code, taken from the error context in the error-assist
 * flow and from the subclass otherwise, and fills the layout. The continue button requests the QR
 * scan permission sequence, and permissionGranted either tracks the event and starts the scan or
 * hands over to the subclass. A decoded code and its fields are stored in internetSetupModel, the
 * password under key "P" goes into routerPassword, and the subclass overlay is shown. An
 * undecodable code is marked in the model and leads to a final error screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.HybridQRCodeDecoder;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

@EActivity
public abstract class BaseRouterLoginActivity extends HybridActivity2ButtonWithHelp {

    @RestService
    protected FirmwareUpdateService firmwareUpdateService;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Bean
    protected UserPreferencesDAO userPrefs;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphmoneSubflowHandler;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected HybridQRCodeSubflowHandler hybridQrCodeSubflowHandler;

    /**
     * Filled from the intent extra named by EXTRA_ROUTER_USERNAME; routerPassword below is not an
     * extra.
     */
    @Extra(EXTRA_ROUTER_USERNAME)
    public String routerUsername;
    /**
     * Set only by a successful scan; it stays null before that, or when the decoded fields have no
     * "P" entry.
     */
    public String routerPassword;
    public static final String EXTRA_ROUTER_USERNAME = "routerusername";

    private static final Logger logger = Logger.getLogger(BaseRouterLoginActivity.class);

    /**
     * Screen identifier; it matches the 1.9.1 step built in start().
     */
    @Override
    protected String getIdentifier() {
        return "1.9.1";
    }

    protected abstract void showOverlay();

    abstract protected TrackingCodeViews getNoPasswordTrackingViewCode();

    abstract protected TrackingCodeEvents getPasswordScanTrackingCode();

    abstract protected TrackingCodeViews getInvalidPasswordTrackingCode();

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Tracking der Ansicht
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {

            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT));

        } else {
            TealiumHelper.trackView(getNoPasswordTrackingViewCode(), TealiumHelper.getRouterParams());
        }

        // 1.9.1 WLAN-Verbindung herstellen
        setTopImage(R.drawable.hybrid_s_1_9_1_illu_wifi_connection_introduction);
        setHeadlineAreaTitle(R.string.base_router_login_title);
        setInfoTitleAndDescription(R.string.S_1_9_1_wifi_connection_introduction_description, -1);
        setCloseImageToLeft();
        removeCloseButton();
        continueButton.setText(getText(R.string.S_1_9_1_wifi_connection_introduction_button_right));
        cancelButton.setText(getText(R.string.S_1_9_1_wifi_connection_introduction_button_left));
        cancelButton.setVisibility(View.VISIBLE);

        setHelpButtonText(getString(R.string.S_1_9_1_wifi_connection_introduction_help_button_text));

        // The help view alternates three text sections with two router images, with null as the
        // last argument.
        setHelpView(R.string.S_1_9_1_wifi_connection_introduction_help_above, R.drawable.illu_router_unterseite,
                R.string.S_1_9_1_wifi_connection_introduction_help_middle, R.drawable.illu_router_rueckseite,
                R.string.S_1_9_1_wifi_connection_introduction_help_below, null);
    }

    @Override
    protected void onContinueButtonClick() {
        // The scan tracking event is sent before the permission request; the result comes back
        // through permissionGranted.
        TealiumHelper.trackEvent(getPasswordScanTrackingCode());

        // Berechtigungen für den QR-Code-Scan anfordern
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(final boolean granted) {
        if (granted) {
            // Any setup other than Existing is tracked as a new setup.
            if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
                // Tracking: App EA: Umstellen -> WLAN scannen
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_WLANSCANNEN);
            } else {
                // Tracking: App EA: Neu einrichten -> WLAN scannen
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_WLANSCANNEN);
            }
            scanSpeedportQrCodeClicked();
        } else {
            onPermissionDenied();
        }

    }

    protected abstract void onPermissionDenied();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 together with result code 3 closes this screen; every other result
        // leaves it open.
        if (requestCode == 0) {
            if (resultCode == 3) {
                finish();
            }
        }
    }

    /**
     * Starte den QR-Code Scan für Router Informationen zu Benutzername und
     * Passwort
     */
    protected void scanSpeedportQrCodeClicked() {

        hybridQrCodeSubflowHandler.start(this, new HybridQRCodeSubflowHandler.IHybridQRCodeHandler() {

            @Override
            public void unableToDecode() {
                // WRONG_QRCODE is stored so the model records a failed scan instead of keeping an
                // earlier code.
                internetSetupModel.setSpeedportQrCode(HybridQRCodeDecoder.WRONG_QRCODE);
                onPasswordDecodeUnable();
            }

            @Override
            public void decoded(HashMap<String, String> hash, String qrcode) {
                internetSetupModel.setSpeedportQrCode(qrcode);
                internetSetupModel.setSpeedportQrCodeDetails(hash);

                // Routerpasswort abrufen
                routerPassword = hash.get("P");

                // The overlay is shown even when "P" was missing, in which case routerPassword is
                // null.
                showOverlay();

            }
        });
    }

    /**
     * Opens the final status screen with error texts and INVALID_PASSWORD_ERROR set to true.
     */
    protected void onPasswordScannedInvalid() {
        Bundle bundle = new Bundle();
        bundle.putInt("FINAL_STATUS", 0);
        bundle.putString("FINAL_TITLE", getString(R.string.base_router_login_error_title));
        bundle.putString("FINAL_SUBTITLE", getString(R.string.base_router_login__error_subtitle));
        bundle.putString("CONTINUE_TEXT", getString(R.string.base_router_login_continue_text));
        bundle.putBoolean("INVALID_PASSWORD_ERROR", true);
        IntentBuilder.buildAndStartForResult(this, FinalStatusActivity_.class, bundle);
    }

    /**
     * Differs from onPasswordScannedInvalid only in its texts and in leaving out the
     * INVALID_PASSWORD_ERROR flag.
     */
    protected void onPasswordDecodeUnable() {

        Bundle errorbundle = new Bundle();
        errorbundle.putInt("FINAL_STATUS", 0);
        errorbundle.putString("FINAL_TITLE", getString(R.string.S_1_1_4_wrong_credentials_headline));
        errorbundle.putString("FINAL_SUBTITLE", getString(R.string.S_1_1_4_wrong_credentials_description));
        errorbundle.putString("CONTINUE_TEXT", getString(R.string.base_router_login_continue_text));

        IntentBuilder.buildAndStartForResult(this, FinalStatusActivity_.class, errorbundle);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly but asks whether to go to the main menu, using a
        // slide-down transition.
        askGotoMainMenu();
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }
}
