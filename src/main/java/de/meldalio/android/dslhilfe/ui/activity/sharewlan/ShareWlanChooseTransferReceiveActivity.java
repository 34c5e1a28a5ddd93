/*
 * Lets the user choose whether to receive WLAN data by QR code or by NFC, with a help panel and
 * view and event tracking. start() sets the texts, records the help tracking codes and builds the
 * help HTML. The cancel button opens the QR-code guide and the continue button opens the NFC
 * receiver, and each tracks its event before starting the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class ShareWlanChooseTransferReceiveActivity extends HybridActivity2ButtonWithHelp {
    private static final Logger logger = Logger.getLogger(ShareWlanChooseTransferReceiveActivity.class);

    @AfterViews
    @Override
    protected void start() {
        // Assigned before super.start(), so the value is already set while the base start runs.
        menuButtonVisible = false;
        super.start();
        setCloseImageToLeft();
        showTopImage(false);
        setHeadlineAreaTitle(R.string.share_wlan_choose_transfer_receive_headline);
        setInfoTitleAndDescription(R.string.share_wlan_choose_transfer_receive_description, -1);
        continueButton.setText(getText(R.string.share_wlan_choose_transfer_receive_button_cancel));
        cancelButton.setText(getText(R.string.share_wlan_choose_transfer_receive_button_continue));


        // The overview view is tracked each time start() runs, together with the current router
        // parameters.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT, TealiumHelper.getRouterParams());
        // The help tracking codes and parameters are stored in fields before setHelpViewHtml,
        // which also receives the event code directly.
        helpViewTrackingCode = TrackingCodeEvents.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_MEHR_INFO;
        helpViewTrackingCodeViews = TrackingCodeViews.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_MEHR_INFO;
        helpViewTrackingParams = TealiumHelper.getRouterParams();
        helpViewTrackingViewParams = TealiumHelper.getRouterParams();
        setHelpViewHtml(R.string.share_wlan_choose_transfer_receive_help_text1, R.drawable.illu_nfc_help, R.string.share_wlan_choose_transfer_receive_help_text2, -1, R.string.share_wlan_choose_transfer_receive_help_text3, helpViewTrackingCode);
    }

    @Override
    protected void onCancelButtonClick() {
        // The QR choice is tracked with router parameters, unlike the NFC event below.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_QR, TealiumHelper.getRouterParams());
        // Opens HowToQRCodeActivity_, not the SaT variant, with no caller extra.
        IntentBuilder.buildAndStartForResult(this, HowToQRCodeActivity_.class);
    }

    @Override
    protected void onContinueButtonClick() {
        // The NFC event is tracked without router parameters.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_NFC);
        IntentBuilder.buildAndStartForResult(this, ShareWlanNFCReceiverActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "6.1.1";
    }
}
