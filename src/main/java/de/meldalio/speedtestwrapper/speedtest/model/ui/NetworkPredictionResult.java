package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * What a UDP round trip tells about the network: the share of packets lost (0 to 1), the average
 * round trip time in ms and the throughput of the round trip in bytes per second.
 */
public class NetworkPredictionResult extends Result {

    private final double packetLossRate;
    private final float averageRoundTripTime;
    private final double bytesPerSecond;

    public NetworkPredictionResult(double packetLossRate, float averageRoundTripTime, double bytesPerSecond) {
        this.packetLossRate = packetLossRate;
        this.averageRoundTripTime = averageRoundTripTime;
        this.bytesPerSecond = bytesPerSecond;
    }

    public double getPacketLossRate() {
        return packetLossRate;
    }

    public float getAverageRoundTripTime() {
        return averageRoundTripTime;
    }

    public double getBytesPerSecond() {
        return bytesPerSecond;
    }
}
