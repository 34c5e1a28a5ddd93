/*
 * Screen that offers to scan the access credentials from a QR code or type them in by hand. The
 * continue button starts the QR-scan permission sequence, and permissionGranted either starts the
 * scan or opens the permission-denied screen. A successful scan stores the QR content in the model
 * and the decoded access on the router status, then opens a confirmation screen. That screen is
 * the error-assistant one only in the ERRORASSIST flow when the error type is not factory state.
 * Cancel opens manual entry, and both paths log a tracking event chosen by whether the router
 * setup is Existing.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.QRCodeDecoder;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.setup.ErrorAssistConfirmCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * This layout is the one the subclass loads in onCreate.
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class ScanIntroductionActivity extends HybridActivity2ButtonWithHelp {

    private static final Logger logger = Logger.getLogger(ScanIntroductionActivity.class);

    @Bean
    QRCodeSubflowHandler qrCodeSubflowHandler;

    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Bean
    ErrorAssistHelper errorAssistHelper;

    /**
     * Receives the scanned QR content, or the wrong-code marker, in scanQrCodeClicked.
     */
    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the image is applied again every time the screen comes back to the
        // front.
        setTopImage(R.drawable.hybrid_s_1_1_illu_scan_credentials);
    }

    @AfterViews
    @Override
    protected void start() {
        // The parent's start runs first; the texts and help view below then fill the views it has
        // prepared.
        super.start();
        setHeadlineAreaTitle(R.string.S_1_1_scan_credentials_headline);
        setInfoTitleAndDescription(
                R.string.S_1_1_scan_credentials_description,
                R.string.S_1_1_scan_credentials_headline_empty);
        continueButton.setText(getText(R.string.S_1_1_scan_credentials_button_right));
        cancelButton.setText(getText(R.string.S_1_1_scan_credentials_button_left));
        setHelpView(
                R.string.S_1_1_scan_credentials_help_above,
                R.drawable.hybrid_illu_zugangsdaten,
                R.string.S_1_1_scan_credentials_help_middle,
                R.drawable.hybrid_illu_zugangsdaten_qrcode,
                R.string.S_1_1_scan_credentials_help_below,
                null);
    }

    @Override
    protected void onContinueButtonClick() {
        // The outcome is delivered later through permissionGranted, not returned here.
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(boolean permissionGranted) {
        if (permissionGranted) {
            // Uses == on the enum, so a null or any non-Existing setup logs the NEUEINRICHTEN
            // variant.
            if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_SCANNEN);
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_SCANNEN);
            }
            scanQrCodeClicked();
        } else {
            // With the permission refused, no scan starts; the user is sent to the
            // permission-denied screen instead.
            IntentBuilder.buildAndStartForResult(this, ScanQRCodeCredentialsPermissionDeniedActivity_.class);
        }
    }

    @Override
    protected void onCancelButtonClick() {
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_MANUELL);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_MANUELL);
        }
        IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class);
    }

    protected void scanQrCodeClicked() {
        logger.info("scan_qrcode_button");

        qrCodeSubflowHandler.start(this, new QRCodeSubflowHandler.IQRCodeHandler() {
            @Override
            public void unableToDecode() {
                // An unreadable code stores the WRONG_QRCODE marker and clears the router's
                // access, so no earlier credentials survive into the wrong-credentials screen.
                model.setAccessCredentailsQrCode(QRCodeDecoder.WRONG_QRCODE);
                routerProvider.getRouter().status.setAccess(null);
                IntentBuilder.buildAndStartForResult(ScanIntroductionActivity.this, WrongCredentialsActivity_.class);
            }

            @Override
            public void decoded(Access access, String qrCodeContent) {
                model.setAccessCredentailsQrCode(qrCodeContent);
                routerProvider.getRouter().status.setAccess(access);
                // The && short-circuits, so the error type is read only in the ERRORASSIST
                // context; any other context, or a factory-state error, goes to the standard
                // confirmation screen.
                if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST
                        && !errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE)) {
                    IntentBuilder.buildAndStartForResult(ScanIntroductionActivity.this, ErrorAssistConfirmCredentialsActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(ScanIntroductionActivity.this, InitialConfirmEnteredCredentialsActivity_.class);
                }
            }

        });
    }

    @Override
    protected String getIdentifier() {
        return "1.1";
    }
}
