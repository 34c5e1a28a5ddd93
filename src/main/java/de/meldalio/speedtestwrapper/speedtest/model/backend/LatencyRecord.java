package de.meldalio.speedtestwrapper.speedtest.model.backend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A ping test as sent to the backend (under "lcy" of the speed test record).
 */
public class LatencyRecord {

    @SerializedName("dur")
    private final long mDuration;
    /**
     * Average of the answered pings in ms, -1 when too few were answered.
     */
    @SerializedName("avg")
    private final int mAverage;
    /**
     * Every ping in ms, -1 for one without answer.
     */
    @SerializedName("png")
    private final List<Long> mPings;

    public LatencyRecord(long duration, int average, List<Long> pings) {
        mDuration = duration;
        mAverage = average;
        mPings = pings;
    }
}
