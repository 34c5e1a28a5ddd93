/*
 * Screen for the setup step where the smartphone's Wi-Fi is off. start() logs a tracking event and
 * fills the one-button layout with its texts. Enabling Wi-Fi shows an overlay and calls enableWifi
 * after a delay. The two result hooks update or close the overlay and then pass control to the
 * activate-Wi-Fi subflow handler. The router handler returned by getSpeedportHandler is
 * myRouterHandler.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoWlanActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class WlanNotActivatedOnSmartphoneActivity extends BaseNoWlanActivity {

    @Bean
    protected MyRouterHandler myRouterHandler;

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    /**
     * Its invoke methods are where both outcomes of the enabling attempt continue the flow.
     */
    @Bean
    protected ActivateWlanOnSmartphoneSubflowHandler activateWlanOnSmartphoneSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        // Base setup runs first, so the texts set below are applied on top of it.
        super.start();

        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_NO_WIFI);

        setHeadlineAreaTitle(R.string.ea_wlan_deactivated_on_smartphone_title);
        setInfoTitleAndDescription(R.string.ea_wlan_deactivated_on_smartphone_description, -1);
        // continueButton is only usable here because start() runs after the layout's views are
        // bound.
        continueButton.setText(getText(R.string.troubleshooter_wifi_continue));
    }


    @UiThread
    @Override
    protected void startEnablingWifi() {
        // The overlay is shown before enabling starts, so the user sees progress during the delay.
        getOverlay().showOverlay(R.string.my_speedport_overlay_title, R.string.my_speedport_overlay_text, true);
        // this::enableWifi resolves to the runtime class's override, so in
        // WlanNotActivatedOnSmartphoneActivity_ the enabling runs on a background executor rather
        // than on the main thread.
        Delayed.perform(this::enableWifi, 3200);
    }

    @Override
    protected void onEnableWifiSuccess() {
        // Switches the overlay to its success title, which stays visible for the delay before the
        // subflow is told Wi-Fi is active.
        getOverlay().updateOverlaySpinning(R.string.my_speedport_overlay_success_title, -1, true);
        Delayed.perform(() -> activateWlanOnSmartphoneSubflowHandler.invokeWLanActivated(), 10000);
    }

    @Override
    protected void onScanWifiError() {
        // The subflow's not-activated step is passed as the callback for closing the error
        // overlay, not called directly.
        getOverlay().hideOverlayError(
                R.string.my_speedport_overlay_success_error,
                () -> activateWlanOnSmartphoneSubflowHandler.invokeWlanNotActivated()
        );
    }

    @Override
    public void navigateToMainMenu() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing main menu in the task is brought forward and
        // the activities above it are finished.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected BaseRouterHandler getSpeedportHandler() {
        return myRouterHandler;
    }

    @Override
    protected String getIdentifier() {
        return "TBD";
    }
}
