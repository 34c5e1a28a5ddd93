package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.PersistenceRouterData;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.EncryptionResult;
import de.meldalio.android.dslhilfe.service.EncryptionUtils;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdatedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MyWifiManualConnectActivity_;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.router.RouterStandIn;

/** The router screens against a stand-in FRITZ!Box, from the main menu's "My router". */
@RunWith(RobolectricTestRunner.class)
public class MyRouterJobsTest extends RouterScreenTestBase {

    private RouterStandIn router;

    @Before
    public void start() throws Exception {
        router = startRouter(RouterStandIn.Mode.V1, null);
    }

    @Test
    public void routerMenuShowsTheModelAndOffersItsNewFirmware() throws Exception {
        Activity menu = openRouterMenu();
        List<String> texts = ScreenWalker.texts(menu);
        assertTrue(texts.toString(), texts.contains(RouterStandIn.DEFAULT_V1_MODEL));
        assertTrue(texts.toString(), texts.contains(menu.getString(R.string.router_menu_firmware_desc_old)));
        // Opening the menu raises the firmware dialog; the other tests answer it before they click
        // in the menu.
        assertTrue(ScreenWalker.dialogTexts().contains(menu.getString(R.string.router_menu_dialog_firmware_update_message)));
    }

    @Test
    public void wrongPasswordShowsTheLoginError() throws Exception {
        Activity passwordScreen = loginFromMainMenu("wrong-password");
        // A failed login ends on FinalStatusActivity, waiting with a limit of 30 for it to start
        // from the password screen.
        Activity error = walker.start(expectNext(passwordScreen, FinalStatusActivity_.class, 30));
        assertTrue(ScreenWalker.texts(error).contains(error.getString(R.string.base_router_login_error_title)));
    }

    @Test
    public void firmwareUpdateStartsOnTheRouterAndEndsWhenTheRouterIsBack() throws Exception {
        Activity menu = openRouterMenu();
        clickDialog(menu.getString(R.string.router_menu_dialog_firmware_update_now));
        Activity firmware = walker.start(expectNext(menu, MyRouterFirmwareActivity_.class, 10));
        assertTrue(ScreenWalker.texts(firmware).contains(firmware.getString(R.string.error_assistant_firmware_update_info,
                router.v1().softwareVersion, router.v1().updateVersion)));

        MenuWalk.click(firmware.getWindow().getDecorView(), firmware.getString(R.string.my_speedport_firmware_start));
        clickDialog(firmware.getString(R.string.my_speedport_firmware_yes));
        run(2000);
        assertEquals("Started", router.v1().updateState);

        // the router restarts with the new firmware: the phone's WLAN drops and comes back
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        wlanState(false);
        wlanState(true);
        Activity updated = walker.start(expectNext(firmware, MySpeedportFWUpdatedActivity_.class, 20));
        assertTrue(ScreenWalker.texts(updated).toString(), ScreenWalker.texts(updated).contains(updated.getString(R.string.my_speedport_updated_description)));
    }

    @Test
    public void rebootReachesTheRouter() throws Exception {
        Activity menu = openRouterMenu();
        // Answering "never" closes the dialog, so the following clicks reach the menu itself.
        clickDialog(menu.getString(R.string.router_menu_dialog_firmware_update_never));
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_router_restart));
        Activity reboot = walker.start(expectNext(menu, MyRouterRebootActivity_.class, 10));
        MenuWalk.click(reboot.getWindow().getDecorView(), reboot.getString(R.string.my_speedport_reboot_start));
        clickDialog(reboot.getString(R.string.my_speedport_reboot_yes));
        run(2000);
        assertEquals(1, router.v1().rebootCount);

        // the WLAN drops while the router restarts and comes back; the app finds the router again
        wlanState(false);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        run(1000);
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        Intent back = next(reboot, 30);
        assertEquals(MyRouterMenuActivity_.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void ipAddressScreenShowsTheRoutersAddresses() throws Exception {
        Activity menu = openRouterMenu();
        clickDialog(menu.getString(R.string.router_menu_dialog_firmware_update_never));
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_privacy));
        Activity ip = walker.start(expectNext(menu, MyRouterIPAddressActivity_.class, 10));
        List<String> texts = ScreenWalker.texts(ip);
        assertTrue(texts.toString(), texts.contains("127.0.0.1"));
        assertTrue(texts.toString(), texts.contains(router.v1().externalIp));
    }

    @Test
    public void theWlanNameStoredAtALaterLoginKeepsThePasswordEncrypted() throws Exception {
        // The first login stores the router's record.
        openRouterMenu();
        // the first login stored the router without the WLAN's name
        UserPreferencesDAO prefs = UserPreferencesDAO_.getInstance_(RuntimeEnvironment.getApplication());
        String id = RouterProvider.INSTANCE.getRouter().getUniqueID();
        // Records are keyed by the SHA-512 of the router's unique ID; this map holds them in their
        // stored, encrypted form.
        PersistenceRouterData stored = prefs.getStoredRouterDataHM().get(EncryptionUtils.sha512(id));
        stored.setSsid(null);
        // Dropping the WLAN name makes the stored record look like one from a first login that
        // stored no WLAN name.
        prefs.overridePersistenceRouterData(id, stored);

        Activity mainMenu = walker.launch(MainMenuActivity_.class);
        MenuWalk.click(mainMenu.getWindow().getDecorView(), mainMenu.getString(R.string.main_menu_item_desc_myspeedport));
        walker.start(expectNext(mainMenu, MyRouterMenuActivity_.class, 30));

        // Read again after the second login through the main menu: the WLAN name is now filled in,
        // the stored password is not the plain text, and getStoredRouterData still returns it
        // decrypted.
        stored = prefs.getStoredRouterDataHM().get(EncryptionUtils.sha512(id));
        assertFalse(android.text.TextUtils.isEmpty(stored.getSsid()));
        assertFalse(RouterStandIn.DEFAULT_PASSWORD.equals(stored.getRouterPassword()));
        assertEquals(RouterStandIn.DEFAULT_PASSWORD, prefs.getStoredRouterData(id).getRouterPassword());
    }

    @Test
    public void theStoredPasswordDoesNotOpenWithItsMapKeyAndAnEarlierRecordIsStillRead() throws Exception {
        openRouterMenu();
        UserPreferencesDAO prefs = UserPreferencesDAO_.getInstance_(RuntimeEnvironment.getApplication());
        String id = RouterProvider.INSTANCE.getRouter().getUniqueID();
        String mapKey = EncryptionUtils.sha512(id);
        PersistenceRouterData stored = prefs.getStoredRouterDataHM().get(mapKey);
        // The stored password is Base64 without line breaks; EncryptionResult splits the decoded
        // bytes into encryptedText and iv.
        EncryptionResult password = new EncryptionResult(Base64.decode(stored.getRouterPassword(), Base64.NO_WRAP));
        String withMapKey;
        // Decrypting with the map key may throw or yield other text; either way the password must
        // not come out.
        try {
            withMapKey = EncryptionUtils.decrypt(mapKey.toCharArray(), password.encryptedText, password.iv);
        } catch (Exception e) {
            withMapKey = null;
        }
        assertFalse(RouterStandIn.DEFAULT_PASSWORD.equals(withMapKey));

        // a record as the app stored it before: encrypted with the map key, in Base64.DEFAULT
        stored.setRouterPassword(Base64.encodeToString(EncryptionUtils.encrypt(mapKey.toCharArray(), RouterStandIn.DEFAULT_PASSWORD).getPadded(), Base64.DEFAULT));
        prefs.overridePersistenceRouterData(id, stored);
        assertEquals(RouterStandIn.DEFAULT_PASSWORD, prefs.getStoredRouterData(id).getRouterPassword());
    }

    @Test
    public void theManualWlanStepsNameTheWlanAndFindThePhoneOnIt() {
        // The WLAN name reaches the screen as an intent extra and is shown inside the second
        // step's text.
        Activity steps = walker.start(MyWifiManualConnectActivity_.intent(RuntimeEnvironment.getApplication()).ssid("StandIn-WLAN").get());
        assertTrue(ScreenWalker.texts(steps).contains(steps.getString(R.string.wifi_connection_steps_continue_item2, "StandIn-WLAN")));
        steps.findViewById(R.id.continue_button).performClick();
        assertNull(ShadowToast.getLatestToast());                 // the phone is on that WLAN
    }

    @Test
    public void webInterfaceOpensTheRoutersOwnPages() throws Exception {
        Activity menu = openRouterMenu();
        clickDialog(menu.getString(R.string.router_menu_dialog_firmware_update_never));
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.router_menu_exit_ui));
        // Gives the screen a second before the leave dialog is answered.
        run(1000);
        clickDialog(menu.getString(R.string.main_menu_leave_dialog_continue));
        Activity webView = walker.start(expectNext(menu, MyRouterWebView_.class, 10));
        assertEquals("http://127.0.0.1", org.robolectric.Shadows.shadowOf((android.webkit.WebView) webView.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void knownRouterThatDoesNotAnswerGetsItsOwnScreen() throws Exception {
        openRouterMenu();
        router.stop();
        Activity mainMenu = walker.launch(de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_.class);
        MenuWalk.click(mainMenu.getWindow().getDecorView(), mainMenu.getString(R.string.main_menu_item_desc_myspeedport));
        // Waits with a limit of 60 for the search to give up and open that screen.
        expectNext(mainMenu, MyRouterKnownRouterNotFoundActivity_.class, 60);
    }

    @Test
    public void systemNotificationsAreForwardedAsALogFile() throws Exception {
        Activity menu = openRouterMenu();
        clickDialog(menu.getString(R.string.router_menu_dialog_firmware_update_never));
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.my_router_notifications_forward_btn));
        // The menu starts a chooser; the send intent with the attachment is inside it as
        // EXTRA_INTENT.
        Intent chooser = org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("tr64_log.zip"));

        // the zip holds the router's log as the router wrote it
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new java.io.File(menu.getCacheDir(), "tr64_log.zip"))) {
            java.util.zip.ZipEntry deviceLog = zip.getEntry("tr64_device.log");
            String content = new String(zip.getInputStream(deviceLog).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertEquals(router.v1().deviceLog, content);
        }
    }
}
