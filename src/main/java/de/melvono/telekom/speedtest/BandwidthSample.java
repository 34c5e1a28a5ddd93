package de.melvono.telekom.speedtest;

/**
 * Bytes counted by a transfer up to a point in time: {@code time} is the elapsed time in ms since
 * {@code startTime} (epoch ms), {@code size} the bytes transferred in that time.
 */
public class BandwidthSample {

    public final long startTime;
    public final long time;
    public final long size;

    public BandwidthSample(long startTime, long time, long size) {
        this.startTime = startTime;
        this.time = time;
        this.size = size;
    }

    @Override
    public String toString() {
        return "BandwidthSample{startTime=" + startTime + ", time=" + time + ", size=" + size + '}';
    }
}
