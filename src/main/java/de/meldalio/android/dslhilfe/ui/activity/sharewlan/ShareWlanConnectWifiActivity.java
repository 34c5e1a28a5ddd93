/*
 * Screen that tells the user to connect to a WLAN: an overlay headline shows the network name
 * taken from the launching intent's "WLAN" extra, and the single continue button returns to the
 * main menu. start() shows the overlay and relabels the button once the views are bound, while
 * onResume refreshes the headline each time the screen comes back.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_image_overlay_with_one_button)
public class ShareWlanConnectWifiActivity extends HybridActivity1Button {


    @ViewById(R.id.overlay)
    protected View overlayView;

    @ViewById(R.id.overlay_container)
    protected LinearLayout overlayContainer;

    @ViewById(R.id.overlay_title)
    protected TelekomTextView overlayTitleText;

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, after onCreate has bound overlayTitleText, so an intent replaced
        // through setIntent is picked up too.
        String wlan = getIntent().getStringExtra("WLAN");
        overlayTitleText.setText(getString(R.string.share_wlan_connect_wifi_headline, wlan));
    }

    @AfterViews
    @Override
    protected void start() {
        // The base setup runs first, so the overlay and button changes below are not overwritten
        // by it.
        super.start();

        overlayView.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.VISIBLE);
        continueButton.setText(getText(R.string.share_wlan_connect_wifi_continue));

        setSkipMenuQuestion(true);
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
    }

    @Override
    protected void onContinueButtonClick() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main menu instance in the task to the front
        // and finishes the activities above it.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Called right after starting the activity so the fast fade applies to this transition.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);
    }

    @Override
    protected String getIdentifier() {
        return "6.5.3";
    }
}
