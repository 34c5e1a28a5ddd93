package de.meldalio.android.dslhilfe.ui.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.router.RouterStandIn;

/** The debug screens: the debug center's list, DNS lookups, the router debug read after login and the TR-064 reboot, the TR-064 search, password test and read on their own. */
@RunWith(RobolectricTestRunner.class)
public class DebugJobsTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    private final RouterStandIn router = new RouterStandIn(RouterStandIn.Mode.V1);
    private final ScreenWalker walker = new ScreenWalker();

    @Before
    public void start() throws Exception {
        router.start();
        System.setProperty("dslhilfe.ssdp.target", router.getSsdpTarget());
        System.setProperty("dslhilfe.arp.table", router.getArpTable());
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), "Home");
    }

    @After
    public void stop() {
        router.stop();
        System.clearProperty("dslhilfe.ssdp.target");
        System.clearProperty("dslhilfe.arp.table");
        // Clears any router set by a test, such as the GenericRouter of the TR-064 test.
        RouterProvider.INSTANCE.setRouter(null);
    }

    @Test
    public void debugCenterOpensTheDnsLookups() {
        Activity dns = openConfigurationEntry(5, "DNSDebugActivity");
        // the provider's name is pointed at this machine by the backend setting
        waitFor(dns, () -> ScreenWalker.texts(dns).toString().contains("Host: 127.0.0.1"));
        assertTrue(ScreenWalker.texts(dns).toString().contains("IsAlive: true"));
        // the line labelled IP gives the numeric address
        assertTrue(ScreenWalker.texts(dns).toString(), ScreenWalker.texts(dns).toString().contains("IP: 127.0.0.1"));
    }

    @Test
    public void routerDebugLogsInThenTr064Reboots() {
        Activity debug = walker.launch(RouterDebugActivity_.class);
        // The button is found by its text in the whole window.
        MenuWalk.click(debug.getWindow().getDecorView(), "Router auslesen");

        // the device search and the router search run in real time
        Intent[] started = new Intent[1];
        // A one-element array, because the lambda can only capture effectively final locals; the
        // assignment inside the condition keeps the intent once one is started, within 60 seconds.
        waitFor(debug, () -> (started[0] = shadowOf(debug).getNextStartedActivity()) != null, 60);
        Activity password = walker.start(started[0]);
        // The class name becomes the failure message if another screen opens.
        assertTrue(password.getClass().getName(), password instanceof RouterDebugPasswordActivity_);
        ((EditText) password.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();
        // the router's debug data read, the debug screen opens again
        Intent[] read = new Intent[1];
        waitFor(password, () -> (read[0] = shadowOf(password).getNextStartedActivity()) != null, 60);
        // After the read, the password screen starts the debug screen again.
        assertEquals(RouterDebugActivity_.class.getName(), read[0].getComponent().getClassName());

        Activity reboot = walker.launch(TR064RebootActivity_.class);
        MenuWalk.click(reboot.getWindow().getDecorView(), "Reboot router");
        // Settling first lets the password dialog appear before ShadowDialog is asked for it.
        ScreenWalker.settle(reboot);
        findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(RouterStandIn.DEFAULT_PASSWORD);
        MenuWalk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reboot");
        View rebootList = reboot.findViewById(R.id.device_list);
        // Uses the default of about 20 seconds.
        waitFor(reboot, () -> ScreenWalker.texts(rebootList).contains("Router rebooted"));
    }

    @Test
    public void tr064RebootScreenWaitsWhileTheWlanIsStillConnecting() {
        Activity reboot = walker.launch(TR064RebootActivity_.class);
        // the first broadcast the screen gets tells of neither a connected nor a lost WLAN
        android.net.NetworkInfo connecting = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTING,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTING);
        // A connectivity broadcast whose WLAN info is CONNECTING.
        reboot.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION).putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, connecting));
        ScreenWalker.settle(reboot);
        // After that broadcast the WLAN button must still be enabled.
        assertTrue(reboot.findViewById(R.id.btn_wifi).isEnabled());
    }

    @Test
    public void tr064DebugTestsThePasswordOfTheRouterItFoundAndReadsIt() {
        // no screen has logged in: the app holds the main menu's router, which has no address
        RouterProvider.INSTANCE.setRouter(new GenericRouter(new NetworkBaseDevice()));
        // Entry 1 of the Configuration group, checked by its title.
        Activity tr064 = openConfigurationEntry(1, "TR064DebugActivity");

        TextView routerName = tr064.findViewById(R.id.router_name);
        MenuWalk.click(tr064.getWindow().getDecorView(), "Search router");
        waitFor(tr064, () -> router.getModelName().contentEquals(routerName.getText()));

        View list = tr064.findViewById(R.id.device_list);
        MenuWalk.click(tr064.getWindow().getDecorView(), "Test router password");
        ScreenWalker.settle(tr064);
        findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(RouterStandIn.DEFAULT_PASSWORD);
        MenuWalk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Test");
        // the password is valid: the router's data is read with it
        waitFor(tr064, () -> ScreenWalker.texts(list).contains("connection status"));
        assertTrue(ScreenWalker.texts(list).toString(), ScreenWalker.texts(list).contains(router.v1().provisioningCode));

        MenuWalk.click(tr064.getWindow().getDecorView(), "Read router");
        waitFor(tr064, () -> ScreenWalker.texts(list).contains("model"));
        assertTrue(ScreenWalker.texts(list).contains(router.getModelName()));
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null if there is
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Default wait of 20 seconds.
     */
    private static void waitFor(Activity activity, BooleanSupplier condition) {
        waitFor(activity, condition, 20);
    }

    /** Lets the app run until the condition holds, about this many seconds of real time at most. */
    private static void waitFor(Activity activity, BooleanSupplier condition, int seconds) {
        // Checked once before the loop, so a condition that already holds returns without settling
        // or sleeping.
        boolean met = condition.getAsBoolean();
        // seconds * 10 rounds of 100 ms sleep, plus settling time, hence "about".
        for (int i = 0; i < seconds * 10 && !met; i++) {
            ScreenWalker.settle(activity);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop goes on polling.
                Thread.currentThread().interrupt();
            }
            met = condition.getAsBoolean();
        }
        // The screen's texts in the message show where the app stood when time ran out.
        assertTrue("condition not met in time: " + ScreenWalker.texts(activity), met);
    }

    /** Opens the debug center by a long press on the main menu's header and from it the "Configuration" group's entry at the position given, as the list shows it. */
    private Activity openConfigurationEntry(int position, String name) {
        Activity menu = walker.launch(MainMenuActivity_.class);
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(menu.findViewById(R.id.header).performLongClick());
        Intent debug = walker.nextStartedActivity(menu, 5);
        assertEquals(ApplicationDebugActivity_.class.getName(), debug.getComponent().getClassName());
        Activity center = walker.start(debug);
        ExpandableListView list = center.findViewById(R.id.activities);
        // The three group titles must be listed; group 0 is taken as Configuration.
        assertTrue(ScreenWalker.texts(list).containsAll(java.util.List.of("Configuration", "Subflows", "Internet Setup - chapter 1")));
        list.expandGroup(0);
        ScreenWalker.settle(center);
        // The child view is built from the adapter instead of being read from the list's children,
        // so it doesn't depend on which rows are laid out; its title must match the expected name
        // before the click.
        View entry = list.getExpandableListAdapter().getChildView(0, position, false, null, list);
        assertEquals(name, ((TextView) entry.findViewById(R.id.list_complex_title)).getText().toString());
        entry.findViewById(R.id.list_complex_title).performClick();
        return walker.start(walker.nextStartedActivity(center, 5));
    }
}
