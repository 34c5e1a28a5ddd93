/*
 * Decides how the phone reaches the router before a router search starts, based on the current
 * Wi-Fi state. If Wi-Fi is on and connected, it shows a spinning "searching router" overlay and
 * searches at once. If Wi-Fi is on but not connected, it runs the router WLAN LED subflow and then
 * the smartphone WLAN subflow before searching. If Wi-Fi is off, it runs the activate-WLAN subflow
 * and then takes the connected or the LED path. An unlit LED opens the press-Wi-Fi-button screen
 * instead, and the search itself runs off the UI thread and hands discovery to the given router
 * handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyGuestWlanHandler;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseCheckWlanAndSearchRouterActivity extends TelekomStyledActivity {

    /**
     * The three subflow handlers are assigned in the injecting subclass's init_ before the base
     * onCreate runs, so they are set by the time any flow method is called.
     */
    @Bean
    protected WLanLEDSubflowHandler wlanLEDSubflowHandler;
    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;
    @Bean
    protected ActivateWlanOnSmartphoneSubflowHandler activateWlanOnSmartphoneSubflowHandler;

    /**
     * Each branch ends in one of three ways: searchRouter with the same routerHandler, the
     * press-button screen, or nothing when the user declines to activate WLAN.
     */
    protected void checkWlanConnectionAndSearchRouter(final BaseRouterHandler routerHandler) {

        if (telekomWifiManager.isWifiEnabled() && telekomWifiManager.isWifiConnected()) {
            // Ok
            getOverlay().showOverlay(R.string.searching_router, -1, false);
            // Cancelling the overlay is routed to onBackPressed, so leaving a running search
            // follows the activity's normal back behaviour.
            getOverlay().setCancelCallback(view -> onBackPressed());

            searchRouter(getOverlay(), routerHandler);

        } else if (telekomWifiManager.isWifiEnabled()) {
            // WLan is enabled but not connected to router
            // Check if router WLan LED is illuminated
            wlanLEDSubflowHandler.start(this, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                @Override
                public void ledIlluminated() {
                    // Ok, the router is close so go to next step
                    wlanSmartphoneSubflowHandler.start(BaseCheckWlanAndSearchRouterActivity.this, () -> {

                        // The search is only started from the smartphone subflow's completion
                        // callback, so it never begins before that subflow reports success.
                        getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                        getOverlay().setCancelCallback(view -> onBackPressed());

                        searchRouter(getOverlay(), routerHandler);
                    });

                }

                @Override
                public void ledNotIllumindated() {
                    startWifiButtonActivity(routerHandler);
                }
            });
        } else {
            activateWlanOnSmartphoneSubflowHandler.start(this, new ActivateWlanOnSmartphoneSubflowHandler.IActivateWlanHandler() {
                @Override
                public void wlanActivated() {
                    // Connection state is read again after activation: a phone that joined a
                    // network on its own goes straight to the search and skips the LED check.
                    if (telekomWifiManager.isWifiConnected()) {
                        // Check was successful, just search next to router
                        getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                        getOverlay().setCancelCallback(view -> onBackPressed());

                        searchRouter(getOverlay(), routerHandler);

                    } else {
                        // Check if router WLan LED is illuminated
                        wlanLEDSubflowHandler.start(BaseCheckWlanAndSearchRouterActivity.this, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                            @Override
                            public void ledIlluminated() {
                                // Ok, the router is close so go to next step
                                wlanSmartphoneSubflowHandler.start(BaseCheckWlanAndSearchRouterActivity.this,
                                        () -> {

                                            getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                                            getOverlay().setCancelCallback(view -> onBackPressed());

                                            searchRouter(getOverlay(), routerHandler);
                                        });


                            }

                            @Override
                            public void ledNotIllumindated() {
                                startWifiButtonActivity(routerHandler);
                            }
                        });
                    }
                }

                // Declining activation leaves the screen as it is, with no overlay, no search and
                // no further step.
                @Override
                public void wlanNotActivated() {
                    // nothing to do here
                }
            });
        }
    }

    /**
     * Sets the origin extra for the press-button screen from the handler's type: 2 for a
     * MyGuestWlanHandler, 1 for a MyWlanHandler, and no extra otherwise. The guest check comes
     * first, so a handler that is both types gets 2.
     */
    private void startWifiButtonActivity(BaseRouterHandler routerHandler) {
        if (routerHandler instanceof MyGuestWlanHandler) {
            IntentBuilder.buildAndStartForResult(this, PressWifiButtonActivity_.class, "extra_origin", 2);
        } else if (routerHandler instanceof MyWlanHandler) {
            IntentBuilder.buildAndStartForResult(this, PressWifiButtonActivity_.class, "extra_origin", 1);
        } else {
            IntentBuilder.buildAndStartForResult(this, PressWifiButtonActivity_.class);
        }
    }

    /**
     * The subclass override queues this body on the background executor, so callers on the UI
     * thread return at once and the search never blocks the screen.
     */
    @Background
    protected void searchRouter(Overlay overlay, BaseRouterHandler baseRouterHandler) {
        // The transport change is made first so that it is already in place when device discovery
        // begins.
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
        baseRouterHandler.startDeviceDiscovery(this, overlay, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
    }
}
