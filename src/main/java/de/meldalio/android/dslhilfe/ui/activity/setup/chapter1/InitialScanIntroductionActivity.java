/*
 * Shows the first screen of the credential step in router setup, which offers to scan the
 * access-data QR code or to enter the credentials by hand. Continue does not scan directly: it
 * starts the inherited permission sequence, and permissionGranted either records a tracking event
 * and starts the QR subflow or opens the permission-denied screen. The subflow callback stores the
 * decoded text in the shared setup model and the Access on the router status, then picks the next
 * screen by contract type. Cancel clears the new phone-number items and opens manual entry. Each
 * tracking event depends on whether the model's RouterSetup is New.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.QRCodeDecoder;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class InitialScanIntroductionActivity extends
        HybridActivity2ButtonWithHelp {

    private static final Logger logger = Logger
        .getLogger(InitialScanIntroductionActivity.class);

    /**
     * Shared setup state. Its RouterSetup selects the tracking codes, and the QR-code callbacks
     * write the scanned text into it.
     */
    @Bean
    protected InternetSetupModel model;

    @Bean
    QRCodeSubflowHandler qrCodeSubflowHandler;

    /**
     * The top image is set on every resume, not only once in start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.ic_tel_illu_ea_router_zugangsdaten_eintragen);
    }

    /**
     * Runs once the views are bound, because the subclass calls it at the end of view lookup. It
     * fills the headline, info text, button labels and help texts.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.S_1_1_scan_credentials_headline);
        setInfoTitleAndDescription(R.string.S_1_1_scan_credentials_description, R.string.S_1_1_scan_credentials_headline_empty);

        continueButton.setText(getText(R.string.S_1_1_scan_credentials_button_right));
        cancelButton.setText(getText(R.string.S_1_1_scan_credentials_button_left));

        setHelpView(
            R.string.S_1_1_scan_credentials_help_above,
            -1,
            R.string.S_1_1_scan_credentials_help_middle,
            -1,
            R.string.S_1_1_scan_credentials_help_below,
            null);

        // The view is tracked only for a new router setup. getRouterSetup() must not return null
        // here, because equals is called on its result.
        if(model.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ZD_EINGEBEN);
        }
    }

    /**
     * The result arrives later through permissionGranted, so all scan logic lives there rather
     * than here.
     */
    @Override
    protected void onContinueButtonClick() {
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(boolean granted) {
        // When permission is granted, the tracking event is chosen by RouterSetup: New gets the
        // NEUEINRICHTEN code, and every other value gets the UMSTELLEN code.
        if (granted) {
            if(model.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_SCANNEN);
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_SCANNEN);
            }
            scanQrCodeClicked();
        } else {
            // When permission is denied, no scan is attempted and the dedicated denied screen is
            // opened instead.
            IntentBuilder.buildAndStartForResult(this,
                ScanQRCodeCredentialsPermissionDeniedActivity_.class);
        }
    }

    @Override
    protected void onCancelButtonClick() {
        if(model.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_MANUELL);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_MANUELL);
        }
        // The phone-number list is reset to empty before manual entry, and the extra
        // shallStartWithRouterConfiguration=true is passed on to the entry screen.
        internetSetupModel.setNewPhonenumberItems(new ArrayList<>());
        IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class,
                "shallStartWithRouterConfiguration",
                Boolean.TRUE);
    }

    protected void scanQrCodeClicked() {

        logger.info("scan_qrcode_button");

        qrCodeSubflowHandler.start(this, new QRCodeSubflowHandler.IQRCodeHandler() {
            @Override
            public void unableToDecode() {
                // On a failed decode, the WRONG_QRCODE marker is stored and the router's access is
                // cleared, so no Access from an earlier scan survives into the error screen.
                model.setAccessCredentailsQrCode(QRCodeDecoder.WRONG_QRCODE);
                routerProvider.getRouter().status.setAccess(null);
                IntentBuilder.buildAndStartForResult(
                    InitialScanIntroductionActivity.this,
                    InitialWrongCredentialsActivity_.class);
            }

            @Override
            public void decoded(Access access, String decodedText) {
                model.setAccessCredentailsQrCode(decodedText);
                routerProvider.getRouter().status.setAccess(access);

                // The constant is on the left of equals, so a null contract type counts as "not
                // ZUHAUSE_START". For example, null leads to InitialConfirmCredentialsActivity_,
                // and only ZUHAUSE_START leads to the e-mail confirmation screen.
                if(!ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
                    IntentBuilder.buildAndStartForResult(
                        InitialScanIntroductionActivity.this,
                        InitialConfirmCredentialsActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(
                        InitialScanIntroductionActivity.this,
                        InitialConfirmEnteredEmailCredentialsActivity_.class);
                }
            }
        });
    }

    /**
     * Screen identifier "1.01", returned to the base class.
     */
    @Override
    protected String getIdentifier() {
        return "1.01";
    }
}
