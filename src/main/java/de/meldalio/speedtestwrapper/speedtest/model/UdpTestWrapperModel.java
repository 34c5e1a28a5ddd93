/*
 * Holds the last UDP result the engine reported and derives three views from it on demand.
 * updateData must run first, because each getter reads the stored result directly and throws
 * NullPointerException while it is still null. The volatile field lets a result stored on one
 * thread be read on another without extra locking.
 */
package de.meldalio.speedtestwrapper.speedtest.model;

import de.melvono.telekom.speedtest.UdpPacket;
import de.melvono.telekom.speedtest.UdpTestResult;
import de.meldalio.speedtestwrapper.speedtest.model.backend.UdpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.ui.NetworkPredictionResult;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PacketRecord;
import de.meldalio.speedtestwrapper.speedtest.model.ui.RoundTripResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Turns the engine's UDP result into the callback's result and the backend record.
 */
public class UdpTestWrapperModel {

    private volatile UdpTestResult udpTestResult;

    public void updateData(UdpTestResult udpTestResult) {
        this.udpTestResult = udpTestResult;
    }

    /**
     * One packet record per answered packet; the engine's ms become ns.
     */
    public RoundTripResult getRoundTripResult() {
        List<PacketRecord> packetRecords = new ArrayList<>();
        for (UdpPacket udpPacket : udpTestResult.getUdpPackets()) {
            // Times sent and received are converted, while the server timestamp is passed through
            // unchanged.
            packetRecords.add(new PacketRecord(TimeUnit.MILLISECONDS.toNanos(udpPacket.getTimeSent()),
                    TimeUnit.MILLISECONDS.toNanos(udpPacket.getTimeReceived()), udpPacket.getServerTimestamp()));
        }
        return new RoundTripResult(packetRecords, udpTestResult.getPacketLoss(), udpTestResult.getAvgPacketTime());
    }

    /**
     * Loss rate is lost packets over packets of the test, e.g. 5 of 100 give 0.05.
     */
    public NetworkPredictionResult getNetworkPredictionResult() {
        int packetCount = udpTestResult.getPacketCount();
        // A test with no packets yields a rate of 0 instead of dividing by zero.
        double packetLossRate = packetCount > 0 ? (double) udpTestResult.getPacketLoss() / packetCount : 0;
        return new NetworkPredictionResult(packetLossRate, udpTestResult.getAvgPacketTime(), udpTestResult.getSpeed());
    }

    public UdpRecord getUdpRecord(long duration) {
        // Copies every field of the engine result one to one; only the duration comes from the
        // caller.
        return new UdpRecord(duration,
                udpTestResult.getPacketCount(),
                udpTestResult.getPacketSize(),
                udpTestResult.getPacketLoss(),
                udpTestResult.getPacketCorruption(),
                udpTestResult.getPacketOutOfOrderUpload(),
                udpTestResult.getPacketOutOfOrderDownload(),
                udpTestResult.getSpeed(),
                udpTestResult.getAvgPacketTime(),
                udpTestResult.getPacketRoundTripTimes());
    }
}
