package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * Result of a ping test: the average of the answered pings in ms, -1 when too few were answered.
 */
public class PingTestResult {

    private final long pingAvg;

    public PingTestResult(long pingAvg) {
        this.pingAvg = pingAvg;
    }

    public long getPingAvg() {
        return pingAvg;
    }
}
