/*
 * Runs a speed test runner from a plain thread and logs its progress. reportProgress subscribes to
 * the runner's packet stream and logs the elapsed seconds, the bytes and the speed for each
 * record. It then polls a shared flag once a second until the stream completes or fails. getConfig
 * builds a fixed loopback test configuration.
 */
package de.melvono.telekom.speedtest.example;

import android.util.Log;

import de.melvono.telekom.speedtest.udp.AbstractRunner;
import de.melvono.telekom.speedtest.udp.UdpPacketRecord;
import de.melvono.telekom.speedtest.udp.UdpTestConfig;

import io.reactivex.observers.DefaultObserver;

public abstract class AbstractExample {

    private static final String TAG = "AbstractExample";

    /**
     * Volatile because the observer callbacks can run on the runner's listener thread while the
     * caller polls the flag; being static, it is shared by every call.
     */
    private static volatile boolean isRunning = true;

    public static void reportProgress(final AbstractRunner runner) throws Exception {
        // Reset before subscribing so that a flag cleared by an earlier run does not end the wait
        // at once.
        isRunning = true;
        runner
            .run()
            .subscribe(new DefaultObserver<UdpPacketRecord>() {
                @Override
                public void onNext(UdpPacketRecord record) {
                    Log.d(TAG, "Packet received, time elapsed: " + runner.getElapsedTime() / 1000 + "s, transferred: " + runner.getReporter().getBytesTransferred() + ", " + runner.getReporter().getSpeed() / 1000d + " kb/s");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    isRunning = false;
                }

                @Override
                public void onComplete() {
                    Log.d(TAG, "Completed");
                    isRunning = false;
                }
            });

        // Block until the test completes or fails
        while (isRunning) {
            Thread.sleep(1000L);
        }
    }

    public static UdpTestConfig getConfig() throws UdpTestConfig.ConfigurationException {
        // The packet size 1024 - 612 evaluates to 412 bytes.
        return new UdpTestConfig(
            "127.0.0.1",
            9999,
            1024 - 612,
            1000,
            10L
        );
    }
}
