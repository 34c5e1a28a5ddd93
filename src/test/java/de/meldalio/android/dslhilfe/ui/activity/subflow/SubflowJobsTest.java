/*
 * Runs the subflows that the error assistant's modules share, each from its first screen, through
 * ScreenWalker and the helpers of ErrorAssistantTestBase. The WLAN test sets up the shadow
 * WifiManager with WLAN on but not connected and the router's network in scan range. It then
 * checks the network the app saves and moves on after a connected broadcast. The power test
 * follows the cancel answers through the router power checks. The reminder test picks a date three
 * days ahead and writes the event the app hands out into a calendar provider registered for
 * CalendarContract's authority, since Robolectric runs no calendar app.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling.CheckPowerFailureActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling.CheckPowerSocketActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling.CheckRouterPowerConnectionLEDsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.RouterWifiLEDInitialActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.SecurityMode;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiCredentialActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiItem;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneListActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistantTestBase;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.ConfirmReminderActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.CreateReminderForTargetDateActivity_;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.calendar.CalendarProviderStandIn;

/** The subflows the assistant's modules share, each run from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class SubflowJobsTest extends ErrorAssistantTestBase {

    @Test
    public void wlanSubflowJoinsTheDeviceToTheRoutersWlan() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WLAN on but not joined; the router's WLAN is in reach
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        ScanResult home = new ScanResult();
        home.SSID = HOME_SSID;
        home.BSSID = "02:00:00:00:01:01";
        // The capabilities string marks the network as WPA2-PSK secured. Level is the signal in
        // dBm and frequency is in MHz, in the 2.4 GHz band.
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -50;
        home.frequency = 2437;
        shadowOf(wifi).setScanResults(List.of(home));
        // The flow context is held by the app-scoped helper instance, and it is set to the error
        // assistant before the entrance screen starts.
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

        Activity screen = walker.launch(ErrorAssistantEntranceActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), RouterWifiLEDInitialActivity_.class);
        tapContinue(screen); // the WLAN light is on
        screen = expect(next(screen, 5), WifiOnSmartphoneIntroductionActivity_.class);
        tapCancel(screen); // choose the WLAN from the list
        // A larger limit for the list screen than for the other steps.
        screen = expect(next(screen, 30), WifiOnSmartphoneListActivity_.class);
        tapText(screen, HOME_SSID);
        screen = expect(next(screen, 5), WifiCredentialActivity_.class);
        ((EditText) screen.findViewById(R.id.wifi_credentials_wlan_key_et)).setText("home-passphrase-24");
        tapContinue(screen);

        // the device joins the network the app configured
        waitFor(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> ("\"" + HOME_SSID + "\"").equals(c.SSID)), 10);
        WifiConfiguration configured = wifi.getConfiguredNetworks().get(0);
        // The passphrase is saved in double quotes.
        assertEquals("\"home-passphrase-24\"", configured.preSharedKey);
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), HOME_SSID);
        // The device is joined to the network first, then the network-state broadcast with a
        // CONNECTED wifi NetworkInfo lets the waiting screen move on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));

        expect(next(screen, 40), RouterConnectionConfirmationActivity_.class);
    }

    @Test
    public void anOpenWlanNeedsNoKeyToContinue() {
        // the list's retry after a failed join opens the key screen for an open WLAN too
        WifiItem open = new WifiItem("Cafe", SecurityMode.OPEN, WifiItem.NO_CONFIGURATION);
        // The open WLAN is handed to the key screen in the WIFI extra.
        Activity screen = walker.start(new Intent(RuntimeEnvironment.getApplication(), WifiCredentialActivity_.class).putExtra("WIFI", open));
        // Continue must be enabled although the key field was never filled.
        assertTrue(screen.findViewById(R.id.continue_button).isEnabled());
    }

    @Test
    public void routerWithoutLightsLeadsThroughThePowerChecks() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Not connected to any WLAN, as in the first test; no scan results are needed because this
        // path never reaches the network list.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

        Activity screen = walker.launch(ErrorAssistantEntranceActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), RouterWifiLEDInitialActivity_.class);
        tapCancel(screen); // no WLAN light
        screen = expect(next(screen, 5), PowerLEDCheckActivity_.class);
        tapCancel(screen); // no power light either
        screen = expect(next(screen, 5), CheckRouterPowerConnectionLEDsActivity_.class);
        tapCancel(screen);
        screen = expect(next(screen, 5), CheckPowerSocketActivity_.class);
        tapCancel(screen); // another device in the socket does not work either
        expect(next(screen, 5), CheckPowerFailureActivity_.class);
    }

    @Test
    public void reminderForTheSwitchOnDateIsWrittenToTheCalendar() {
        // Registers the calendar provider class under CalendarContract's authority, so inserts to
        // the events URI land in it and can be read back.
        CalendarProviderStandIn calendar = Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        Activity screen = walker.launch(CheckDateActivity_.class);
        tapCancel(screen); // the date has not come yet
        screen = expect(next(screen, 5), CreateReminderForTargetDateActivity_.class);

        // the date picked in the picker the date field opens
        screen.findViewById(R.id.date_reminder_et).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so from the 30th of a 30-day month the pick
        // becomes the 3rd of the next month.
        day.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the picked date to the date field.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        tapContinue(screen);

        // the device's calendar app saves the event the app hands it
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, insert.getStringExtra(CalendarContract.Events.TITLE));
        event.put(CalendarContract.Events.DTSTART, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        event.put(CalendarContract.Events.DTEND, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // RESULT_OK tells the reminder screen that the calendar app saved the event, which moves
        // it on to the confirmation.
        shadowOf(screen).receiveResult(insert, Activity.RESULT_OK, null);

        expect(next(screen, 5), ConfirmReminderActivity_.class);
        List<ContentValues> events = calendar.events();
        // Exactly one event must have been written.
        assertEquals(1, events.size());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
        // The picked day is kept, and the start is placed at 19 o'clock.
        assertEquals(19, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(screen.getString(R.string.S_1_4_2_create_reminder_for_target_date_subject), events.get(0).getAsString(CalendarContract.Events.TITLE));
    }
}
