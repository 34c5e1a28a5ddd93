/*
 * Builds a SpeedTestController on the test application while the backend root URL property points
 * at a local port where nothing listens, so the configuration download fails. The callbacks put
 * each error message, or "finished" on completion, into one shared list, and each test compares
 * that list. The property is cleared after each test.
 */
package de.meldalio.speedtestwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.speedtestwrapper.speedtest.SDKError;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestPingTestCallback;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestTransferCallback;
import de.meldalio.speedtestwrapper.speedtest.TransferDirection;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingTestResult;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * A test the configuration does not allow ends at once in the wrapper's own error, and no test
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();

    @After
    public void clearSetting() {
        // Clears the root URL property so it cannot reach controllers built in later tests.
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
    }

    @Test
    public void aMissingOrUnusableConfigurationEndsInTheConfigurationError() throws Exception {
        // the configuration download goes to a port where nothing answers
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket binds a free port only to learn its number. It closes when the try block
            // ends, before the controller is built.
            System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        SpeedTestController controller = new SpeedTestController(app);

        // A null configuration, with the download also failing, gives "No speed test configuration
        // available". Truncated JSON gives "Could not parse Configuration". JSON with only a
        // download section, passed to the ping test, gives the missing ping settings error.
        assertNull(controller.startTransferSpeedTest(null, null, transferCallback(), TransferDirection.download));
        assertNull(controller.startTransferSpeedTest(null, "{\"download\": [", transferCallback(), TransferDirection.download));
        assertNull(controller.startPingTest("{\"download\": {\"url\": \"http://127.0.0.1:9/\", \"measurementTimes\": [1000]}}", pingCallback()));
        // The check comes right after the calls with no looper idling, so each error must already
        // be reported, in call order.
        assertEquals(List.of("No speed test configuration available", "Could not parse Configuration",
                "Speed test configuration has no ping settings"), errors);
        // Disposes whatever the controller still holds.
        controller.clearDisposable();
    }

    @Test
    public void aPingTestWithoutWarmUpPingsMeasures() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        SpeedTestController controller = new SpeedTestController(app);
        // The ping URL points at a loopback socket that listens with a backlog of 50 but is never
        // accepted from or answered.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            controller.startPingTest("{\"ping\": {\"url\": \"http://127.0.0.1:" + server.getLocalPort() + "/\", \"numberOfPings\": 2, "
                    + "\"numberOfPingsToIgnore\": 0, \"numberOfPingsRequired\": 2, \"timeout\": 10000}}", pingCallback());
            // Polls for up to 10 s. Each round runs the main looper so callbacks posted to it run,
            // and the loop stops at the first entry.
            long end = System.currentTimeMillis() + 10_000;
            while (errors.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        }
        // With no pings to ignore and two required, the test must end in onFinish rather than in
        // an error.
        assertEquals(List.of("finished"), errors);
        controller.clearDisposable();
    }

    private SpeedTestTransferCallback transferCallback() {
        return new SpeedTestTransferCallback() {
            @Override
            public void onProgress(SpeedTest speedTest, TransferProgress progress) {
            }

            @Override
            public void onFinish(SpeedTest speedTest, TransferResult result, SDKError sdkError) {
                // Completion and failure write into the same list, so a test sees which of the two
                // happened.
                errors.add("finished");
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                errors.add(sdkError.getErrorMessage());
            }
        };
    }

    private SpeedTestPingTestCallback pingCallback() {
        return new SpeedTestPingTestCallback() {
            @Override
            public void onProgress(SpeedTest speedTest, PingProgress progress) {
            }

            @Override
            public void onFinish(SpeedTest speedTest, PingTestResult result, SDKError sdkError) {
                errors.add("finished");
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                errors.add(sdkError.getErrorMessage());
            }
        };
    }
}
