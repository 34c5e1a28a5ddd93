/*
 * Base screen that asks the user to switch Wi-Fi on. Continue hands off to the subclass's
 * startEnablingWifi(). enableWifi() asks the Wi-Fi model to enable Wi-Fi on a background thread
 * and routes the result to onEnableWifiSuccess(), or on timeout to onScanWifiError(). The screen
 * also offers router discovery behind an overlay, which back cancels while the overlay is shown,
 * and a main-menu navigation that clears the activities above the menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class BaseNoWlanActivity extends HybridActivity1Button
{
    @Bean
    protected InternetSetupModel model;

    @Bean(WifiOnSmartphoneIntroductionModel.class)
    protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only when the screen is created.
        setTopImage(R.drawable.illu_activate_wifi);
    }

    /**
     * Runs off the UI thread. Both listener callbacks only forward to the abstract hooks, so each
     * subclass decides what follows success or timeout.
     */
    @Background
    protected void enableWifi() {
        wifiOnSmartphoneIntroductionModel.startEnablingWifi(new WifiBroadcastReceiver.WifiChangeListener()
        {
            @Override
            public void onWifiEnabled()
            {
                onEnableWifiSuccess();
            }
            @Override
            public void onWifiTimeout()
            {
                onScanWifiError();
            }
        });
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Delegates to the subclass instead of calling enableWifi() directly, so a subclass can
        // add steps before enabling or enable Wi-Fi some other way.
        startEnablingWifi();
    }

    @Override
    public void navigateToMainMenu() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main menu instance to the front and finishes
        // the activities above it, instead of stacking a new menu.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Background
    protected void searchSpeedport(Overlay overlay) {
        getSpeedportHandler().startDeviceDiscovery(this, overlay);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is shown, back only cancels the running discovery and keeps this
        // screen open.
        if (isOverlayDisplayed()) {
            getSpeedportHandler().cancelDeviceDiscovery(getOverlay());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Subclasses supply the router handler, the way Wi-Fi is enabled, and the reactions to success
     * and timeout.
     */
    protected abstract BaseRouterHandler getSpeedportHandler();
    protected abstract void startEnablingWifi();
    protected abstract void onEnableWifiSuccess();
    protected abstract void onScanWifiError();
}
