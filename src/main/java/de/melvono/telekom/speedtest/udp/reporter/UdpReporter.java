package de.melvono.telekom.speedtest.udp.reporter;

import de.melvono.telekom.speedtest.udp.AbstractRunner;
import de.melvono.telekom.speedtest.udp.UdpPacketRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Figures of a UDP test, read from its runner: packets, loss, order and speed. Speeds are in bytes
 * per second.
 */
public class UdpReporter {

    protected final AbstractRunner runner;
    /**
     * Serial numbers in the order their answers arrived.
     */
    private final List<Integer> arrivalOrder = new ArrayList<>();
    private int bufferSize;

    public UdpReporter(AbstractRunner runner) {
        this.runner = runner;
    }

    public int getNumberOfPackets() {
        return runner.getConfig().getNumberOfPackets();
    }

    public int getPacketSize() {
        return runner.getConfig().getPacketSize();
    }

    /**
     * Packets of the test that got no answer, sent or not.
     */
    public int getUnacknowledgedPackets() {
        return Math.max(getNumberOfPackets() - runner.getAcknowledgedRecords(), 0);
    }

    /**
     * DOWNLOAD, UPLOAD or ROUNDTRIP of AbstractRunner.
     */
    public int getType() {
        return runner.getType();
    }

    public synchronized void registerArrival(int serialNumber) {
        arrivalOrder.add(serialNumber);
    }

    /**
     * Packets whose answer arrived after the answer of a packet with a higher serial number. For
     * arrivals 0, 2, 1, 3 that is packet 1.
     */
    public synchronized List<UdpPacketRecord> getPacketsOutOfOrder() {
        List<UdpPacketRecord> outOfOrder = new ArrayList<>();
        int highest = -1;
        for (int serialNumber : arrivalOrder) {
            if (serialNumber < highest) {
                outOfOrder.add(runner.getRecords().get(serialNumber));
            } else {
                highest = serialNumber;
            }
        }
        return outOfOrder;
    }

    /**
     * Every record of the test, by serial number.
     */
    public List<UdpPacketRecord> getAllRecords() {
        return new ArrayList<>(new TreeMap<Integer, UdpPacketRecord>(runner.getRecords()).values());
    }

    /**
     * Payload bytes that reached the other side: one packet size per acknowledged packet.
     */
    public long getBytesTransferred() {
        return (long) runner.getAcknowledgedRecords() * getPacketSize();
    }

    /**
     * Bytes transferred over the runner's elapsed time; 0 before any time has passed.
     */
    public double getSpeed() {
        int elapsedTime = runner.getElapsedTime();
        if (elapsedTime <= 0) {
            return 0;
        }
        return getBytesTransferred() * 1000d / elapsedTime;
    }

    /**
     * Receive buffer size of the test's socket.
     */
    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
