/*
 * Runs the WLAN speed test screen against a local SpeedTestServer paced at DOWN and UP and a
 * BackendServer that records the measurements the app uploads, with the router from
 * RouterStandInTestBase. startServers points the backend at the speed test server's ports and the
 * app at the backend through a system property; stopServers clears that property and stops both
 * servers. onWlan makes the platform's WLAN and connectivity services report a WLAN connection,
 * once for the application and once for the screen. The speed test runs on background threads, so
 * every test polls the main looper in real time until a result, a new screen or a timeout.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.DonutProgress;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;
import stubs.speedtest.SpeedTestServer;

/**
 * The WLAN speed test of My WLAN against the stand-in speed test server, router and measurement
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WlanSpeedtestActivityTest extends RouterStandInTestBase {

    /**
     * The stand-in server's line: 40 Mbit/s down, 30 Mbit/s up (bytes per second). The upload is
     * counted as the sockets' send buffers take it in, and the kernel refills them in steps of a
     * third of their size (1.2 MB for both connections here, 2.3 MB where the kernel allows 8 MB a
     * buffer): on a slower line no step may fall into the 2.5 s that are measured.
     */
    private static final long DOWN = 5_000_000, UP = 3_750_000;

    /**
     * A new server per test instance, so a test that stops it (the fail test) leaves the others
     * untouched.
     */
    private final SpeedTestServer speedTestServer = new SpeedTestServer();
    private final BackendServer backend = new BackendServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        speedTestServer.start();
        // Set before the backend hands the server's ports to the app, so the whole measurement
        // runs at this pace.
        speedTestServer.setLineSpeed(DOWN, UP);
        backend.start();
        backend.useSpeedTestServer(speedTestServer.getHttpPort(), speedTestServer.getUdpPort());
        // OneBackendRequestFactory reads this property for its root URL; system properties are
        // JVM-wide, hence the clear in stopServers.
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        startStandIn(RouterStandIn.Mode.V1, null);
        onWlan(app);
    }

    @After
    public void stopServers() {
        // Cleared first so no later test in the same JVM reaches a backend that is already
        // stopped.
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
        speedTestServer.stop();
    }

    @Test
    public void speedTestFromMyWlanShowsAndUploadsTheMeasuredFigures() throws Exception {
        // the app's start registers the device with the backend and keeps its token
        Robolectric.buildActivity(MainMenuActivity_.class).setup();
        // waitFor returns silently on timeout; a missing registration then shows up as a failed
        // upload below.
        waitFor(() -> !backend.getDevices().isEmpty(), 30);
        // My WLAN: the router logged in, its speed test data read, then the speed test screen
        GenericRouter router = loggedInRouter();
        // Loads the router's speed test data the screen reads; the result of the call is not
        // checked here.
        call(router.presentationController::getSpeedtestData);
        Activity screen = Robolectric.buildActivity(WlanSpeedtestActivity_.class,
                WlanSpeedtestActivity_.intent(app).callerClassName(WlanOptimizeMenuActivity_.class.getName()).get()).setup().get();
        // The screen's context is set up too, so its system services report the same connection as
        // the application's.
        onWlan(screen);

        DonutProgress download = screen.findViewById(R.id.donut_progress_download);
        String liveDownload = null;
        long end = System.currentTimeMillis() + 90_000;
        // Loops until the backend has a measurement or 90 s pass, sampling the download donut's
        // text only while its progress is strictly between 0 and 100, so the last value kept is a
        // live one.
        while (backend.getMeasurements().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (download.getProgress() > 0 && download.getProgress() < 100) {
                liveDownload = download.getInnerBottomText();
            }
            Thread.sleep(20);
        }
        // Five more seconds of main looper time let the result views render after the upload.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // Exactly one upload: a retry or a duplicate send would make this 2.
        assertEquals(1, backend.getMeasurements().size());
        JsonObject measurement = JsonParser.parseString(backend.getMeasurements().get(0)).getAsJsonObject();
        JsonObject speedTest = measurement.getAsJsonObject("spd");
        double down = speedTest.getAsJsonObject("tdn").get("spd").getAsDouble();
        double up = speedTest.getAsJsonObject("tup").get("spd").getAsDouble();
        // figures measured from the stand-in's paced traffic, in bytes per second
        assertTrue("download " + down, down > DOWN * 0.6 && down < DOWN * 1.4);
        assertTrue("upload " + up, up > UP * 0.5 && up < UP * 1.5);
        assertEquals(10, speedTest.getAsJsonObject("lcy").getAsJsonArray("png").size());
        // WifiInfo.getSSID returns a UTF-8 name in double quotes, and the app uploads it that way.
        assertEquals("\"StandIn-WLAN\"", measurement.getAsJsonObject("wif").get("sid").getAsString());
        // The type name comes from the mTypeName field set in onWlan; without it the shadow leaves
        // the name unset.
        assertEquals("WIFI", measurement.get("ntp").getAsString());

        // live progress while downloading, then the results in the app's units
        assertNotNull(liveDownload);
        assertTrue(liveDownload, liveDownload.endsWith(" Mbit/s"));
        THCBandwidthFormatter formatter = new THCBandwidthFormatter().init(0.0);
        formatter.setFractionDigits(2);
        // The number is the part before the first space; the unit views are checked separately
        // below.
        String[] shownDown = formatter.humanReadableResult(down).split(" ");
        assertEquals(shownDown[0], text(screen, R.id.speedtest_chain_result_down_item_first_digits));
        assertEquals("Mbit/s", text(screen, R.id.speedtest_chain_result_down_item_units));
        assertEquals("Mbit/s", text(screen, R.id.speedtest_chain_result_up_item_units));
        // The ping view shows the uploaded average exactly as the backend received it.
        assertEquals(speedTest.getAsJsonObject("lcy").get("avg").getAsString(), text(screen, R.id.speedtest_chain_result_ping_item_first_digits));
        // against the router's 100 Mbit/s line the download reaches its share of it
        assertEquals(String.valueOf(Math.round(down * 8 / 100_000_000 * 100)), text(screen, R.id.speedtest_donut_result_percentage));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.speedtest_result_hint_title).getVisibility());
    }

    @Test
    public void aServerThatDoesNotAnswerEndsInTheFailScreen() throws Exception {
        // Stopped before the screen is built, so the speed test finds nothing answering from its
        // first request.
        speedTestServer.stop();
        Activity screen = Robolectric.buildActivity(WlanSpeedtestActivity_.class,
                WlanSpeedtestActivity_.intent(app).callerClassName(WlanOptimizeMenuActivity_.class.getName()).get()).setup().get();

        Intent next = null;
        long end = System.currentTimeMillis() + 60_000;
        // Polls for up to 60 s until the screen starts another activity, checking after each 100
        // ms of main looper time.
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(FinalStatusActivity_.class.getName(), next.getComponent().getClassName());
        // -1 as the default tells a missing extra apart from the status 0 the fail screen is
        // given.
        assertEquals(0, next.getIntExtra("FINAL_STATUS", -1));
        assertEquals(app.getString(R.string.wlan_speedtest_fail_title), next.getStringExtra("FINAL_TITLE"));
        // A failed run must upload nothing to the backend.
        assertTrue(backend.getMeasurements().isEmpty());
        // the fail screen has its one button, labelled, and no blank second one
        Activity fail = Robolectric.buildActivity(FinalStatusActivity_.class, next).setup().get();
        // The fail screen must show the finish text on its continue button.
        assertEquals(app.getString(R.string.finish_btn_text), ((TextView) fail.findViewById(R.id.continue_button)).getText().toString());
        assertEquals(View.GONE, fail.findViewById(R.id.cancel_button).getVisibility());
    }

    @Test
    public void aPauseInTheSecondBeforeTheDownloadStartsNoDownload() throws Exception {
        // The controller is kept so the activity can be paused later at the chosen moment.
        ActivityController<WlanSpeedtestActivity_> controller = Robolectric.buildActivity(WlanSpeedtestActivity_.class,
                WlanSpeedtestActivity_.intent(app).callerClassName(WlanOptimizeMenuActivity_.class.getName()).get()).setup();
        // the loading overlay goes as the donuts are reset; the download starts a second later
        View loading = ReflectionHelpers.getField(controller.get(), "loadingOverlay");
        // The overlay is detached when the donuts are reset, so a null parent marks the start of
        // the second before the download.
        long end = System.currentTimeMillis() + 30_000;
        while (loading.getParent() != null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull(loading.getParent());

        // Pausing inside that second must cancel the scheduled start.
        controller.pause();
        // Two seconds of main looper time cover the moment the download would have started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The field stays null only if no download object was ever created.
        assertNull(ReflectionHelpers.getField(controller.get(), "transferDownloadSpeedTest"));
    }

    /** The device on the WLAN "StandIn-WLAN", as the context's system services tell it. */
    private static void onWlan(Context context) {
        // BSSID, network id and frequency are given so that code reading the connection info finds
        // values set.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("StandIn-WLAN");
        shadowOf(wifiInfo).setBSSID("02:00:00:00:00:01");
        shadowOf(wifiInfo).setNetworkId(1);
        shadowOf(wifiInfo).setFrequency(5180);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        NetworkInfo wlan = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // the shadow leaves the type's name out
        ReflectionHelpers.setField(wlan, "mTypeName", "WIFI");
        // The active network is what the app reads to tell a WLAN from a mobile connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wlan);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the base class's await, this returns without failing at the deadline, and
     * idleMainLooper() runs only the tasks already due.
     */
    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
