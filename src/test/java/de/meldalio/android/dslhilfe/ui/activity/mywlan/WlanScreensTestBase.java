package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;

/**
 * The WLAN screens against the stand-in router: the phone is on the router's WLAN (a stored
 * configuration, associated), the measurement backend answers the main menu. Helpers walk the
 * screens as a user does.
 */
public abstract class WlanScreensTestBase extends RouterStandInTestBase {

    protected final BackendServer backend = new BackendServer();
    protected final ScreenWalker walker = new ScreenWalker();
    protected WifiManager wifiManager;

    /** The router the test runs against; V1 unless a test class says otherwise. */
    protected RouterStandIn.Mode mode() {
        return RouterStandIn.Mode.V1;
    }

    @Before
    public void startRouterBackendAndWlan() throws Exception {
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        startStandIn(mode(), null);
        joinWlan(homeSsid());
        // the handler is an app-wide singleton: a fresh start of the app has no screen waiting on it
        MyWlanHandler handler = MyWlanHandler_.getInstance_(RuntimeEnvironment.getApplication());
        handler.setMyWlanHandlerListener(null);
        handler.setMyWlanHandlerFoundRouterListener(null);
        handler.setMyWlanHandlerFoundRouterWithoutPasswordListener(null);
        handler.setActivityToStartAfterDatafetch(null);
        handler.setActivityToStartAfterRouterFound(null);
    }

    @After
    public void stopBackend() {
        awaitSearchesDone();
        TopologyManager.INSTANCE.clear();
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
    }

    protected String homeSsid() {
        return mode() == RouterStandIn.Mode.V1 ? standIn.v1().wlans.get(0).ssid : "StandIn-WLAN";
    }

    /** The phone stores a configuration for the WLAN and is associated with it. */
    protected void joinWlan(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScreenWalker.connectWifi(app, ssid);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int networkId = wifiManager.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        try {
            shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 2, 100}));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /**
     * After a WLAN change the app drops the connection, waits for the router and connects to the
     * phone's stored configuration again: after that time the phone is on the (renamed) WLAN
     * and the platform says so.
     */
    protected void reconnectedTo(String ssid) {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(wifiManager.getConfiguredNetworks().get(0).networkId);
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        broadcastWlanConnected();
    }

    /**
     * The platform tells the app that the phone is connected to its WLAN (sticky, as Android
     * sends it: a receiver registered later gets the current state too).
     */
    protected void broadcastWlanConnected() {
        NetworkInfo wlan = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wlan));
    }

    /** Main menu, "My WLAN". */
    protected Activity myWlanMenu() {
        Activity menu = walker.launch(MainMenuActivity_.class);
        click(menu, 3);
        return walker.start(next(menu, 10));
    }

    /**
     * From the main menu to one of the My WLAN entries that needs the router: the app finds the
     * stand-in, asks for its password and reads its WLANs. Returns the screen it opens then.
     */
    protected Activity myWlanEntryWithLogin(String entryTag) {
        Activity myWlan = myWlanMenu();
        click(myWlan, entryTag);
        Activity password = walker.start(next(myWlan, 60));
        if (password.getClass().getSimpleName().endsWith("NetworkMenuActivity_")) {
            // the app kept the password of an earlier login to the same router (its preferences
            // object outlives a test) and opens the entry without asking
            awaitSearchesDone();
            return password;
        }
        if (password.getClass().getSimpleName().endsWith("LoginActivity_")) {
            // a router whose password can be scanned from its label: the user types it instead
            password.findViewById(R.id.cancel_button).performClick();
            password = walker.start(next(password, 5));
        }
        assertTrue(password.getClass().getSimpleName(), password.getClass().getSimpleName().endsWith("PasswordActivity_"));
        ((EditText) password.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();
        Activity entry = walker.start(next(password, 60));
        awaitSearchesDone();
        return entry;
    }

    /**
     * Lets the network searches a screen started in the background (its device list refresh) end,
     * as a user waits for a screen to finish loading; the app's network manager runs one search
     * at a time.
     */
    protected static void awaitSearchesDone() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        await(() -> NetworkManager.INSTANCE.searchState != NetworkServiceStatusMessage.STATE.STARTED, 40);
    }

    /** The stand-in found, logged in and its WLANs read, as the app keeps them after a login. */
    protected GenericRouter routerWithWlanData() throws Exception {
        awaitSearchesDone();
        GenericRouter router = loggedInRouter();
        succeeded(call(router.presentationController::fetchWifiData));
        assertNotNull(RouterProvider.INSTANCE.getRouter().routerWlanData);
        return router;
    }

    /** Clicks the view the screen tagged with the tag (list entries carry their item id). */
    protected static void click(Activity activity, Object tag) {
        View view = byTag(activity.getWindow().getDecorView(), tag);
        assertNotNull("no view tagged " + tag + " in " + ScreenWalker.texts(activity), view);
        view.performClick();
        ScreenWalker.settle(activity);
    }

    protected static View byTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tag of the list row that shows the text (device rows carry the device's id). */
    protected static Object rowTag(Activity activity, String text) {
        View row = rowWith(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + ScreenWalker.texts(activity), row);
        return row.getTag();
    }

    private static View rowWith(View view, String text) {
        if (view.getTag() != null && view instanceof ViewGroup && ScreenWalker.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a button (R.id.button_positive / button_negative) of the dialog shown last. */
    protected static void clickDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    protected static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
        ScreenWalker.settle(activity);
    }

    /**
     * Lets the app run (main looper and its background threads) until the activity starts
     * another one, at most the given real seconds.
     */
    protected static Intent next(Activity activity, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(20);
        }
        throw new AssertionError("no screen started from " + activity.getClass().getSimpleName() + ": " + ScreenWalker.texts(activity)
                + " dialog " + ScreenWalker.dialogTexts());
    }

    /** Lets the app run until the condition holds, at most the given real seconds. */
    protected static void await(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + seconds + " s");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
