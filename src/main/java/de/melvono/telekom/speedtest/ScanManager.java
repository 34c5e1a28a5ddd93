/*
 * Runs network measurements (ping, TCP download and upload, UDP download, upload and round-trip,
 * and web page load timing) and reports progress and results to listeners held by configuration
 * objects. Ping and UDP tests run as RxJava streams on background schedulers. Their subscriptions
 * are kept both in one CompositeDisposable and in maps keyed by the current scan id. TCP tests are
 * kept in a list, and the most recent TCP test or thread resolver is held as the current
 * operation. setScanId must be called before a test starts, since each test is filed under the id
 * held at that moment.
 */
package de.melvono.telekom.speedtest;

import android.net.Network;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import de.melvono.telekom.speedtest.configuration.PingConfiguration;
import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.configuration.UdpConfiguration;
import de.melvono.telekom.speedtest.configuration.listener.Listener;
import de.melvono.telekom.speedtest.configuration.listener.PingTestListener;
import de.melvono.telekom.speedtest.configuration.listener.UdpTestListener;
import de.melvono.telekom.speedtest.udp.AbstractRunner;
import de.melvono.telekom.speedtest.udp.UdpPacketRecord;
import de.melvono.telekom.speedtest.udp.UdpTestConfig;
import de.melvono.telekom.speedtest.udp.runner.UdpDownloadRunner;
import de.melvono.telekom.speedtest.udp.runner.UdpRoundTripRunner;
import de.melvono.telekom.speedtest.udp.runner.UdpUploadRunner;
import de.melvono.telekom.speedtest.utils.ArrayUtil;
import de.melvono.telekom.speedtest.utils.PingUtil;
import de.melvono.telekom.speedtest.webmeasurement.WebListener;
import de.melvono.telekom.speedtest.webmeasurement.WebMeasurementModule;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanManager {
    private static final String TAG = ScanManager.class.getSimpleName();

    /**
     * Spacing in milliseconds between flash-test measurement times; calculateMeasurementTimes
     * divides the flash duration limit by it to size its array.
     */
    private static final int FLASH_TEST_MEASUREMENT_TIMES_STEP_MS = 100;

    /**
     * Holds every ping and UDP subscription; cancel and cancelAllMeasurements clear it, which
     * disposes them all, while the id maps below keep their entries.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * TCP tests in start order; an entry leaves only when its manualCancel returns without
     * throwing.
     */
    private List<MultithreadedTcpTest> multithreadedTcpTests;
    /**
     * Maps a scan id to its UDP subscription; a second test under the same id overwrites the
     * entry, so only the newest one can then be cancelled by id.
     */
    private HashMap<String, Disposable> udpTests;
    /**
     * Same scheme for ping subscriptions, filled in the observer's onSubscribe.
     */
    private HashMap<String, Disposable> pingTests;
    private WebMeasurementModule webMeasurementModule;

    /**
     * Last TCP test or optimal-thread resolver started; cancel() reaches only this one, because
     * each start replaces it.
     */
    private Cancellable currentOperation;
    /**
     * Copied into each new TCP test and used as the map key for ping and UDP tests; null until
     * setScanId is called.
     */
    private String scanId;

    public ScanManager() {
        compositeDisposable = new CompositeDisposable();
        multithreadedTcpTests = new ArrayList<>();
        udpTests = new HashMap<>();
        pingTests = new HashMap<>();

        // Installs a process-wide RxJava error handler, so each new ScanManager replaces whatever
        // handler was set before. Errors that arrive after a stream is disposed come wrapped in
        // UndeliverableException; unwrapping logs the real cause as a warning instead of RxJava's
        // default of passing it to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable toLog = (e instanceof UndeliverableException) ? e.getCause() : e;
            Log.w(TAG, "Undeliverable exception received", toLog);
        });
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }


    /**
     * Outcome passed to completion listeners: ping and UDP streams report FINISHED on normal
     * completion, and ping reports ERROR right after its error callback.
     */
    public enum StatusCode {
        FINISHED,
        CANCELLED,
        ERROR
    }

    public void startWebMeasurement(View currentView,
                                    String[] urlList,
                                    int timeOut,
                                    WebListener webListener) {
        // Each call replaces the module, so cancelWebMeasurement only reaches the most recent web
        // measurement.
        webMeasurementModule = new WebMeasurementModule();
        webMeasurementModule.measureLoadingTime(currentView, urlList, timeOut, webListener);
    }

    public void startPing(@Nullable PingConfiguration pingConfiguration) {
        Log.d(TAG, "startPing() called with: pingConfiguration = [" + pingConfiguration + "]");
        if (pingConfiguration == null) {
            throw new IllegalStateException("A PingConfiguration must be provided to ScanManager");
        }

        // pingTest's first argument receives the total ping count, and allowedFails is total minus
        // required: with 10 pings of which 8 are required, 2 may fail and the third failure ends
        // the stream with an error.
        pingTest(pingConfiguration.getNumberOfPings(),
                pingConfiguration.getNumberOfPingsToIgnore(),
                pingConfiguration.getNumberOfPings() - pingConfiguration.getNumberOfPingsRequired(),
                pingConfiguration.getUrl(),
                pingConfiguration.getTimeout())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<PingPacket>() {

                    // Pings received so far, failed ones with value -1 included; the completion
                    // average is computed from this list whatever the outcome.
                    private List<PingPacket> results = new ArrayList<>();

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Files the subscription under the scan id read at this moment, so
                        // cancelMeasurementById can dispose it later.
                        pingTests.put(scanId, d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PingPacket value) {
                        Log.d(TAG, "Next ping received: " + value.getPing());
                        results.add(value);
                        nullSafeOnProgress(pingConfiguration.getListener(), value, getPingProgress());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error first notifies the error listener and then still delivers a
                        // completion with ERROR status and the average of the pings gathered
                        // before the failure.
                        nullSafeOnError(pingConfiguration.getListener(), e);
                        nullSafeOnComplete(pingConfiguration.getListener(), results,
                                PingUtil.getPingAverage(results, pingConfiguration.getNumberOfPingsRequired()),
                                StatusCode.ERROR);
                    }

                    @Override
                    public void onComplete() {
                        nullSafeOnComplete(pingConfiguration.getListener(), results,
                                PingUtil.getPingAverage(results, pingConfiguration.getNumberOfPingsRequired()),
                                StatusCode.FINISHED);
                    }

                    private int getPingProgress() {
                        // Percentage of the configured pings received so far, rounded: 3 of 7
                        // gives 300 / 7 = 42.86, reported as 43. The float cast keeps the fraction
                        // that integer division would drop.
                        return Math.round(((float) results.size() * 100) / pingConfiguration.getNumberOfPings());
                    }
                });
    }

    /**
     * Emits one PingPacket per measured ping after running the warm-up pings, which are sent but
     * never emitted. A failed ping has value -1, and once failures exceed allowedFails the stream
     * errors. Each emission is guarded by isDisposed so nothing is delivered after cancellation.
     */
    private Observable<PingPacket> pingTest(int numberOfRequiredPings, int numberOfIgnoredPings,
                                            int allowedFails, String path, int timeOut) {

        return Observable.create(emitter -> {
            try {
                List<PingPacket> ignoredPingPackets = new ArrayList<>();
                // The cast binds to the seconds value and integer division follows: a 10000 ms
                // timeout over 4 pings gives 10 / 4 = 2 seconds each, and any timeout under 1000
                // ms gives 0. A ping count of 0 throws ArithmeticException here, which the catch
                // below turns into onError.
                int timeOutPerPing = (int) TimeUnit.MILLISECONDS.toSeconds(timeOut) / numberOfRequiredPings;

                for (int i = 0; i < numberOfIgnoredPings; i++) {
                    // Stops silently when disposed; neither an error nor a completion is sent.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    ignoredPingPackets.add(PingUtil.getPing(path, timeOutPerPing));
                }

                // The path counts as unreachable unless at least one warm-up ping returned
                // something other than -1. With zero warm-up pings the list is empty and the check
                // is skipped.
                boolean isPathUnreachable = !ignoredPingPackets.isEmpty();
                for (PingPacket pingPacket : ignoredPingPackets) {
                    if (pingPacket.getPing() != -1) {
                        isPathUnreachable = false;
                    }
                }
                if (isPathUnreachable) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("Ping test failed: " + path + " cannot be reached"));
                    }
                    return;
                }

                int failedPings = 0;
                for (int i = 0; i < numberOfRequiredPings; i++) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // A failed ping is still emitted before it is counted, so the listener sees it
                    // and the result list includes it.
                    PingPacket value = PingUtil.getPing(path, timeOutPerPing);
                    Log.d(TAG, "PING VAL:" + value);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(value);
                    }

                    // check number of failed pings
                    if (value.getPing() == -1) {
                        failedPings++;

                        if (failedPings > allowedFails) {
                            // Caught by the surrounding catch and delivered as onError, which in
                            // startPing leads to the ERROR completion.
                            throw new RuntimeException(failedPings + " pings failed: required ping count cannot be reached");
                        }
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    // Sample times every FLASH_TEST_MEASUREMENT_TIMES_STEP_MS up to the test duration
    private int[] calculateMeasurementTimes(int testDuration) {
        // Example: a limit of 1050 ms gives 1050 / 100 = 10 entries, 100, 200 up to 1000, dropping
        // the remaining 50 ms; a limit of 100 ms or less yields an empty array because the
        // comparison is strict.
        int[] measurementTimes = new int[] {};
        if (testDuration > FLASH_TEST_MEASUREMENT_TIMES_STEP_MS) {
            int size = testDuration / FLASH_TEST_MEASUREMENT_TIMES_STEP_MS;
            measurementTimes = new int[size];
            for (int index = 0; index < size; index++) {
                measurementTimes[index] = FLASH_TEST_MEASUREMENT_TIMES_STEP_MS * (index + 1);
            }
        }
        return measurementTimes;
    }

    public void startFlashDownload(@Nullable Network network, @Nullable TcpConfiguration downloadConfiguration) {
        Log.d(TAG, "startFlashDownload() called with: downloadConfiguration = [" + downloadConfiguration + "]");
        if (downloadConfiguration == null) {
            throw new IllegalStateException("A DownloadConfiguration must be provided to ScanManager");
        }

        // Flash tests skip thread resolution: they start at once with the configured minimum
        // thread count and sample on the fixed 100 ms grid derived from the flash duration limit.
        runTcpTest(network,
                downloadConfiguration,
                (threads) -> new DownloadTest(downloadConfiguration, threads,
                        calculateMeasurementTimes(downloadConfiguration.getFlashTestDurationLimit())),
                ScanManager.ScanStoreBandwidthType.DOWNLOAD,
                true);
    }

    public void startFlashUpload(@Nullable Network network, @Nullable TcpConfiguration uploadConfiguration) {
        Log.d(TAG, "startFlashUpload() called with: uploadConfiguration = [" + uploadConfiguration + "]");
        if (uploadConfiguration == null) {
            throw new IllegalStateException("A UploadConfiguration must be provided to ScanManager");
        }

        runTcpTest(network,
                uploadConfiguration,
                (threads) -> new UploadTest(uploadConfiguration, threads,
                        calculateMeasurementTimes(uploadConfiguration.getFlashTestDurationLimit())),
                ScanManager.ScanStoreBandwidthType.UPLOAD,
                true);
    }

    public enum ScanStoreBandwidthType {DOWNLOAD, UPLOAD}

    public void startDownload(@Nullable Network network, @Nullable TcpConfiguration downloadConfiguration) {
        Log.d(TAG, "startDownload() called with: downloadConfiguration = [" + downloadConfiguration + "]");
        if (downloadConfiguration == null) {
            throw new IllegalStateException("A DownloadConfiguration must be provided to ScanManager");
        }

        // Two factories: the resolver one builds tests that take a single measurement at the last
        // configured measurement time and are used while thread counts are tried; the other builds
        // the real test with the resolved thread count.
        runOptimalTcpTest(network,
                downloadConfiguration,
                (threads) -> new DownloadTest(downloadConfiguration, threads),
                (threads) -> new DownloadTest(downloadConfiguration, threads, new int[]{ ArrayUtil.last(downloadConfiguration.getMeasurementTimes()) }),
                ScanManager.ScanStoreBandwidthType.DOWNLOAD,
                false);
    }

    public void startUpload(@Nullable Network network, @Nullable TcpConfiguration uploadConfiguration) {
        Log.d(TAG, "startUpload() called with: uploadConfiguration = [" +  uploadConfiguration + "]");
        if (uploadConfiguration == null) {
            throw new IllegalStateException("An UploadConfiguration must be provided to ScanManager");
        }

        // Same two-phase scheme as startDownload, built from upload tests.
        runOptimalTcpTest(network,
                uploadConfiguration,
                (threads) -> new UploadTest(uploadConfiguration, threads),
                (threads) -> new UploadTest(uploadConfiguration, threads, new int[]{ ArrayUtil.last(uploadConfiguration.getMeasurementTimes()) }),
                ScanManager.ScanStoreBandwidthType.UPLOAD,
                false);
    }

    public void runTcpTest(@Nullable Network network,
                           TcpConfiguration tcpConfiguration,
                           TestFactory factory,
                           ScanStoreBandwidthType type,
                           boolean isFlashTest) {
        MultithreadedTcpTest multithreadedTcpTest = new MultithreadedTcpTest(network,
                tcpConfiguration, type, tcpConfiguration.getMinThreads(), factory, isFlashTest);
        multithreadedTcpTest.setScanId(scanId);

        // Registering the test as current operation and in the list before run() lets cancel(),
        // cancelAllMeasurements and cancelTcpTestById reach it while it runs.
        currentOperation = multithreadedTcpTest;
        multithreadedTcpTests.add(multithreadedTcpTest);

        multithreadedTcpTest.run();
    }

    public void runOptimalTcpTest(@Nullable Network network, TcpConfiguration tcpConfiguration,
                                  TestFactory testFactory,
                                  TestFactory resolverFactory,
                                  ScanStoreBandwidthType type,
                                  boolean isFlashTest) {
        // Works in two phases: the resolver tries thread counts and forwards its progress to the
        // UI listener, then onComplete builds and starts the real test with the chosen count.
        resolveOptimalThreads(network, tcpConfiguration, resolverFactory, new OptimalThreadResolver.Callback() {
            @Override
            public void onProgress(int progress) throws Exception {
                if (tcpConfiguration.getListener() != null) {
                    tcpConfiguration.getListener().onUiProgress(progress);
                }
            }

            @Override
            public void onComplete(int optimalThreads, boolean delayStart) throws Exception {
                Log.i(TAG, "Optimal threads resolved: " + optimalThreads);
                MultithreadedTcpTest multithreadedTcpTest = new MultithreadedTcpTest(network,
                        tcpConfiguration, type, optimalThreads, testFactory, isFlashTest);
                multithreadedTcpTest.setScanId(scanId);

                // Replaces the resolver as current operation, so from here cancel() targets the
                // test, including during the optional delay before it runs.
                currentOperation = multithreadedTcpTest;
                multithreadedTcpTests.add(multithreadedTcpTest);

                if (delayStart) {
                    // new Handler() binds to the Looper of the thread running onComplete, so that
                    // thread must have one; the test then starts 2000 ms later on that thread.
                    new Handler().postDelayed(() -> multithreadedTcpTest.run(), 2000);
                } else {
                    multithreadedTcpTest.run();
                }
            }
        });
    }

    public void resolveOptimalThreads(@Nullable Network network, TcpConfiguration tcpConfiguration,
                                      TestFactory resolverFactory, OptimalThreadResolver.Callback callback) {
        Log.i(TAG, "Start resolving optimal number of threads");
        int maxThreads = tcpConfiguration.getMaxThreads();
        int minThreads = tcpConfiguration.getMinThreads();
        int timeForTest = (int) tcpConfiguration.getPreTestTimeout();
        // The division is integer division, so Math.round has nothing left to round: a pre-test
        // time of 5000 over threads 1 to 3 gives 5000 / 3 = 1666. maxThreads must not be below
        // minThreads; maxThreads one below minThreads gives a divisor of 0, which throws
        // ArithmeticException.
        int timeToSpendOnEachTestedThreadNumber = Math.round(timeForTest / (maxThreads - minThreads + 1));

        OptimalThreadResolver optimalThreadResolver = new OptimalThreadResolver(
                resolverFactory, network, timeToSpendOnEachTestedThreadNumber, minThreads, maxThreads);

        // The resolver becomes the current operation so cancel() can stop it before any test
        // exists.
        currentOperation = optimalThreadResolver;
        optimalThreadResolver.start(callback);
    }

    public void startUdpDownload(@Nullable Network network, @Nullable UdpConfiguration udpConfig) {
        Log.d(TAG, "startUdpDownload() called with: udpConfig = [" + udpConfig + "]");
        if (udpConfig == null) {
            throw new IllegalStateException("A UdpConfiguration must be provided to ScanManager");
        }

        UdpTestConfig udpTestConfig;
        try {
            udpTestConfig = new UdpTestConfig(udpConfig.getIpAddress(),
                    udpConfig.getPort(),
                    udpConfig.getPacketSize(),
                    udpConfig.getNumberOfPackets(),
                    udpConfig.getTimeout());
        } catch (UdpTestConfig.ConfigurationException e) {
            // An invalid configuration is reported to the error listener only; no test starts and
            // no completion callback follows.
            nullSafeOnError(udpConfig.getListener(), e);
            return;
        }

        UdpDownloadRunner udpDownloadRunner = new UdpDownloadRunner(network, udpTestConfig);
        // The field scanId is passed as the key the subscription will be stored under.
        startUdpTest(scanId, udpDownloadRunner, udpConfig);
    }

    public void startUdpUpload(@Nullable Network network, @Nullable UdpConfiguration udpConfig) {
        Log.d(TAG, "startUdpUpload() called with: udpConfig = [" + udpConfig + "]");
        if (udpConfig == null) {
            throw new IllegalStateException("A UdpConfiguration must be provided to ScanManager");
        }

        UdpTestConfig udpTestConfig;
        try {
            udpTestConfig = new UdpTestConfig(udpConfig.getIpAddress(),
                    udpConfig.getPort(),
                    udpConfig.getPacketSize(),
                    udpConfig.getNumberOfPackets(),
                    udpConfig.getTimeout());
        } catch (UdpTestConfig.ConfigurationException e) {
            nullSafeOnError(udpConfig.getListener(), e);
            return;
        }

        UdpUploadRunner udpUploadRunner = new UdpUploadRunner(network, udpTestConfig);
        startUdpTest(scanId, udpUploadRunner, udpConfig);
    }

    public void startUdpRoundTrip(@Nullable Network network, @Nullable UdpConfiguration udpConfig) {
        Log.d(TAG, "startUdpRoundTrip() called with: udpConfig = [" + udpConfig + "]");
        if (udpConfig == null) {
            throw new IllegalStateException("A UdpConfiguration must be provided to ScanManager");
        }
        UdpTestConfig udpTestConfig;
        try {
            udpTestConfig = new UdpTestConfig(udpConfig.getIpAddress(),
                    udpConfig.getPort(),
                    udpConfig.getPacketSize(),
                    udpConfig.getNumberOfPackets(),
                    udpConfig.getTimeout());
        } catch (UdpTestConfig.ConfigurationException e) {
            nullSafeOnError(udpConfig.getListener(), e);
            return;
        }

        UdpRoundTripRunner udpRoundTripRunner = new UdpRoundTripRunner(network, udpTestConfig);
        startUdpTest(scanId, udpRoundTripRunner, udpConfig);
    }

    private void startUdpTest(String scanId, @NonNull AbstractRunner runner, @NonNull UdpConfiguration udpConfig) {
        // Runs the runner's stream on the IO scheduler; the three handlers cover packets, errors
        // and completion.
        Disposable disposable = runner.run()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UdpPacketRecord>() {
                    // Counter kept per subscription; onUiProgress receives this raw packet count,
                    // not a percentage.
                    int packetsReceived = 0;

                    @Override
                    public void accept(@NonNull UdpPacketRecord udpPacketRecord) throws Exception {
                        // The trailing dot in 1000. makes the divisor a double, so the logged
                        // speed keeps its fraction.
                        Log.d(TAG, "Packet received, time elapsed: "
                                + runner.getElapsedTime() + "ms"
                                + ", transferred: " + runner.getReporter().getBytesTransferred()
                                + ", " + runner.getReporter().getSpeed() / 1000. + " kb/s");
                        nullSafeOnUiProgress(udpConfig.getListener(), ++packetsReceived);
                    }
                }, throwable -> {
                    Log.e(TAG, throwable.getMessage(), throwable);
                    // Unlike ping, a UDP error goes only to the error listener; no completion with
                    // ERROR status is sent.
                    nullSafeOnError(udpConfig.getListener(), throwable);
                }, () -> {
                    Log.d(TAG, "UdpTest completed");
                    // The result wraps the runner's reporter, the same object whose transfer
                    // totals are logged per packet.
                    nullSafeOnComplete(udpConfig.getListener(), new UdpTestResult(runner.getReporter()), StatusCode.FINISHED);
                });

        // The key is the scanId parameter, which shadows the field; a later test with the same id
        // overwrites this entry.
        udpTests.put(scanId, disposable);
        compositeDisposable.add(disposable);
    }



    public void cancel() {
        // Clearing disposes every ping and UDP subscription but leaves their map entries and the
        // TCP list untouched; then only the current operation is cancelled, and a failure in its
        // cancel is logged rather than thrown.
        compositeDisposable.clear();
        if (currentOperation != null) {
            try {
                currentOperation.cancel();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void cancelAllMeasurements() {
        Iterator<MultithreadedTcpTest> testsIterator = multithreadedTcpTests.iterator();
        while (testsIterator.hasNext()) {
            MultithreadedTcpTest multithreadedTcpTest = testsIterator.next();
            try {
                // The test is removed only when manualCancel returns normally; one that throws is
                // logged and stays in the list.
                multithreadedTcpTest.manualCancel();
                testsIterator.remove();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // Web measurement and then the ping and UDP subscriptions are stopped after all TCP tests.
        cancelWebMeasurement();

        // delete all subscribed observers
        compositeDisposable.clear();
    }

    public void  cancelMeasurementById(String scanId) {
        // Each lookup does nothing when no test of that kind is filed under the id.
        cancelTcpTestById(scanId);
        cancelUdpTestById(scanId);
        cancelPingTestById(scanId);
    }
    private void cancelTcpTestById(String scanId) {
        Iterator<MultithreadedTcpTest> testsIterator = multithreadedTcpTests.iterator();
        while (testsIterator.hasNext()) {
            MultithreadedTcpTest multithreadedTcpTest = testsIterator.next();
            // Matches by the id stored on each test through setScanId; every test with that id is
            // cancelled, not only the first.
            if (multithreadedTcpTest.getScanId().equals(scanId)) {
                try {
                    multithreadedTcpTest.manualCancel();
                    testsIterator.remove();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
    private void cancelUdpTestById(String scanId) {
        if (udpTests.containsKey(scanId)) {
            // CompositeDisposable.delete removes the entry without disposing it, so the explicit
            // dispose that follows is what stops the test; the map entry is dropped last.
            compositeDisposable.delete(udpTests.get(scanId));
            udpTests.get(scanId).dispose();
            udpTests.remove(scanId);
        }
    }
    private void cancelPingTestById(String scanId) {
        if (pingTests.containsKey(scanId)) {
            compositeDisposable.delete(pingTests.get(scanId));
            pingTests.get(scanId).dispose();
            pingTests.remove(scanId);
        }
    }

    public void cancelWebMeasurement() {
        if (webMeasurementModule != null) {
            webMeasurementModule.cancel();
        }
    }

    /**
     * Passes a packet count rather than a percentage; with no listener set it only logs.
     */
    void nullSafeOnUiProgress(@Nullable UdpTestListener progressListener, int numberOfPackets) {
        Log.d(TAG, "nullSafeOnUiProgress() called with: progressListener = [" + progressListener + "]"
                + ", progress = [" + Integer.toString(numberOfPackets) + "]");
        if (progressListener != null) {
            progressListener.onUiProgress(numberOfPackets);
        }
    }

    void nullSafeOnProgress(@Nullable PingTestListener progressListener, PingPacket pingPacket, int progressPercentage) {
        Log.d(TAG, "nullSafeOnProgress() called with: progressListener = [" + progressListener + "]"
                + ", progress = [" + Integer.toString(progressPercentage) + "]");
        if (progressListener != null) {
            progressListener.onProgress(pingPacket, progressPercentage);
        }
    }

    void nullSafeOnComplete(@Nullable PingTestListener completionListener,
                            List<PingPacket> pingPackets,
                            int average, StatusCode statusCode) {
        Log.d(TAG, "nullSafeOnComplete() called with: completionListener = [" + completionListener + "]");
        if (completionListener != null) {
            completionListener.onComplete(pingPackets, average, statusCode);
        }
    }

    void nullSafeOnComplete(@Nullable UdpTestListener completionListener, UdpTestResult udpTestResult, StatusCode statusCode) {
        Log.d(TAG, "nullSafeOnComplete() called with: completionListener = [" + completionListener + "]");
        if (completionListener != null) {
            completionListener.onComplete(udpTestResult, statusCode);
        }
    }

    /**
     * Takes the common Listener type, so both ping and UDP listeners pass through this one method.
     */
    void nullSafeOnError(@Nullable Listener errorListener, Throwable throwable) {
        Log.d(TAG, "nullSafeOnError() called with: errorListener = [" + errorListener + "]"
                + ", e = [" + throwable + "]");
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }
}
