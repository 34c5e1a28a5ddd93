package de.meldalio.speedtestwrapper.speedtest.model;

import de.melvono.telekom.speedtest.BandwidthSample;
import de.meldalio.speedtestwrapper.speedtest.model.backend.TcpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;

import java.util.Collections;
import java.util.List;

/**
 * Collects what a TCP test reports (engine threads) for the callbacks and the backend record (main
 * thread). Speeds are in bytes per second.
 */
public class TcpTestWrapperModel {

    private volatile double currentSpeed;
    private volatile List<BandwidthSample> samples = Collections.emptyList();
    private volatile double averageSpeed;

    /**
     * A progress update: all bytes so far and the current speed.
     */
    public void updateData(BandwidthSample bandwidthSample, double speed) {
        this.currentSpeed = speed;
    }

    /**
     * The end of the test: one sample per measurement time and the speed over them.
     */
    public void updateData(List<BandwidthSample> bandwidthSamples, double averageSpeed) {
        this.samples = bandwidthSamples;
        this.averageSpeed = averageSpeed;
    }

    public TransferProgress getTransferProgress(int progress) {
        return new TransferProgress.Builder()
                .setProgress(progress)
                .setBytesPerSecond(currentSpeed)
                .build();
    }

    public TransferResult getTransferResult(long duration) {
        return new TransferResult(averageSpeed);
    }

    /**
     * The samples count bytes from the start, so the volume is the largest of them.
     */
    public TcpRecord getTcpRecord(long duration) {
        long volume = 0;
        for (BandwidthSample sample : samples) {
            volume = Math.max(volume, sample.size);
        }
        return new TcpRecord(duration, averageSpeed, volume);
    }
}
