/*
 * Connects a scan manager's measurement listeners to the app's callbacks for TCP, flash TCP, UDP
 * and ping tests. Each start method registers a new SpeedTest under a random id and hands that id
 * to the one shared ScanManager. It then parses the JSON configuration with Gson, passes it and a
 * listener to SpeedTestConfigurationProvider to get a mode-specific configuration, and starts the
 * matching measurement. Listener events are posted to the main looper, where a per-test wrapper
 * model turns raw samples into progress, records and results for the callback. For TCP and ping
 * tests the registry decides whether progress carries real data. Each test's entry is removed once
 * it finishes, fails, or cannot be configured.
 */
package de.meldalio.speedtestwrapper.speedtest;

import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.melvono.telekom.speedtest.BandwidthSample;
import de.melvono.telekom.speedtest.PingPacket;
import de.melvono.telekom.speedtest.ScanManager;
import de.melvono.telekom.speedtest.UdpTestResult;
import de.melvono.telekom.speedtest.configuration.PingConfiguration;
import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.configuration.UdpConfiguration;
import de.melvono.telekom.speedtest.configuration.listener.PingTestListener;
import de.melvono.telekom.speedtest.configuration.listener.TcpTestListener;
import de.melvono.telekom.speedtest.configuration.listener.UdpTestListener;
import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.speedtest.model.PingTestWrapperModel;
import de.meldalio.speedtestwrapper.speedtest.model.TcpTestWrapperModel;
import de.meldalio.speedtestwrapper.speedtest.model.UdpTestWrapperModel;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.backend.model.SpeedTestConfiguration;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.RoundTripResult;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SpeedTestWrapper implements SpeedTestInterface {

    /**
     * Registry of tests that are still running, keyed by their id. Listeners forward results only
     * while their test's entry is present. Entries leave through the complete and error callbacks,
     * or when the configuration cannot be started.
     */
    private HashMap<String, SpeedTest> speedTests;
    /**
     * One ScanManager serves every test started here; each start method passes it the new test's
     * id, and getNewSpeedTest also hands it to each SpeedTest through the builder.
     */
    private ScanManager manager;

    /**
     * Reported instead of Gson's own message when the configuration JSON is malformed.
     */
    public static final String ERROR_COULD_NOT_PARSE_CONFIGURATION = "Could not parse Configuration";

    /**
     * Package-private, so instances are created only from within this package; each instance
     * starts with an empty registry and its own manager.
     */
    SpeedTestWrapper() {
        speedTests = new HashMap<>();
        manager = new ScanManager();
    }

    /**
     * Returns the registered SpeedTest once the download or upload has been started, or null after
     * reporting a configuration failure; in that failure path the callback receives null instead
     * of the test.
     */
    @Override
    public SpeedTest startTCPTest(@Nullable Network network, String configuration, final SpeedTestTransferCallback speedTestTransferCallback, TransferDirection transferType) {
        // Only download selects tcpDownload; every other direction, null included, runs as
        // tcpUpload, and the start branch below splits the same way.
        final SpeedTestMode speedTestMode = transferType == TransferDirection.download ? SpeedTestMode.tcpDownload : SpeedTestMode.tcpUpload;

        // The test is registered before its listener exists, so events arriving from the first
        // moment find its id in the registry.
        final SpeedTest speedTest = getNewSpeedTest(speedTestMode);
        manager.setScanId(speedTest.getSpeedTestID());
        // One model per test collects the bandwidth samples from onDataUpdate and onComplete; in
        // this method it is only touched inside main-looper runnables.
        final TcpTestWrapperModel tcpTestWrapperModel = new TcpTestWrapperModel();

        // The listener is not started directly; it goes to SpeedTestConfigurationProvider together
        // with the parsed configuration, and the resulting TcpConfiguration is what the manager
        // runs.
        TcpTestListener Shape = new TcpTestListener() {

            @Override
            public void onUiProgress(int progress) {
                // Posting to the main looper keeps the registry check and the callback on the main
                // thread; a test no longer registered gets an empty TransferProgress instead of
                // values from its model.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        speedTestTransferCallback.onProgress(speedTest, tcpTestWrapperModel.getTransferProgress(progress));
                    } else {
                        speedTestTransferCallback.onProgress(speedTest, new TransferProgress.Builder().build());
                    }
                });
            }

            @Override
            public void onDataUpdate(BandwidthSample bandwidthSample, double progress, ScanManager.ScanStoreBandwidthType type, Integer transferVolume) {
                // Samples are only accumulated while the test is registered, so late samples after
                // completion are dropped. The registry is only touched on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        tcpTestWrapperModel.updateData(bandwidthSample, progress);
                    }
                });
            }

            @Override
            public void onComplete(List<BandwidthSample> bandwidthSamples, double averageSpeed, ScanManager.ScanStoreBandwidthType type, Integer transferVolume, ScanManager.StatusCode statusCode) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        // The completed sample list and average speed are fed to the model before
                        // the record and result are built from it.
                        tcpTestWrapperModel.updateData(bandwidthSamples, averageSpeed);
                        // Each getDuration call reads the clock separately, so the stored record
                        // and the reported result can differ by the time between the two calls.
                        speedTest.setRecord(tcpTestWrapperModel.getTcpRecord(speedTest.getDuration(System.currentTimeMillis())));
                        // The status code's enum name is passed as an SDKError on every finish,
                        // whatever the status was.
                        speedTestTransferCallback.onFinish(speedTest, tcpTestWrapperModel.getTransferResult(speedTest.getDuration(System.currentTimeMillis())), new SDKError(statusCode.name()));
                    }
                    // Removal runs on the main thread, whether or not the test was registered,
                    // after the finish callback. Progress posted after this point therefore
                    // reports an empty TransferProgress.
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }

            @Override
            public void onError(Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Errors are forwarded whether or not the test is still registered, and the
                    // entry is dropped afterwards.
                    speedTestTransferCallback.onError(speedTest, new SDKError(throwable.getMessage()));
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }
        };

        try {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is reported below as
            // ERROR_COULD_NOT_PARSE_CONFIGURATION; an IllegalStateException passes its own message
            // through instead.
            SpeedTestConfiguration speedTestConfiguration = new Gson().fromJson(configuration, SpeedTestConfiguration.class);
            // The provider sees the SpeedTestMode stored on the test, chosen from transferType
            // above.
            TcpConfiguration tcpConfiguration = (TcpConfiguration) new SpeedTestConfigurationProvider(speedTestConfiguration, speedTest.getSpeedTestMode(), Shape).getConfiguration();

            if (transferType == TransferDirection.download) {
                manager.startDownload(network, tcpConfiguration);
            } else {
                manager.startUpload(network, tcpConfiguration);
            }
            return speedTest;
        } catch (JsonSyntaxException | IllegalStateException e) {
            // The measurement never started, so the entry is removed here on the calling thread
            // rather than in a posted runnable, and the method falls through to return null.
            speedTestTransferCallback.onError(null, new SDKError(e instanceof JsonSyntaxException ? ERROR_COULD_NOT_PARSE_CONFIGURATION : e.getMessage()));
            speedTests.remove(speedTest.getSpeedTestID());
        }
        return null;
    }

    /**
     * Same flow as startTCPTest, but with flash modes and the manager's flash start calls; here a
     * configuration failure passes the test itself to onError.
     */
    @Override
    public SpeedTest startTCPFlashTest(@Nullable Network network, String configuration, final SpeedTestTransferCallback speedTestTransferCallback, TransferDirection transferType) {
        // Anything other than download runs as flashUpload.
        final SpeedTestMode speedTestMode = transferType == TransferDirection.download ? SpeedTestMode.flashDownload : SpeedTestMode.flashUpload;

        final SpeedTest speedTest = getNewSpeedTest(speedTestMode);
        manager.setScanId(speedTest.getSpeedTestID());
        final TcpTestWrapperModel tcpTestWrapperModel = new TcpTestWrapperModel();

        TcpTestListener Shape = new TcpTestListener() {

            @Override
            public void onUiProgress(int progress) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        speedTestTransferCallback.onProgress(speedTest, tcpTestWrapperModel.getTransferProgress(progress));
                    } else {
                        speedTestTransferCallback.onProgress(speedTest, new TransferProgress.Builder().build());
                    }
                });
            }

            @Override
            public void onDataUpdate(BandwidthSample bandwidthSample, double progress, ScanManager.ScanStoreBandwidthType type, Integer transferVolume) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        tcpTestWrapperModel.updateData(bandwidthSample, progress);
                    }
                });
            }

            @Override
            public void onComplete(List<BandwidthSample> bandwidthSamples, double averageSpeed, ScanManager.ScanStoreBandwidthType type, Integer transferVolume, ScanManager.StatusCode statusCode) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        tcpTestWrapperModel.updateData(bandwidthSamples, averageSpeed);
                        speedTest.setRecord(tcpTestWrapperModel.getTcpRecord(speedTest.getDuration(System.currentTimeMillis())));
                        speedTestTransferCallback.onFinish(speedTest, tcpTestWrapperModel.getTransferResult(speedTest.getDuration(System.currentTimeMillis())), new SDKError(statusCode.name()));
                    }
                    // Removal runs on the main thread, after the finish callback.
                    // Later progress posts therefore fall back to an empty TransferProgress.
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }

            @Override
            public void onError(Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    speedTestTransferCallback.onError(speedTest, new SDKError(throwable.getMessage()));
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }
        };

        try {
            SpeedTestConfiguration speedTestConfiguration = new Gson().fromJson(configuration, SpeedTestConfiguration.class);
            TcpConfiguration tcpConfiguration = (TcpConfiguration) new SpeedTestConfigurationProvider(speedTestConfiguration, speedTest.getSpeedTestMode(), Shape).getConfiguration();

            if (transferType == TransferDirection.download) {
                manager.startFlashDownload(network, tcpConfiguration);
            } else {
                manager.startFlashUpload(network, tcpConfiguration);
            }
            return speedTest;
        } catch (JsonSyntaxException | IllegalStateException e) {
            speedTestTransferCallback.onError(speedTest, new SDKError(e instanceof JsonSyntaxException ? ERROR_COULD_NOT_PARSE_CONFIGURATION : e.getMessage()));
            speedTests.remove(speedTest.getSpeedTestID());
        }
        return null;
    }

    /**
     * Unlike the TCP listeners, completion here does not check the registry, progress is ignored,
     * and the finish callback gets null as its error.
     */
    @Override
    public SpeedTest startUDPTest(@Nullable Network network, String configuration, final SpeedTestRoundTripCallback speedTestRoundTripCallback, final UdpDirection udpDirection) {
        // The direction decides the mode given to the provider; networkPrediction gets its own
        // mode even though it runs as a round trip.
        final SpeedTest speedTest = getNewSpeedTest(getSpeedTestModeFromUdpDirection(udpDirection));
        manager.setScanId(speedTest.getSpeedTestID());
        final UdpTestWrapperModel udpTestWrapperModel = new UdpTestWrapperModel();

        UdpTestListener Shape = new UdpTestListener() {

            @Override
            public void onComplete(final UdpTestResult udpTestResult, final ScanManager.StatusCode statusCode) {
                // This runs on the listener's own thread before posting, so the model is written
                // off the main thread and read on it inside the runnable.
                udpTestWrapperModel.updateData(udpTestResult);

                new Handler(Looper.getMainLooper()).post(() -> {
                    // Computed for every direction but used only when the run is not a network
                    // prediction.
                    RoundTripResult roundTripResult = udpTestWrapperModel.getRoundTripResult();

                    speedTest.setRecord(udpTestWrapperModel.getUdpRecord(speedTest.getDuration(System.currentTimeMillis())));
                    // network prediction runs as a round trip but reports its own result
                    if (udpDirection == UdpDirection.networkPrediction) {
                        speedTestRoundTripCallback.onFinish(speedTest, udpTestWrapperModel.getNetworkPredictionResult(), null);
                    } else {
                        speedTestRoundTripCallback.onFinish(speedTest, roundTripResult, null);
                    }
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }

            // UDP progress is dropped; the round-trip callback only hears of finish and error.
            @Override
            public void onUiProgress(int progress) {

            }


            @Override
            public void onError(Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    speedTestRoundTripCallback.onError(speedTest, new SDKError(throwable.getMessage()));
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }

        };

        try {
            SpeedTestConfiguration speedTestConfiguration = new Gson().fromJson(configuration, SpeedTestConfiguration.class);
            UdpConfiguration udpConfiguration = (UdpConfiguration) new SpeedTestConfigurationProvider(speedTestConfiguration, speedTest.getSpeedTestMode(), Shape).getConfiguration();
            // The configuration was built for the udpNetworkPrediction mode, while startUdpTest
            // runs such a test on the manager as a round trip.
            startUdpTest(network, udpConfiguration, udpDirection);
            return speedTest;
        } catch (JsonSyntaxException | IllegalStateException e) {
            speedTestRoundTripCallback.onError(speedTest, new SDKError(e instanceof JsonSyntaxException ? ERROR_COULD_NOT_PARSE_CONFIGURATION : e.getMessage()));
            speedTests.remove(speedTest.getSpeedTestID());
        }
        return null;
    }

    /**
     * Maps download, roundTrip and networkPrediction to their own modes; any other value, null
     * included, falls through to udpUpload.
     */
    private SpeedTestMode getSpeedTestModeFromUdpDirection(UdpDirection udpDirection) {
        if (udpDirection == UdpDirection.download) {
            return SpeedTestMode.udpDownload;
        } else if (udpDirection == UdpDirection.roundTrip) {
            return SpeedTestMode.roundTrip;
        } else if (udpDirection == UdpDirection.networkPrediction) {
            return SpeedTestMode.udpNetworkPrediction;
        } else {
            return SpeedTestMode.udpUpload;
        }
    }

    /**
     * Checks directions like getSpeedTestModeFromUdpDirection, so the mode and the started
     * measurement agree; for example roundTrip gives SpeedTestMode.roundTrip and
     * startUdpRoundTrip, and any unmatched direction gives udpUpload and startUdpUpload.
     */
    private void startUdpTest(@Nullable Network network, UdpConfiguration udpConfiguration, UdpDirection udpDirection) {
        if (udpDirection == UdpDirection.download) {
            manager.startUdpDownload(network, udpConfiguration);
        } else if (udpDirection == UdpDirection.roundTrip || udpDirection == UdpDirection.networkPrediction) {
            // map network prediction onto round trip
            manager.startUdpRoundTrip(network, udpConfiguration);
        } else {
            manager.startUdpUpload(network, udpConfiguration);
        }
    }

    /**
     * Ping tests take no Network argument, so startPing receives only the configuration.
     */
    @Override
    public SpeedTest startPingTest(String configuration, final SpeedTestPingTestCallback speedTestPingTestCallback) {
        final SpeedTest speedTest = getNewSpeedTest(SpeedTestMode.latency);
        manager.setScanId(speedTest.getSpeedTestID());
        final PingTestWrapperModel pingTestWrapperModel = new PingTestWrapperModel();
        PingTestListener Shape = new PingTestListener() {
            @Override
            public void onProgress(PingPacket pingPacket, int progress) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        // The packet's ping value and the progress reach the model before the
                        // progress snapshot is read for the callback.
                        pingTestWrapperModel.updateProgressData(progress, pingPacket.getPing());
                        speedTestPingTestCallback.onProgress(speedTest, pingTestWrapperModel.getPingProgress());
                    } else {
                        speedTestPingTestCallback.onProgress(speedTest, new PingProgress.Builder().build());
                    }
                });
            }

            @Override
            public void onComplete(List<PingPacket> pingPackets, int progress, ScanManager.StatusCode statusCode) {
                // The final packet list reaches the model on the listener's thread, before the
                // posted runnable reads the record and result from it.
                pingTestWrapperModel.updateData(pingPackets, progress);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (speedTests.containsKey(speedTest.getSpeedTestID())) {
                        speedTest.setRecord(pingTestWrapperModel.getLatencyRecord(speedTest.getDuration(System.currentTimeMillis())));
                        // As with TCP, the status code's name is always wrapped in an SDKError and
                        // the two durations are read from the clock separately.
                        speedTestPingTestCallback.onFinish(speedTest, pingTestWrapperModel.getPingTestResult(speedTest.getDuration(System.currentTimeMillis())), new SDKError(statusCode.name()));
                    }
                    // As in the TCP listeners, removal happens inside the posted runnable, after
                    // the registry check above, so the finish callback sees the test still
                    // registered.
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }

            @Override
            public void onError(Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    speedTestPingTestCallback.onError(speedTest, new SDKError(throwable.getMessage()));
                    speedTests.remove(speedTest.getSpeedTestID());
                });
            }
        };

        try {
            SpeedTestConfiguration speedTestConfiguration = new Gson().fromJson(configuration, SpeedTestConfiguration.class);
            PingConfiguration pingConfiguration = (PingConfiguration) new SpeedTestConfigurationProvider(speedTestConfiguration, speedTest.getSpeedTestMode(), Shape).getConfiguration();
            manager.startPing(pingConfiguration);
            return speedTest;
        } catch (JsonSyntaxException | IllegalStateException e) {
            speedTestPingTestCallback.onError(speedTest, new SDKError(e instanceof JsonSyntaxException ? ERROR_COULD_NOT_PARSE_CONFIGURATION : e.getMessage()));
            speedTests.remove(speedTest.getSpeedTestID());
        }
        return null;
    }

    /**
     * Delegates to the shared manager; the registry is not cleared here.
     */
    @Override
    public void cancelAllTests() {
        manager.cancelAllMeasurements();
    }
    /**
     * Draws ids until one is free, then builds and registers the test; for example, if "417"
     * belongs to a running test, another draw follows until an unused value such as "23" comes up.
     */
    private SpeedTest getNewSpeedTest(SpeedTestMode testType) {
        String speedTestId = generateNewId();
        while (speedTests.containsKey(speedTestId)) {
            speedTestId = generateNewId();
        }
        // The start time recorded here is the base that the later getDuration calls receive
        // alongside the current time.
        SpeedTest speedTest = new SpeedTest.Builder()
                .setId(speedTestId)
                .setScanManager(manager)
                .setSpeedTestMode(testType)
                .setStartTime(System.currentTimeMillis())
                .build();
        speedTests.put(speedTestId, speedTest);
        return speedTest;
    }

    /**
     * nextInt(1000) yields 0 to 999, so ids are unpadded decimal strings from "0" to "999", and
     * the registry can hold at most 1000 tests at once.
     */
    private String generateNewId() {
        Random random = new Random();
        return Integer.toString(random.nextInt(1000));
    }
}
