/*
 * Picks a thread count for TCP tests by running timed trials with a growing number of parallel
 * tests and comparing their summed bytes per second. start() either reports minThreads directly
 * when the minimum equals the maximum, or starts a trial at minThreads. After each trial's timeout
 * a Timer thread reads and stops the tests, then ends the sweep on a speed drop or at maxThreads,
 * or starts the next trial with one more thread. Progress and the result are posted through a
 * Handler on the main looper, and exceptions thrown by the callback are logged.
 */
package de.melvono.telekom.speedtest;

import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Sweeps through number of threads to test against server and evaluate performance.
 */
public class OptimalThreadResolver implements Cancellable {

    private static final String TAG = "OptimalThreadResolver";
    private int optimalNumberOfThreads;
    private long timeout;
    /**
     * Summed bytes per second of each recorded trial; index 0 is the run with minThreads, so index
     * plus minThreads is a thread count.
     */
    private List<Long> speedsPerRun;
    /**
     * Written by cancel() and read on timer threads, hence volatile.
     */
    private volatile boolean cancelled = false;

    /**
     * Shared by all trial tests; it ignores every event and only logs errors, since trials are
     * judged solely by getBytesPerSecond.
     */
    private static class TestCallback implements TcpTestCallback {

        @Override
        public void onStart(TcpTest test) {}

        @Override
        public void onMeasurement(BandwidthSample measurement) {}

        @Override
        public void onUiUpdate(BandwidthSample sample) {}

        @Override
        public void onComplete(ScanManager.StatusCode statusCode) {}

        @Override
        public void onError(Throwable t) {
            Log.e(TAG, t.getMessage(), t);
        }
    }

    private final List<TcpTest> tests = new ArrayList<>();
    private final TestCallback testCallback = new TestCallback();
    private TestFactory testFactory;
    @Nullable
    private Network network;
    private int minThreads = 1;
    private int maxThreads = 4;
    /**
     * Reported with the result so the caller knows whether any trial ran or minThreads was taken
     * directly.
     */
    private boolean didTest = false;
    private Handler handler;

    public OptimalThreadResolver(TestFactory testFactory, @Nullable Network network, int timeout, int minThreads, int maxThreads) {
        this.testFactory = testFactory;
        this.network = network;
        this.timeout = timeout;
        this.minThreads = minThreads;
        this.maxThreads = maxThreads;
    }

    public void start(final Callback callback) {
        // Posting through the main looper makes the callback run on the main thread, whichever
        // thread produces the result.
        handler = new Handler(Looper.getMainLooper());
        speedsPerRun = new ArrayList<>();
        if (getMinThreads() == getMaxThreads()) {
            optimalNumberOfThreads = getMinThreads();
            postResult(callback);
        } else {
            testWith(getMinThreads(), callback);
        }
    }

    private void testWith(final int numberOfThreads, final Callback callback) {
        didTest = true;
        Log.i(TAG, "Pre-testing with " + numberOfThreads + " threads");

        postProgress(callback, numberOfThreads);

        // Shares the lock with cancel(), so a cancel either stops these tests or is seen here
        // before any are started.
        synchronized (tests) {
            if (cancelled) {
                return;
            }
            tests.clear();
            CountDownLatch countDownLatch = new CountDownLatch(numberOfThreads);
            for (int i = 0; i < numberOfThreads; i++) {
                TcpTest tcpTest = testFactory.createTest(testCallback);
                tests.add(tcpTest);
                new Thread(() -> tcpTest.start(network, countDownLatch)).start();
            }
        }
        // After the timeout, this run's summed bytes per second is compared with the previous run
        // and its tests are stopped. A drop ends the sweep. Otherwise the run is recorded and
        // repeated with one more thread, up to maxThreads.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each trial fires once, so the timer is released at once; the next trial creates
                // its own.
                timer.cancel();
                if (cancelled) {
                    return;
                }
                long speedSum = 0L;
                for (TcpTest test : tests) {
                    speedSum += test.getBytesPerSecond();
                    test.cancel();
                }
                // A trial slower than the previous one ends the sweep without being recorded:
                // speeds 10 and 14 followed by 12 leave the best at index 1.
                if (speedsPerRun.size() > 0 && speedsPerRun.get(speedsPerRun.size() - 1) > speedSum) {
                    cancel();
                    reportOptimalNumberOfThreads(callback);
                    return;
                }

                speedsPerRun.add(speedSum);

                if (numberOfThreads >= getMaxThreads()) {
                    reportOptimalNumberOfThreads(callback);
                } else {
                    testWith(numberOfThreads + 1, callback);
                }
            }
        }, getTimeout());
    }

    /**
     * Strict comparison keeps the first maximum, and indexOf also finds the first match, so ties
     * favour fewer threads: speeds [10, 14, 14] with minThreads 1 give 2. The list is never empty
     * here, as both callers follow a recorded trial.
     */
    private void reportOptimalNumberOfThreads(Callback callback) {
        Long maxSpeed = 0L;
        for (Long speed : speedsPerRun) {
            if (speed > maxSpeed) {
                maxSpeed = speed;
            }
        }
        optimalNumberOfThreads = getMinThreads() + speedsPerRun.indexOf(maxSpeed);
        Log.i(TAG, "Resolved optimal number of threads: " + optimalNumberOfThreads);
        postResult(callback);
    }

    private void postResult(final Callback callback)  {
        handler.post(() -> {
            try {
                callback.onComplete(getOptimalNumberOfThreads(), didTest);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    private void postProgress(final Callback callback, int numberOfThreads)  {
        // Maps the thread count onto 0 to 100: minThreads 1, maxThreads 4 and 3 threads give 66.
        // It is only reached when minThreads differs from maxThreads, so the divisor is never
        // zero.
        final int progress = (int)(((((float) numberOfThreads) - getMinThreads()) / ((float) (getMaxThreads() - getMinThreads()))) * 100f);
        handler.post(() -> {
            try {
                callback.onProgress(progress);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    public int getOptimalNumberOfThreads() {
        return optimalNumberOfThreads;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public int getMinThreads() {
        return minThreads;
    }

    @Override
    public void cancel() {
        cancelled = true;
        synchronized (tests) {
            for (TcpTest test : tests) {
                test.cancel();
            }
        }
    }

    public interface Callback {

        void onComplete(int optimalNumberOfThreads, boolean didTest) throws Exception;

        void onProgress(int progress) throws Exception;
    }
}
