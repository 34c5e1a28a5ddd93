/*
 * Runs a router firmware update inside the error assistant. It shows the installed and remote
 * firmware versions, starts the update in the background on the first continue tap, and then
 * switches between in-progress, success and failure layouts as the router-found and timeout
 * callbacks arrive. Two flags steer the continue button: timeoutWasReached turns the next tap into
 * a Wi-Fi reconnect, and repeatRouterSearch, set by the failure layout, keeps a later empty
 * discovery from redrawing that layout. Once routerWasUpdated is true, continue starts a device
 * discovery whose listener fetches router data and opens the checklist when several errors exist,
 * and the result screen otherwise.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.firmware;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseFWUpdateActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.error_assistant_update_firmware)
public class ErrorAssistUpdateFirmwareActivity extends BaseFWUpdateActivity {

    private static final Logger logger = Logger.getLogger(ErrorAssistUpdateFirmwareActivity.class);
    public static final String SEARCH_FOR_ROUTER = "search_for_router";

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean(RouterDAO.class)
    protected IRouterDAO routerDAO;

    @ViewById(R.id.info_area_title)
    protected TelekomTextView infoAreaTitleTV;
    @ViewById(R.id.info_area_desc)
    protected TelekomTextView infoAreaDescTV;

    /**
     * Set only by onTimeoutReached and never cleared here, so after a timeout both
     * setSuccessLayout and the continue button take their timeout branches.
     */
    private boolean timeoutWasReached = false;
    /**
     * Set to true by setFailureLayout. From then on a continue tap disables the button during
     * discovery, and an empty discovery only re-enables it.
     */
    private boolean repeatRouterSearch = false;

    @Override
    @AfterViews
    protected void start() {
        // The parent's start runs first. After it, start assumes routerProvider holds a router
        // whose status, firmware version and remote firmware are all filled in, because they are
        // read below without null checks.
        super.start();

        String modul_name = routerProvider.getRouter().getDeviceName();
        String modul_description = routerProvider.getRouter().getDeviceDescription();

        Router router = routerDAO.findByModelNameAndModelDescription(modul_name, modul_description);

        // A zero result means no matching drawable, so the unknown-router illustration is shown
        // instead.
        int resId = getRouterImageRessourceId(router);

        if (resId != 0) {
            setTopImage(resId);
        } else {
            setTopImage(R.drawable.illu_unbekannterrouter);
        }

        setHeadlineAreaTitle(R.string.error_assistant_firmware_header);

        // The first placeholder takes the installed firmware version and the second takes the
        // remote one offered as the update.
        infoAreaTitleTV.setText(String.format(getString(R.string.error_assistant_firmware_update_info), routerProvider.getRouter().status.firmwareVersion.toFullString(), routerProvider.getRouter().status.remoteFirmware.getFirmwareVersion().toFullString()));
        infoAreaDescTV.setText(R.string.error_assistant_firmware_update_description);
        setContinueButtonText(R.string.error_assistant_firmware_update_btn);

        // Each message posted to this handler calls back into checkForFinishedUpdatedProcessRouter
        // on this activity.
        this.checkForFinishedUpdateProcessHandler = new CheckForFinishedUpdateProcessHandler(this::checkForFinishedUpdatedProcessRouter);

        errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(new ErrorAssistantRouterHandler.ErrorAssistantHandlerListener() {
            @Override
            public void onNoRouterFoundAtAll() {
                enableContinueButton();
                // After a failure layout has been shown, repeatRouterSearch is true, so a repeated
                // empty search only unlocks the button and keeps the current screen.
                if (!repeatRouterSearch) {
                    setFailureLayout();
                }
            }

            @Override
            public void fetchedDataFromRouter() {
                // The next screen depends on the helper's error count: with several errors the
                // checklist opens, and with one the result screen opens.
                if (errorAssistHelper.hasMultipleErrors()) {
                    IntentBuilder.buildAndStartForResult(ErrorAssistUpdateFirmwareActivity.this, ErrorAssistChecklistActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(ErrorAssistUpdateFirmwareActivity.this, ErrorAssistResultModuls_.class);
                }
            }

            @Override
            public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay) {
                // The credentials passed in go unused here. Only the activity, name and overlay
                // are needed to fetch data, and fetchedDataFromRouter is called on completion.
                errorAssistantSpeedportHandler.fetchData(activity, speedportName, overlay);
            }
        });
    }

    /**
     * Looks up an R.drawable field whose name is the router's image string by reflection. A null
     * router, a null image or an unknown name each throw, and the catch turns that into 0. For
     * example, an image name with no matching drawable field gives NoSuchFieldException, so the
     * result is 0.
     */
    public int getRouterImageRessourceId(Router router) {
        try {
            return R.drawable.class.getField(router.getImage()).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Marked to run on the UI thread so that discovery callbacks can call it from any thread.
     */
    @UiThread
    protected void enableContinueButton() {
        continueButton.setEnabled(true);
    }

    @Background
    protected void startRouterUpdate() {
        updateRouterFirmware();
    }

    @Override
    @UiThread
    protected void handleStartFWSuccess() {

    }

    @Override
    @UiThread
    protected void handleStartFWFailure() {
        logger.debug("ERROR");
        // Passes false as afterReboot: the failure happened while starting the update.
        startFWUpdateErrorActivity(false);
    }


    @Override
    protected void onContinueButtonClick() {
        // The tap has three meanings: search for the updated router, reconnect Wi-Fi after a
        // timeout, or start the update itself.
        if (this.routerWasUpdated) {
            if (repeatRouterSearch) {
                // While repeating a search, the button stays locked until onNoRouterFoundAtAll
                // unlocks it again, so repeated taps cannot start overlapping searches.
                continueButton.setEnabled(false);
            }

            // With a known router, discovery matches its unique ID. Without one, it falls back to
            // an unrestricted search.
            if (routerProvider.getRouter() != null) {
                getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, () -> {
                            errorAssistantSpeedportHandler.startDeviceDiscovery(this, getOverlay(), RouterSearchManager.SEARCHTYPE.ID_MATCH, routerProvider.getRouter().getUniqueID());
                        }
                );
            } else {
                getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, () -> {
                            errorAssistantSpeedportHandler.startDeviceDiscovery(this, getOverlay());
                        }
                );
            }

        } else {
            if (this.timeoutWasReached) {
                connectToWifi();
            } else {
                // Switches to the in-progress texts and locks the button before the update starts,
                // so a second tap cannot start it twice.
                infoAreaTitleTV.setVisibility(View.GONE);
                infoAreaDescTV.setText(R.string.error_assistant_firmware_update_in_progress_description);
                setHeadlineAreaTitle(R.string.error_assistant_firmware_update_in_progress_title);

                continueButton.setEnabled(false);
                startRouterUpdate();
            }
        }
    }

    @UiThread
    protected void setSuccessLayout() {
        setHeadlineAreaTitle(R.string.error_assistant_firmware_update_finished_nav_title);
        // A router found after the timeout still gets the failure layout, because the timeout wins
        // once it has fired.
        if (!this.timeoutWasReached) {
            unregisterReciever();
            infoAreaTitleTV.setVisibility(View.VISIBLE);
            infoAreaTitleTV.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.FONT_TELEGROTESKSCREEN_BOLD)));
            infoAreaTitleTV.setText(R.string.error_assistant_firmware_update_finished_info);

            // Shows the remote firmware version as the one now installed.
            infoAreaDescTV.setText(String.format(getString(R.string.error_assistant_firmware_update_finished_description), routerProvider.getRouter().status.remoteFirmware.getFirmwareVersion().toFullString()));
            infoAreaDescTV.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.FONT_TELEGROTESKSCREEN_BOLD)));

            continueButton.setText(R.string.forward_continue);
            setTopImage(R.drawable.ic_vector_router_notification_check);
        } else {
            setFailureLayout();
        }
        // Reached in both branches, so the user can always continue from this screen.
        continueButton.setEnabled(true);
    }

    @UiThread
    protected void setFailureLayout() {
        // Puts the screen into repeat mode, which changes the behaviour of the next continue tap
        // and of onNoRouterFoundAtAll.
        this.repeatRouterSearch = true;
        unregisterReciever();
        setTopImage(R.drawable.icon_fehlerbeheben);
        setHeadlineAreaTitle(R.string.error_assistant_firmware_update_failure_title);
        // A timeout gets its own Wi-Fi timeout text, and any other failure gets the general
        // failure text.
        if (this.timeoutWasReached) {
            infoAreaDescTV.setText(getString(R.string.my_speedport_update_wlan_timeout_description));
        } else {
            infoAreaDescTV.setText(getString(R.string.error_assistant_firmware_update_failure_desc));
        }
        continueButton.setText(R.string.error_assistant_firmware_update_failure_btn);
        continueButton.setEnabled(true);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public void onRouterFound() {
        // Cancels the pending timeout before the success layout is drawn.
        cancelTimeout();
        setSuccessLayout();
    }

    @Override
    public void onTimeoutReached() {
        timeoutWasReached = true;
        setFailureLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the handler and the receiver so their callbacks no longer reach this activity
        // after destruction.
        this.removeHandler();
        unregisterReciever();
    }


    /**
     * Static Handler that forwards every message, whatever it contains, to a single listener.
     */
    static class CheckForFinishedUpdateProcessHandler extends Handler {
        CheckForFinishedUpdateProcessHandlerListener checkForFinishedUpdateProcessHandlerListener;

        private CheckForFinishedUpdateProcessHandler(CheckForFinishedUpdateProcessHandlerListener handlerCaller) {
            this.checkForFinishedUpdateProcessHandlerListener = handlerCaller;
        }

        @Override
        public void handleMessage(Message msg) {
            this.checkForFinishedUpdateProcessHandlerListener.checkForFinishedUpdatedProcessRouter();
        }
    }

    /**
     * The method reference this::checkForFinishedUpdatedProcessRouter in start satisfies this
     * interface.
     */
    private interface CheckForFinishedUpdateProcessHandlerListener {
        public void checkForFinishedUpdatedProcessRouter();
    }
}
