package de.meldalio.android.dslhilfe.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.HomeNetworkMenuActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WPSDeviceConnectedActivity_;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EFragment;
import org.apache.log4j.Logger;

/**
 * Fragment to handle the WPS button presses
 */
@EFragment
public class WlanShareWpsFragment extends TipsAndTricksBaseFragment {

    private static final Logger logger = Logger.getLogger(WlanShareWpsFragment.class);

    private Button continueButton;

    private NetworkBaseDevice meshBase;

    private RouterWlan.ApType apType = RouterWlan.ApType.MAIN;
    /**
     * A single worker thread runs only the WPS timeout task; each fragment instance creates its
     * own.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> timeoutFuture;
    private Overlay overlay;
    private Handler compareHostsHandler;
    /**
     * Host count and host list are snapshots taken just before WPS starts, so any device that
     * joins afterwards shows up as new.
     */
    private int numberOfHosts = 0;
    private ArrayList<GenericHostEntry> oldHostList;

    /**
     * Generates a new instance based on the passed arguments
     * @param apType the ApType of the router
     * @param scrollViewListener listener for scroll view events
     * @param scrollableListener listener for the pager's scrollable state
     * @return the new fragment
     */
    public static WlanShareWpsFragment newInstance(RouterWlan.ApType apType,
                                                   ScrollViewListener scrollViewListener,
                                                   TipsAndTricksPagerFragment.ScrollableListener scrollableListener) {
        // The values are set through setters, not the arguments bundle, so they live only on this
        // instance.
        WlanShareWpsFragment wlanShareWpsFragment = new WlanShareWpsFragment();
        wlanShareWpsFragment.setApType(apType);
        wlanShareWpsFragment.setScrollViewListener(scrollViewListener);
        wlanShareWpsFragment.setScrollableListener(scrollableListener);
        return wlanShareWpsFragment;
    }

    /**
     * Sets the ApType for the router that shall be used by this instance of the fragment
     * @param apType the ApType of the router
     */
    public void setApType(final RouterWlan.ApType apType) {
        this.apType = apType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // continue button
        continueButton.setOnClickListener(v1 -> {
            if (apType.equals(RouterWlan.ApType.MAIN)) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_WPS_STARTEN, TealiumHelper.getRouterParams());
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_WPS_STARTEN, TealiumHelper.getRouterParams());
            }
            if (meshBase != null){
                // With a mesh base present, warn the user before leaving the app
                ((TelekomStyledActivity)getActivity()).showWarningLeaving(
                        HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI,
                        meshBase.mIPAddress, true, null, null,
                        R.string.my_wlan_mesh_base_warning_dialog_title, R.string.my_wlan_mesh_base_warning_dialog_message);
            } else {
                // else we just start a small overlay to guide the user in the process of adding
                // the new device to the wifi
                overlay = ((TelekomStyledActivity) getActivity()).getOverlay();
                // The overlay action first runs a back press and then starts WPS.
                overlay.showOverlay(R.string.wlan_wps_active_overlay_title, R.string.wlan_wps_active_overlay_subtitle, () -> {
                    getActivity().onBackPressed();
                    enableWPS(overlay);
                });
                // The handler is created in the click listener, so it is bound to the UI thread's
                // looper. enableWPS needs it once the overlay action fires.
                compareHostsHandler = new CompareHostsHandler(this);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is inflated only once. Later calls return the cached view, and meshBase is not
        // read again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_wlan_share_with_button, container, false);
            View container_view = fragmentView.findViewById(R.id.wlan_share_container);
            ImageView wlan_share_common_image = (ImageView) fragmentView.findViewById(R.id.wlan_share_common_image);
            wlan_share_common_image.setImageResource(R.drawable.ic_vector_wps_icon);

            TextView wlan_share_common_desc = (TextView) fragmentView.findViewById(R.id.wlan_share_common_desc);
            wlan_share_common_desc.setText(R.string.wlan_share_wps_desc);

            Typeface teleNeo = Typeface.createFromAsset(getActivity().getAssets(), "TeleGroteskScreen-Regular.ttf");
            continueButton = (Button) fragmentView.findViewById(R.id.continue_button);
            continueButton.setTypeface(teleNeo);
            continueButton.setText(R.string.wlan_share_wps_button);
            UIUtils.addShowAreaListener(container_view, getContext(), null, null);

            super.onCreateView(inflater, container, savedInstanceState);

            // A non-null mesh base makes the continue button show the leaving warning instead of
            // the WPS overlay.
            meshBase = NetworkManager.INSTANCE.getMeshBase();
        }

        return fragmentView;
    }

    /**
     * Enables wps on the current router and starts waiting for a new host
     *
     * @param overlay Overlay to hide and display to reflect the status of the WPS on the user interface
     */
    private void enableWPS(Overlay overlay) {
        // make sure to fetch the most current frequency band for the according router
        final RouterWlan routerWlan = RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByType(this.apType);
        // Both the list and the count must come from the same router state, or the comparison in
        // checkForNewLanHost goes wrong.
        oldHostList = new ArrayList<>(RouterProvider.INSTANCE.getRouter().status.networkModel.getHosts());
        numberOfHosts = RouterProvider.INSTANCE.getRouter().status.networkModel.getNumberOfHosts();

        // The router call runs on a separate thread, and its callback may arrive off the UI
        // thread.
        Thread notifyWPSThread = new Thread(() -> {
            RouterProvider.INSTANCE.getRouter().presentationController.setWPSConfig(response -> {
                if (response.getSpeedportError() != null) {
                    logger.error(response.getSpeedportError());
                } else {
                    // The timeout and host polling start only after the router accepted the WPS
                    // config. On an error both stay off and the overlay is left as it is.
                    activateTimeout(overlay);
                    // The message code is ignored by CompareHostsHandler. This triggers the first
                    // check right away.
                    Handler handler = compareHostsHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }, FritzBoxRouter.WPSType.PUSH_BUTTON, GenericV2Router.WPSType.PUSH_BUTTON, routerWlan.getFrequency(), this.apType, "");
        });

        notifyWPSThread.start();
    }

    /**
     * Asks the router for new hosts; opens the WPSDeviceConnectedActivity_ when a new host
     * was found, otherwise checks again later
     */
    private void checkForNewLanHost() {
        RouterProvider.INSTANCE.getRouter().presentationController.checkForNewHosts(response -> {
            // Polling goes on only after a successful true response. Any other response is logged
            // and no further check is scheduled.
            if (response != null && response.getSpeedportError() == null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()) {
                logger.info("Checked for new hosts");
                // Only growth over the snapshot counts. For example, 5 hosts before and 6 now
                // means the one host left after subtracting the old list is opened.
                if (RouterProvider.INSTANCE.getRouter().status.networkModel.getHosts().size() > numberOfHosts) {
                    ArrayList<GenericHostEntry> diffList = RouterProvider.INSTANCE.getRouter().status.networkModel.subtractHostList(oldHostList);
                    logger.info("Found new Host");
                    cancelTimeout();
                    IntentBuilder.buildAndStartForResult(getActivity(), WPSDeviceConnectedActivity_.class, "EXTRA_BUNDLE_HOST_NAME", diffList.get(0).hostName);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // The overlay is hidden and the bottom sheet expanded on the UI
                            // thread, because this callback may run elsewhere.
                            getActivity().runOnUiThread(overlay::hideOverlay);
                            ((HomeNetworkMenuActivity) getActivity()).expandBottomSheetForWPS();
                        });
                    }
                } else {
                    // Checks again every 4 seconds. Within the 130-second timeout that is at most
                    // about 32 rechecks.
                    Handler handler = compareHostsHandler;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(-1, 4000);
                    }
                }
            } else {
                logger.info("error: " + (response != null && response.getSpeedportError() != null
                        ? response.getSpeedportError().code() : "Unknown error"));
            }
        });
    }

    /**
     * Handles the checking for changing lanhosts to see whether a new device got connected to the network
     */
    private static class CompareHostsHandler extends Handler {

        /**
         * Holds a strong reference to the fragment for as long as messages are queued.
         */
        private WlanShareWpsFragment callerFragment;

        public CompareHostsHandler(WlanShareWpsFragment wlanShareWpsFragment) {
            this.callerFragment = wlanShareWpsFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // handleMessage runs on the UI looper, so each check gets its own thread to keep the
            // router request off it.
            Thread thread = new Thread(() -> callerFragment.checkForNewLanHost());
            thread.start();
        }
    }

    /**
     * Cancels the scheduled timeoutFuture, if any
     */
    protected synchronized void cancelTimeout() {
        if (timeoutFuture != null) {
            // Passing false lets a timeout task that is already running finish instead of
            // interrupting it.
            timeoutFuture.cancel(false);
        }
    }

    /**
     * Schedules a timeout that stops the host checking and shows an error overlay
     * if no new device was found in time
     *
     * @param overlay Overlay to display on the user interface in case of an error
     */
    protected synchronized void activateTimeout(Overlay overlay) {
        if (scheduledExecutorService.isShutdown()) {
            return;
        }
        // After 130 seconds without a new host, pending checks are dropped and the error overlay
        // is shown on the UI thread.
        timeoutFuture = scheduledExecutorService.schedule(() -> {
            logger.warn("TimeoutHandler: Timeout occured!");
            removeHandler();
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> overlay.hideOverlayError(R.string.wlan_wps_error_overlay_title, null));
            }
        }, 130, TimeUnit.SECONDS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleanup runs in both onDetach and onDestroy. Repeating it is harmless, because cancel
        // and removeHandler tolerate repeated calls.
        cancelTimeout();
        removeHandler();
    }

    /**
     * Removes the handler for host checking
     */
    private void removeHandler() {
        if (compareHostsHandler != null) {
            // A null token removes every pending check message. Clearing the field ends polling.
            compareHostsHandler.removeCallbacksAndMessages(null);
            compareHostsHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeout();
        removeHandler();
        synchronized (this) {
            scheduledExecutorService.shutdown();
        }
    }
}
