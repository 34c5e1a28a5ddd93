/*
 * Builds a fixed summary of one UDP test from a UdpReporter. It copies the counts and sizes, files
 * the out-of-order count under a field chosen by the reporter type, and turns acknowledged records
 * into UdpPacket objects. It also fills a round-trip array indexed like the record list and
 * averages it. Getters return the stored array and list themselves.
 */
package de.melvono.telekom.speedtest;

import android.support.annotation.NonNull;

import de.melvono.telekom.speedtest.udp.UdpPacketRecord;
import de.melvono.telekom.speedtest.udp.reporter.UdpReporter;

import java.util.ArrayList;
import java.util.List;

public final class UdpTestResult {

    //count of packets send
    private final int mPacketCount;
    private final int mPacketSize;
    //count of unacknowledged packets
    private final int mPacketLoss;
    //count of packets corrupted
    private final int mPacketCorruption;
    //count of upload packets out of order
    private final int mPacketOutOfOrderUpload;
    //count of download packets out of order
    private final int mPacketOutOfOrderDownload;
    //array with ping times
    @NonNull
    private final int mPacketRoundTripTimes[];
    //list of all acknowledged packets
    @NonNull
    private final List<UdpPacket> mUdpPackets;
    private final double mSpeed;
    //Avg. packet time in ms
    @NonNull
    private final float mAvgPacketTime;
    private final int mBufferSize;

    UdpTestResult(@NonNull final UdpReporter reporter) {
        this.mPacketCount = reporter.getNumberOfPackets();
        this.mPacketSize = reporter.getPacketSize();
        // Packet loss is the reporter's count of unacknowledged packets.
        this.mPacketLoss = reporter.getUnacknowledgedPackets();

        // type 0 is download, type 1 is upload
        if(reporter.getType() == 0) {
            this.mPacketOutOfOrderDownload = reporter.getPacketsOutOfOrder().size();
            this.mPacketOutOfOrderUpload = 0;
            this.mPacketCorruption = 0;
        } else if(reporter.getType() == 1) {
            this.mPacketOutOfOrderUpload = reporter.getPacketsOutOfOrder().size();
            this.mPacketOutOfOrderDownload = 0;
            this.mPacketCorruption = 0;
        } else {
            this.mPacketCorruption = reporter.getPacketsOutOfOrder().size();
            this.mPacketOutOfOrderUpload = 0;
            this.mPacketOutOfOrderDownload = 0;
        }

        List<UdpPacketRecord> udpPacketRecords = reporter.getAllRecords();

        this.mUdpPackets = packetsForRecords(udpPacketRecords);
        this.mSpeed = reporter.getSpeed();
        // One slot per record; unacknowledged records keep 0.
        this.mPacketRoundTripTimes = new int[udpPacketRecords.size()];

        for(UdpPacketRecord udpPacketRecord: udpPacketRecords) {
            if(udpPacketRecord.isAcknowledged()) {
                // The slot is found with indexOf, so it matches the first record equal to this
                // one.
                this.mPacketRoundTripTimes[udpPacketRecords.indexOf(udpPacketRecord)] =
                        (int) (udpPacketRecord.getAcknowledgeTime().getTime() - udpPacketRecord
                        .getCreationDate().getTime());
            }
        }

        float avgTime = 0;
        //calculate avg time
        for(int ping : this.mPacketRoundTripTimes) {
            avgTime += ping;
        }
        // The sum is divided by all slots, zeros included, e.g. {10, 0, 20} gives 30 / 3 = 10; an
        // all-zero or empty array gives 0.
        if(this.mPacketRoundTripTimes.length > 0 && avgTime > 0) {
            avgTime = avgTime / this.mPacketRoundTripTimes.length;
        } else {
            avgTime = 0;
        }
        this.mAvgPacketTime = avgTime;
        this.mBufferSize = reporter.getBufferSize();
    }

    @NonNull
    private static List<UdpPacket> packetsForRecords(@NonNull final List<UdpPacketRecord> records) {
        List<UdpPacket> packets  = new ArrayList<>();
        for(UdpPacketRecord record : records){
            if(record.isAcknowledged()) {
                packets.add(new UdpPacket(null, record.getCreationDate().getTime(), null,
                        record.getAcknowledgeTime().getTime(), record.getServerTime()));
            }
        }
        return packets;
    }

    public int getPacketCount() {
        return mPacketCount;
    }

    public int getPacketSize()
    {
        return mPacketSize;
    }

    public int getPacketLoss()
    {
        return mPacketLoss;
    }

    public int getPacketCorruption()
    {
        return mPacketCorruption;
    }

    public int getPacketOutOfOrderUpload()
    {
        return mPacketOutOfOrderUpload;
    }

    public int getPacketOutOfOrderDownload()
    {
        return mPacketOutOfOrderDownload;
    }

    @NonNull
    public int[] getPacketRoundTripTimes() {
        return mPacketRoundTripTimes;
    }

    @NonNull
    public List<UdpPacket> getUdpPackets() {
        return mUdpPackets;
    }

    public double getSpeed() {
        return mSpeed;
    }

    @NonNull
    public float getAvgPacketTime() {
        return mAvgPacketTime;
    }

    public int getBufferSize() {
        return mBufferSize;
    }
}
