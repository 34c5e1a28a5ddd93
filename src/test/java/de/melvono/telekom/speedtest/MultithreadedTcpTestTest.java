/*
 * Runs MultithreadedTcpTest with TcpTest subclasses supplied by a factory lambda, one call per
 * thread, and reads the final result through a listener that completes a future. ScriptedTest
 * reports fixed volumes. StartingTogetherTest counts how often sample updates are scheduled.
 * ChainedTest makes one thread fail only after another has ended. One test uses a real
 * DownloadTest against a local HTTP server. Each result is taken with a 10 s limit, so a run that
 * never completes fails the test instead of hanging.
 */
package de.melvono.telekom.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Network;

import com.sun.net.httpserver.HttpServer;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.configuration.listener.TcpTestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The speed of a multi-threaded TCP test from its threads' samples.
 */
@RunWith(RobolectricTestRunner.class)
public class MultithreadedTcpTestTest {

    @Test
    public void speedIsTakenFromTheFirstToTheLastMergedRowOfAllThreads() throws Exception {
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        TcpConfiguration configuration = new TcpConfiguration.Builder("http://127.0.0.1:9/download")
                .measurementTimes(new int[]{1000, 2000})
                .listener(completion(result))
                .build();
        // thread 1: 1,000,000 bytes after 1 s, 3,000,000 at the end (2 s); thread 2: 500,000 and 1,000,000
        Deque<long[]> volumes = new ArrayDeque<>(Arrays.asList(new long[]{1_000_000, 3_000_000}, new long[]{500_000, 1_000_000}));
        // Each factory call polls the next pair from the deque, so the first thread gets the first
        // pair and the second thread the second.
        TestFactory threads = callback -> new ScriptedTest(configuration, callback, volumes.poll());

        new MultithreadedTcpTest(null, configuration, ScanManager.ScanStoreBandwidthType.DOWNLOAD, 2, threads, false).run();
        Object[] done = result.get(10, TimeUnit.SECONDS);

        List<?> rows = (List<?>) done[0];
        assertEquals(2, rows.size());
        BandwidthSample first = (BandwidthSample) rows.get(0);
        // The first merged row adds the threads' first samples: 1,000,000 + 500,000 = 1,500,000
        // bytes at 1000 ms.
        assertEquals(1_500_000, first.size);
        assertEquals(1000, first.time);
        // The last row adds the end totals: 3,000,000 + 1,000,000 = 4,000,000.
        assertEquals(4_000_000, ((BandwidthSample) rows.get(1)).size);
        // (4,000,000 - 1,500,000) bytes in the 1000 ms between the rows; what came before the first
        // row (the connections' start) doesn't count
        assertEquals(2_500_000, (double) done[1], 0.001);
        // Status FINISHED comes through the listener's onComplete.
        assertEquals(ScanManager.StatusCode.FINISHED, done[2]);
    }

    @Test
    public void threadsLeavingTheLatchTogetherScheduleEachTestsSamplesOnce() throws Exception {
        // the threads wait for each other at the latch for up to the timeout
        TcpConfiguration configuration = new TcpConfiguration.Builder("http://127.0.0.1:9/download")
                .measurementTimes(new int[]{1000}).connectionTimeout(5000).build();
        // A thread-safe list, read here after run has returned.
        List<StartingTogetherTest> threads = new CopyOnWriteArrayList<>();
        // Each thread counts this down once in singleTest. The await proves that both threads got
        // that far.
        CountDownLatch started = new CountDownLatch(2);
        new MultithreadedTcpTest(null, configuration, ScanManager.ScanStoreBandwidthType.UPLOAD, 2, callback -> {
            StartingTogetherTest thread = new StartingTogetherTest(configuration, callback, started);
            threads.add(thread);
            return thread;
        }, false).run();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // a second sample chain would fill the test's rows long before its end
        for (StartingTogetherTest thread : threads) {
            // Each thread must have scheduled its updates exactly once.
            assertEquals(1, thread.schedules.get());
        }
    }

    @Test
    public void aDownloadOfUnknownLengthCountsItsBytes() throws Exception {
        // a chunked body: the response declares no content length
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/download", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream body = exchange.getResponseBody()) {
                // Writes 100,000 zero bytes. Closing the body ends the response.
                body.write(new byte[100_000]);
            }
        });
        server.start();
        try {
            CompletableFuture<Object[]> result = new CompletableFuture<>();
            TcpConfiguration configuration = new TcpConfiguration.Builder("http://127.0.0.1:" + server.getAddress().getPort() + "/download")
                    .measurementTimes(new int[]{5000}).listener(completion(result)).build();
            new MultithreadedTcpTest(null, configuration, ScanManager.ScanStoreBandwidthType.DOWNLOAD, 1,
                    callback -> new DownloadTest(configuration, callback), false).run();
            Object[] done = result.get(10, TimeUnit.SECONDS);

            // The first sample holds the whole body, since the single measurement time of 5000 ms
            // is not reached before the transfer ends.
            assertEquals(100_000, ((BandwidthSample) ((List<?>) done[0]).get(0)).size);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aThreadFailingAfterTheOthersFinishedStillGivesTheirResult() throws Exception {
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        TcpConfiguration configuration = new TcpConfiguration.Builder("http://127.0.0.1:9/download")
                .measurementTimes(new int[]{1000}).listener(completion(result)).build();
        // the second thread fails only once the first has ended
        List<ChainedTest> threads = new ArrayList<>();
        new MultithreadedTcpTest(null, configuration, ScanManager.ScanStoreBandwidthType.DOWNLOAD, 2, callback -> {
            // The first thread waits on a latch with count zero, so it does not wait at all. The
            // second thread waits for the first thread's ended latch and then fails.
            ChainedTest thread = threads.isEmpty() ? new ChainedTest(configuration, callback, new CountDownLatch(0), false)
                    : new ChainedTest(configuration, callback, threads.get(0).ended, true);
            threads.add(thread);
            return thread;
        }, false).run();
        Object[] done = result.get(10, TimeUnit.SECONDS);

        List<?> rows = (List<?>) done[0];
        // Only the first thread's 1,000,000 bytes make up the single row, and the status is
        // FINISHED. An onError call would complete the future exceptionally, and get would then
        // throw.
        assertEquals(1, rows.size());
        assertEquals(1_000_000, ((BandwidthSample) rows.get(0)).size);
        assertEquals(ScanManager.StatusCode.FINISHED, done[2]);
    }

    /**
     * Completes the future with {samples, average speed, status code}, or with the error.
     */
    private static TcpTestListener completion(CompletableFuture<Object[]> result) {
        return new TcpTestListener() {
            @Override
            public void onUiProgress(int progress) {
            }

            @Override
            public void onDataUpdate(BandwidthSample sample, double speed, ScanManager.ScanStoreBandwidthType type, Integer parallelThreadCount) {
            }

            @Override
            public void onComplete(List<BandwidthSample> samples, double averageSpeed, ScanManager.ScanStoreBandwidthType type, Integer parallelThreadCount, ScanManager.StatusCode statusCode) {
                result.complete(new Object[]{samples, averageSpeed, statusCode});
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable surfaces from result.get wrapped in an ExecutionException.
                result.completeExceptionally(throwable);
            }
        };
    }

    /**
     * A thread that, once the thread before it has ended, transfers 1,000,000 bytes or fails.
     */
    private static final class ChainedTest extends TcpTest {

        /**
         * Opens only once this thread's start has returned.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        private final CountDownLatch previousEnded;
        private final boolean fails;

        ChainedTest(TcpConfiguration configuration, TcpTestCallback callback, CountDownLatch previousEnded, boolean fails) {
            super(configuration, callback);
            this.previousEnded = previousEnded;
            this.fails = fails;
        }

        @Override
        void start(Network network, CountDownLatch latch) {
            // super.start runs this thread's test. ended is counted down only after that returns.
            super.start(network, latch);
            ended.countDown();
        }

        @Override
        protected boolean singleTest(Network network, CountDownLatch latch) throws Exception {
            // Waits at most 5 s. The await result is ignored, so after a timeout the thread goes
            // on anyway.
            previousEnded.await(5, TimeUnit.SECONDS);
            if (fails) {
                // The inherited failed flag is set before the exception is thrown.
                failed = true;
                throw new IOException("Connection reset");
            }
            addDownloaded(1_000_000);
            return true;
        }

        @Override
        public String getTag() {
            return "ChainedTest";
        }
    }

    /**
     * A thread whose clock is set before the latch, so each thread finds all others started, and
     * whose updates take a while to schedule.
     */
    private static final class StartingTogetherTest extends TcpTest {

        final AtomicInteger schedules = new AtomicInteger();
        private final CountDownLatch started;

        StartingTogetherTest(TcpConfiguration configuration, TcpTestCallback callback, CountDownLatch started) {
            super(configuration, callback);
            this.started = started;
        }

        @Override
        protected boolean singleTest(Network network, CountDownLatch latch) throws InterruptedException {
            // startTime is set before initStartTime, which receives the latch the threads share.
            startTime = System.currentTimeMillis();
            initStartTime(latch);
            started.countDown();
            return true;
        }

        @Override
        void scheduleUpdates() {
            // The count is taken before the 200 ms sleep. The sleep widens the window in which a
            // second scheduling from another thread would show up as a second count.
            schedules.incrementAndGet();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            super.scheduleUpdates();
        }

        @Override
        public String getTag() {
            return "StartingTogetherTest";
        }
    }

    /**
     * A thread that reports its first volume at the first measurement time and ends with the
     * second, as a transfer of these volumes would.
     */
    private static final class ScriptedTest extends TcpTest {

        private final long[] volumes;

        ScriptedTest(TcpConfiguration configuration, TcpTestCallback callback, long[] volumes) {
            super(configuration, callback);
            this.volumes = volumes;
        }

        @Override
        protected boolean singleTest(Network network, CountDownLatch latch) {
            // The first volume is reported as a sample at timeouts[0], and the second is then
            // added as the thread's total transfer.
            callback.onMeasurement(new BandwidthSample(0, timeouts[0], volumes[0]));
            addDownloaded(volumes[1]);
            return true;
        }

        @Override
        public String getTag() {
            return "ScriptedTest";
        }
    }
}
