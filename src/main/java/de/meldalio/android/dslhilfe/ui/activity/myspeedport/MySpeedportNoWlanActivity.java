/*
 * Drives the screen shown when Wi-Fi is off: it asks to switch Wi-Fi on, shows overlays during the
 * attempt, and after success searches for the router through MyRouterHandler. startEnablingWifi
 * shows an overlay and hands enableWifi to Delayed.perform. On success, onEnableWifiSuccess shows
 * a success overlay and later runs step 0, which shows a search overlay and starts device
 * discovery. onScanWifiError closes the overlay with an error.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoWlanActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * This Activity shows this screen:<br />
 * {@code hybrid_setup_one_button.xml}
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class MySpeedportNoWlanActivity extends BaseNoWlanActivity {

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.my_speedport_no_wlan_headline);
        setInfoTitleAndDescription(R.string.my_speedport_no_wlan_description, -1);
        continueButton.setText(getText(R.string.troubleshooter_wifi_continue));

    }

    @Override
    @UiThread
    protected void startEnablingWifi() {
        getOverlay().showOverlay(R.string.my_speedport_overlay_title, R.string.my_speedport_overlay_text, true);
        // The overlay is shown first; enableWifi is then handed to Delayed.perform with 3200 as
        // its delay.
        Delayed.perform(this::enableWifi, 3200);
    }

    /**
     * Handle steps in this Activity
     *
     * @param step Which step to handle
     */
    private void navigateToNext(int step) {
        switch (step) {
            case 0:
                // Step 0 needs an overlay to show progress; without one it fails at once with a
                // RuntimeException instead of searching unseen.
                if (!hasOverlay()) {
                    throw new RuntimeException("No Overlay found!");
                }
                getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, true);
                searchSpeedport(getOverlay());
                break;
            default:
        }
    }

    @Override
    protected void onEnableWifiSuccess() {
        getOverlay().hideOverlaySuccess(R.string.my_speedport_overlay_success_title, null);
        // The success overlay stays up while navigateToNext(0) waits in Delayed.perform with
        // 10000; only then does the router search begin.
        Delayed.perform(() -> navigateToNext(0), 10000);
    }

    @Override
    protected void onScanWifiError() {
        getOverlay().hideOverlayError(R.string.my_speedport_overlay_success_error, null);
    }

    @Override
    public void navigateToMainMenu() {
        // Asks for FLAG_ACTIVITY_CLEAR_TOP, which in Android closes the activities above an
        // existing main menu instead of stacking a new one.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * This method can be used to search for a Speedport.
     *
     * @param overlay Overlay to show while searching for the Speedport
     */
    @Override
    @Background
    protected void searchSpeedport(Overlay overlay) {
        // Discovery reports progress through the given overlay; @Background keeps the search off
        // the main thread.
        myRouterHandler.startDeviceDiscovery(this, overlay);
    }

    /* ********************************************************************************************* *
     * Speedport handler related
     * ********************************************************************************************* *
     */

    @Bean
    protected MyRouterHandler myRouterHandler;

    @Override
    protected BaseRouterHandler getSpeedportHandler() {
        // The base class gets the same MyRouterHandler instance that searchSpeedport uses.
        return myRouterHandler;
    }

    @Override
    protected String getIdentifier() {
        return "4.0.4";
    }
}
