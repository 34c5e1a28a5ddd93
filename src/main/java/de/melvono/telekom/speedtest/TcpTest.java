/*
 * Runs one timed TCP transfer test and reports its progress to a TcpTestCallback. A subclass's
 * singleTest does the transfer and credits bytes through addDownloaded. start runs it and, when it
 * ends, reports a final sample and a status. scheduleUpdates sets startTime, schedules
 * saveBandwidthSample at the offsets in timeouts and periodic UI samples, and sets
 * allowedMeasuring. The transfer ends once isStopped is true, and cancel and handleError stop both
 * scheduled tasks.
 */
package de.melvono.telekom.speedtest;

import android.net.Network;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.utils.ArrayUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements Cancellable so the test can be stopped through cancel, which marks it cancelled and
 * cancels the pending tasks.
 */
abstract class TcpTest implements Cancellable {

    /**
     * A single-thread scheduler, so the sample task and the UI task never run at the same time;
     * resetExecutionService replaces it.
     */
    private ScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor();
    private Runnable measureRunnable;
    /**
     * Counts completed saves and also indexes the timeouts entry for the next save.
     */
    private volatile int tick = 0;
    private volatile ScheduledFuture<?> measurementFuture;
    protected final TcpTestCallback callback;

    final String host;
    @Nullable
    private ScheduledFuture<?> uiUpdates;

    volatile long startTime = 0;
    /**
     * preDownload holds bytes credited before allowedMeasuring is set, and downloaded holds the
     * bytes after; getDownloaded picks one and never sums them.
     */
    private volatile long preDownload = 0;
    private volatile long downloaded = 0;

    volatile long lastTime = 0;
    volatile long lastDownloaded = 0;
    boolean allowedMeasuring = false;
    private boolean cancelled = false;
    private boolean isManuallyCanceled = false;

    protected boolean failed = false;
    Exception exception = null;


    private final int uiUpdateInterval;
    protected int timeout;
    /**
     * Millisecond offsets from startTime at which samples are saved; the last entry sets the total
     * test length.
     */
    int[] timeouts;
    private final int lastTimeout;

    TcpTest(TcpConfiguration config, @NonNull TcpTestCallback callback, @Nullable int[] loadingTimes) {
        timeout = config.getTimeout();
        this.host = config.getUrl();
        this.timeouts = loadingTimes == null ? config.getMeasurementTimes() : loadingTimes;
        this.uiUpdateInterval = config.getUiUpdateInterval();
        this.callback = callback;
        this.lastTimeout = ArrayUtil.last(timeouts);
    }

    TcpTest(TcpConfiguration config, @NonNull TcpTestCallback callback) {
        this(config, callback, null);
    }

    public boolean isStopped() {
        // While startTime is still 0, the elapsed value is the whole epoch time, which exceeds
        // lastTimeout, so the test already counts as stopped.
        return cancelled || System.currentTimeMillis() - startTime > lastTimeout;
    }

    protected abstract boolean singleTest(@Nullable Network network, CountDownLatch latch) throws Exception;

    void start(@Nullable Network network, CountDownLatch countDownLatch) {
        Log.d(getTag(), "start() called");

        // A test whose last offset is zero or negative has no duration, so it is reported as an
        // error without running.
        if (lastTimeout <= 0) {
            handleError(new IllegalStateException("Cannot call start on test without duration"));
            return;
        }

        // With no scheduler given, subscribe runs singleTest on the calling thread, so start
        // blocks until the transfer ends; the Boolean result is ignored.
        Observable
                .fromCallable(() -> singleTest(network, countDownLatch))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.d(getTag(), "onSubscribe() called with: d = [" + d + "]");
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        if (uiUpdates != null) {
                            uiUpdates.cancel(false);
                        }
                        Log.d(getTag(), "onError() called with: e = [" + ex + "]");
                        handleError(ex);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(getTag(), "onComplete() called");
                        if (uiUpdates != null)
                            uiUpdates.cancel(false);

                        // The final sample uses lastTimeout as its elapsed time, not the measured
                        // time, and is skipped once cancelled.
                        if (!cancelled) {
                            callback.onMeasurement(new BandwidthSample(startTime, lastTimeout, getDownloaded()));
                        }
                        // Only a cancel through manualCancel reports CANCELLED; any other cancel
                        // still reports FINISHED.
                        if (cancelled && isManuallyCanceled) {
                            callback.onComplete(ScanManager.StatusCode.CANCELLED);
                        } else {
                            callback.onComplete(ScanManager.StatusCode.FINISHED);
                        }
                    }
                });
    }


    void scheduleUpdates() {
        if (cancelled) {
            return;
        }
        startTime = System.currentTimeMillis();


        // With an empty timeouts array no save is scheduled, and the first save otherwise runs
        // timeouts[0] ms after startTime.
        if (timeouts.length > 0) {
            measureRunnable = this::saveBandwidthSample;
        }

        if (measureRunnable != null) {
            measurementFuture = SCHEDULED_EXECUTOR_SERVICE.schedule(measureRunnable,
                    timeouts[0], TimeUnit.MILLISECONDS);
        }

        if (uiUpdateInterval > 0) {
            Runnable uiUpdate = () -> {
                // Calling cancel here stops this periodic task, but the current run still sends
                // its sample.
                if (cancelled) {
                    cancel();
                }
                long downloaded = getDownloaded();
                if (!failed) {
                    callback.onUiUpdate(new BandwidthSample(startTime, System.currentTimeMillis() - startTime, downloaded));
                    Log.i(getTag(), toString() + " [" + (System.currentTimeMillis() - startTime) + ", " + downloaded + "]");
                }
            };

            // Any earlier periodic task is cancelled with interruption before it is replaced, so
            // two UI tasks never run at once.
            if (uiUpdates != null) {
                uiUpdates.cancel(true);
            }
            uiUpdates = SCHEDULED_EXECUTOR_SERVICE.scheduleAtFixedRate(uiUpdate,
                    uiUpdateInterval, uiUpdateInterval, TimeUnit.MILLISECONDS);
        }
        // Set last, so bytes credited from here on go to downloaded instead of preDownload.
        this.allowedMeasuring = true;
    }

    public long getBytesPerSecond() {
        // Seconds since startTime divide the byte count, e.g. 5,000,000 bytes after 2,500 ms give
        // 2,000,000.
        double elapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;
        return Math.round(getDownloaded() / elapsedTime);
    }

    public double getBytes() {
        return getDownloaded();
    }

    public BandwidthSample getSampleSinceLastSave() {
        return new BandwidthSample(startTime, lastTime, lastDownloaded);
    }


    public long getDownloaded() {
        // For example, with 4,000 pre-measurement bytes and none measured yet this returns 4,000;
        // after 1,000 measured bytes it returns 1,000.
        if (downloaded <= 0) {
            return preDownload;
        } else {
            return downloaded;
        }
    }

    public void addDownloaded(long downloaded) {
        if (allowedMeasuring) {
            this.downloaded += downloaded;
        } else {
            this.preDownload += downloaded;
        }
    }

    public void manualCancel() {
        isManuallyCanceled = true;
        cancel();
    }

    @Override
    public void cancel() {
        // The flag is set before the futures are cancelled, and cancel(false) lets a running task
        // finish.
        this.cancelled = true;
        if (uiUpdates != null) {
            Log.d(getTag(), "CANCEL:" + uiUpdates + " -> " + uiUpdates.cancel(false));
        }
        if (measurementFuture != null) {
            measurementFuture.cancel(false);
        }
    }

    public void resetExecutionService() {
        // shutdownNow interrupts the running task and drops queued ones, and the new executor
        // serves later schedules.
        SCHEDULED_EXECUTOR_SERVICE.shutdownNow();
        SCHEDULED_EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Saves one sample and then schedules the next as a one-shot task. With timeouts {1000, 2000,
     * 5000}, the first save runs near 1,000 ms; if elapsed is 1,003, the next waits 997 ms; at
     * tick 2 the check 2 < 2 fails. The last offset is then covered by the final sample in start.
     */
    private void saveBandwidthSample() {
        tick++;
        long elapsedTime = System.currentTimeMillis() - startTime;
        long downloaded = getDownloaded();
        callback.onMeasurement(new BandwidthSample(startTime, elapsedTime, downloaded));
        // These values feed getSampleSinceLastSave.
        lastTime = elapsedTime;
        lastDownloaded = downloaded;
        Log.i(getTag(), toString() + " [" + elapsedTime + ", " + downloaded + "]");
        if (tick < timeouts.length - 1 && !cancelled) {
            long nextSave = timeouts[tick] - elapsedTime;
            measurementFuture = SCHEDULED_EXECUTOR_SERVICE.schedule(measureRunnable, nextSave, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops both scheduled tasks before forwarding the error but does not set cancelled.
     */
    void handleError(Throwable ex) {
        Log.i(getTag(), "handleError() called with: ex = [" + ex + "]");
        if (measurementFuture != null) {
            measurementFuture.cancel(false);
        }
        if (uiUpdates != null) {
            uiUpdates.cancel(false);
        }
        callback.onError(ex);
    }

    void initStartTime(CountDownLatch countDownLatch) throws InterruptedException {
        // Each party counts down and then waits up to timeout ms for the rest. If the wait times
        // out, the test starts anyway, and the clock starts only after the wait.
        countDownLatch.countDown();
        countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
        this.startTime = System.currentTimeMillis();
        callback.onStart(this);
    }

    void countDownLatch(CountDownLatch countDownLatch) throws InterruptedException {
        // Same wait as initStartTime, but startTime is left unchanged.
        countDownLatch.countDown();
        countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
        callback.onStart(this);
    }

    boolean shouldThrowError(Exception ex) {
        if (ex == null) {
            return false;
        }
        // prevents breaking the chain if measurement results are available
        return !(ex instanceof SocketTimeoutException) || getDownloaded() <= 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    public abstract String getTag();
}
