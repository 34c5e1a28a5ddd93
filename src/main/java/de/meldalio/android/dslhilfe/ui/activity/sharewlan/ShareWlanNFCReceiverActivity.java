/*
 * Screen that prepares receiving shared WLAN data over NFC. start() fills the one-button layout
 * with texts, an image, a back action and help content, and records a view event. The continue
 * button records an event and hands the package manager and default NFC adapter to ShareWlanUtils.
 * Its listener callbacks either show a message, open the system NFC settings, or launch
 * ShareWlanNFCReceivingActivity_. Returning from the settings screen re-checks the adapter and
 * launches the receiving screen only if NFC now reports enabled.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShareWlanNFCReceiverActivity extends HybridActivity1ButtonWithHelp
{
    private final static Logger logger = Logger.getLogger(ShareWlanNFCReceiverActivity.class);

    @Override
    @AfterViews
    protected void start()
    {
        // Set before super.start() so the value is already in place when the parent's setup runs.
        menuButtonVisible = false;
        super.start();

        setHeadlineAreaTitle(R.string.share_wlan_nfc_receiver_subtitle);
        setInfoTitleAndDescription(R.string.share_wlan_nfc_receiver_description, -1);
        setTopImage(R.drawable.ic_vector_nfc_hint);

        // The back button image may be absent from the layout. When present, tapping it just
        // finishes this screen.
        ImageView navigation_bar_back_button_image = (ImageView) findViewById(R.id.navigation_bar_back_button_image);
        if(null != navigation_bar_back_button_image) {
            navigation_bar_back_button_image.setOnClickListener(v -> finish());
        }

        continueButton.setText(getText(R.string.share_wlan_nfc_sender_continue));
        setHelpButtonText(getString(R.string.share_wlan_nfc_sender_help_buttontext));

        setHelpViewHtml(R.string.share_wlan_nfc_receiver_help_text1, R.drawable.illu_nfc_help, R.string.share_wlan_nfc_receiver_help_text2,
                -1, -1, null);

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_NFC);
    }

    @Override
    public void onContinueButtonClick()
    {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_NFC_STARTEN);
        handleNFCSending();
    }

    private void handleNFCSending()
    {
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC; that value is passed
        // on as is, and ShareWlanUtils decides which callback below to invoke.
        ShareWlanUtils.handleNFCReceiving(getPackageManager(), NfcAdapter.getDefaultAdapter(ShareWlanNFCReceiverActivity.this), new ShareWlanUtils.NfcStateListener()
        {
            @Override
            public void notAvailable()
            {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_AVAILABLE);

                Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_not_available), Toast.LENGTH_LONG).show();
            }

            @Override
            public void sdkVersionTooLow()
            {
                Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_androidbeam_not_available), Toast.LENGTH_LONG).show();
            }

            @Override
            @TargetApi(16)
            public void notEnabled()
            {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED);

                Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_disabled), Toast.LENGTH_LONG).show();

                // Request code 2746 is matched in onActivityResult, which re-checks NFC once the
                // user returns from settings.
                ShareWlanNFCReceiverActivity.this.startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 2746);
            }

            @Override
            public void notEnabledPush()
            {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED_PUSH);

                Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_nfc_androidbeam_disabled), Toast.LENGTH_SHORT).show();

                ShareWlanNFCReceiverActivity.this.startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 2746);
            }

            @Override
            public void send()
            {
                // CLEAR_TOP closes any activities above an existing instance of the receiving
                // screen in the task, instead of stacking another copy.
                IntentBuilder.buildAndStartForResult(ShareWlanNFCReceiverActivity.this, ShareWlanNFCReceivingActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode and data are not read; the adapter state is checked directly instead. Any
        // request code other than 2746 falls through with no action.
        switch (requestCode)
        {
            case 2746:
                ShareWlanUtils.checkNFCSettings(NfcAdapter.getDefaultAdapter(ShareWlanNFCReceiverActivity.this), enabled -> {
                    if(enabled) {
                        IntentBuilder.buildAndStartForResult(ShareWlanNFCReceiverActivity.this, ShareWlanNFCReceivingActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }});
                break;
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.3.1";
    }

}
