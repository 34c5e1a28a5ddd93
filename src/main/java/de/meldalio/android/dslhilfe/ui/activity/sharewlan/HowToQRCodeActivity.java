/*
 * Intro screen for receiving Wi-Fi data by scanning a QR code. The continue button starts the
 * camera permission sequence, and the base class reports the outcome through permissionGranted. On
 * success, the QR subflow handler scans and calls back through one of two paths. A failed decode
 * stores the wrong-code marker in the shared internetSetupModel and opens the wrong-code screen. A
 * successful decode maps the settings into intent extras for the received screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.ShareWlanQRCodeDecoder;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class HowToQRCodeActivity extends HybridActivity1Button {

    @Bean
    ShareWlanQRCodeSubflowHandler shareWlanQrCodeSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        // Cleared before super.start() so the flag is already false while the base start runs.
        menuButtonVisible = false;
        super.start();

        setHeadlineAreaTitle(R.string.share_wlan_howto_qrcode_title);
        setInfoTitleAndDescription(-1, R.string.share_wlan_howto_qrcode_desc);
        setTopImage(R.drawable.illu_sharewifi_qrcode);

        continueButton.setText(R.string.share_wlan_howto_qrcode_btn_continue);

        // The layout may not contain this view, hence the null check; when it is present, the back
        // arrow only closes this screen.
        ImageView backButton = findViewById(R.id.navigation_bar_back_button_image);
        if(backButton != null) {
            backButton.setOnClickListener(null);
            backButton.setOnClickListener(v -> finish());
        }

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_QR_INTRO);

        // Enabled unconditionally, because scanning needs no prior input on this screen.
        continueButton.setEnabled(true);
    }

    @Override
    protected String getIdentifier() {
        return "6.1.10";
    }

    /**
     * Runs only after the camera permission has been granted, called from permissionGranted.
     */
    private void scanQrCodeClicked() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_QR_STARTEN);

        shareWlanQrCodeSubflowHandler.start(this, new ShareWlanQRCodeSubflowHandler.IShareWlanQRCodeHandler() {
            @Override
            public void unableToDecode() {
                // The marker is stored in the model before the wrong-code screen starts, so that
                // screen can read it from the model.
                internetSetupModel.setSpeedportQrCode(ShareWlanQRCodeDecoder.WRONG_QRCODE);
                IntentBuilder.buildAndStartForResult(HowToQRCodeActivity.this, ShareWlanWrongQRCodeReceivedActivity_.class);
            }

            @Override
            public void decoded(HashMap<String, String> wifiSettings, String data) {
                // The W/K pair takes priority over the S/P/T/H keys, and its auth is fixed. For
                // example, {W=Home, K=abc} gives WLAN=Home, KEY=abc, AUTH=WPA, HIDE=false.
                if(wifiSettings.containsKey("W") && wifiSettings.containsKey("K")) {
                    final String ssid = wifiSettings.get("W");
                    final String key = wifiSettings.get("K");

                    Intent start = new Intent(HowToQRCodeActivity.this, ShareWlanQRCodeReceivedActivity_.class);
                    start.putExtra("WLAN", ssid);
                    start.putExtra("KEY",  key);
                    start.putExtra("AUTH", "WPA");
                    start.putExtra("HIDE", false);

                    startActivity(start);
                } else {
                    // Any missing key here yields a null extra rather than an error.
                    final String ssid = wifiSettings.get("S");
                    final String key = wifiSettings.get("P");
                    final String auth = wifiSettings.get("T");
                    boolean hidden = false;

                    // Hidden only for the exact lowercase string "true"; "TRUE" or "1" leaves it
                    // false.
                    if(wifiSettings.containsKey("H") && wifiSettings.get("H").equals("true")) {
                        hidden = true;
                    }

                    Intent start = new Intent(HowToQRCodeActivity.this, ShareWlanQRCodeReceivedActivity_.class);
                    start.putExtra("WLAN", ssid);
                    start.putExtra("KEY",  key);
                    start.putExtra("AUTH", auth);
                    start.putExtra("HIDE", hidden);

                    startActivity(start);
                }
            }
        });
    }

    @Override
    protected void onContinueButtonClick() {
        // The result of the sequence comes back through permissionGranted below.
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(boolean granted) {
        if(granted) {
            scanQrCodeClicked();
        } else {
            // A denial opens the explanation screen instead of scanning.
            IntentBuilder.buildAndStartForResult(this, ShareWlanCameraPermissionDeniedActivity_.class);
        }
    }

}
