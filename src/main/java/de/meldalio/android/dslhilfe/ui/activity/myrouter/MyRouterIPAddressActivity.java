/*
 * Shows the router's local and external IP address and its connection age and, where supported,
 * lets the user request a new external address. start() sets up the page and starts a background
 * fetch of connection data. The fetch callback tracks the result, optionally closes the progress
 * overlay, and always calls setUiInfo, which rebuilds the info texts and enables or disables the
 * continue button. The button opens a confirmation dialog that shows an overlay and runs
 * startRenewIPAddress. On success the data is fetched again and the renewal time is saved in the
 * stored router data, from which setUiInfo later computes the connection age.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.PersistenceRouterData;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.EncryptionUtils;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

@EActivity(R.layout.swipe_one_button)
public class MyRouterIPAddressActivity extends HybridActivity1Button implements SwipeRefreshLayout.OnRefreshListener {

    private static final Logger logger = Logger.getLogger(MyRouterIPAddressActivity.class);

    @RestService
    protected FirmwareUpdateService firmwareUpdateService;

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    /**
     * Source of the stored router data: setUiInfo reads the forced reconnect time from it and
     * startRenewIPAddress writes it.
     */
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @ViewById(R.id.info_area)
    protected LinearLayout infoArea;

    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // The info area is hidden and the button relabelled on every resume; setUiInfo then
        // redraws from the values the router model already holds, without a new fetch.
        infoArea.setVisibility(View.GONE);
        continueButton.setText(getText(R.string.my_speedport_ip_address_external_start_refresh));
        setUiInfo();
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // PAGE INIT
        setCloseImageToLeft();
        removeCloseButton();

        // HEADER
        setTopImage(R.drawable.illu_datenschutz);
        setHeadlineAreaTitle(R.string.my_speedport_ip_address_external_refresh);

        // INFO
        setInfoTitleAndDescription(-1, -1);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE, TealiumHelper.getRouterParams());

        // REFRESH COMPONENT
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));

        // INIT INFORMATIONS
        getWANPPPConnectionInfos(false);
    }

    @Background
    protected void getWANPPPConnectionInfos(final boolean doOverlayAction) {

        // Runs on a background thread; every path of the callback ends in setUiInfo, so the swipe
        // spinner is stopped whether or not the fetch succeeded.
        routerProvider.getRouter().presentationController.fetchIPRenewData(response -> {

            // Success here means a response with no error object at all, while the check in
            // startRenewIPAddress also accepts the None error value.
            if (response != null && response.getSpeedportError() == null) {
                logger.debug("WAN PPP connection status: " + routerProvider.getRouter().status.networkModel.getConnectionStatus().toString() + ", connected since: " + routerProvider.getRouter().status.networkModel.getRouterOnlineUptime() + "sec");

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_ERFOLG, TealiumHelper.getRouterParams());

                if (doOverlayAction) {
                    // doOverlayAction is true only for the refetch after a renewal, so the overlay
                    // shown in askRenewIP or showErrorDialog is closed here; for routers without
                    // the always-renew feature the button is then disabled.
                    getOverlay().hideOverlaySuccess(R.string.my_speedport_ip_address_external_read_status_success, () -> {
                        // NOT USE FOR: MY_ROUTER_IP_RENEW_ALWAYS
                        if (!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS)) {
                            continueButton.setEnabled(false);
                        }
                    });
                }
            } else {
                logger.error("WAN PPP connection status: wanPPPConnectionInfo object is null");

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_FEHLER, TealiumHelper.getRouterParams());

                if (doOverlayAction) {
                    getOverlay().hideOverlayError(R.string.my_speedport_ip_address_external_refresh_error, () -> {
                    });
                }
            }
            setUiInfo();
        });
    }

    @UiThread
    protected void setUiInfo() {

        final String ipAddressLocal = routerProvider.getRouter().getIPAddress();
        final String ipAddressExternal = routerProvider.getRouter().status.networkModel.getExternalIPAddress();

        // Online status chooses between the full view with its renewal rules and the offline view,
        // which never enables the button.
        if (routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus()) {
            removeTextFromInfoView();
            // Routers without the renew feature get a not-available note and a disabled button;
            // the else branch of the later feature check disables it again.
            if (!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW)) {
                addTextViewAferDescription(getResources().getString(R.string.my_speedport_ip_address_not_available), BUHalf, BUHalf);
                continueButton.setEnabled(false);
            }

            addBoldTextViewAferDescription(getString(R.string.my_speedport_ip_address_internal_description), BU, 0);
            // Missing values fall back to the not-available text; the external address also counts
            // as missing when empty, the local one only when null.
            addTextViewAferDescription(ipAddressLocal != null ? ipAddressLocal : getString(R.string.my_speedport_ip_address_external_address_not_available), 0, 0);

            addBoldTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_description), BUHalf, 0);
            addTextViewAferDescription(TextUtils.isEmpty(ipAddressExternal) ? getString(R.string.my_speedport_ip_address_external_address_not_available) : ipAddressExternal, 0, BUHalf);

            // Minimum connection age in seconds before a renewal is allowed on routers without the
            // always-renew feature.
            final int secondsToWaitForNextRenewal = 300;
            final PersistenceRouterData data = userPreferencesDAO.getStoredRouterData(routerProvider.getRouter().getUniqueID());
            // Without stored router data the age stays 0, which on renew-capable routers without
            // always-renew blocks the button and shows a wait of (300 - 0) / 60 + 1 = 6 minutes.
            long routerOnlineUptime = 0;
            if (data != null) {
                if (data.getForcedReconnectTime() != 0) {
                    // A saved forced reconnect time, in epoch milliseconds, takes precedence over
                    // the model's uptime: one stored 120000 ms ago gives an age of 120 seconds.
                    routerOnlineUptime = (new Date().getTime() - data.getForcedReconnectTime()) / 1000;
                } else {
                    routerOnlineUptime = routerProvider.getRouter().status.networkModel.getCalculatedRouterOnlineUptime();
                }
            }

            // HIDE FOR: MY_ROUTER_IP_RENEW_ALWAYS
            if (!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS)) {
                addTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_address_online_since, createUsedSinceString(routerOnlineUptime)), 0, BU);
            }

            // SHOW FOR: MY_ROUTER_IP_RENEW
            if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW)) {
                // Renew-capable routers get the explanation text; the button state then depends on
                // the always-renew feature and the connection age.
                addTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_info_description), BU, BUHalf);

                // HIDE FOR: MY_ROUTER_IP_RENEW_ALWAYS
                if (!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS)) {
                    // if connection with router less than 300 seconds, its not 100% sure that we have a new external IP
                    // so we will disable the button.
                    // otherwise enable the button, so we will make it possible.
                    if (routerOnlineUptime < secondsToWaitForNextRenewal) {
                        // Rounds the remaining wait up to whole minutes: an age of 100 s gives
                        // (300 - 100) / 60 + 1 = 4, and an age of 299 s gives 1.
                        final int minutesToWait = (int) ((((secondsToWaitForNextRenewal - routerOnlineUptime) / 60) + 1));
                        addTextViewAferDescription(getResources().getQuantityString(R.plurals.my_speedport_ip_address_external_address_try_again_later, minutesToWait, minutesToWait), 0, BUHalf);
                        continueButton.setEnabled(false);
                    } else {
                        continueButton.setEnabled(true);
                    }
                } else {
                    continueButton.setEnabled(true);
                }
            } else {
                // Renewal is not supported, so the button stays off even though the router is
                // online.
                continueButton.setEnabled(false);
            }
        } else {
            // Offline: the external address is shown as unavailable, whatever value the model
            // holds.
            removeTextFromInfoView();
            addBoldTextViewAferDescription(getString(R.string.my_speedport_ip_address_internal_description), BU, 0);
            addTextViewAferDescription(ipAddressLocal != null ? ipAddressLocal : getString(R.string.my_speedport_ip_address_external_address_not_available), 0, 0);

            addBoldTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_description), BUHalf, 0);
            addTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_address_not_available), 0, BUHalf);

            addTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_address_info), 0, BU);
            addTextViewAferDescription(getString(R.string.my_speedport_ip_address_external_info_description), BU, BUHalf);
            continueButton.setEnabled(false);
        }

        // Ends the pull-to-refresh spinner after every rebuild, including rebuilds not started by
        // a swipe.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void addBoldTextViewAferDescription(String text, int paddingTop, int paddingBottom) {
        // The bold tags take effect because addTextViewAferDescription parses its text as HTML
        // through fromHtml.
        addTextViewAferDescription("<b>" + text + "</b>", paddingTop, paddingBottom);
    }

    private void addTextViewAferDescription(String text, int paddingTop, int paddingBottom) {
        // Each line is a newly inflated text view with the app typeface, placed after the
        // description with the given top and bottom padding.
        TextView secondHeadline = (TextView) viewFromLayout(R.layout.include_text_view_100);
        secondHeadline.setText(fromHtml(text));
        TypefaceSettingUtil.handleSingleView(secondHeadline, groteskTypefaceProvider);
        addViewAfterDescription(secondHeadline, 0, paddingTop, 0, paddingBottom);
    }

    /**
     * Formats an age in seconds by its largest non-zero units: weeks and days when either is
     * non-zero, else hours, else minutes, else seconds. For 200000 s there are 0 weeks and 2 days,
     * so the result is the days text; 5400 s gives 1 hour; 150 s gives 2 minutes.
     */
    private String createUsedSinceString(long seconds) {
        final StringBuilder result = new StringBuilder();
        int dividerOneWeek = 7 * 24 * 60 * 60; // seconds per week
        int weeks = (int) (seconds / (dividerOneWeek));
        result.append(replaceString(weeks, R.plurals.my_speedport_ip_address_external_address_used_weeks));
        // A space separates the weeks from the days text; when weeks is zero nothing is added.
        if (result.length() > 0) {
            result.append(" ");
        }
        int days = (int) ((seconds - ((dividerOneWeek) * weeks)) / (60 * 60 * 24));
        result.append(replaceString(days, R.plurals.my_speedport_ip_address_external_address_used_days));
        // Any week or day count ends the formatting, so hours and smaller units appear only for
        // ages under one day.
        if (result.length() > 0) {
            return result.toString();
        }
        int hours = (int) ((seconds - (days * 24 * 60 * 60) - ((dividerOneWeek) * weeks)) / (60 * 60));
        result.append(replaceString(hours, R.plurals.my_speedport_ip_address_external_address_used_hours));
        if (result.length() > 0) {
            return result.toString();
        }
        // Minutes are reached only when weeks, days and hours are all zero, so every subtracted
        // term is 0 and this reduces to seconds / 60.
        int minutes = (int) ((seconds - (dividerOneWeek * 60 * 60 * weeks) - (days * 24 * 60 * 60) - (hours * 60 * 60)) / 60);
        result.append(replaceString(minutes, R.plurals.my_speedport_ip_address_external_address_used_minutes));
        if (result.length() > 0) {
            return result.toString();
        }
        int remainingSeconds = (int) ((seconds - (dividerOneWeek * 60 * 60 * weeks) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60)));
        // Seconds are appended even when zero, so an age of 0 still yields a seconds text rather
        // than an empty string.
        result.append(getResources().getQuantityString(R.plurals.my_speedport_ip_address_external_address_used_seconds, remainingSeconds, remainingSeconds));
        if (result.length() > 0) {
            return result.toString();
        }
        return result.toString();
    }

    private String replaceString(int count, int pluralsId) {
        // A zero count gives an empty string, which the length checks in createUsedSinceString
        // treat as nothing found yet.
        return (count > 0 ? getResources().getQuantityString(pluralsId, count, count) : "");
    }

    protected void askRenewIP() {
        final TelekomStyledAlertDialogBuilder dialogBuilder = new TelekomStyledAlertDialogBuilder(this);
        dialogBuilder.setTitle(getString(R.string.my_speedport_ip_address_external_start_refresh));
        dialogBuilder.setMessage(getString(R.string.my_speedport_ip_address_external_popup_description));
        dialogBuilder.setPreselection(-1);
        dialogBuilder.setPositiveButton(R.string.my_speedport_ip_address_external_popup_continue, (dialog, which) -> {
            getOverlay().showOverlay(R.string.my_speedport_ip_address_external_refresh_in_progress, R.string.my_speedport_ip_address_external_address_please_wait, false);
            // The uptime is reset before the request is sent, so it stays at 0 even if the renewal
            // fails.
            routerProvider.getRouter().status.networkModel.setRouterOnlineUptime("0");
            startRenewIPAddress();
        });
        dialogBuilder.setNegativeButton(R.string.my_speedport_ip_address_external_popup_cancel, null);
        dialogBuilder.show();
    }

    @Background
    protected void startRenewIPAddress() {

        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_ERNEUERN, TealiumHelper.getRouterParams());
        routerProvider.getRouter().renewController.renewIP(response -> {
            // A response with no error or with the None value counts as success; a null response
            // counts as a failure.
            if (response != null && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None)) {
                logger.info("forceTerminationAndRequestConnectionWithRouterPassword: success");
                // The refetch is queued on a background thread and closes the overlay; the
                // reconnect time below is stored right after it is queued.
                getWANPPPConnectionInfos(true);
                // The stored entry is looked up by EncryptionUtils.sha512 of the router's unique
                // ID; the new time makes setUiInfo measure the age from this renewal.
                PersistenceRouterData persistenceRouterData = userPreferencesDAO.getStoredRouterDataHM().get(EncryptionUtils.sha512(routerProvider.getRouter().getUniqueID()));
                if (persistenceRouterData != null) {
                    persistenceRouterData.setForcedReconnectTime(new Date().getTime());
                    userPreferencesDAO.overridePersistenceRouterData(routerProvider.getRouter().getUniqueID(), persistenceRouterData);
                }
            } else {
                logger.info("forceTerminationAndRequestConnectionWithRouterPassword: error " + (response != null && response.getSpeedportError() != null ? response.getSpeedportError() : "Unknown"));
                getOverlay().hideOverlayError(R.string.my_speedport_ip_address_external_refresh_error, () -> {
                    if (response != null && response.getSpeedportError() != null) {
                        // Only an active UI session or a configuration in progress offers the
                        // retry dialog; other errors end with the error overlay alone.
                        if (response.getSpeedportError() == SpeedportError.UISessionActive || response.getSpeedportError() == SpeedportError.ConfigurationInProgress) {
                            showErrorDialog(
                                    R.string.tr064_error_configuration_in_progress_title,
                                    R.string.my_speedport_ip_address_external_refresh_error_close_ui,
                                    R.string.error_assistant_soft_reboot_error_btn_retry,
                                    R.string.error_assistant_soft_reboot_error_btn_cancel);
                        }
                    }
                });
            }
        }, routerProvider.getRouter());
    }

    @UiThread
    protected void showErrorDialog(int title, int message, int commit, int cancel) {
        final TelekomStyledAlertDialogBuilder dialogBuilder = new TelekomStyledAlertDialogBuilder(this);
        dialogBuilder.setCancelable(false);
        // A value of -1 leaves out the title, the message or the button.
        if (title != -1) {
            dialogBuilder.setTitle(title);
        }
        if (message != -1) {
            dialogBuilder.setMessage(message);
        }
        dialogBuilder.setPreselection(-1);
        if (commit != -1) {
            // Retry repeats the same overlay and renewal request, so the dialog can come back
            // after each failed attempt.
            dialogBuilder.setPositiveButton(commit, (dialog, which) -> {
                getOverlay().showOverlay(R.string.my_speedport_ip_address_external_refresh_in_progress, R.string.my_speedport_ip_address_external_address_please_wait, false);
                startRenewIPAddress();
            });
        }
        if (cancel != -1) {
            dialogBuilder.setNegativeButton(cancel, (dialog, which) -> dialog.dismiss());
        }
        dialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an overlay is shown, so the screen cannot be left during a fetch
        // or a renewal.
        if (isOverlayDisplayed()) {
            logger.warn("onBackPressed: ignore ...");
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

    protected void navigateToNext(int onClickId) {
        // Only id 0 is handled; any other id does nothing.
        switch (onClickId) {
            case 0:
                askRenewIP();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getWANPPPConnectionInfos(false);
    }

    @Override
    protected String getIdentifier() {
        return "4.3.5";
    }
}
