package de.melvono.telekom.speedtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Network;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pre-test that picks the number of threads of a TCP test.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimalThreadResolverTest {

    private final TcpConfiguration configuration = new TcpConfiguration.Builder("http://127.0.0.1:9/download")
            .measurementTimes(new int[]{1000}).build();
    /** Number of threads of each run, in the order the runs were made. */
    private final List<Integer> runs = new CopyOnWriteArrayList<>();
    /** The pre-test threads of all runs. */
    private final List<FixedSpeedTest> threads = new CopyOnWriteArrayList<>();

    @Test
    public void theSweepStopsAtTheFirstDropAndTakesTheFastestCount() throws Exception {
        // bytes per second of all threads together with 1, 2, 3 and 4 threads
        assertArrayEquals(new int[]{2, 1}, resolve(1, 4, 10_000, 18_000, 15_000, 30_000));
        assertEquals(List.of(1, 2, 3), runs);
    }

    @Test
    public void aRisingSpeedEndsAtTheMaximumAndASingleCandidateIsNotTested() throws Exception {
        assertArrayEquals(new int[]{3, 1}, resolve(1, 3, 10_000, 18_000, 20_000));
        // each run's threads are stopped when its time is up, so none runs on into the next run or
        // the measurement
        assertEquals(6, threads.stream().filter(thread -> thread.stopped).count());
        assertArrayEquals(new int[]{2, 0}, resolve(2, 2));
        assertEquals(List.of(), runs);
    }

    /**
     * {optimal number of threads, 1 if runs were made}; totalSpeeds[i] is reached by the run with
     * minThreads + i threads.
     */
    private int[] resolve(int minThreads, int maxThreads, long... totalSpeeds) throws Exception {
        runs.clear();
        int[] created = {0};
        TestFactory factory = callback -> {
            // the runs have minThreads, minThreads + 1, ... threads
            int index = created[0]++;
            int threads = minThreads;
            while (index >= threads) {
                index -= threads;
                threads++;
            }
            if (index == 0) {
                runs.add(threads);
            }
            FixedSpeedTest thread = new FixedSpeedTest(configuration, callback, totalSpeeds[threads - minThreads] / threads);
            this.threads.add(thread);
            return thread;
        };
        CompletableFuture<int[]> result = new CompletableFuture<>();
        new OptimalThreadResolver(factory, null, 50, minThreads, maxThreads).start(new OptimalThreadResolver.Callback() {
            @Override
            public void onComplete(int optimalNumberOfThreads, boolean didTest) {
                result.complete(new int[]{optimalNumberOfThreads, didTest ? 1 : 0});
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get(1, TimeUnit.SECONDS);
    }

    /**
     * A pre-test thread that transfers at a fixed speed.
     */
    private static final class FixedSpeedTest extends TcpTest {

        private final long bytesPerSecond;
        volatile boolean stopped;

        FixedSpeedTest(TcpConfiguration configuration, TcpTestCallback callback, long bytesPerSecond) {
            super(configuration, callback);
            this.bytesPerSecond = bytesPerSecond;
        }

        @Override
        public long getBytesPerSecond() {
            return bytesPerSecond;
        }

        @Override
        public void cancel() {
            stopped = true;
            super.cancel();
        }

        @Override
        protected boolean singleTest(Network network, CountDownLatch latch) {
            return true;
        }

        @Override
        public String getTag() {
            return "FixedSpeedTest";
        }
    }
}
