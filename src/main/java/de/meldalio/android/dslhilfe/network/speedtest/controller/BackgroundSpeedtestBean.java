/*
 * Starts a background UDP round-trip speed test after Wi-Fi connects and an online check passes,
 * then reports the result as a measurement. registerWlanConnectionEstablishedReceiver installs a
 * receiver that reacts to a connected network-state broadcast by setting onlineCheckIsRunning and
 * deferring checkOnlineFile. That method fetches a text file and calls startUDPRoundTripTest only
 * when the body reads SUCCESS. The test callback turns the SDK record into a SpeedTestRecord
 * through speedTestBuilder and hands it to measurementCollector together with the configuration
 * URL. The two boolean flags are the shared state that stops a second check or test from starting
 * while one is under way.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.SpeedTestController;
import de.meldalio.speedtestwrapper.speedtest.SDKError;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestPingTestCallback;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestRoundTripCallback;
import de.meldalio.speedtestwrapper.speedtest.UdpDirection;
import de.meldalio.speedtestwrapper.speedtest.model.backend.LatencyRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.UdpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PacketRecord;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingTestResult;
import de.meldalio.speedtestwrapper.speedtest.model.ui.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;
import org.apache.log4j.Logger;

@EBean
public class BackgroundSpeedtestBean {

    private static final Logger logger = Logger.getLogger(BackgroundSpeedtestBean.class);
    /**
     * Shared by every instance; with 3 second connect and read timeouts, a slow or captive network
     * makes the online check fail quickly instead of blocking the background thread.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();

    @SystemService
    protected ConnectivityManager connectivityManager;

    /**
     * Created once and reused, so repeated registration calls neither build a second receiver nor
     * register one twice.
     */
    private BroadcastReceiver wifiBroadcastReceiver;
    /**
     * Set when a check is scheduled and cleared in checkOnlineFile's finally block, so bursts of
     * CONNECTED broadcasts lead to at most one pending check.
     */
    private boolean onlineCheckIsRunning = false;
    private SpeedTest pingTest, transferUploadSpeedTest, transferDownloadSpeedTest;
    /**
     * Guards startUDPRoundTripTest against overlapping runs; both the finish and the error
     * callback clear it.
     */
    private boolean speedtestIsRunning;
    /**
     * Wall-clock start of the current run, used both as the record's start time and as the base
     * for its duration.
     */
    private long mSpeedTestInitialStartTime;
    private SpeedTestController speedTestController;
    private ConfigurationRepository configurationRepository;
    @Bean
    protected MeasurementCollector measurementCollector;

    @Bean
    protected SpeedTestBuilder speedTestBuilder;

    /**
     * Both SDK objects are built from the application context rather than from the context this
     * bean is later bound to.
     */
    public BackgroundSpeedtestBean() {
        speedTestController = new SpeedTestController(DSLHilfeApplication.getInstance().getAppContext());
        configurationRepository = new ConfigurationRepository(DSLHilfeApplication.getInstance().getAppContext());
    }

    /**
     * Does nothing while a previous run has not yet reported finish or error, so a second trigger
     * during a test is dropped rather than queued.
     */
    public void startUDPRoundTripTest() {
        if (!speedtestIsRunning) {
            speedtestIsRunning = true;
            mSpeedTestInitialStartTime = System.currentTimeMillis();

            speedTestController.startUdpSpeedTest(null, null, new SpeedTestRoundTripCallback() {

                @Override
                public void onFinish(SpeedTest speedTest, Result result, SDKError sdkError) {

                    // build a record from the round trip result and send it as a measurement
                    KeyValueRecord keyValueRecord = new KeyValueRecord.Builder(configurationRepository.getSpeedTestConfigUrl()).build();
                    // The duration is the wall-clock time between start and callback; for example,
                    // a start at 1000 ms and a finish at 4500 ms gives 3500 ms. The SDK record is
                    // cast to UdpRecord, which relies on the round-trip direction passed below.
                    SpeedTestRecord speedTestRecord =
                            speedTestBuilder.buildRoundTripSpeedTestRecord(
                                    mSpeedTestInitialStartTime, System.currentTimeMillis() - mSpeedTestInitialStartTime, (UdpRecord)speedTest.getRecord(), true);
                    // Each report gets a fresh random transaction ID, so two runs never share one.
                    measurementCollector.buildAndSendMeasurementWithConfig(speedTestRecord, keyValueRecord, UUID.randomUUID().toString());
                    // Cleared only after the send has been handed off, so a new test can start
                    // once this result is queued.
                    speedtestIsRunning = false;
                }

                @Override
                public void onError(SpeedTest speedTest, SDKError sdkError) {
                    logger.error(sdkError.getErrorMessage());
                    // Clearing the flag on error lets the next Wi-Fi connection start a new test.
                    speedtestIsRunning = false;
                }
            }, UdpDirection.roundTrip);
        }
    }

    private List<Integer> calcRoundTripTimes(List<PacketRecord> packetRecords) {
        List<Integer> roundTripTimes = new ArrayList<>();
        for (PacketRecord packetRecord : packetRecords) {
            roundTripTimes.add((int) Math.abs(packetRecord.getReceiveNanoTime() - packetRecord.getSendNanoTime() - packetRecord.getServerTime()));
        }
        return roundTripTimes;
    }

    private void startUDPDownloadSpeedtest() {
        mSpeedTestInitialStartTime = System.currentTimeMillis();
        speedTestController.startUdpSpeedTest(null, null, new SpeedTestRoundTripCallback() {
            @Override
            public void onFinish(SpeedTest speedTest, Result result, SDKError sdkError) {
                transferDownloadSpeedTest = speedTest;
                startUDPUploadSpeedtest();
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                logger.error(sdkError.getErrorMessage());
            }
        }, UdpDirection.download);
    }

    private void startUDPUploadSpeedtest() {
        speedTestController.startUdpSpeedTest(null, null, new SpeedTestRoundTripCallback() {
            @Override
            public void onFinish(SpeedTest speedTest, Result result, SDKError sdkError) {
                transferUploadSpeedTest = speedTest;
                startPingSpeedtest();
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                logger.error(sdkError.getErrorMessage());
            }
        }, UdpDirection.upload);
    }

    private void startPingSpeedtest() {
        speedTestController.startPingTest(null, new SpeedTestPingTestCallback() {

            @Override
            public void onFinish(SpeedTest speedTest, PingTestResult pingTestResult, SDKError sdkError) {
                pingTest = speedTest;
                endMeasurement();
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                logger.error(sdkError.getErrorMessage());
            }

            @Override
            public void onProgress(SpeedTest speedTest, PingProgress pingProgress) {

            }
        });
    }

    private void handleErrorCase(String error) {
        logger.error("Background Speedtest Error: " + error);
    }

    private void endMeasurement() {
        KeyValueRecord keyValueRecord = new KeyValueRecord.Builder(configurationRepository.getSpeedTestConfigUrl()).build();
        SpeedTestRecord speedTestRecord =
                speedTestBuilder.buildUDPSpeedTestRecord(mSpeedTestInitialStartTime, System.currentTimeMillis() - mSpeedTestInitialStartTime,
                        (LatencyRecord)pingTest.getRecord(), (UdpRecord) transferUploadSpeedTest.getRecord(),
                        (UdpRecord) transferDownloadSpeedTest.getRecord(), true);
        measurementCollector.buildAndSendMeasurementWithConfig(speedTestRecord, keyValueRecord, UUID.randomUUID().toString());
        speedtestIsRunning = false;
    }

    /**
     * Returns the single receiver instance, creating and registering it with the application on
     * the first call only.
     */
    public BroadcastReceiver registerWlanConnectionEstablishedReceiver() {

        if (wifiBroadcastReceiver == null) {

            wifiBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    String action = intent.getAction();
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                    if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                        // Only a fully connected network with no check already pending triggers a
                        // check. Disconnects and intermediate states such as authenticating or
                        // obtaining an address are ignored.
                        if (networkInfo != null && networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED) && networkInfo.isConnected() && !onlineCheckIsRunning) {
                            // The flag is set before the deferred call is scheduled, so further
                            // CONNECTED broadcasts during the 5000 ms wait do not schedule a
                            // duplicate check.
                            onlineCheckIsRunning = true;
                            Delayed.perform(BackgroundSpeedtestBean.this::checkOnlineFile, 5000);
                        }
                    }
                }
            };

            IntentFilter wifiFilter = new IntentFilter();
            wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registration uses the application, so the receiver stays active independent of any
            // activity's lifecycle.
            DSLHilfeApplication.getInstance().registerReceiver(wifiBroadcastReceiver, wifiFilter);
        }

        return wifiBroadcastReceiver;
    }

    /**
     * Runs on a background thread because OkHttp's execute call blocks until the response arrives
     * or a 3 second timeout fires.
     */
    @Background
    protected void checkOnlineFile() {
        Request request = new Request.Builder()
                .url(OneBackendRequestFactory.resolve("http://www.online-check.example/isOnline.txt"))
                .build();
        Call call = client.newCall(request);
        String result = null;
        Response response = null;

        try {
            response = call.execute();
            result = response.body().string();
        } catch (IOException e) {
            logger.error(e);
        } finally {
            // Cleared in finally so that a failed request does not block later checks; a new Wi-Fi
            // connection can then schedule another check.
            onlineCheckIsRunning = false;
        }

        // Only an exact, case-insensitive SUCCESS body starts the test; an IOException, an empty
        // body or any other page content, such as a redirect to a login page, leaves result
        // unmatched.
        if (response != null && result != null && result.equalsIgnoreCase("SUCCESS")) {
            startUDPRoundTripTest();
        }
    }

    /**
     * Delegates cleanup to the SDK controller, which can end subscriptions that may still deliver
     * callbacks to this bean.
     */
    public void clearDisposable() {
        speedTestController.clearDisposable();
    }
}
