package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.manager.FWSecurityManager;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.router.RouterStandIn;
import stubs.router.V2Router;

/**
 * The router screens against a stand-in Speedport Smart (V2) set up by its provider's access
 * network, from the main menu's "My router".
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedportJobsTest extends RouterScreenTestBase {

    /**
     * The router for the current test; the hybrid test stops it and replaces it with a new one, so
     * later lines read the replacement.
     */
    private RouterStandIn router;

    @Before
    public void start() throws Exception {
        router = startRouter(RouterStandIn.Mode.V2, "Speedport Smart");
        // third character: automatic backup off; sixth: configured by the access network
        router.v2().parameters.put("Device.DeviceInfo.ProvisioningCode", "000.043.000.000");
        System.setProperty(FWSecurityManager.ROOT_URL_PROPERTY, router.getRootUrl());
    }

    @After
    public void clearSetting() {
        // Cleared so that no later test class finds the firmware check still pointed at a router
        // that has stopped.
        System.clearProperty(FWSecurityManager.ROOT_URL_PROPERTY);
    }

    @Test
    public void firmwareCheckReadsTheInformationFileButItsSignatureFails() throws Exception {
        Activity menu = openRouterMenu();
        // By the time the router menu is open, the firmware information file has been read exactly
        // once, so the read happens while the menu loads and not on the firmware screen.
        assertEquals(1, router.getFirmwareInformationReads());
        // the file names a newer firmware, but without a valid signature it is not taken
        assertTrue(ScreenWalker.texts(menu).contains(menu.getString(R.string.router_menu_firmware_desc)));
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_firmware));
        Activity firmware = walker.start(expectNext(menu, MyRouterFirmwareActivity_.class, 10));
        // The "no update" text is filled in with the router's own SoftwareVersion, so the screen
        // reports the installed firmware as current.
        assertTrue(ScreenWalker.texts(firmware).contains(firmware.getString(R.string.error_assistant_firmware_update_info_no_update,
                router.v2().parameters.get("Device.DeviceInfo.SoftwareVersion"))));
    }

    @Test
    public void automaticBackupIsSwitchedOnOnTheRouter() throws Exception {
        Activity menu = openRouterMenu();
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_backup_and_restore));
        Activity backup = walker.start(expectNext(menu, BackupAndRestoreSettingsActivity_.class, 10));
        // the router's last backup date (UTC), read with the router's data, in the phone's zone
        SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'", Locale.GERMANY);
        // The router stores the date without a zone, and Instant.parse needs the appended "Z" to
        // read it as UTC. It is then formatted in the phone's default zone with the German pattern
        // the screen uses.
        String lastBackup = shown.format(Date.from(Instant.parse(router.v2().parameters.get("Device.X_T-ONLINE-DE_BackupAndRestore.LastBackupDate") + "Z")));
        assertTrue(ScreenWalker.texts(backup).toString(), ScreenWalker.texts(backup).contains(lastBackup));
        // The automatic-backup switch uses the view id named for the WLAN switch; the id is looked
        // up as it stands.
        Switch automatic = backup.findViewById(R.id.wlan_activate_network_button);
        // Off, matching the 0 in the third character of the provisioning code set in start.
        assertFalse(automatic.isChecked());

        automatic.setChecked(true);
        // The switch only starts the write to the router, so the test waits three seconds of
        // wall-clock time for it to arrive.
        run(3000);
        // Only the third character changed, from 0 to 3; the sixth, set by the access network,
        // stays as it was.
        assertEquals("003.043.000.000", router.v2().parameters.get("Device.DeviceInfo.ProvisioningCode"));
        assertTrue(automatic.isEnabled());
        assertTrue(automatic.isChecked());
    }

    @Test
    public void incomingCallsOfATelephoneAreSwitchedOffOnTheRouter() throws Exception {
        // Added before the menu opens, so the number is part of the router data the app reads at
        // login.
        router.v2().addTelephony("0301234567");
        Activity menu = openRouterMenu();
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_telephony));
        Activity telephony = walker.start(expectNext(menu, MyTelephonyActivity_.class, 10));
        assertTrue(ScreenWalker.texts(telephony).containsAll(java.util.List.of("Telephone", "0301234567")));

        MenuWalk.click(telephony.getWindow().getDecorView(), telephony.getString(R.string.my_telephony_incoming_calls));
        Activity incoming = walker.start(expectNext(telephony, MyRouterIncomingTelephonyActivity_.class, 10));
        // Selects the number's row; Continue then sends the change for the selected telephone
        // only.
        MenuWalk.click(incoming.getWindow().getDecorView(), "0301234567");
        incoming.findViewById(R.id.continue_button).performClick();
        run(4000);
        // The first incoming-call mapping is disabled ("0") rather than removed.
        assertEquals("0", router.v2().parameters.get("Device.Services.VoiceService.1.CallControl.IncomingMap.1.Enable"));
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void systemNotificationsListTheRoutersDatedEventsUnderTheirHeadings() throws Exception {
        // the phone's clock (Robolectric's starts in 1970) shows the router's day
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity menu = openRouterMenu();
        MenuWalk.click(menu.findViewById(R.id.category_list_default), menu.getString(R.string.router_menu_system_notifications));
        ScreenWalker.settle(menu);
        java.util.List<String> texts = ScreenWalker.texts(menu.findViewById(R.id.system_notifications_recyclerview));
        assertEquals(texts.toString(), 2, texts.size());
        assertEquals(menu.getString(R.string.my_router_notifications_label_today), texts.get(0));
        assertTrue(texts.toString(), texts.get(1).endsWith("stand-in router started"));
    }

    @Test
    public void hybridRouterMenuShowsTheLteSignalInBarsAndTheLteCapacity() throws Exception {
        router.stop();
        router = startRouter(RouterStandIn.Mode.V2, V2Router.HYBRID_MODEL);
        // Set before the menu opens; the checks below expect the LTE signal and capacity lines to
        // appear with this status.
        router.v2().parameters.put("Device.X_T-ONLINE-DE_SIMCard.SIMStatus", "Valid");
        Activity menu = openRouterMenu();
        // The capacities use a German decimal comma, for example "50,0".
        assertTrue(ScreenWalker.texts(menu).toString(), ScreenWalker.texts(menu).containsAll(java.util.List.of(
                "Signal strength: 4", "Download: 50,0 Mbit/s", "Upload: 10,0 Mbit/s")));
    }
}
