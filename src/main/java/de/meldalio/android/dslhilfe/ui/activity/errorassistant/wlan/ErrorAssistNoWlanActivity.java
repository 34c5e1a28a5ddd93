/*
 * The error-assistant screen for a missing WLAN. On continue it shows an overlay and, after 3.2
 * seconds, enables Wi-Fi through the base class. On success it waits 10 seconds, swaps the overlay
 * for a success note and then starts a background router search. The router handler reports back
 * through its listener: a found router or fetched data opens the found-router screen. When no
 * router turns up at all, the WLAN LED subflow starts, and its answer leads to either the
 * smartphone Wi-Fi introduction or the power LED check.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseNoWlanActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantFoundRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistNoWlanActivity extends BaseNoWlanActivity implements WLanLEDSubflowHandler.IWLanLEDHandler, ErrorAssistantRouterHandler.ErrorAssistantHandlerListener {

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;
    @Bean
    protected WLanLEDSubflowHandler wLanLEDSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        // The view tracking code is taken from the current error context, so the tag reflects
        // which assistant module led here.
        TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINWLAN));
        setTitle(R.string.error_assistant_no_wlan_title);
        setHeadlineAreaTitle(R.string.my_speedport_no_wlan_headline);
        setInfoTitleAndDescription(-1, R.string.error_assistant_no_wlan_description);
        continueButton.setText(getText(R.string.troubleshooter_wifi_continue));
        // The listener is registered here, before any search can start, so discovery results come
        // back to this activity.
        errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(this);
    }

    @Override
    protected void onContinueButtonClick() {
        startEnablingWifi();
    }

    @Override
    @UiThread
    protected void startEnablingWifi() {
        // The overlay is shown with its flag set to true, and then enableWifi runs 3200 ms later.
        getOverlay().showOverlay(R.string.my_speedport_overlay_title, R.string.my_speedport_overlay_text, true);
        Delayed.perform(() -> enableWifi(), 3200);
    }

    @Override
    protected void onEnableWifiSuccess() {
        // Ten seconds after Wi-Fi is enabled, the success note hides and its callback shows a
        // "searching" overlay. That overlay gets false and a null cancel callback, and then the
        // search starts.
        Delayed.perform(() -> getOverlay().hideOverlaySuccess(R.string.my_speedport_overlay_success_title, () -> {
            getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
            getOverlay().setCancelCallback(null);
            searchSpeedport(getOverlay());
        }), 10000);
    }

    @Override
    protected void onScanWifiError() {
        // The error overlay gets no follow-up callback, so the flow stops on this screen.
        getOverlay().hideOverlayError(R.string.my_speedport_overlay_success_error, null);
    }

    @Override
    @Background
    protected void searchSpeedport(Overlay overlay) {
        // Runs in the background, so device discovery stays off the main thread. The overlay is
        // passed along to the handler.
        errorAssistantSpeedportHandler.startDeviceDiscovery(this, overlay);
    }

    @Override
    protected BaseRouterHandler getSpeedportHandler() {
        // The base class gets the error-assistant handler, so its router logic uses the same
        // instance that this listener is registered on.
        return errorAssistantSpeedportHandler;
    }

    @Override
    public void ledIlluminated() {
        IntentBuilder.buildAndStartForResult(this, WifiOnSmartphoneIntroductionActivity_.class);
    }

    @Override
    public void ledNotIllumindated() {
        IntentBuilder.buildAndStartForResult(this, PowerLEDCheckActivity_.class);
    }

    @Override
    public void onNoRouterFoundAtAll() {
        // This activity serves as both the context and the LED result handler.
        wLanLEDSubflowHandler.start(this, this);
    }

    @Override
    public void fetchedDataFromRouter() {
        startErrorAssistantFoundRouterActivity();
    }

    @Override
    public void foundRouter(TelekomStyledActivity telekomStyledActivity, String pwKey, String userName, String speedportName, Overlay overlay) {
        // The found credentials and overlay go unused, so this behaves exactly like
        // fetchedDataFromRouter.
        startErrorAssistantFoundRouterActivity();
    }

    private void startErrorAssistantFoundRouterActivity() {
        // The module is reset to UNKNOWN before the found-router screen opens.
        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.UNKNOWN);
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantFoundRouterActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.1.1";
    }
}
