/*
 * Guides the user through turning WLAN on while connecting a device, then starts router discovery.
 * Once views are bound, start() sets this screen's title, headline, description and continue text.
 * Enabling WLAN shows an overlay and calls enableWifi after 3200 ms. On success the overlay closes
 * with a success title, and 10000 ms later a searching overlay with no cancel callback opens and
 * device discovery starts. The @Background annotation moves searchSpeedport onto a worker thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

/**
 * Screen shown when WLAN is off while connecting a device; enables WLAN and then searches for the Speedport.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ConnectDeviceNoWlanActivity extends BaseNoWlanActivity {

    @Bean
    public ConnectDeviceToRouterHandler connectDeviceToSpeedportHandler;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setTitle(R.string.error_assistant_header);
        setHeadlineAreaTitle(R.string.my_speedport_no_wlan_headline);
        setInfoTitleAndDescription(-1, R.string.error_assistant_no_wlan_description);
        continueButton.setText(getText(R.string.troubleshooter_wifi_continue));

    }

    @Override
    @UiThread
    protected void startEnablingWifi() {
        // Runs on the main thread via @UiThread, because it touches the overlay.
        getOverlay().showOverlay(R.string.my_speedport_overlay_title, R.string.my_speedport_overlay_text, true);
        Delayed.perform(() ->  enableWifi(), 3200L);
    }

    /**
     * The success overlay stays visible for 10000 ms before the search overlay replaces it.
     */
    @Override
    protected void onEnableWifiSuccess() {
        getOverlay().hideOverlaySuccess(R.string.my_speedport_overlay_success_title, null);
        Delayed.perform(() -> {
            getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
            // With the callback cleared, the search overlay offers no cancel action while
            // discovery runs.
            getOverlay().setCancelCallback(null);
            searchSpeedport(getOverlay());
        }, 10000L);
    }

    @Override
    protected void onScanWifiError() {
        // Closes the overlay with an error title; no search is started on this path.
        getOverlay().hideOverlayError(R.string.my_speedport_overlay_success_error, null);
    }


    @Background
    @Override
    protected void searchSpeedport(Overlay overlay) {
        // Runs on a worker thread; the handler receives this activity and the overlay that was
        // just shown.
        connectDeviceToSpeedportHandler.startDeviceDiscovery(this, overlay);
    }

    @Override
    protected BaseRouterHandler getSpeedportHandler() {
        // Same handler instance that searchSpeedport uses for discovery.
        return connectDeviceToSpeedportHandler;
    }

    @Override
    protected String getIdentifier() {
        return "2.1.1";
    }

}
