package de.meldalio.android.dslhilfe.ui.activity.manuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.router.RouterStandIn;

/** Connecting a device: the device list from the drawer, and the router found and logged in to for it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceJobsTest {

    /**
     * The rule starts and stops the backend stub around each test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private final RouterStandIn router = new RouterStandIn(RouterStandIn.Mode.V1);
    private final ScreenWalker walker = new ScreenWalker();
    private final MenuWalk menu = new MenuWalk(walker);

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
        // The router the test logged in to would otherwise still be current in the next test.
        RouterProvider.INSTANCE.setRouter(null);
    }

    @Test
    public void routerIsFoundAndLoggedInToForTheDevice() throws Exception {
        Activity connect = menu.drawerEntry(menu.mainMenu(), "Connect a device");
        Activity devices = menu.follow(connect, connect.findViewById(R.id.category_list_default), "Connect devices");
        assertTrue(ScreenWalker.texts(devices).containsAll(java.util.List.of("By WLAN", "Computer", "Smartphone or tablet", "By network cable", "Telephone")));

        // the search for the router as the device's data screen starts it
        ConnectDeviceToRouterHandler handler = ConnectDeviceToRouterHandler_.getInstance_(devices);
        // Completed only by the listener, which the handler calls once the router's data has been
        // fetched.
        CompletableFuture<Boolean> found = new CompletableFuture<>();
        handler.setFetchSpeedportDataListener(() -> found.complete(true));
        // Runs on its own thread, so the test thread stays free to wait for, start and settle the
        // screens the search opens.
        Executors.newSingleThreadExecutor().submit(() -> handler.startDeviceDiscovery((TelekomStyledActivity) devices, ((TelekomStyledActivity) devices).getOverlay()));

        // the router needs its password: the password screen
        Intent asked = walker.nextStartedActivity(devices, 60);
        assertEquals(ConnectDeviceToSpeedportPasswordActivity_.class.getName(), asked.getComponent().getClassName());
        Activity password = walker.start(asked);
        ((EditText) password.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();

        // Up to 300 rounds, each settling the screen and then sleeping 20 ms, so about 6 s plus
        // settling time, until the current router holds the entered password; the assert after the
        // last settle fails if it never did.
        for (int i = 0; i < 300 && !RouterStandIn.DEFAULT_PASSWORD.equals(RouterProvider.INSTANCE.getRouter().status.security.getRouterPassword()); i++) {
            ScreenWalker.settle(password);
            Thread.sleep(20);
        }
        ScreenWalker.settle(password);
        assertEquals(RouterStandIn.DEFAULT_PASSWORD, RouterProvider.INSTANCE.getRouter().status.security.getRouterPassword());

        // the next search logs in with the stored password and tells the device's screen
        Executors.newSingleThreadExecutor().submit(() -> handler.startDeviceDiscovery((TelekomStyledActivity) devices, ((TelekomStyledActivity) devices).getOverlay()));
        // Up to 600 rounds of settling and a 20 ms sleep, about 12 s, for the future to complete.
        for (int i = 0; i < 600 && !found.isDone(); i++) {
            ScreenWalker.settle(devices);
            Thread.sleep(20);
        }
        assertTrue("the device's screen hears of the router", found.isDone());
    }
}
