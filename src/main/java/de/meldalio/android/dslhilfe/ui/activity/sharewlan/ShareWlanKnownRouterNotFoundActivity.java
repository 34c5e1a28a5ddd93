/*
 * Screen shown when a WLAN-sharing router search found no compatible router. It labels the two
 * buttons and tracks the view and a discovery-failure event. It hands router work to the shared
 * ShareWlanHandler. Continue runs the power-removal (hard reboot) steps first. When those finish,
 * it searches again for all router types with the searching overlay shown. Cancel simply closes
 * the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoSpeedportActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public class ShareWlanKnownRouterNotFoundActivity extends BaseNoSpeedportActivity {

    @Bean
    protected ShareWlanHandler shareWlanHandler;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;

    /**
     * Exposing the share-WLAN handler here lets the base class send its router operations through
     * this flow's handler.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return shareWlanHandler;
    }

    @Override
    public TrackingCodeViews getNoSpeedportTrackingCodeView() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
    }

    @Override
    @AfterViews
    protected void start() {
        // The base setup runs first, so headlineTV, the buttons and the tracking code view are
        // ready before they are used below.
        super.start();

        TealiumHelper.trackView(getNoSpeedportTrackingCodeView());
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ONLY_SPEEDPORTS_ALLOWED);

        // set view texts
        headlineTV.setText(R.string.known_speedport_not_found_headline);
        c1CopytextTV.setText(R.string.known_speedport_not_found_description);
        continueButton.setText(getText(R.string.known_speedport_not_found_restart_button));
        cancelButton.setText(getText(R.string.known_speedport_not_found_abort_button));
        // Cancel only closes this screen; it starts no search or reboot.
        cancelButton.setOnClickListener(v -> finish());

        // remove close button, show back button
        removeCloseButton();
        showBackButton();
    }

    @Override
    protected void onContinueButtonClick() {
        // The lambda runs only once the reboot steps report done. Only then does it show the
        // overlay, send traffic over Wi-Fi and search with ALL_ROUTER rather than the narrower
        // search that failed. The overlay's cancel action goes through onBackPressed, like the
        // back button.
        hardRebootFinishedHandler.startRemovePowerActivity(this, () -> {
            getOverlay().showOverlay(R.string.searching_router, -1, false);
            getOverlay().setCancelCallback(view -> onBackPressed());
            InternetAccessUtils.getInstance().changeTransportTypeToWifi();
            shareWlanHandler.startDeviceDiscovery(this, getOverlay(), RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
        }, false);
    }
}
