/*
 * Drives one heat map flash test end to end. HeatmapManager runs a download against a local
 * SpeedTestServer capped at DOWN, the measurement is uploaded to a local BackendServer, and a
 * HEATMAP data collection is then sent that must carry the measurement's id. The order matters:
 * the app is started and logged in, and the device registration and heat map configuration must
 * arrive. Then a start snapshot is stored in DataCollectionController, the flash test runs, the
 * results are uploaded, and an end snapshot is sent together with the stored start. State shared
 * between these steps lives in the two singletons, which are reset before each test.
 */
package de.meldalio.android.dslhilfe.network.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;
import stubs.speedtest.SpeedTestServer;

/**
 * The heat map's flash test through HeatmapManager against the stand-in speed test server, its
 * measurement upload and the heat map data collection sent afterwards, as My WLAN sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatmapFlashTestTest extends RouterStandInTestBase {

    /** 32 Mbit/s down (bytes per second). */
    private static final long DOWN = 4_000_000;

    private final SpeedTestServer speedTestServer = new SpeedTestServer();
    private final BackendServer backend = new BackendServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        // The generated singletons keep their instance in a static field. Clearing it gives each
        // test a fresh HeatmapManager and DataCollectionController rather than one left over from
        // an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(HeatmapManager_.class, "instance_", null);
        ReflectionHelpers.setStaticField(DataCollectionController_.class, "instance_", null);
        speedTestServer.start();
        // Caps the download rate at DOWN bytes per second. The bounds in the upload checks are
        // built around this value.
        speedTestServer.setLineSpeed(DOWN, 0);
        backend.start();
        // The backend hands out the speed test server's HTTP and UDP ports, so the configuration
        // the app fetches points at the local server.
        backend.useSpeedTestServer(speedTestServer.getHttpPort(), speedTestServer.getUdpPort());
        // Set before any request is made, this points the app's backend requests at the local
        // BackendServer. stopServers clears it again so it does not carry over into later tests.
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        // The V1 router gets a null model. The end snapshot is later expected to name
        // RouterStandIn.DEFAULT_V1_MODEL.
        startStandIn(RouterStandIn.Mode.V1, null);
    }

    @After
    public void stopServers() {
        // The property is cleared first, so nothing can still reach the backend's URL while the
        // servers shut down.
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
        speedTestServer.stop();
    }

    @Test
    public void flashTestIsMeasuredUploadedAndNamedInTheHeatMapDataCollection() throws Exception {
        // Setting up the main menu activity starts the app's startup work, including the device
        // registration that waitFor checks below.
        Robolectric.buildActivity(MainMenuActivity_.class).setup();
        UserPreferencesDAO_.getInstance_(app).setDataCollectionPermission(true);
        loggedInRouter();
        HeatmapManager heatmap = HeatmapManager_.getInstance_(app);
        ConfigurationRepository configurations = new ConfigurationRepository(app);
        // Waits until the device is registered and the heat map configuration has been fetched. If
        // this times out, waitFor does not fail, so the later assertions are what report it.
        waitFor(() -> !backend.getDevices().isEmpty() && configurations.getHeatmapConfiguration() != null);

        // My WLAN takes the start snapshot when it opens the heat map
        DataCollectionController dataCollection = DataCollectionController_.getInstance_(app);
        // collectAllData delivers its content through a callback, so this future holds the test
        // until the start snapshot has been stored with setDataCollectionStart.
        CompletableFuture<Object> start = new CompletableFuture<>();
        dataCollection.collectAllData(content -> {
            dataCollection.setDataCollectionStart(content);
            start.complete(content);
        }, true, true);
        await(start);

        CompletableFuture<Double> reported = new CompletableFuture<>();
        // The callback passes on the download figure only when the error is NONE, and -1
        // otherwise. A -1 then fails the kbit/s comparison below.
        heatmap.performSpeedtest(1, false, (down, up, ping, error) -> reported.complete(error == HeatmapConstants.ERROR_CODE.NONE ? down : -1));
        double kbitPerSecond = await(reported);
        // The measurement upload can finish after the callback, so the test waits separately until
        // the backend holds it.
        waitFor(() -> !backend.getMeasurements().isEmpty());

        JsonObject measurement = JsonParser.parseString(backend.getMeasurements().get(0)).getAsJsonObject();
        // The measurement must name, under kvr.val, the same configuration URL the repository
        // holds.
        assertEquals(configurations.getHeatmapConfigUrl(), measurement.getAsJsonObject("kvr").get("val").getAsString());
        JsonObject speedTest = measurement.getAsJsonObject("spd");
        // Only the tdn block is expected here; tup and lcy must both be absent.
        assertFalse(speedTest.has("tup") || speedTest.has("lcy"));
        JsonObject download = speedTest.getAsJsonObject("tdn");
        double bytesPerSecond = download.get("spd").getAsDouble();
        // The measured rate must lie within 40% of DOWN, that is strictly between 2,400,000 and
        // 5,600,000 bytes per second.
        assertTrue("download " + bytesPerSecond, bytesPerSecond > DOWN * 0.6 && bytesPerSecond < DOWN * 1.4);
        // the heat map gets the same figure in kbit/s
        assertEquals(bytesPerSecond * 8 / 1000, kbitPerSecond, 0.001);
        // the backend's heat map configuration stops after 5,000,000 bytes or 2 s: at 4 MB/s the
        // bytes came first (the volume is that of the last 100 ms sample)
        long volume = download.get("vol").getAsLong();
        // At 4,000,000 bytes per second, 5,000,000 bytes take about 1.25 s. That is under the 2 s
        // limit, so dur stays below 2000 ms, and vol is allowed a range around 5,000,000.
        assertTrue(download.toString(), volume > 4_000_000 && volume < 6_000_000 && download.get("dur").getAsLong() < 2000);

        // back in My WLAN: the heat map's results and the end snapshot go out with the flash test's id
        heatmap.uploadHeatmapResults(new HashMap<String, List<HashMap>>());
        // The end snapshot's callback sends both snapshots with the HEATMAP context. The start is
        // the content stored by setDataCollectionStart earlier, and both timestamps are taken at
        // send time.
        dataCollection.collectAllData(content -> dataCollection.sendDataCollection(app, DataCollectionController.MESSAGE_CONTEXT.HEATMAP,
                dataCollection.getDataCollectionStart(), OneBackendUtils.getCurrentTime(), content, OneBackendUtils.getCurrentTime()), true, false);
        // Sending happens asynchronously, so the test waits until the backend has received the
        // data collection.
        waitFor(() -> !backend.getDataCollections().isEmpty());

        JsonObject message = JsonParser.parseString(backend.getDataCollections().get(0)).getAsJsonObject().getAsJsonObject("message");
        assertEquals("heatmap", message.get("context").getAsString());
        // The first heat map speed test entry's mid must equal the id of the measurement uploaded
        // earlier, which ties the collection to this flash test.
        assertEquals(measurement.get("id").getAsString(), message.getAsJsonObject("heatmap")
                .getAsJsonArray("measurements_heatmap_speedtest").get(0).getAsJsonObject().get("mid").getAsString());
        // The end snapshot's first UPnP device must report the default V1 model the router was
        // started with.
        assertEquals(RouterStandIn.DEFAULT_V1_MODEL, message.getAsJsonObject("end").getAsJsonArray("upnpdevices")
                .get(0).getAsJsonObject().get("modelname").getAsString());
        // Once the collection has gone out, the controller's list of flash test data is expected
        // to be empty.
        assertTrue(dataCollection.getHeatMapFlashtestDataList().isEmpty());
    }

    /**
     * Polls the condition for up to 60 s. Each round runs the main looper tasks due in the next
     * 100 ms, then sleeps 20 ms so background threads can progress. On timeout it returns without
     * throwing.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
