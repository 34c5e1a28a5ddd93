/*
 * Runs several TcpTest instances in parallel threads, each with its own TestCallback, and merges
 * their samples into one result for the configured listener. run() resets the shared counters,
 * creates the tests through the factory and starts each on a new thread with one shared
 * CountDownLatch; onStart then sets the shared startTime. During the run, UI ticks from all
 * threads go through an atomic counter so each tick yields one progress and data update built from
 * the summed bytes. When finished plus failed tests reach numberOfThreads, or a test reports
 * cancellation, processResults merges the per-index samples of the surviving tests and reports
 * completion.
 */
package de.melvono.telekom.speedtest;

import android.net.Network;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.configuration.listener.Listener;
import de.melvono.telekom.speedtest.configuration.listener.TcpTestListener;
import de.melvono.telekom.speedtest.utils.ArrayUtil;
import de.melvono.telekom.speedtest.utils.TcpSpeedUtil;

import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class MultithreadedTcpTest implements Cancellable {

    private static final String TAG = "MultithreadedTcpTest";
    private TcpConfiguration configuration;
    private long startTime;
    private long endTime;
    private int numberOfThreads = 1;
    private String scanId;
    private TestFactory testFactory;
    @NonNull
    private List<TcpTest> tests = Collections.emptyList();
    @Nullable
    private Network network;
    private ScanManager.ScanStoreBandwidthType scanStoreBandwidthType;
    /**
     * Last configured measurement time, used as the denominator of the time-based progress
     * percentage in non-flash tests.
     */
    private int totalTestRuntime;
    private boolean isFlashTest;
    private long flashTestSizeLimit;
    private int flashTestTimeLimit;
    /**
     * Shared tick counter for UI updates; each TestCallback compares its own count against it so
     * only one thread reports per tick.
     */
    private AtomicInteger progressUpdatesReceived = new AtomicInteger(0);
    private AtomicInteger failedTests = new AtomicInteger(0);
    private AtomicInteger finishedTests = new AtomicInteger(0);
    /**
     * Set by cancel() and manualCancel(); a callback that sees it on a UI tick cancels again
     * instead of reporting.
     */
    private boolean cancelled = false;

    public MultithreadedTcpTest(@Nullable Network network,
                                TcpConfiguration configuration,
                                ScanManager.ScanStoreBandwidthType scanStoreBandwidthType,
                                int numberOfThreads,
                                TestFactory testFactory,
                                boolean isFlashTest) {
        this.network = network;
        this.numberOfThreads = numberOfThreads;
        this.configuration = configuration;
        this.testFactory = testFactory;
        this.scanStoreBandwidthType = scanStoreBandwidthType;
        this.totalTestRuntime = ArrayUtil.last(configuration.getMeasurementTimes());
        this.isFlashTest = isFlashTest;
        this.flashTestSizeLimit = configuration.getFlashTestSizeLimit();
        this.flashTestTimeLimit = configuration.getFlashTestDurationLimit();
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public String getScanId() {
        return scanId;
    }

    /**
     * Builds one sample spanning startTime to now from the bytes summed over all tests, reports it
     * with its speed, then sets the progress percentage. It is run from whichever callback wins a
     * tick in onUiUpdate.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            double bytes = getBytes();
            BandwidthSample sample = new BandwidthSample(startTime, System.currentTimeMillis() - startTime, Math.round(bytes));
            List<BandwidthSample> simpleResults = new ArrayList<>();
            simpleResults.add(sample);
            double speed = TcpSpeedUtil.samplesSpeedAverage(simpleResults);
            nullSafeOnDataUpdates(configuration.getListener(), sample, speed, scanStoreBandwidthType, numberOfThreads);
            Log.d(TAG, "PROGRESS SPEED:" + new SpeedPresentation(speed));
            setProgress(isFlashTest ? percentageOfFlashTestFinished(bytes) : percentageOfTestFinished());
        }

        private int percentageOfTestFinished() {
            // Progress is elapsed time over total runtime, clamped at 100; with totalTestRuntime
            // 10000 ms and 2500 ms elapsed it gives 25.
            float percentage = (float) (System.currentTimeMillis() - startTime) / totalTestRuntime * 100f;
            return (int) Math.floor(percentage > 100 ? 100 : percentage);
        }

        // A flash test ends at whichever limit comes first, so progress is the larger of the two
        // criteria: with limits of 10,000,000 bytes and 5000 ms, 6,000,000 bytes after 2000 ms
        // gives max(60, 40) = 60.
        private int percentageOfFlashTestFinished(double bytes) {
            float progress = Math.max(sizeCriteria(bytes), timeCriteria());
            return (int) Math.floor(progress > 100 ? 100 : progress);
        }

        private int timeCriteria() {
            float percentage = (float) (System.currentTimeMillis() - startTime) / flashTestTimeLimit * 100f;
            return (int) Math.floor(percentage > 100 ? 100 : percentage);
        }

        private int sizeCriteria(double bytes) {
            float percentage = (float) bytes / flashTestSizeLimit * 100f;
            return (int) Math.floor(percentage > 100 ? 100 : percentage);
        }
    };

    /**
     * One instance per test; results keeps that test's samples in arrival order, which
     * processResults reads by index, and localProgressUpdatesReceived counts the UI ticks this
     * test has seen.
     */
    private class TestCallback implements TcpTestCallback {

        public static final String TAG = "MultithreadTcpCallback";
        List<BandwidthSample> results = new ArrayList<>(configuration.getMeasurementTimes().length);
        private int localProgressUpdatesReceived = 0;

        List<BandwidthSample> getResults() {
            return results;
        }

        @Override
        public void onStart(TcpTest test) {
            // The shared clock starts only once no test is still waiting, where a test at
            // startTime 0 counts as started if it has failed. Updates are then scheduled for tests
            // not yet measuring, so their samples begin together.
            // The threads leave the latch together: one decides at a time, so no test gets its
            // updates scheduled twice (two sample chains would fill its rows before the end).
            synchronized (MultithreadedTcpTest.this) {
                boolean allStarted = true;
                for (TcpTest t : tests) {
                    if (t.startTime == 0) {
                        allStarted = allStarted && t.failed;
                    }
                }
                if (allStarted) {
                    for (TcpTest t : tests) {
                        if (!t.allowedMeasuring) {
                            t.scheduleUpdates();
                        }
                    }
                    startTime = System.currentTimeMillis();
                }
            }
        }

        /**
         * Every sample is stored for the final merge; only flash tests report live here and check
         * the size and time limits, which cancel the whole run once summed bytes or elapsed time
         * reach them.
         */
        @Override
        public void onMeasurement(BandwidthSample sample) {
            results.add(sample);
            if (isFlashTest) {
                // A live update is sent only when this test's tick count equals the shared one,
                // and its speed averages only this test's own samples.
                if (localProgressUpdatesReceived == progressUpdatesReceived.get()) {
                    double averageSpeed = TcpSpeedUtil.samplesSpeedAverage(results);
                    nullSafeOnDataUpdates(configuration.getListener(), sample, averageSpeed, scanStoreBandwidthType, numberOfThreads);
                }
                if (getBytes() >= flashTestSizeLimit || System.currentTimeMillis() - startTime >= flashTestTimeLimit) {
                    cancel();
                }
            }
        }

        @Override
        public void onUiUpdate(final BandwidthSample sample) {
            if (cancelled) {
                cancel();
                Log.e(TAG, "UI UPDATE CALLED WHILE CANCELLED");
                return;
            }
            if (configuration.getListener() == null) {
                return;
            }
            // Each callback advances its own count and tries to move the shared counter from the
            // previous value; only the first callback reaching tick n succeeds. Example: three
            // callbacks at local count 2 with shared 1: the first moves it 1 to 2 and reports, the
            // other two fail because it is already 2.
            localProgressUpdatesReceived++;
            if (progressUpdatesReceived.compareAndSet(localProgressUpdatesReceived - 1, localProgressUpdatesReceived)) {
                updateProgressRunnable.run();
            }
        }

        @Override
        public void onComplete(ScanManager.StatusCode statusCode) {
            // Finished tests are counted under the same monitor as in onError, so each arrival
            // sees a distinct total and only the one reaching numberOfThreads cancels and
            // publishes; a CANCELLED status publishes at once.
            if (statusCode == ScanManager.StatusCode.FINISHED) {
                int completed;
                synchronized (MultithreadedTcpTest.this) {
                    completed = finishedTests.incrementAndGet() + failedTests.get();
                }
                if (completed == numberOfThreads) {
                    if (isFlashTest) {
                        setProgress(100);
                    }
                    cancel();
                    processResults(statusCode);
                }
            } else if (statusCode == ScanManager.StatusCode.CANCELLED) {
                cancel();
                processResults(statusCode);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The listener gets an error only when every thread has failed; fewer failures count
            // as done, and whichever thread ends last publishes the merged result.
            int failed;
            int completed;
            synchronized (MultithreadedTcpTest.this) {
                failed = failedTests.incrementAndGet();
                completed = failed + finishedTests.get();
            }
            if (failed == MultithreadedTcpTest.this.numberOfThreads) {
                MultithreadedTcpTest.this.cancel();
                nullSafeOnError(MultithreadedTcpTest.this.configuration.getListener(), t);
            } else if (completed == MultithreadedTcpTest.this.numberOfThreads) {
                MultithreadedTcpTest.this.cancel();
                processResults(ScanManager.StatusCode.FINISHED);
            }
        }
    }

    /**
     * Sums bytes over all tests, skipping null entries; before run() the list is empty and the
     * result is 0.
     */
    public double getBytes() {
        double size = 0;
        for (TcpTest t : tests) {
            if (t == null) continue;
            size += t.getBytes();
        }
        return size;
    }

    private void setProgress(int progress) {
        nullSafeOnUiProgress(configuration.getListener(), progress);
    }

    /**
     * Sizes and start times are summed across tests while the times are averaged: tests with 1000
     * ms and 1200 ms and 5 and 7 bytes give a 1100 ms sample of 12 bytes. With no tests the sample
     * is all zeros.
     */
    public BandwidthSample getSampleSinceLastSave() {
        double size = 0.;
        double time = 0.;
        long startTime = 0;

        int threadCount = 0;
        for (TcpTest t : tests) {
            if (t == null) continue;
            BandwidthSample sample = t.getSampleSinceLastSave();
            size += sample.size;
            time += sample.time;
            startTime += sample.startTime;
            threadCount += 1;
        }
        if (threadCount > 0) {
            double averageMeasurementTimePerThread = time / (double) threadCount;
            return new BandwidthSample(startTime,
                    (long) averageMeasurementTimePerThread,
                    Math.round(size));
        }
        return new BandwidthSample(0, 0, 0);
    }

    /**
     * Row i combines the i-th sample of every non-failed test that has one: sizes and start times
     * summed, times averaged. If no test has a row i, time divided by 0.0 is NaN and Math.round
     * turns it into a time of 0.
     */
    private void processResults(ScanManager.StatusCode statusCode) {
        List<BandwidthSample> simpleResults = new ArrayList<>(tests.size());
        int measurementTimesSize = configuration.getMeasurementTimes().length;
        // Flash tests produce one row per 100 ms of elapsed run, with endTime set by cancel();
        // 2350 ms gives 23 rows.
        if (isFlashTest) measurementTimesSize = (int) endTime / 100;
        for (int i = 0; i < measurementTimesSize; i++) {
            double size = 0;
            double time = 0;
            long startTime = 0;

            int threadCount = 0;
            for (TcpTest t : tests) {
                if (t.failed) continue;
                if (((TestCallback) t.callback).getResults().size() <= i) continue;
                BandwidthSample sample = ((TestCallback) t.callback).getResults().get(i);
                time += sample.time;
                size += sample.size;
                startTime += sample.startTime;
                threadCount += 1;
            }
            double averageMeasurementTimePerThread = time / (double) threadCount;
            simpleResults.add(new BandwidthSample(startTime, Math.round(averageMeasurementTimePerThread), Math.round(size)));
        }
        double speed = TcpSpeedUtil.samplesSpeedAverage(simpleResults);
        nullSafeOnComplete(configuration.getListener(), simpleResults, speed, scanStoreBandwidthType, numberOfThreads, statusCode);
        Log.d(TAG, "COMPLETE SPEED:" + new SpeedPresentation(speed));
    }

    /**
     * Resets all counters and the start time so the same object can run again; the method returns
     * once the threads are started and all results arrive through the callbacks.
     */
    public void run() {
        finishedTests.set(0);
        failedTests.set(0);
        progressUpdatesReceived.set(0);
        startTime = 0;
        cancelled = false;

        tests = new ArrayList<>();
        // One latch, sized to the thread count, is handed to every test's start.
        CountDownLatch countDownLatch = new CountDownLatch(numberOfThreads);
        for (int i = 0; i < numberOfThreads; i++) {
            TestCallback callback = new TestCallback();
            final TcpTest tcpTest = testFactory.createTest(callback);
            tests.add(tcpTest);
            new Thread(() -> tcpTest.start(network, countDownLatch)).start();
        }
    }

    /**
     * Unlike cancel(), this leaves endTime untouched and calls each test's manualCancel.
     */
    public void manualCancel() {
        cancelled = true;
        for (TcpTest t : tests) {
            t.manualCancel();
            t.resetExecutionService();
        }
        Log.d(TAG, "MANUAL SHUTDOWN:" + this);
    }

    @Override
    public void cancel() {
        // endTime is stored as elapsed milliseconds since startTime, which processResults uses to
        // size flash-test results.
        endTime = System.currentTimeMillis() - startTime;
        cancelled = true;
        for (TcpTest t : tests) {
            t.cancel();
            t.resetExecutionService();
        }
        Log.d(TAG, "AUTO SHUTDOWN:" + this);
    }

    /**
     * Each helper logs and forwards to the listener only when one is set; here the int parameter
     * carries the progress percentage, not a speed.
     */
    void nullSafeOnUiProgress(@Nullable TcpTestListener progressListener, int speed) {

        Log.d(TAG, "nullSafeOnUiProgress() called with: progressListener = [" + progressListener + "], progress = [" + speed + "]");
        if (progressListener != null) {
            progressListener.onUiProgress(speed);
        }
    }

    void nullSafeOnDataUpdates(@Nullable TcpTestListener progressListener, BandwidthSample sample, double speed, ScanManager.ScanStoreBandwidthType scanStoreBandwidthType, Integer parallelThreadCount) {

        Log.d(TAG, "nullSafeOnDataUpdates() called with: progressListener = [" + progressListener + "]");
        if (progressListener != null) {
            progressListener.onDataUpdate(sample, speed, scanStoreBandwidthType, parallelThreadCount);
        }
    }

    void nullSafeOnComplete(@Nullable TcpTestListener completionListener, List<BandwidthSample> simpleResults, double speed, ScanManager.ScanStoreBandwidthType scanStoreBandwidthType, Integer parallelThreadCount, ScanManager.StatusCode statusCode) {

        Log.d(TAG, "nullSafeOnComplete() called with: completionListener = [" + completionListener + "]");
        if (completionListener != null) {
            completionListener.onComplete(simpleResults, speed, scanStoreBandwidthType, parallelThreadCount, statusCode);
        }
    }

    void nullSafeOnError(@Nullable Listener errorListener, Throwable e) {

        Log.d(TAG, "nullSafeOnError() called with: errorListener = [" + errorListener + "], e = [" + e + "]");
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

}
