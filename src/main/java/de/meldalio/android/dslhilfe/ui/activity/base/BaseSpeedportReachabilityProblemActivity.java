/*
 * Base screen shown when the router can't be reached. It offers to retry discovery and, while the
 * phone's Wi-Fi is off, a button to switch it on. Enabling Wi-Fi runs in stages: startEnablingWifi
 * shows a waiting overlay on the UI thread and waits 3200 ms. Then enableWifi runs in the
 * background and asks the introduction model to turn Wi-Fi on, and the model's listener hides the
 * overlay with a success or an error message. Retry shows a searching overlay and starts the
 * handler's device discovery in the background with that overlay. A back press while an overlay is
 * shown cancels the discovery instead of leaving the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.router_problem_layout)
public abstract class BaseSpeedportReachabilityProblemActivity extends HybridActivity1Button {
    @ViewById(R.id.headlineTV)
    protected TextView headlineTV;
    @ViewById(R.id.c1CopytextTV)
    protected TextView c1CopytextTV;
    @ViewById(R.id.enableWlanBtn)
    protected Button enableWlanBtn;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;
    @Bean
    protected InternetSetupModel model;
    @Bean(WifiOnSmartphoneIntroductionModel.class)
    protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;

    public abstract BaseRouterHandler getSpeedportHandler();

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // The headline is formatted with the friendly name of routerProvider's current router, so
        // a router has to be set before this screen starts.
        headlineTV.setText(getString(R.string.speedport_reachability_problem_headline, routerProvider.getRouter().getFriendlyName()));
        c1CopytextTV.setText(R.string.speedport_reachability_problem_entry1 );
        continueButton.setText(getText(R.string.speedport_reachability_problem_repeat));

        // The enable button is shown and wired only while Wi-Fi is off; otherwise it keeps the
        // visibility it has in the layout.
        if( !telekomWifiManager.isWifiEnabled()) {
            enableWlanBtn.setVisibility(View.VISIBLE);

            enableWlanBtn.setOnClickListener((view ) -> {
                startEnablingWifi();
            });
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Position 0 is the only case that navigateToNext acts on, and it means retrying
        // discovery.
        navigateToNext(0);
    }

    @UiThread
    protected void startEnablingWifi(){
        getOverlay().showOverlay(R.string.speedport_reachability_problem_enable_wifi, R.string.please_wait, false);

        // enableWifi runs after 3200 ms, while the waiting overlay stays on screen.
        Delayed.perform(() -> {
            enableWifi();
        }, 3200L);
    }

    @Background
    protected void enableWifi() {
        // Both callbacks close the overlay: a timeout shows the not-activated error, and success
        // shows the enabled text.
        wifiOnSmartphoneIntroductionModel.startEnablingWifi(new WifiBroadcastReceiver.WifiChangeListener() {
            @Override
            public void onWifiTimeout() {
                onScanWifiError();
            }

            @Override
            public void onWifiEnabled() {
                onEnableWifiSuccess();
            }
        });
    }

    protected void onEnableWifiSuccess() {
        getOverlay().hideOverlaySuccess(R.string.speedport_reachability_problem_wifi_enabled, null);
    }

    protected void onScanWifiError() {
        getOverlay().hideOverlayError(R.string.speedport_reachability_problem_wifi_not_activated, null);
    }

    protected void navigateToNext(int position) {

        switch (position) {
            case 0:
                // try again the discovery
                if( hasOverlay()) {
                    getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
                    searchSpeedport(getOverlay());
                }
                break;

            default:
                break;
        }
    }

    @Background
    protected void searchSpeedport(Overlay overlay) {
        getSpeedportHandler().startDeviceDiscovery(this, overlay);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is up, back cancels discovery and the user stays on this screen.
        if( isOverlayDisplayed()){
            getSpeedportHandler().cancelDeviceDiscovery(getOverlay());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getIdentifier() { return "4.0.2.2"; }

}
