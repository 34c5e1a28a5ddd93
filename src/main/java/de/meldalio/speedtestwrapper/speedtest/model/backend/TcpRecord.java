package de.meldalio.speedtestwrapper.speedtest.model.backend;

import com.google.gson.annotations.SerializedName;

/**
 * A TCP transfer as sent to the backend (under "tdn"/"tup" of the speed test record).
 */
public class TcpRecord {

    /**
     * ms from the start of the test to its result.
     */
    @SerializedName("dur")
    private final long mDuration;
    /**
     * Average speed in bytes per second.
     */
    @SerializedName("spd")
    private final double mSpeed;
    /**
     * Bytes transferred up to the last measurement time.
     */
    @SerializedName("vol")
    private final long mVolume;

    public TcpRecord(long duration, double speed, long volume) {
        mDuration = duration;
        mSpeed = speed;
        mVolume = volume;
    }
}
