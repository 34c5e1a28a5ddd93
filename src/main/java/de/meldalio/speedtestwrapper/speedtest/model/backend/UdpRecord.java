package de.meldalio.speedtestwrapper.speedtest.model.backend;

import com.google.gson.annotations.SerializedName;

/**
 * A UDP test as sent to the backend (under "udn"/"uup" of the speed test record).
 */
public class UdpRecord {

    @SerializedName("dur")
    private final long mDuration;
    @SerializedName("cnt")
    private final int mPacketCount;
    @SerializedName("siz")
    private final int mPacketSize;
    /**
     * Packets without answer.
     */
    @SerializedName("lss")
    private final int mPacketLoss;
    @SerializedName("cor")
    private final int mPacketCorruption;
    @SerializedName("oou")
    private final int mPacketOutOfOrderUpload;
    @SerializedName("ood")
    private final int mPacketOutOfOrderDownload;
    /**
     * Bytes per second.
     */
    @SerializedName("spd")
    private final double mSpeed;
    /**
     * Average packet time in ms.
     */
    @SerializedName("avg")
    private final float mAveragePacketTime;
    /**
     * Round trip time of every packet in ms, 0 for one without answer.
     */
    @SerializedName("rtt")
    private final int[] mRoundTripTimes;

    public UdpRecord(long duration, int packetCount, int packetSize, int packetLoss, int packetCorruption,
                     int packetOutOfOrderUpload, int packetOutOfOrderDownload, double speed,
                     float averagePacketTime, int[] roundTripTimes) {
        mDuration = duration;
        mPacketCount = packetCount;
        mPacketSize = packetSize;
        mPacketLoss = packetLoss;
        mPacketCorruption = packetCorruption;
        mPacketOutOfOrderUpload = packetOutOfOrderUpload;
        mPacketOutOfOrderDownload = packetOutOfOrderDownload;
        mSpeed = speed;
        mAveragePacketTime = averagePacketTime;
        mRoundTripTimes = roundTripTimes;
    }
}
