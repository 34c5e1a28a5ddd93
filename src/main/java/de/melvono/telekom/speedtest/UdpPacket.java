/*
 * Records one UDP probe: the sent and received payloads, the send and receive times, and the
 * server timestamp. A receive time of LOST marks the packet as lost, and getRoundTripTime then
 * returns LOST instead of a difference. equals and hashCode cover all five fields.
 */
package de.melvono.telekom.speedtest;

import android.support.annotation.NonNull;

import java.util.Arrays;

public final class UdpPacket {

    /**
     * Sentinel receive time marking a lost packet, also returned as its round-trip time.
     */
    public static final long LOST = Long.MAX_VALUE;

    @NonNull
    private final byte[] dataSent;
    private final long timeSent;
    private final long timeReceived;
    @NonNull
    private final byte[] dataReceived;
    private final long serverTimestamp;

    public UdpPacket(@NonNull byte[] dataSent, long timestampSend,
                     @NonNull byte[] dataReceived, long timestampReceived, long serverTimestamp) {
        this.dataSent = dataSent;
        this.timeSent = timestampSend;
        timeReceived = timestampReceived;
        this.dataReceived = dataReceived;
        this.serverTimestamp = serverTimestamp;
    }

    @NonNull
    public byte[] getDataSent() {
        // Returns a copy, so callers cannot change the stored sent bytes.
        return dataSent == null ? null : Arrays.copyOf(dataSent, dataSent.length);
    }

    @NonNull
    public byte[] getDataReceived() {
        // Returns the stored array itself, unlike getDataSent.
        return dataReceived;
    }

    public long getTimeSent() {
        return timeSent;
    }

    public long getTimeReceived() {
        return timeReceived;
    }

    public boolean isLost() {
        return timeReceived == LOST;
    }

    public boolean isCorrupted() {
        // Compares contents, so two null payloads count as equal and not corrupted.
        return !Arrays.equals(dataSent, dataReceived);
    }

    public long getRoundTripTime() {
        // For example, sent at 1,000 and received at 1,045 gives 45.
        return isLost() ? LOST : (timeReceived - timeSent);
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UdpPacket udpPacket = (UdpPacket) o;

        return timeSent == udpPacket.timeSent &&
                timeReceived == udpPacket.timeReceived &&
                serverTimestamp == udpPacket.serverTimestamp &&
                Arrays.equals(dataSent, udpPacket.dataSent) &&
                Arrays.equals(dataReceived, udpPacket.dataReceived);

    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(dataSent);
        result = 31 * result + Arrays.hashCode(dataReceived);
        // Folds each long into an int by XOR of its high and low halves before the usual
        // multiply-by-31 step.
        result = 31 * result + (int) (timeSent ^ (timeSent >>> 32));
        result = 31 * result + (int) (timeReceived ^ (timeReceived >>> 32));
        result = 31 * result + (int) (serverTimestamp ^ (serverTimestamp >>> 32));
        return result;
    }
}
