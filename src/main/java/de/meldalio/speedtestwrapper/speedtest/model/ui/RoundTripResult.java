package de.meldalio.speedtestwrapper.speedtest.model.ui;

import java.util.List;

/**
 * Result of a UDP round trip: the answered packets, how many got no answer, and the average round
 * trip time in ms.
 */
public class RoundTripResult extends Result {

    private final List<PacketRecord> packetRecords;
    private final int packetLoss;
    private final float averageRoundTripTime;

    public RoundTripResult(List<PacketRecord> packetRecords, int packetLoss, float averageRoundTripTime) {
        this.packetRecords = packetRecords;
        this.packetLoss = packetLoss;
        this.averageRoundTripTime = averageRoundTripTime;
    }

    public List<PacketRecord> getPacketRecords() {
        return packetRecords;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public float getAverageRoundTripTime() {
        return averageRoundTripTime;
    }
}
