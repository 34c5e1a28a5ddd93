/*
 * Checks the background UDP round trip that a WLAN connect triggers. A connected broadcast leads,
 * if the backend answers the online check, to 100 UDP packets against a local SpeedTestServer and
 * a measurement upload to a local BackendServer. Setup starts both servers, points the app at the
 * backend through the root URL system property, builds the main menu activity, and waits for the
 * device registration and the speed test configuration. Teardown clears the property and stops the
 * servers.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.speedtest.SpeedTestServer;

/**
 * The background UDP round trip the main menu arms: a WLAN connect, the online check against the
 * backend, the round trip against the stand-in speed test server and its measurement upload.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSpeedtestBeanTest {

    private final SpeedTestServer speedTestServer = new SpeedTestServer();
    private final BackendServer backend = new BackendServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        speedTestServer.start();
        backend.start();
        // The backend hands out the speed test server's ports, so the round trip goes to the local
        // server.
        backend.useSpeedTestServer(speedTestServer.getHttpPort(), speedTestServer.getUdpPort());
        // This property must be set before the activity is built below, because the startup
        // requests already go to the backend.
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        // the app's start: device registered with the backend, the WLAN receiver armed
        Robolectric.buildActivity(MainMenuActivity_.class).setup();
        ConfigurationRepository configurations = new ConfigurationRepository(app);
        // Setup waits up to 30 s for the registration and the speed test configuration, so each
        // test's broadcast comes only after both are in place.
        waitFor(() -> !backend.getDevices().isEmpty() && configurations.getSpeedTestConfiguration() != null, 30);
    }

    @After
    public void stopServers() {
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
        speedTestServer.stop();
    }

    @Test
    public void aWlanConnectRunsTheRoundTripAndSendsItsMeasurement() throws Exception {
        // With this setting the server leaves 10 of the 100 packets unanswered, which the loss
        // count below must match.
        speedTestServer.setUdpLoss(10);
        wlanConnected();
        // The measurement is uploaded only after the round trip completes, so the test waits up to
        // 60 s for it.
        waitFor(() -> !backend.getMeasurements().isEmpty(), 60);

        JsonObject measurement = JsonParser.parseString(backend.getMeasurements().get(0)).getAsJsonObject();
        JsonObject speedTest = measurement.getAsJsonObject("spd");
        assertTrue(speedTest.get("trg").getAsBoolean());
        JsonObject roundTrip = speedTest.getAsJsonObject("uup");
        // cnt is the number of packets sent, 100, and the rtt array holds one entry per packet.
        assertEquals(100, roundTrip.get("cnt").getAsInt());
        // the stand-in left every tenth packet unanswered
        assertEquals(10, roundTrip.get("lss").getAsInt());
        JsonArray roundTripTimes = roundTrip.getAsJsonArray("rtt");
        assertEquals(100, roundTripTimes.size());
        // Index 9 is the tenth packet, the first one left unanswered, and its round trip time is
        // recorded as 0.
        assertEquals(0, roundTripTimes.get(9).getAsInt());
        assertTrue(roundTrip.get("spd").getAsDouble() > 0);
        // All 100 packets reached the server, including the ten it did not answer.
        assertEquals(100, speedTestServer.getUdpPacketsReceived());
    }

    @Test
    public void noRoundTripWhenTheOnlineCheckFails() throws Exception {
        // Stopping the backend before the broadcast makes the online check fail.
        backend.stop();
        wlanConnected();
        // The looper is advanced 10 s, then 2 s of real time pass for background threads, then 5 s
        // more. This gives a round trip every chance to start before the test checks that none
        // did.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Zero packets received shows that the round trip never started.
        assertEquals(0, speedTestServer.getUdpPacketsReceived());
    }

    /**
     * Builds the broadcast a connected WLAN produces: NETWORK_STATE_CHANGED_ACTION carrying a
     * NetworkInfo of type TYPE_WIFI in state CONNECTED. It reaches the receiver the main menu
     * armed during setup.
     */
    private void wlanConnected() {
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(connected);
    }

    /**
     * Same polling as elsewhere, but with the limit given in seconds. Multiplying by 1000L keeps
     * the arithmetic in long, so 30 gives 30,000 ms.
     */
    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
