/*
 * Shows Wi-Fi credentials received from another device over NFC and lets the user go on to connect
 * with them. On every resume it reads a map of string fields from the intent's "HASHMAP" extra.
 * The fields come in one of two key layouts, which are reduced to a network name, key, auth type
 * and hidden flag. Only WPA credentials are shown and enable Continue. Continue asks for the Wi-Fi
 * permissions, and once they are granted the four values are passed to the connect activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_overlay_with_one_button)
public class ShareWlanNFCReceivedActivity extends HybridActivity1Button {

    /**
     * wlan, key, authType and isHidden are set by resolveIntent and forwarded as extras in
     * permissionGranted.
     */
    private String wlan;
    private String key;
    private String authType;
    private boolean isHidden;
    @ViewById(R.id.overlay_status)
    protected TelekomTextView overlayStatusText;
    @ViewById(R.id.overlay_title)
    protected TelekomTextView overlayTitleText;
    @ViewById(R.id.overlay_container)
    protected LinearLayout overlayContainer;
    /**
     * overlay and overlayView are bound to the same id, so both fields refer to the same view.
     */
    @ViewById(R.id.overlay)
    protected View overlay;
    @ViewById(R.id.overlay)
    protected View overlayView;

    @Override
    protected void onResume() {
        super.onResume();
        overlayTitleText.setText(getString(R.string.share_wlan_nfc_received_headline));
        overlayStatusText.setText("Waiting for NDEF Message");
        overlayView.setBackgroundColor(ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));

        // The starting intent must carry extras with a HashMap under "HASHMAP"; getExtras()
        // returns null without extras, and the call chain then throws.
        HashMap<String, String> extra = (HashMap<String, String>) getIntent().getExtras().getSerializable("HASHMAP");
        resolveIntent(extra);
    }

    /**
     * The legacy layout uses keys W and K, treated as WPA and never hidden. Otherwise the keys S,
     * P, T and H are read. With neither layout, T is absent, authType is null, and the equals
     * check below throws.
     */
    private void resolveIntent(HashMap<String, String> intent) {

        // Intent is a legacy NFC intent with an NDEF record
        if (intent.containsKey("W") && intent.containsKey("K")) {
            wlan = intent.get("W");
            key = intent.get("K");
            authType = ShareWlanUtils.AuthTypeEnum.WPA.toString();
            isHidden = false;
        // Intent is a Wi-Fi Alliance intent with a WSC record
        } else {
            wlan = intent.get("S");
            key = intent.get("P");
            authType = intent.get("T");
            // Only the exact string "true" under H marks the network hidden; a missing H or any
            // other value leaves it visible.
            if (intent.containsKey("H") && intent.get("H").equals("true"))
                isHidden = true;
            else
                isHidden = false;
        }

        // WPA enables Continue with the name and key shown. WEP and every other auth value disable
        // it with a message. For example, T = "WEP" shows the EAP-not-supported text.
        if (authType.equals(ShareWlanUtils.AuthTypeEnum.WPA.toString())) {
            // For wlan "Home" and key "abc", the text is a label line, bold Home, a spacer line, a
            // second label line and bold abc, rendered through fromHtml.
            String text = "";
            text += "<br/>" + getString(R.string.share_wlan_nfc_received_name);
            text += "<br/><b>";
            text += wlan;
            text += "</b><br/>&nbsp;<br/>";
            text += getString(R.string.share_wlan_nfc_received_key);
            text += "<br/><b>";
            text += key;
            text += "</b>";
            overlayStatusText.setText(fromHtml(text));
            continueButton.setEnabled(true);

        } else if (authType.equals(ShareWlanUtils.AuthTypeEnum.WEP.toString())) {
            overlayStatusText.setText(R.string.share_wlan_show_qrcode_eap_not_supported);
            continueButton.setEnabled(false);

        } else {
            overlayStatusText.setText(R.string.share_wlan_show_qrcode_no_encryption);
            continueButton.setEnabled(false);
        }
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        overlayContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        continueButton.setText(getText(R.string.share_wlan_nfc_received_continue));

        // Both texts fade from corporate magenta to white over 3000 ms while the same pull-in
        // Animation instance slides them in from the bottom.
        ObjectAnimator overlayTitleBackground = ObjectAnimator.ofObject(overlayTitleText,
                "textColor",
                new ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta),
                Color.WHITE);

        ObjectAnimator overlayStatusBackground = ObjectAnimator.ofObject(overlayStatusText,
                "textColor",
                new ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta),
                Color.WHITE);

        overlayTitleBackground.setDuration(3000);
        overlayStatusBackground.setDuration(3000);

        overlayStatusBackground.start();
        overlayTitleBackground.start();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pull_in_from_bottom);
        animation.setDuration(3000);
        overlayTitleText.startAnimation(animation);
        overlayStatusText.startAnimation(animation);

        setSkipMenuQuestion(true);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_ERFOLG);
    }

    @Override
    protected void onContinueButtonClick() {
        // Only starts the permission sequence; the outcome arrives in permissionGranted.
        executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
    }

    @Override
    protected void permissionGranted(boolean hybridPerformanceWLANcode) {
        // When the flag is false, nothing happens and the screen stays open. When it is true, the
        // connect activity is started with CLEAR_TOP and this screen finishes.
        if (hybridPerformanceWLANcode) {
            Intent startQRScanner = new Intent(ShareWlanNFCReceivedActivity.this, ShareWlanConnectWifiErrorActivity_.class);
            startQRScanner.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startQRScanner.putExtra("WLAN", wlan);
            startQRScanner.putExtra("KEY", key);
            startQRScanner.putExtra("AUTH", authType);
            startQRScanner.putExtra("HIDE", isHidden);
            startActivity(startQRScanner);
            finish();
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.5.2";
    }
}
