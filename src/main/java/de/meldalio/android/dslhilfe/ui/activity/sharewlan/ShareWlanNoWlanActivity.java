/*
 * Fills in the share-WLAN no-Wi-Fi steps of BaseNoWlanActivity. start sets the texts.
 * startEnablingWifi shows an overlay and calls enableWifi after 3.2 seconds. On success the
 * overlay closes, and 10 seconds later a router search overlay opens while ShareWlanHandler runs
 * device discovery in the background. A Wi-Fi scan error closes the overlay with an error message.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoWlanActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShareWlanNoWlanActivity extends BaseNoWlanActivity {

    @Bean
    public ShareWlanHandler shareWlanHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Runs after the parent's start so these texts replace whatever the base screen set.
        setHeadlineAreaTitle(R.string.share_wlan_no_wlan_headline);
        setInfoTitleAndDescription(-1, R.string.share_wlan_no_wlan_description);
        continueButton.setText(getText(R.string.troubleshooter_wifi_continue));
    }

    @Override
    @UiThread
    protected void startEnablingWifi() {
        getOverlay().showOverlay(R.string.my_speedport_overlay_title, R.string.my_speedport_overlay_text, true);
        // Runs on the UI thread so the overlay can be shown; enableWifi is deferred by 3200 ms
        // while the overlay stays visible.
        Delayed.perform(this::enableWifi, 3200L);
    }

    @Override
    protected void onEnableWifiSuccess() {
        getOverlay().hideOverlaySuccess(R.string.my_speedport_overlay_success_title, null);
        // Give the WLAN time to connect before searching for the router
        Delayed.perform(() -> {
            getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
            getOverlay().setCancelCallback(null);
            searchSpeedport(getOverlay());
        }, 10000L);
    }

    @Override
    protected void onScanWifiError() {
        getOverlay().hideOverlayError(R.string.my_speedport_overlay_success_error, null);
    }

    @Override
    @Background
    protected void searchSpeedport(Overlay overlay) {
        // Annotated @Background, so discovery runs off the UI thread; the handler receives this
        // activity together with the overlay.
        shareWlanHandler.startDeviceDiscovery(this, overlay);
    }

    @Override
    protected BaseRouterHandler getSpeedportHandler() {
        // Hands the base class the injected share-WLAN handler.
        return shareWlanHandler;
    }

    @Override
    protected String getIdentifier() {
        return "6.0.4";
    }
}
