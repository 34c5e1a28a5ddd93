/*
 * Robolectric tests of the WLAN broadcast handling reached through the app's models and of the
 * connection check service. networkState builds the broadcasts, and they are dispatched by idling
 * the main looper. The connect test expects the listener to get the quoted SSID after a CONNECTED
 * broadcast and a hold of some seconds. The disconnect test expects a single callback on
 * DISCONNECTED and then no registered receiver. The service test runs against a started
 * BackendServer and polls in real time. The WifiManager is the instance held by
 * DSLHilfeWifiManager_, so wlanBackOn re-enables it after every test.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.ConnectionCheckService_;
import de.meldalio.android.dslhilfe.model.SelectManualModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.backend.BackendServer;

/**
 * The WLAN broadcast receivers as the models register them, what a connect or disconnect broadcast
 * leads to, and the connection check service that watches for the internet to come back.
 */
@RunWith(RobolectricTestRunner.class)
public class WlanBroadcastJobsTest {

    /**
     * The Robolectric application, used both to look up the app's singletons and to send the
     * broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /** The WLAN manager the app holds on to. */
    private final WifiManager wifi = DSLHilfeWifiManager_.getInstance_(app).getWifiManager();

    @After
    public void wlanBackOn() {
        // the app keeps its WLAN manager beyond this test: leave the WLAN on as it was
        wifi.setWifiEnabled(true);
    }

    @Test
    public void connectBroadcastForTheWantedWlanReachesTheListener() {
        WifiConfiguration home = new WifiConfiguration();
        // WifiConfiguration holds the SSID in quotes, and that quoted form is what the listener
        // reports at the end.
        home.SSID = "\"Home\"";
        wifi.setWifiEnabled(true);
        // a WLAN the phone knows
        wifi.addNetwork(home);
        // Runs the work queued by enabling and adding the network before the model registers its
        // receiver.
        ShadowLooper.idleMainLooper();
        List<String> connected = new ArrayList<>();
        // The model takes the bare name "Home"; each of the three callbacks records to one list,
        // so the final assertion shows which of them fired and how often.
        WifiOnSmartphoneIntroductionModel_.getInstance_(app).connectToNetwork("Home", new WifiBroadcastReceiver.WifiConnectListener() {
            @Override
            public void onWifiConnected(String ssid) {
                connected.add(ssid);
            }

            @Override
            public void onUnconfiguredWifi(String ssid) {
                connected.add("unconfigured");
            }

            @Override
            public void onWifiTimeout() {
                connected.add("timeout");
            }
        });

        // the phone reports the WLAN as connected
        ScreenWalker.connectWifi(app, "Home");
        // A broadcast carrying a WLAN NetworkInfo whose detailed state and state are both
        // CONNECTED.
        app.sendBroadcast(networkState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper();
        // the model answers once the connection has held for four seconds
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("\"Home\""), connected);
    }

    @Test
    public void onlyADisconnectEndsTheWaitForTheWlanToGoOff() {
        wifi.setWifiEnabled(true);
        List<String> events = new ArrayList<>();
        // startDisablingWifi turns the WLAN off at once, as the next assertion checks, and waits
        // for the disconnect broadcast.
        SelectManualModel_.getInstance_(app).startDisablingWifi(new WifiBroadcastDisconnectReceiver.WifiDisconnectListener() {
            @Override
            public void onWifiDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onWifiTimeout() {
                events.add("timeout");
            }
        });
        assertFalse(wifi.isWifiEnabled());

        // DISCONNECTING is an intermediate state and must not end the wait.
        app.sendBroadcast(networkState(NetworkInfo.DetailedState.DISCONNECTING, NetworkInfo.State.DISCONNECTING));
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());

        app.sendBroadcast(networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("disconnected"), events);

        // the receiver is gone: a later broadcast changes nothing
        app.sendBroadcast(networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        // No receiver of this type is left registered on the shadow application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() instanceof WifiBroadcastDisconnectReceiver));
    }

    @Test
    public void connectionCheckNoticesTheInternetBackOnTheSameWlan() throws Exception {
        // The stub backend is started and its root URL set as a system property before the model
        // and service run; the finally block stops it and clears the property.
        BackendServer backend = new BackendServer();
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        try {
            ChecklistOverviewModel model = ChecklistOverviewModel_.getInstance_(app);
            // The check starts with the connection unavailable and enabled, and with the quoted
            // SSID to watch.
            model.setConnectionAvailable(false);
            model.setConnectionCheckEnabled(true);
            model.setSSIDToCheck("\"Home\"");
            // the phone is on another WLAN: the check keeps waiting
            ScreenWalker.connectWifi(app, "Neighbour");
            // The test waits with Thread.sleep rather than by idling the looper, so the service's
            // check is expected to run off the main thread.
            ServiceController<ConnectionCheckService_> service = Robolectric.buildService(ConnectionCheckService_.class).create().startCommand(0, 1);
            // One second on the wrong WLAN must not make the connection available.
            Thread.sleep(1000);
            assertFalse(model.isConnectionAvailable());

            // back on the WLAN the check started on, with the internet answering
            ScreenWalker.connectWifi(app, "Home");
            // At most 100 polls 100 ms apart, about ten seconds for the check to notice the
            // return.
            for (int i = 0; i < 100 && !model.isConnectionAvailable(); i++) {
                Thread.sleep(100);
            }
            assertTrue(model.isConnectionAvailable());
            // A successful check also switches itself off.
            assertFalse(model.isConnectionCheckEnabled());
            service.destroy();
        } finally {
            backend.stop();
            System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        }
    }

    /**
     * The NetworkInfo is a WLAN type with subtype 0, marked available, with the given detailed
     * state and state.
     */
    private static Intent networkState(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
