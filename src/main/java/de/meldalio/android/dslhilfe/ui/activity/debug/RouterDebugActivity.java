/*
 * Debug screen that looks for a router over WLAN and can read its debug data again and again. The
 * "Router auslesen" button shows a searching overlay, runs a UPnP device search and then hands
 * router discovery to debugRouterHandler. When STRESSENABLED is true, a second button toggles a
 * stress test. searchRouter finds the first router, and searchFinished starts the loop at count 0.
 * Each background read waits 5 s and then, on success, schedules the next count. The loop ends at
 * stressRetries, when running is cleared, or on a read error. running is shared state, set and
 * cleared by the stress button and cleared when a test ends.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.DebugUtils;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.setup)
public class RouterDebugActivity extends TelekomStyledActivity
{
    private final static Logger logger = Logger.getLogger(RouterDebugActivity.class);
    /**
     * Reset to 0 when a router is found.
     */
    private int errorCounter = 0;
    /**
     * True while a stress test is under way. startStressTest checks it before each read, so
     * clearing it stops the loop after the current read.
     */
    private boolean running = false;
    private GenericRouter myRouter;
    /**
     * Upper bound on reads per test: counts 0 to 999 give 1000 reads, about 5000 s given the 5 s
     * pause before each read.
     */
    private static final int stressRetries = 1000;
    /**
     * The stress button is created only when this is true. stressButton stays null otherwise.
     */
    private boolean STRESSENABLED = false;
    protected @Bean DebugRouterHandler debugRouterHandler;
    LinearLayout readRouterButton;
    LinearLayout stressButton;
    @ViewById(R.id.info_area_desc) TextView descriptionTextView;
    @ViewById(R.id.navigation_bar_home_button) View homeButton;

    @Override
    protected @AfterViews void start()
    {
        super.start();
        setTopImage(R.drawable.illu_router_general_front);
        setInfoTitleAndDescription("", "");
        // The home button is hidden but keeps its space in the layout.
        homeButton.setVisibility(View.INVISIBLE);

        readRouterButton = (LinearLayout) createButton(-1, "Router auslesen");
        addViewAfterDescription(readRouterButton, BU, 0, BU, BU);
        // A click logs first, then starts the overlay and UPnP search through readNetworkData.
        readRouterButton.setOnClickListener(v -> { logger.info("RouterDebugActivity: Router auslesen"); readNetworkData(); });
        if (STRESSENABLED)
        {
            stressButton = (LinearLayout) createButton(-1, "Router Stresstest");
            addViewAfterDescription(stressButton, BU, 0, BU, BU);
            stressButton.setOnClickListener(v -> {
                // The first click starts a test. A later click clears running instead. The button
                // is disabled until searchFinished enables it again, so stopping is only possible
                // once the search is done.
                if (!running)
                {
                    running = true;
                    logger.info("RouterDebugActivity: Router Stresstest starten");
                    stressButton.setEnabled(false);

                    searchRouter(); }
                else {running = false;}
            });
        }
        setOptionsListItems();
    }

    @Background
    protected void searchRouter()
    {
        // Searches only over an enabled and connected WLAN. Otherwise it reports that no router
        // was found.
        if (!telekomWifiManager.isWifiEnabled() || !telekomWifiManager.isWifiConnected())
        {
            // Clearing the router makes searchFinished take its "no router" branch.
            RouterDebugActivity.this.myRouter = null;
            RouterDebugActivity.this.searchFinished(false);
            return;
        }

        InternetAccessUtils.getInstance().changeTransportTypeToWifi();

        RouterSearchManager.INSTANCE.searchRouter(new IRouterSearchHandler()
        {
            public void onSearchComplete(List<GenericRouter> routerList)
            {
                // Only the first entry of routerList is used. It is turned into a specific router
                // type through detectRouterType and the cast helper, and a null result means
                // failure.
                RouterDebugActivity.this.myRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(routerList.get(0)), routerList.get(0));
                RouterDebugActivity.this.searchFinished(RouterDebugActivity.this.myRouter != null);
            }

            // Single-device callbacks are not needed here. Only the complete list matters.
            public void onDeviceFound(NetworkBaseDevice device) {}

            public void onSearchTimeout()
            {
                // searchFinished chooses its branch by myRouter, not by this argument.
                RouterDebugActivity.this.searchFinished(false);
            }
        }, RouterSearchManager.SEARCHTYPE.FIRSTROUTER);
    }

    @Background
    protected void searchDevices()
    {
        // Without an enabled, connected WLAN this returns with no callback.
        if (!telekomWifiManager.isWifiEnabled() || !telekomWifiManager.isWifiConnected())
        {
            return;
        }

        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
        RouterSearchManager.INSTANCE.searchUpnpDevices(new IUPnPSearchHandler()
        {
            @Override
            public void onDeviceFound(NetworkBaseDevice device)
            {
                logger.info("RouterDebugActivity: UPnP Device found: " + device.mDeviceName);
            }

            public void onSearchComplete()
            {
                logger.info("RouterDebugActivity: UPnP Devicesearch finished");
                // Once the UPnP search ends, the ALL_ROUTER discovery runs with the current
                // overlay and debugRouterHandler.
                RouterDebugActivity.this.searchRouter(getOverlay(), debugRouterHandler);
            }
        }, RouterSearchManager.SEARCHTYPE.OTHER_DEVICES);
    }

    @UiThread
    protected void searchFinished(boolean success)
    {
        // Reached only through the stress button's search path, which exists only when
        // stressButton was created.
        stressButton.setEnabled(true);
        if (myRouter != null)
        {
            logger.info("RouterDebugActivity: Router found: " + myRouter.mDeviceName);
            errorCounter = 0;
            showToast("Router found: " + myRouter.mDeviceName);
            // Starts the read loop at count 0.
            startStressTest(0);
        }
        else
        {
            logger.info("RouterDebugActivity: No Router found!!!");
            showToast("No Router found!!!");
            // Clearing running lets the next click start a new attempt.
            running = false;
        }
    }

    @Background
    protected void readRouterInformations(int count)
    {
        // Waits 5 s in the background before each read. If the pause is interrupted, this is
        // logged and the read happens anyway.
        try
        {
            // The 5 s pause runs on the background thread, so the UI stays responsive between
            // reads.
            Thread.sleep(5000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        myRouter.presentationController.fetchRouterDebugData(new ICommunicationFinished()
        {
            public void communicationFinished(BaseResponse result) {
                // A null result, or an error other than None, counts as a failure. A result whose
                // error is null counts as success.
                if ((result == null) || ((result.getSpeedportError() != null) && (result.getSpeedportError() != SpeedportError.None)))
                {
                    if ((result != null) && (result.getSpeedportError() != null))
                    {
                        RouterDebugActivity.logger.error("RouterDebugActivity: Read error: " + result.getSpeedportError().code());
                    }
                    else
                    {
                        RouterDebugActivity.logger.error("RouterDebugActivity: Read error");
                    }
                    RouterDebugActivity.this.showToast("Test error: " + count);
                    RouterDebugActivity.this.stressTestFinished(true);
                }
                else
                {
                    RouterDebugActivity.logger.info("RouterDebugActivity: Read success: " + count);
                    RouterDebugActivity.this.showToast("Test success: " + count);

                    // A success moves on to the next count. For example, success at count 999
                    // calls startStressTest(1000), the cap check fails, and the test ends.
                    RouterDebugActivity.this.startStressTest(count+1);
                }
            }
        });
    }

    private void startStressTest(int count)
    {
        // Continues while under the cap and still running. The 5 s pause happens in the
        // background read.
        if ((count < stressRetries) && (running)) {
            readRouterInformations(count);
        }
        else {
            stressTestFinished(false);
        }
    }

    private void stressTestFinished(boolean error)
    {
        // The error flag does not change anything here. Both outcomes only clear running.
        running = false;
    }

    @UiThread
    protected void showToast(String text)
    {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, text, 0).show();
    }

    private void readNetworkData() {
        getOverlay().showOverlay(R.string.searching_router, -1, false);
        // Cancelling the overlay behaves like pressing back.
        getOverlay().setCancelCallback(v -> RouterDebugActivity.this.onBackPressed());
        searchDevices();
    }

    @Background
    protected void searchRouter(Overlay searchOverlay, BaseRouterHandler routerHandler)
    {
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
        // This activity is passed along with the overlay, so the handler's discovery runs in this
        // activity's context.
        routerHandler.startDeviceDiscovery(this, searchOverlay, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
    }

    @Click(R.id.navigation_bar_back_button)
    public void backButtonClick()
    {
        finish();
    }

    @Click (R.id.navigation_bar_send_feedback_buttonzzz)
    protected void sendClick()
    {
        RouterDebugActivity.logger.info("RouterDebugActivity: Send");
        // Hands the collected debug events to DebugUtils for sending.
        DebugUtils.forwardEvents(this);
    }
}
