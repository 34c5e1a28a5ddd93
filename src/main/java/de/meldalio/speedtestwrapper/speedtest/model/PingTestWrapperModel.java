package de.meldalio.speedtestwrapper.speedtest.model;

import de.melvono.telekom.speedtest.PingPacket;
import de.meldalio.speedtestwrapper.speedtest.model.backend.LatencyRecord;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingTestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects what a ping test reports for the callbacks and the backend record. Pings are in ms.
 */
public class PingTestWrapperModel {

    private volatile int progress;
    private volatile long ping;
    private volatile List<PingPacket> pingPackets = Collections.emptyList();
    private volatile int average = -1;

    public void updateProgressData(int progress, long ping) {
        this.progress = progress;
        this.ping = ping;
    }

    public PingProgress getPingProgress() {
        return new PingProgress.Builder()
                .setProgress(progress)
                .setPing(ping)
                .build();
    }

    /**
     * The end of the test: every ping and the average of the answered ones.
     */
    public void updateData(List<PingPacket> pingPackets, int average) {
        this.pingPackets = new ArrayList<>(pingPackets);
        this.average = average;
    }

    public PingTestResult getPingTestResult(long duration) {
        return new PingTestResult(average);
    }

    public LatencyRecord getLatencyRecord(long duration) {
        List<Long> pings = new ArrayList<>();
        for (PingPacket pingPacket : pingPackets) {
            pings.add(pingPacket.getPing());
        }
        return new LatencyRecord(duration, average, pings);
    }
}
