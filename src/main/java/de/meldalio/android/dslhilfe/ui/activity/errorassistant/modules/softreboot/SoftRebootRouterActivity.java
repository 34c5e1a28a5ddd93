/*
 * Drives the error assistant's soft-reboot screen, where the user restarts the router from the app
 * and the screen then finds it again. start() sets up the screen and records a view for the
 * current error context. The continue button works as a small state machine over the inherited
 * wasRebooted and timeoutWasReached flags. The first press starts the reboot, and a later press,
 * once the router's Wi-Fi is seen again or the timeout fires, runs router discovery. Each reboot
 * start, success and failure is tracked with an event code chosen from the error context module.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterRebootActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistNoSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterRebootFailedActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_ERFOLG;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_FEHLER;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_START;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_ERFOLG;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_FEHLER;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_START;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_ERFOLG;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_FEHLER;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_START;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_ERFOLG;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_FEHLER;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_START;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_ERFOLG;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_FEHLER;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_START;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT;
import static de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_ENTERTAIN_LAN;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_ENTERTAIN_POWERLINE;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_PHONE;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_PC_LAN;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_PC_POWERLINE;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_PC_WLAN;
import static de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule.CHECK_WLAN_ON_DEVICE;

/**
 * The layout is bound through the annotation; the generated subclass ending in an underscore is
 * the one that gets started, as the activities opened below are.
 */
@EActivity(R.layout.soft_reboot_layout)
public class SoftRebootRouterActivity extends BaseRouterRebootActivity {

    private final static Logger logger = Logger.getLogger(SoftRebootRouterActivity.class);

    /**
     * Drives the router search and data fetch in startRouterDiscovery; its listener is replaced
     * there and cleared once data arrives.
     */
    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;
    /**
     * Gets the final callback once router data has been fetched after the reboot.
     */
    @Bean
    protected SoftRebootSubflowHandler subflowHandler;
    /**
     * Supplies the error context, its module and the skipSoftReboot switch that every branch below
     * reads.
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;


    @Override
    @AfterViews
    protected void start() {
        // The base class is set up first, so the texts set further down overwrite whatever it puts
        // on screen.
        super.start();

        // The view is tracked only when a context exists; a context or module with no matching
        // case tracks nothing.
        if (errorAssistHelper != null && errorAssistHelper.getErrorContext() != null) {
            switch (errorAssistHelper.getErrorContext()) {
                case ENTERTAIN:
                    // Within ENTERTAIN, the LAN and powerline modules each get their own view
                    // code.
                    if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_LAN)) {
                        TealiumHelper.trackView(TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT);
                    } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_POWERLINE)) {
                        TealiumHelper.trackView(TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT);
                    }
                    break;

                case INTERNETORWLAN:
                    // Enum constants are singletons, so the == test here matches the same module
                    // as the equals calls in the other branches.
                    if (errorAssistHelper.getErrorContextModule() == CHECK_WLAN_ON_DEVICE) {
                        TealiumHelper.trackView(TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT);
                    } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_PC_LAN)
                            || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_WLAN)
                            || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_POWERLINE)) {
                        // The three PC modules (LAN, WLAN, powerline) share one computer view
                        // code.
                        TealiumHelper.trackView(TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT);
                    }
                    break;

                case PHONE:
                    if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_PHONE)) {
                        // The telephony context reports under the view code named for computers,
                        // as imported.
                        TealiumHelper.trackView(TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT);
                    }
                    break;
            }
        }

        // The close button is removed, so the screen is left through the flow's own navigation.
        removeCloseButton();

        // Init UI
        setContinueButtonText(R.string.error_assistant_soft_reboot_btn);
        setHeadlineAreaTitle(R.string.error_assistant_soft_reboot_header);
        // Passing -1 as the description leaves only the info title, the same convention
        // showErrorDialog uses for parts left out.
        setInfoTitleAndDescription(R.string.error_assistant_soft_reboot_info, -1);
    }

    /**
     * Called by the base class when the reboot succeeds; it only tracks the success event for the
     * current module.
     */
    @Override
    protected void handleRebootRouterSuccess(){
        // For a module none of the getters maps, the code passed on is null.
        TealiumHelper.trackEvent(getRebootSuccededTrackingCode());
    }

    @Override
    protected void handleRebootRouterFailure(){
        TealiumHelper.trackEvent(getRebootFailedTrackingCode());

        // This cancels the timeout before it can fire onTimeoutReached, which would otherwise turn
        // the error screen into the success screen.
        setErrorRebootUI();
        // The 2000 ms delay keeps the error headline visible for two seconds before the
        // reboot-failed activity is opened.
        Delayed.perform(new Delayed.DelayHandler() {
            @Override
            public void execute() {
                startRebootFailedActivity();
            }
        }, 2000L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The image is set on every resume, not only once in start().
        setTopImage(R.drawable.illu_router_general_front);
    }

    @Override
    protected void onContinueButtonClick() {
        // With skipSoftReboot set, no reboot is sent: the flag is forced to rebooted, the success
        // texts are shown at once, and discovery starts directly.
        if (errorAssistHelper.skipSoftReboot) {
            wasRebooted = true;
            setSuccessRebootForTesting();
            getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, false);
            // A null cancel callback means nothing extra runs if the search overlay is cancelled.
            getOverlay().setCancelCallback(null);
            startRouterDiscovery();
        } else {
            // First press: neither the router's Wi-Fi nor the timeout has been seen yet, so this
            // starts the reboot. The button stays disabled until setSuccessRebootUI turns it back
            // on.
            if (!wasRebooted && !timeoutWasReached) {
                continueButton.setEnabled(false);
                continueButton.setText(R.string.forward_continue);

                getOverlay().showOverlay(R.string.error_assistant_soft_reboot_processing_info,
                        R.string.error_assistant_soft_reboot_processing_desc, () -> {
                            // The start event is tracked inside the overlay callback, right before
                            // the reboot command, not at the moment of the click.
                            TealiumHelper.trackEvent(getRebootStartTrackingCode());
                            startRouterReboot();
                        });
            } else {
                // Later press: once wasRebooted or timeoutWasReached is true, the overlay instead
                // runs startRouterDiscovery to find the rebooted router again.
                getOverlay().showOverlay(R.string.searching_router, R.string.please_wait, this
                        ::startRouterDiscovery);
                getOverlay().setCancelCallback(null);
            }
        }
    }

    /**
     * Runs off the UI thread. The listener is installed before discovery starts, so no callback
     * from the search is missed.
     */
    @Background
    protected void startRouterDiscovery(){
        errorAssistantSpeedportHandler
                .setErrorAssistantHandlerListener(new ErrorAssistantRouterHandler.ErrorAssistantHandlerListener() {
                    @Override
                    public void onNoRouterFoundAtAll() {
                        // If no router is found, the no-router screen opens with
                        // FLAG_ACTIVITY_CLEAR_TOP, which drops activities stacked above an
                        // existing instance of it.
                        IntentBuilder.buildAndStartForResult(SoftRebootRouterActivity.this,
                                ErrorAssistNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    @Override
                    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay percentageOverlay) {
                        // A found router leads straight to fetching its data, passing the router
                        // name and the progress overlay given by the handler.
                        errorAssistantSpeedportHandler.fetchData(activity, speedportName, percentageOverlay);
                    }

                    @Override
                    public void fetchedDataFromRouter() {
                        // The listener is cleared before the subflow is told, so later handler
                        // callbacks no longer reach this activity.
                        errorAssistantSpeedportHandler
                                .setErrorAssistantHandlerListener(null);
                        subflowHandler.invokeRouterRebooted();
                    }
                });

        // ID_MATCH with the stored router's unique ID limits the search to the same router that
        // was rebooted.
        errorAssistantSpeedportHandler.startDeviceDiscovery(this, getOverlay(), RouterSearchManager.SEARCHTYPE.ID_MATCH,
                routerProvider.getRouter().getUniqueID());
    }

    /**
     * Posted to the UI thread because it is reached from the delayed failure callback.
     */
    @UiThread
    protected void startRebootFailedActivity() {
        IntentBuilder.buildAndStartForResult(SoftRebootRouterActivity.this,
                MyRouterRebootFailedActivity_.class);
    }

    /**
     * Each int is a resource id, or -1 to leave that part out. Positive retries the reboot and
     * negative goes back to the main menu.
     */
    @UiThread
    protected void showErrorDialog(int title, int description, int buttonPositive, int buttonNegative) {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        // The dialog cannot be dismissed without a button, so the user must choose between
        // retrying and leaving.
        builder.setCancelable(false);
        if (title != -1)
            builder.setTitle(title);
        if (description != -1)
            builder.setMessage(description);
        // A preselection of -1 is passed to the builder as given.
        builder.setPreselection(-1);
        if (buttonPositive != -1) {
            builder.setPositiveButton(buttonPositive, (dialog, which) -> startRouterReboot());
        }
        if (buttonNegative != -1) {
            builder.setNegativeButton(buttonNegative, (dialog, which) -> navigateToMainMenu());
        }
        builder.show();
    }

    @UiThread
    protected void setSuccessRebootUI(){
        // The success state is held back by rebootSearchDelay from the base class, which gives the
        // router that long before the button can start a search.
        Delayed.perform(() -> {
            getOverlay().hideOverlayInstant();

            setHeadlineAreaTitle(R.string.error_assistant_soft_reboot_success_title);
            setInfoTitleAndDescription(R.string.error_assistant_soft_reboot_success_desc, -1);
            // Turning the button back on, now with wasRebooted or timeoutWasReached set, sends the
            // next press to the discovery branch of onContinueButtonClick.
            continueButton.setEnabled(true);
        }, rebootSearchDelay);
    }

    @UiThread
    protected void setSuccessRebootForTesting(){
        setHeadlineAreaTitle(R.string.error_assistant_soft_reboot_success_title);
        setInfoTitleAndDescription(R.string.error_assistant_soft_reboot_success_desc, -1);
        continueButton.setEnabled(true);
    }

    @UiThread
    protected void setErrorRebootUI(){
        // With the timeout cancelled first, a late timeout cannot replace this error state with
        // the success state.
        cancelTimeout();
        getOverlay().hideOverlayInstant();
        setHeadlineAreaTitle(R.string.error_assistant_soft_reboot_error_title);
        // -1 for both arguments removes the info title and description, leaving only the error
        // headline.
        setInfoTitleAndDescription(-1, -1);
        continueButton.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Once destroyed, the handler, the Wi-Fi receiver and the timeout are released, so no
        // delayed or broadcast callback reaches the finished screen.
        super.onDestroy();

        removeHandler();
        unregisterWifiReceiver();
        cancelTimeout();
    }

    @Override
    public org.apache.log4j.Logger getLogger() {
        return logger;
    }

    @Override
    protected String getIdentifier() {
        // A fixed identifier returned to the base class for this screen.
        return "2.13.0";
    }

    @Override
    public void onRouterWifiFound() {
        wasRebooted = true;
        setSuccessRebootUI();
    }

    @Override
    public void onTimeoutReached() {
        timeoutWasReached = true;
        setSuccessRebootUI();
    }

    /**
     * The order of checks is the same in all three getters: PC modules, on-device WLAN, entertain
     * LAN, entertain powerline, phone; any other module yields null.
     */
    private TrackingCodeEvents getRebootStartTrackingCode() {
        if (errorAssistHelper.getErrorContextModule().equals(CHECK_PC_LAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_WLAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_POWERLINE)){
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_START;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_WLAN_ON_DEVICE)) {
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_START;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_LAN)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_START;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_POWERLINE)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_START;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_PHONE)){
            return TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_START;
        } else {
            return null;
        }
    }

    /**
     * Used by handleRebootRouterSuccess; it maps each module the same way as the start getter, to
     * its success code.
     */
    private TrackingCodeEvents getRebootSuccededTrackingCode() {
        if (errorAssistHelper.getErrorContextModule().equals(CHECK_PC_LAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_WLAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_POWERLINE)){
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_ERFOLG;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_WLAN_ON_DEVICE)) {
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_ERFOLG;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_LAN)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_ERFOLG;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_POWERLINE)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_ERFOLG;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_PHONE)){
            return TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_ERFOLG;
        } else {
            return null;
        }
    }

    /**
     * Used by handleRebootRouterFailure; it maps each module the same way, to its failure code.
     */
    private TrackingCodeEvents getRebootFailedTrackingCode() {
        if (errorAssistHelper.getErrorContextModule().equals(CHECK_PC_LAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_WLAN)
                || errorAssistHelper.getErrorContextModule().equals(CHECK_PC_POWERLINE)){
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_FEHLER;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_WLAN_ON_DEVICE)) {
            return TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_FEHLER;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_LAN)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_FEHLER;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_ENTERTAIN_POWERLINE)){
            return TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_FEHLER;
        } else if (errorAssistHelper.getErrorContextModule().equals(CHECK_DEVICE_PHONE)){
            return TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_FEHLER;
        } else {
            return null;
        }
    }
}
