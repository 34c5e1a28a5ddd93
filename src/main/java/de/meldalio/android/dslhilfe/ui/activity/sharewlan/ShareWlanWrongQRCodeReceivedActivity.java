/*
 * Screen shown after a QR code that could not be used, offering to scan again or to move on to
 * ShareWlanChooseTransferReceiveActivity_. Continue first runs the QR-scan permission sequence,
 * and only a granted result starts the scan subflow. A decoded code opens
 * ShareWlanQRCodeReceivedActivity_ with the network name, key, auth type and hidden flag as
 * extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.qrcode.ShareWlanQRCodeDecoder;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class ShareWlanWrongQRCodeReceivedActivity extends HybridActivity2Button {

    private static final Logger logger = Logger.getLogger(ShareWlanWrongQRCodeReceivedActivity.class);

    @Bean
    ShareWlanQRCodeSubflowHandler shareWlanQrCodeSubflowHandler;

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the top image is reapplied every time the screen returns to the
        // foreground.
        setTopImage(R.drawable.icon_share);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.share_wlan_wrong_qrcode_received_headline);
        setInfoTitleAndDescription(-1, R.string.share_wlan_wrong_qrcode_received_description);

        continueButton.setText(getText(R.string.share_wlan_wrong_qrcode_received_button_continue));
        cancelButton.setText(getText(R.string.share_wlan_wrong_qrcode_received_button_cancel));

        ImageView backButton = (ImageView) findViewById(R.id.navigation_bar_back_button_image);
        // The layout may not contain this view; when present, its listener is replaced so back
        // only closes this screen.
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton.setOnClickListener((view) -> finish());
        }

        // Continue is enabled again each time start() runs, even after an earlier permission
        // denial disabled it.
        continueButton.setEnabled(true);

        removeCloseButton();
    }

    @Override
    protected void onContinueButtonClick() {
        executePermissionSequence(PermissionManager.PermissionSequence.SCAN_QRCODE);
    }

    @Override
    protected void permissionGranted(boolean permissionGranted) {
        if (permissionGranted) {
            scanQrCodeClicked();
        } else {
            // A refusal disables continue, so no scan can be started from this screen until it is
            // rebuilt.
            continueButton.setEnabled(false);
        }
    }

    private void scanQrCodeClicked() {
        shareWlanQrCodeSubflowHandler.start(this, new ShareWlanQRCodeSubflowHandler.IShareWlanQRCodeHandler() {

            @Override
            public void unableToDecode() {
                // Only records the WRONG_QRCODE marker in the model; this callback does not
                // navigate.
                internetSetupModel.setSpeedportQrCode(ShareWlanQRCodeDecoder.WRONG_QRCODE);
            }

            @Override
            public void decoded(HashMap<String, String> wifiDataMap, String wifiString) {
                // Codes using the W and K keys carry no auth or hidden field, so WPA and
                // not-hidden are assumed. Otherwise S, P, T and H are read: a missing T gives a
                // null AUTH extra, and hidden is true only for the exact text "true".
                if (wifiDataMap.containsKey("W") && wifiDataMap.containsKey("K")) {
                    String ssid = wifiDataMap.get("W");
                    String password = wifiDataMap.get("K");
                    String auth = "WPA";
                    boolean hidden = false;
                    Intent intent = new Intent(ShareWlanWrongQRCodeReceivedActivity.this, ShareWlanQRCodeReceivedActivity_.class);
                    intent.putExtra("WLAN", ssid);
                    intent.putExtra("KEY", password);
                    intent.putExtra("AUTH", auth);
                    intent.putExtra("HIDE", hidden);
                    ShareWlanWrongQRCodeReceivedActivity.this.startActivity(intent);
                } else {
                    String ssid = wifiDataMap.get("S");
                    String password = wifiDataMap.get("P");
                    String auth = wifiDataMap.get("T");
                    boolean hidden = wifiDataMap.containsKey("H") && wifiDataMap.get("H").equals("true");

                    Intent intent = new Intent(ShareWlanWrongQRCodeReceivedActivity.this, ShareWlanQRCodeReceivedActivity_.class);
                    intent.putExtra("WLAN", ssid);
                    intent.putExtra("KEY", password);
                    intent.putExtra("AUTH", auth);
                    intent.putExtra("HIDE", hidden);
                    ShareWlanWrongQRCodeReceivedActivity.this.startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onCancelButtonClick() {
        // This screen is finished before the choice screen is started with
        // FLAG_ACTIVITY_CLEAR_TOP.
        finish();
        IntentBuilder.buildAndStartForResult(ShareWlanWrongQRCodeReceivedActivity.this, ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected String getIdentifier() {
        return "6.1.04";
    }

}
