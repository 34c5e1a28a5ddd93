/*
 * Drives the My WLAN menu entries through their screens against the router model in standIn: each
 * test reaches an entry with the helpers of WlanScreensTestBase, types or clicks as a user would,
 * then polls that model with await until the app's request has changed it. The home and guest name
 * and password flows confirm a dialog before their edit screen opens. The two home WLAN flows also
 * need the phone reconnected through reconnectedTo before the success screen is started. Every
 * wait is bounded by real seconds, so a flow that stalls fails with the screen's texts instead of
 * hanging.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.wifi.ScanResult;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.router.RouterStandIn;
import stubs.router.V1Router;

/** The My WLAN jobs from the main menu against the stand-in (TR-064) router. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyWlanJobsTest extends WlanScreensTestBase {

    /**
     * Reads the router model's WLAN list afresh on each call, so an await lambda built on it sees
     * the values the router holds after the app's request and not a copy from before.
     */
    private V1Router.Wlan home() {
        return standIn.v1().wlans.get(0);
    }

    /**
     * The guest WLAN is entry 2 of the same list; entry 1 is left to the home tests, which rename
     * it in aBandTabKeepsItsEntriesWhenTheScreenIsRecreated.
     */
    private V1Router.Wlan guest() {
        return standIn.v1().wlans.get(2);
    }

    @Test
    public void homeWlanNameIsShownChangedOnTheRouterAndReadBack() {
        Activity homeNetwork = myWlanEntryWithLogin("homenetwork");
        List<String> texts = ScreenWalker.texts(homeNetwork);
        // The message is the whole text list, so a failure shows what the screen held instead of
        // only false.
        assertTrue(texts.toString(), texts.contains("StandIn-WLAN") && texts.contains("home-passphrase-24"));

        click(homeNetwork, "wlanname");
        // The name entry first shows a dialog; only after its positive button does the edit screen
        // start, and next gives it 5 s.
        clickDialog(R.id.button_positive);
        Activity edit = walker.start(next(homeNetwork, 5));
        type(edit, R.id.change_network_et, "Renamed-WLAN");
        edit.findViewById(R.id.continue_button).performClick();
        // The app sends the name in the background; await keeps the main looper running for up to
        // 20 s until the router's ssid matches.
        await(() -> "Renamed-WLAN".equals(home().ssid), 20);

        // the phone joins the renamed WLAN; the app finds the router again and reads its WLANs
        await(() -> ScreenWalker.dialogTexts().stream().anyMatch(t -> t.contains("Renamed-WLAN")), 10);
        // The dialog text checked above names the new WLAN, so this is the prompt about rejoining
        // it.
        clickDialog(R.id.button_positive);
        // Lets 15 s of main looper time pass for the app's disconnect and wait, then reports the
        // phone associated with the renamed WLAN through a sticky broadcast.
        reconnectedTo("Renamed-WLAN");
        // 60 s because the app must search for the router again and read its WLANs before it
        // starts the next screen.
        Activity success = walker.start(next(edit, 60));
        assertEquals(ChangedWlanDataSuccessActivity_.class, success.getClass());
        // Checks the app's own cached WLAN data, not only the router, so the re-read after
        // reconnecting really happened.
        assertEquals("Renamed-WLAN", RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN).getSsid());
    }

    @Test
    public void homeWlanPasswordIsChangedOnTheRouter() {
        Activity homeNetwork = myWlanEntryWithLogin("homenetwork");
        click(homeNetwork, "wlanpasswordandtype");
        clickDialog(R.id.button_positive);
        Activity edit = walker.start(next(homeNetwork, 5));
        type(edit, R.id.change_network_et, "Better-Passphrase-2024");
        edit.findViewById(R.id.continue_button).performClick();
        await(() -> "Better-Passphrase-2024".equals(home().passphrase), 20);
        // the phone reconnects with the new key; the app finds the router again and reads its WLANs
        await(() -> !ScreenWalker.dialogTexts().isEmpty(), 10);
        clickDialog(R.id.button_positive);
        // The name is unchanged by a password change, so the phone rejoins the same ssid.
        reconnectedTo(home().ssid);
        assertEquals(ChangedWlanDataSuccessActivity_.class, walker.start(next(edit, 60)).getClass());
    }

    /** Two home bands of different names get a tab each; a band keeps its entries when the phone is turned. */
    @Test
    public void aBandTabKeepsItsEntriesWhenTheScreenIsRecreated() throws Exception {
        // Set before routerWithWlanData reads the WLANs, so the app sees two home bands with
        // different names and builds a tab for each.
        standIn.v1().wlans.get(1).ssid = "StandIn-WLAN-5";
        routerWithWlanData();
        ActivityController<HomeNetworkMenuActivity_> homeNetwork = Robolectric.buildActivity(HomeNetworkMenuActivity_.class).setup();
        awaitSearchesDone(); // the screen's device list refresh

        // Recreating destroys and rebuilds the activity as a rotation does; the pager's fragments
        // come back from the fragment manager's saved state.
        homeNetwork.recreate();
        ScreenWalker.settle(homeNetwork.get());
        ViewPager bands = homeNetwork.get().findViewById(R.id.viewpager);
        // The tag has the format FragmentPagerAdapter gives its pages, so this finds the restored
        // fragment for the tab now shown rather than building a new one.
        Fragment shown = homeNetwork.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + bands.getCurrentItem());
        RecyclerView list = shown.getView().findViewById(R.id.category_list_dual_band);
        // An empty list would mean the restored fragment lost the entries it showed before the
        // recreate.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void guestWlanSwitchesOnAndOff() {
        Activity guestNetwork = myWlanEntryWithLogin("guestnetwork");
        assertEquals(GuestNetworkMenuActivity_.class, guestNetwork.getClass());
        assertTrue(ScreenWalker.texts(guestNetwork).contains("StandIn-Guest"));
        Switch onOff = guestNetwork.findViewById(R.id.wlan_activate_network_button);
        // The router model starts with the guest WLAN off, and the switch reflects that.
        assertFalse(onOff.isChecked());

        onOff.performClick();
        // Waiting for the router to report it on before the second click keeps the two requests
        // from overlapping.
        await(() -> guest().enable, 20);
        onOff.performClick();
        await(() -> !guest().enable, 20);
    }

    @Test
    public void guestWlanNameIsChangedOnTheRouter() {
        Activity guestNetwork = myWlanEntryWithLogin("guestnetwork");
        click(guestNetwork, "wlanname");
        clickDialog(R.id.button_positive);
        Activity edit = walker.start(next(guestNetwork, 5));
        type(edit, R.id.change_network_et, "Visitors");
        edit.findViewById(R.id.continue_button).performClick();
        await(() -> "Visitors".equals(guest().ssid), 20);
    }

    @Test
    public void guestWlanPasswordIsChangedOnTheRouter() {
        Activity guestNetwork = myWlanEntryWithLogin("guestnetwork");
        click(guestNetwork, "wlanpasswordandtype");
        clickDialog(R.id.button_positive);
        Activity edit = walker.start(next(guestNetwork, 5));
        type(edit, R.id.change_network_et, "Visitors-Key-2024");
        edit.findViewById(R.id.continue_button).performClick();
        await(() -> "Visitors-Key-2024".equals(guest().passphrase), 20);
    }

    @Test
    public void optimiseMenuChangesTheChannelOfTheChosenBand() {
        // Granted before any screen starts, so the app can read the neighbour scan results set up
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the neighbours' WLANs the phone sees: two on channel 1, one on channel 6
        shadowOf(wifiManager).setScanResults(List.of(neighbour("Neighbour-1", 2412), neighbour("Neighbour-2", 2412), neighbour("Neighbour-3", 2437)));
        Activity myWlan = myWlanMenu();
        click(myWlan, "wlanoptimize");
        Activity optimise = walker.start(next(myWlan, 5));
        // The optimise menu must list its measurement, speed test, advice and channel change
        // entries, compared by their string resources.
        assertTrue(ScreenWalker.texts(optimise).containsAll(List.of(optimise.getString(R.string.wlan_measure), optimise.getString(R.string.wlan_speed_measure),
                optimise.getString(R.string.wlan_advice), optimise.getString(R.string.wlan_channel_change))));
        click(optimise, "wlanchannelchange");
        Activity password = walker.start(next(optimise, 60));
        // The channel change needs the router login; RouterStandIn.DEFAULT_PASSWORD is the
        // password the router model accepts.
        type(password, R.id.my_router_credentials_et, RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();
        Activity channelChange = walker.start(next(password, 60));
        assertEquals(WlanChannelChangeActivity_.class, channelChange.getClass());
        // The channel screen starts its own network search; it must end before the next click.
        awaitSearchesDone();

        channelChange.findViewById(R.id.cancel_button).performClick(); // "choose myself"
        Activity chooseBand = walker.start(next(channelChange, 5));
        click(chooseBand, 1); // both bands are ticked: untick 5 GHz
        chooseBand.findViewById(R.id.continue_button).performClick();
        Activity channelSelect = walker.start(next(chooseBand, 5));
        // RecyclerView creates child views only for laid-out bars, so waiting for more than 10
        // children ensures getChildAt(10) below is not null.
        await(() -> ((RecyclerView) channelSelect.findViewById(R.id.channel_bar_recyclerview)).getChildCount() > 10, 30);
        RecyclerView bars = channelSelect.findViewById(R.id.channel_bar_recyclerview);
        bars.getChildAt(10).performClick(); // channel 11
        channelSelect.findViewById(R.id.continue_button).performClick();
        // The router keeps the channel as a string, so the check compares against "11".
        await(() -> "11".equals(home().channel), 20);
    }

    @Test
    public void connectedDevicesListTheRoutersHostsAndShowADevicesDetails() {
        Activity homeNetwork = myWlanEntryWithLogin("homenetwork");
        click(homeNetwork, "connecteddevices");
        Activity devices = walker.start(next(homeNetwork, 30));
        List<String> texts = ScreenWalker.texts(devices);
        // The texts are passed as the message, so a missing device shows what the list held.
        assertTrue(texts.toString(), texts.contains("laptop"));
        // rowTag finds the tagged row whose texts include the name, and its tag is then clicked
        // like any other entry.
        click(devices, rowTag(devices, "laptop"));
        Activity details = walker.start(next(devices, 5));
        // The details screen must show the host's address as the router reports it.
        assertTrue(ScreenWalker.texts(details).toString(), ScreenWalker.texts(details).contains("192.168.2.101"));
    }

    @Test
    public void aWrongRouterPasswordEndsOnTheErrorScreen() {
        Activity myWlan = myWlanMenu();
        click(myWlan, "homenetwork");
        // 60 s covers the router search that runs before the password screen.
        Activity password = walker.start(next(myWlan, 60));
        type(password, R.id.my_router_credentials_et, "wrong-password");
        password.findViewById(R.id.continue_button).performClick();
        // A refused login must not open the entry; the app ends on its final status screen
        // instead.
        Activity error = walker.start(next(password, 60));
        assertEquals(FinalStatusActivity_.class, error.getClass());
        assertTrue(ScreenWalker.texts(error).toString(), ScreenWalker.texts(error).contains(error.getString(R.string.base_router_login_error_title)));
    }

    /**
     * Only SSID and frequency are set; every other field of the ScanResult keeps its default
     * value.
     */
    private static ScanResult neighbour(String ssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.frequency = frequency;
        return result;
    }
}
