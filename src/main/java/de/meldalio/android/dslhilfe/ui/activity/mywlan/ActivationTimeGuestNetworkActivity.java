/*
 * Lets the user choose how long the guest Wi-Fi stays active and writes that choice to the router.
 * start() fills a wheel picker with the ActivationTime labels in declaration order and preselects
 * the router's current value. The continue button maps the picked index to minutes, records a
 * tracking event and then takes one of two paths. If a guest setup extra is present,
 * writeGuestWlanSetup sends the whole setup, waits for the Wi-Fi to reconnect and opens the
 * success screen. Otherwise changeActivationTime sends only the time. Both run in the background
 * and update the local router model only when the router reports no error.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor;
import de.meldalio.android.dslhilfe.ui.util.CustomNumberPicker;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.GenericCategoryList;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_network_active_time)
public class ActivationTimeGuestNetworkActivity extends GenericCategoryList {
    private final static Logger logger = Logger.getLogger(ActivationTimeGuestNetworkActivity.class);
    /**
     * When this extra is absent, the screen only changes the activation time; when present, the
     * chosen time is stored in it and the full guest setup is written.
     */
    @Extra("EXTRA_GUEST_WLAN_SETUP")
    protected GuestWlanSetupHelper setupGuestWlan;
    @ViewById(R.id.wheel_spinner)
    CustomNumberPicker wheelPicker;
    @Bean
    protected MyWlanHandler myWlanHandler;
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;
    @Bean
    protected WlanReconnectMonitor wlanReconnectMonitor;


    /**
     * Each entry pairs the label shown in the picker with a duration in minutes, where 0 means
     * always on. The declaration order fixes the picker indices used in start().
     */
    public enum ActivationTime implements Serializable {
        ALWAYS          ("Immer", 0),
        MINUTES_30      ("30 Minuten", 30),
        MINUTES_60      ("60 Minuten",60),
        HOURS_2         ("2 Stunden", 120),
        HOURS_3         ("3 Stunden", 180),
        HOURS_4         ("4 Stunden", 240),
        HOURS_5         ("5 Stunden", 300),
        HOURS_6         ("6 Stunden", 360),
        HOURS_12        ("12 Stunden", 720),
        HOURS_18        ("18 Stunden", 1080),
        HOURS_24        ("24 Stunden", 1440),
        HOURS_36        ("36 Stunden", 2160),
        HOURS_48        ("48 Stunden", 2880);

        private final String value;
        private final int time;

        ActivationTime(String value, int time) {
            this.value = value;
            this.time = time;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Needs an exact minute match; any value not listed, for example 45, falls back to ALWAYS.
         */
        public static ActivationTime getTime(int time) {
            for (ActivationTime alrm : ActivationTime.values()) {
                if (alrm.time == time) {
                    return alrm;
                }
            }

            return ALWAYS;
        }
    }


    /**
     * Matches by label against the picker's displayed values, which start() fills in declaration
     * order, so the index equals the enum position; for example HOURS_2 gives index 3. An unknown
     * label gives 0.
     */
    private int getIndexOfActivationTime(ActivationTime time){
        for(int index=0; index<wheelPicker.getDisplayedValues().length; index++) {
            if(wheelPicker.getDisplayedValues()[index].equals(time.toString())) {
                return index;
            }
        }
        return 0;
    }


    @Override
    @AfterViews
    protected void start() {
        //screen
        super.start();
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.guest_wlan_network_availability_title);

        //picker configuration
        List<String> activationTimes = new ArrayList<String>();
        for (ActivationTime time : ActivationTime.values()) {
            activationTimes.add(time.toString());
        }

        // Thirteen labels give the range 0 to 12, and turning off wrapping stops the wheel at both
        // ends.
        wheelPicker.setDisplayedValues(activationTimes.toArray(new String[activationTimes.size()]));
        wheelPicker.setMinValue(0);
        wheelPicker.setMaxValue(activationTimes.size() - 1);
        wheelPicker.setWrapSelectorWheel(false);

        // If the router has no guest network entry, the picker keeps its current value.
        RouterWlan guestWlan = RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
        if(guestWlan != null) {
            // For example, a router value of 120 maps to HOURS_2, whose label "2 Stunden" sits at
            // index 3.
            wheelPicker.setValue(getIndexOfActivationTime(ActivationTime.getTime(guestWlan.getMaxActiveTime())));
        }

        continueButton.setText(R.string.wlan_adjust_button_text);
        continueButton.setOnClickListener(v -> {
            int time;
            // The cases repeat the enum order, and default falls through to case 0, so any
            // unexpected index means always on. For example, index 8 gives 720 minutes.
            switch (wheelPicker.getValue()) {
                default:
                case 0: time = ActivationTime.ALWAYS.time; break;
                case 1: time = ActivationTime.MINUTES_30.time; break;
                case 2: time = ActivationTime.MINUTES_60.time; break;
                case 3: time = ActivationTime.HOURS_2.time; break;
                case 4: time = ActivationTime.HOURS_3.time; break;
                case 5: time = ActivationTime.HOURS_4.time; break;
                case 6: time = ActivationTime.HOURS_5.time; break;
                case 7: time = ActivationTime.HOURS_6.time; break;
                case 8: time = ActivationTime.HOURS_12.time; break;
                case 9: time = ActivationTime.HOURS_18.time; break;
                case 10: time = ActivationTime.HOURS_24.time; break;
                case 11: time = ActivationTime.HOURS_36.time; break;
                case 12: time = ActivationTime.HOURS_48.time; break;
            }

            // Tracking
            if (wheelPicker.getValue() == 0) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_IMMER_ANPASSEN, TealiumHelper.getRouterParams());
            } else if (wheelPicker.getValue() < 9) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_KLEINERGLEICH_12h_ANPASSEN, TealiumHelper.getRouterParams());
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_GROESSER_12H_ANPASSEN, TealiumHelper.getRouterParams());
            }

            if (setupGuestWlan != null) {
                getOverlay().showOverlay(R.string.wlan_changes_overlay_title, R.string.please_wait, false);

                // Stored as a decimal string, for example "720"; writeGuestWlanSetup turns it back
                // into a number with Integer.valueOf.
                setupGuestWlan.timeout = String.valueOf(time);
                writeGuestWlanSetup(setupGuestWlan);
            } else {
                getOverlay().showOverlay(R.string.wlan_change_overlay_title, R.string.please_wait, false);
                changeActivationTime(time);
            }
        });

        activateLostConnectonDialogListener();

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL, TealiumHelper.getRouterParams());
    }

    /**
     * Runs in the background. Success needs a non-null response with no router error, and only
     * then are both the maximum and the remaining active time in the local model set to the new
     * value. The success screen appears after a 2000 ms delay, while a failure hides the overlay
     * and shows the failure status at once.
     */
    @Background
    public void changeActivationTime(final int time) {
        routerProvider.getRouter().presentationController.setGuestWlanActivationTime(commandResponse -> {
            if(commandResponse != null && commandResponse.getSpeedportError() == null) {
                logger.trace("Set guest wlan activation time to: " + time);

                // update local value when speedport update was successful
                routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).setMaxActiveTime(time);
                routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST).remainingActiveTime = time;

                Delayed.perform(() -> {
                    if(getOverlay().isVisible())
                        hideOverlay();
                    showFinalStatus(1, getString(R.string.wlan_change_success_title), null, null, GuestNetworkMenuActivity_.class.getName(), GuestNetworkMenuActivity_.class.getName());
                }, 2000);

            } else {
                // A null response is logged as "Unknown", since there is no router error to
                // report.
                logger.error("Set guest wlan activation failed: " + (commandResponse != null ? commandResponse.getSpeedportError() : "Unknown"));

                if(getOverlay().isVisible())
                    hideOverlay();
                showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null, GuestNetworkMenuActivity_.class.getName(), GuestNetworkMenuActivity_.class.getName());
            }
        }, time);
    }

    @Background
    public void writeGuestWlanSetup(GuestWlanSetupHelper setupHelper) {
        // Set before the request is sent, so the reconnect started in the success branch below is
        // caught here. After connecting, it waits 3000 ms, then searches for the router, and opens
        // the success screen only once the handler reports back.
        wlanReconnectMonitor.setWifiConnectionListener(new WlanReconnectMonitor.WifiConnectListener() {
            @Override
            public void onWifiConnected() {
                Delayed.perform(() -> {
                    // The listener is set before the search starts, so the search cannot finish
                    // before there is a callback to receive its result.
                    myWlanHandler.setMyWlanHandlerListener(() -> {
                        Bundle b = new Bundle();
                        b.putBoolean("EXTRA_BUNDLE_IS_GUEST_WLAN", true);
                        b.putSerializable("EXTRA_BACKPRESS_NAVIGATING_CLASS", MyWlanMenuActivity_.class);

                        // CLEAR_TOP and the finish() that follows remove this screen, and the
                        // bundle tells the success screen it is about the guest network and where
                        // the back button should go.
                        IntentBuilder.buildAndStartForResult(ActivationTimeGuestNetworkActivity.this, ChangedWlanDataSuccessActivity_.class, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    });

                    wlanReconnectMonitor.checkWlanConnectionAndSearchRouter(myWlanHandler);
                }, 3000);
            }

            @Override
            public void onWifiDisconnected() {
            }
        });

        routerProvider.getRouter().presentationController.setupGuestWlan(commandResponse -> {
            if(commandResponse != null && commandResponse.getSpeedportError() == null) {
                logger.trace("Writing GuestWlanSetupHelper was successful");
                userPreferencesDAO.addSetupGuestWifi(routerProvider.getRouter().getUniqueID());

                // Turned off before the deliberate reconnect below, so the dropped connection
                // during it is not reported through that listener.
                disableLostConnectonDialogListener();

                RouterWlan routerWifiSettings = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
                // Copies the written values into the local model only after the router accepted
                // them.
                routerWifiSettings.setMaxActiveTime(Integer.valueOf(setupHelper.timeout));
                routerWifiSettings.ssid = setupHelper.ssid;
                routerWifiSettings.getSecurity().getSecurityKeys().setNewKeyPassphrase(setupHelper.key);

                // The overlay stays visible; the reconnect started here leads to onWifiConnected
                // above, which moves on to the success screen.
                Delayed.perform(telekomWifiManager::reconnectToCurrentWifi, 2000);
            } else {
                logger.error("Writing GuestWlanSetupHelper failed: " + (commandResponse != null ? commandResponse.getSpeedportError() : "Unknown"));

                if(getOverlay().isVisible())
                    hideOverlay();
                // Unlike the failure path in changeActivationTime, this one also passes
                // MyWlanMenuActivity_.class as the last argument.
                showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null, GuestNetworkMenuActivity_.class.getName(), GuestNetworkMenuActivity_.class.getName(), MyWlanMenuActivity_.class);
            }
        }, setupHelper);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the reconnect monitor together with the screen, so it is only active
        // while the screen is in the foreground.
        wlanReconnectMonitor.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wlanReconnectMonitor.onResume();
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    @Override
    public void onClick(View v) {

    }
}
