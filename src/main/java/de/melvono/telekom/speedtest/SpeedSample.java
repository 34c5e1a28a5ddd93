package de.melvono.telekom.speedtest;

/**
 * Speed sample
 */
public class SpeedSample {

    /**
     * bandwidth sample with the absolute data since start of measurement
     */
    public final BandwidthSample sample;

    /**
     * previous bandwidth sample
     */
    public final BandwidthSample prev;

    /**
     * calculated speed absolute bytes/time
     */
    public final double speed;

    /**
     * calculated delta sample time
     */
    public final long deltaTime;

    /**
     * calculated delta sample bytes
     */
    public final long deltaBytes;

    /**
     * calculated delta sample speed deltaBytes/deltaTime
     */
    public final double deltaSpeed;

    /**
     * calculats new speed sample from two following bandwidth samples
     * @param sample current bandwidth sample
     * @param prev previous badnwidth sample
     */
    public SpeedSample(BandwidthSample sample, BandwidthSample prev) {
        this.sample = sample;
        this.prev = prev;

        //absolute speed
        speed = sample.time > 0 ? (double) sample.size / sample.time : sample.size;

        // With no previous sample, the deltas are measured from the start of the measurement.
        if (prev != null) {
            deltaTime = sample.time - prev.time;
            deltaBytes = sample.size - prev.size;
        } else {
            deltaTime = sample.time;
            deltaBytes = sample.size;
        }
        // deltaBytes and deltaTime are long, so deltaBytes is widened to double before dividing and the
        // quotient keeps its fraction: 1500 over 1000 gives 1.5.
        deltaSpeed = (deltaTime > 0) ? (double) deltaBytes / deltaTime : deltaBytes;
    }
}
