/*
 * Shows the WLAN name and key received in the launching intent on an overlay, with the texts
 * animated in. The continue button runs the WIFI_LIST permission sequence. Once that permission is
 * granted, the same four extras go on to ShareWlanConnectWifiErrorActivity_ and this activity
 * finishes. The extras are kept in fields so that permissionGranted can forward what onResume
 * read.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_overlay_with_one_button)
public class ShareWlanQRCodeReceivedActivity extends HybridActivity1Button
{

    /**
     * Copied from the intent extras WLAN, KEY, AUTH and HIDE in onResume and forwarded unchanged
     * in permissionGranted.
     */
    private String wlan;
    private String key;
    private String authType;
    private boolean isHidden;

    @ViewById(R.id.overlay_container)
    protected LinearLayout overlayContainer;
    @ViewById(R.id.overlay)
    protected View overlay;
    @ViewById(R.id.overlay_title)
    protected TelekomTextView overlayTitleText;
    @ViewById(R.id.overlay_status)
    protected TelekomTextView overlayStatusText;

    @Override
    protected void onResume()
    {
        super.onResume();
        overlayTitleText.setText(getString(R.string.share_wlan_nfc_received_headline));

        // Extras are read again on every resume, so the fields follow the current intent; HIDE
        // defaults to false when the extra is absent.
        Intent intent = getIntent();
        wlan = intent.getStringExtra("WLAN");
        key = intent.getStringExtra("KEY");
        authType = intent.getStringExtra("AUTH");
        isHidden = intent.getBooleanExtra("HIDE", false);

        // network name and key are escaped so special characters are shown literally
        String html = "<br/>" + getString(R.string.share_wlan_qrcode_received_name);
        // String.valueOf turns a missing extra into the text null instead of throwing, so an
        // intent without WLAN shows null in bold.
        html += "<br/><b>" + TextUtils.htmlEncode(String.valueOf(wlan)) + "</b><br/>&nbsp;<br/>";
        html += getString(R.string.share_wlan_qrcode_received_key);
        html += "<br/><b>" + TextUtils.htmlEncode(String.valueOf(key)) + "</b>";

        overlayStatusText.setText(fromHtml(html));
    }

    @AfterViews
    @Override
    protected void start()
    {
        // Runs once the views are bound, which is before onResume sets the texts, so both
        // animations start on the title and status views before their final text is set.
        super.start();

        overlayContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);

        continueButton.setText(getText(R.string.share_wlan_qrcode_received_continue));

        // Both texts fade from corporate magenta to white over 3000 ms, started together with a
        // pull-in from the bottom of the same 3000 ms length.
        ObjectAnimator titleAnimator = ObjectAnimator.ofObject(overlayTitleText, "textColor", new ArgbEvaluator(), ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta), Color.WHITE);
        ObjectAnimator finishedAnimator = ObjectAnimator.ofObject(overlayStatusText, "textColor", new ArgbEvaluator(), ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta), Color.WHITE);
        titleAnimator.setDuration(3000);
        finishedAnimator.setDuration(3000);
        finishedAnimator.start();
        titleAnimator.start();

        Animation hideCreditCardAnimation = AnimationUtils.loadAnimation(this, R.anim.pull_in_from_bottom);
        hideCreditCardAnimation.setDuration(3000);
        overlayTitleText.startAnimation(hideCreditCardAnimation);
        overlayStatusText.startAnimation(hideCreditCardAnimation);

        // Suppress the Menu Question
        setSkipMenuQuestion(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window, which shows the key in plain text, out of screenshots and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onContinueButtonClick()
    {
        // The outcome comes back through permissionGranted.
        executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
    }

    @Override
    protected void permissionGranted(boolean granted)
    {
        // On denial nothing happens and the user stays on this screen. FLAG_ACTIVITY_CLEAR_TOP
        // plus finish leaves the next activity without this one behind it.
        if (granted) {
            Intent intent = new Intent(this, ShareWlanConnectWifiErrorActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WLAN", wlan);
            intent.putExtra("KEY", key);
            intent.putExtra("AUTH", authType);
            intent.putExtra("HIDE", isHidden);
            startActivity(intent); // start next Activity
            finish();

        }

    }

    @Override
    protected String getIdentifier()
    {
        return "6.5.1";
    }
}
