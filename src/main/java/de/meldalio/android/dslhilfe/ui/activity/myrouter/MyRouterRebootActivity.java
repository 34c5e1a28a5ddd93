/*
 * Walks the user through a router reboot. start() fills a one-button screen with two hint entries.
 * The continue button leads through navigateToNext(0) to a confirmation dialog. Confirming it
 * shows a spinning overlay, turns off the lost-connection dialog listener and calls
 * startRouterReboot(). Overridden base-class hooks then react to reboot success or failure, to the
 * router's Wi-Fi being found (leading to the router menu) or to a timeout (a dialog leading to
 * MyRouterRebootedActivity_). Each step is reported to Tealium with the router parameters.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterRebootActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class MyRouterRebootActivity extends BaseRouterRebootActivity {

    private static final Logger logger = Logger.getLogger(MyRouterRebootActivity.class);

    /**
     * Bound by id to the overlay container of the layout.
     */
    @ViewById(R.id.troubleshooter_introduction_overlay)
    protected ViewGroup overlay;

    @Bean
    protected WifiConnectionMonitor wifiConnectionMonitor;

    @Bean
    protected WlanReconnectMonitor wlanReconnectMonitor;

    @Bean
    protected MyWlanHandler myWlanHandler;

    /**
     * Paired with onPause: the monitor is resumed here and paused there, so it only works while
     * the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.ic_vector_router_notification_reset);
        // Resumes the monitor, matching the onPause call in onPause.
        wifiConnectionMonitor.onResume();
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        removeCloseButton();

        setHeadlineAreaTitle(R.string.my_speedport_reboot_subtitle);
        setInfoTitleAndDescription(-1, -1);
        addViewAfterDescription(new ListItemEntry(this, R.string.my_speedport_reboot_entry_1));
        addViewAfterDescription(new ListItemEntry(this, R.string.my_speedport_reboot_entry_2), 0, 0, 0, BU);
        continueButton.setText(getText(R.string.my_speedport_reboot_start));
        // Turned on for the intro screen; the confirm handler in askRebootSpeedport turns it off
        // again before the reboot starts.
        wifiConnectionMonitor.activateLostConnectonDialogListener();
    }

    @Override
    protected void handleRebootRouterSuccess() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_ERFOLG, TealiumHelper.getRouterParams());
        getOverlay().updateOverlaySpinning(R.string.my_speedport_reboot_success, R.string.please_wait, false);
        // Two-stage overlay text: the success message shows first, then after 3000 ms the same
        // spinning overlay switches to the reconnect title, both with the please-wait subtitle.
        Delayed.perform(() -> getOverlay().updateOverlaySpinning(R.string.my_speedport_reboot_reconnect_title, R.string.please_wait, false), 3000);
    }

    @Override
    protected void handleRebootRouterFailure() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_FEHLER, TealiumHelper.getRouterParams());
        // The error overlay gets startRebootFailedActivity as its callback; that method is
        // @UiThread, so the failed screen is started on the UI thread whichever thread invokes the
        // callback.
        getOverlay().hideOverlayError(R.string.my_speedport_reboot_notpossible, this::startRebootFailedActivity);
    }

    @Override
    protected void onContinueButtonClick() {
        // Step 0 is the only step, so the button always opens the confirmation dialog.
        navigateToNext(0);
    }

    protected void askRebootSpeedport() {
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS, TealiumHelper.getRouterParams());
        TelekomStyledAlertDialogBuilder alertDialogBuilder = new TelekomStyledAlertDialogBuilder(this);
        alertDialogBuilder.setTitle(getString(R.string.my_speedport_reboot_alert_title));
        alertDialogBuilder.setMessage(getString(R.string.my_speedport_reboot_alert_description));
        // The positive (reboot) button is preselected.
        alertDialogBuilder.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialogBuilder.setPositiveButton(R.string.my_speedport_reboot_yes,
          (dialog, which) -> {
              TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_STARTEN, TealiumHelper.getRouterParams());
              getOverlay().showOverlay(R.string.my_speedport_reboot_title, R.string.please_wait, false);
              // The listener is turned off before startRouterReboot, so the base monitor stops
              // showing its lost-connection dialog from here on.
              wifiConnectionMonitor.disableLostConnectonDialogListener();
              // Runs on a background thread through the subclass override; this lambda returns at
              // once.
              startRouterReboot();
          });
        // A null listener only dismisses the dialog; nothing is tracked and the screen stays as it
        // was.
        alertDialogBuilder.setNegativeButton(R.string.my_speedport_reboot_no, null);

        alertDialogBuilder.show();
    }

    @UiThread
    protected void startRebootFailedActivity() {

        // Started for result; the activity itself is not finished here.
        IntentBuilder.buildAndStartForResult(this, MyRouterRebootFailedActivity_.class);
    }

    protected void navigateToNext(int step) {
        // Any step other than 0 is ignored.
        switch (step) {
            case 0:
                askRebootSpeedport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each link of routerProvider -> router -> presentationController is checked, so back
        // works even before a router is known.
        if((routerProvider != null) && (routerProvider.getRouter() != null) &&
                (routerProvider.getRouter().presentationController != null)) {

            routerProvider.getRouter().presentationController.cancelAllPackages();
        }
        // Back stops the router search and finishes the activity without calling
        // super.onBackPressed().
        routerSearchManager.stopSearch();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener installed in onRouterWifiFound.
        myWlanHandler.setMyWlanHandlerListener(null);
        wifiConnectionMonitor.onPause();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public void onRouterWifiFound() {
        // Waits rebootSearchDelay before acting, then shows the success text without a subtitle
        // (-1).
        Delayed.perform(() -> {
            getOverlay().updateOverlaySpinning(R.string.my_speedport_reboot_success, -1, false);
            // The listener opens the router menu with FLAG_ACTIVITY_CLEAR_TOP and finishes this
            // screen; onPause clears it again.
            myWlanHandler.setMyWlanHandlerListener(() -> {
                IntentBuilder.buildAndStartForResult(this, MyRouterMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            });
            // The handler passed here is the same one that carries the listener set just above.
            wlanReconnectMonitor.checkWlanConnectionAndSearchRouter(myWlanHandler);
        }, rebootSearchDelay);
    }

    @Override
    public void onTimeoutReached() {
        logger.warn("My Router - Softreboot - TimeoutHandler: Timeout occured!");
        // reconnectErrorDialog is @UiThread, so it is handed to the UI thread while hideOverlay is
        // called directly.
        reconnectErrorDialog();
        getOverlay().hideOverlay();
    }

    @UiThread
    public void reconnectErrorDialog() {
        final TelekomStyledAlertDialogBuilder alertDialogBuilder =
          new TelekomStyledAlertDialogBuilder(MyRouterRebootActivity.this);
        // Not cancelable, so the single button is the only way out of the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setOneButtonDialog();
        alertDialogBuilder.setMessage(getString(R.string.my_speedport_reboot_reconnect_timeout));
        alertDialogBuilder.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialogBuilder.setPositiveButton(R.string.wlan_change_reconnect_timeout_dialog_button,
          (dialog, which) -> {
              // Opens the rebooted screen with FLAG_ACTIVITY_CLEAR_TOP, then hides the overlay;
              // this activity is not finished here.
              IntentBuilder.buildAndStartForResult(this, MyRouterRebootedActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
              getOverlay().hideOverlay();
          });

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    @Override
    protected String getIdentifier() {
        // Screen identifier; the failed screen below uses the child id 4.3.3.2.
        return "4.3.3";
    }
}
