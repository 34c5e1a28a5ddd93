/*
 * Robolectric tests on a tall screen of 360 x 1200 dp that walk from the main menu's drawer to the
 * list for connecting devices and follow three of its entries: a LAN telephone, a WLAN computer
 * and a smartphone. The helpers click, next, byTag, type, await, homeSsid, walker and standIn are
 * inherited from WlanScreensTestBase. withRouterPassword covers the router search that first asks
 * for the router's password, and both screens that read the router's WLAN data go through it.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToSpeedportPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanScreensTestBase;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.HowToQRCodeSaTActivity_;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.router.RouterStandIn;

/** Connecting a device, from the drawer's "Connect a device". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CustomsJobsTest extends WlanScreensTestBase {

    @Test
    public void connectingATelephoneShowsTheWaysToConnectIt() {
        Activity devices = connectADevice();
        click(devices, "lan_telephone");
        Activity phone = walker.start(next(devices, 5));
        assertEquals(ConnectPhoneToSpeedportActivity_.class, phone.getClass());
        List<String> texts = ScreenWalker.texts(phone);
        // All three connection options must be listed; the collected texts serve as the failure
        // message.
        assertTrue(texts.toString(), texts.containsAll(List.of(phone.getString(R.string.connect_phone_option_1),
                phone.getString(R.string.connect_phone_option_2), phone.getString(R.string.connect_phone_option_3))));
    }

    @Test
    public void wlanDataForAComputerAreReadFromTheRouterAndShown() {
        Activity devices = connectADevice();
        click(devices, "wlan_computer");
        Activity intro = walker.start(next(devices, 5));
        assertEquals(ShowWLANDataIntroActivity_.class, intro.getClass());
        // The continue button starts the router search, so it is passed as the action to repeat
        // after the password step.
        Activity data = withRouterPassword(intro, () -> intro.findViewById(R.id.continue_button).performClick());
        assertEquals(ShowWLANDataActivity_.class, data.getClass());
        String texts = ScreenWalker.texts(data).toString();
        assertTrue(texts, texts.contains(homeSsid()) && texts.contains(standIn.v1().wlans.get(0).passphrase));
    }

    @Test
    public void phonesAndTabletsAreOfferedTheWaysToJoinTheWlanAfterTheirChecklistStep() {
        Activity devices = connectADevice();
        click(devices, "wlan_smartphone");
        Activity checklist = walker.start(next(devices, 5));
        assertEquals(ChecklistOverviewActivityWithHelp_.class, checklist.getClass());
        // the checklist's next step names this screen
        checklist.findViewById(R.id.continue_button).performClick();
        Activity ways = walker.start(next(checklist, 5));
        assertEquals(ConnectSmartphonesAndTabletsActivity_.class, ways.getClass());
        assertTrue(ScreenWalker.texts(ways).containsAll(List.of(ways.getString(R.string.connect_smartphone_and_tablet_option_1),
                ways.getString(R.string.connect_smartphone_and_tablet_option_2), ways.getString(R.string.connect_smartphone_and_tablet_option_3))));

        // by QR code: the router is found and its WLAN read first
        ListView options = ways.findViewById(R.id.option_list);
        // Row 1 of the options is built afresh from the adapter and clicked through the list, so
        // the list's item listener takes the tap as it would a real one.
        Activity qrCode = withRouterPassword(ways,
                () -> options.performItemClick(options.getAdapter().getView(1, null, options), 1, options.getAdapter().getItemId(1)));
        assertEquals(HowToQRCodeSaTActivity_.class, qrCode.getClass());
    }

    /**
     * The action makes the screen search the router: the first time the app asks for the router's
     * password (and keeps it) and returns; the action again, the screen the searching one opens.
     */
    private Activity withRouterPassword(Activity searching, Runnable action) {
        // First run: the search leads to the password screen instead of the target.
        action.run();
        Activity password = walker.start(next(searching, 60));
        assertEquals(ConnectDeviceToSpeedportPasswordActivity_.class, password.getClass());
        type(password, R.id.my_router_credentials_et, RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();
        // The password screen must finish before the action is repeated, otherwise the second run
        // could race it.
        await(password::isFinishing, 60);
        // Second run: the kept password lets the search go on to the screen it opens.
        action.run();
        return walker.start(next(searching, 60));
    }

    /** Main menu, drawer "Connect a device", "Connect devices". */
    private Activity connectADevice() {
        Activity menu = walker.launch(MainMenuActivity_.class);
        byTag(menu.findViewById(R.id.drawer_menu), 2).performClick();
        Activity manuals = walker.start(next(menu, 5));
        click(manuals, "connectdevices");
        return walker.start(next(manuals, 5));
    }
}
