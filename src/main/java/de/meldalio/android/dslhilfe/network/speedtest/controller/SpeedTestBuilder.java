package de.meldalio.android.dslhilfe.network.speedtest.controller;

import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.LatencyRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.TcpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.UdpRecord;

import org.androidannotations.annotations.EBean;

/**
 * Puts the records of the tests of one measurement into the speed test record sent with it.
 * Durations are in ms, start times epoch ms.
 */
@EBean
public class SpeedTestBuilder {

    /**
     * A TCP measurement; records of tests that did not run stay null.
     */
    public SpeedTestRecord buildTCPSpeedTestRecord(long timeStarted, long duration, LatencyRecord latencyRecord,
                                                   TcpRecord tcpUploadRecord, TcpRecord tcpDownloadRecord, boolean automatic) {
        return new SpeedTestRecord.Builder()
                .setTimeStarted(timeStarted)
                .setDuration((int) duration)
                .setLatencyRecord(latencyRecord)
                .setTcpUploadRecord(tcpUploadRecord)
                .setTcpDownloadRecord(tcpDownloadRecord)
                .setAutomatic(automatic)
                .build();
    }

    public SpeedTestRecord buildUDPSpeedTestRecord(long timeStarted, long duration, LatencyRecord latencyRecord,
                                                   UdpRecord udpUploadRecord, UdpRecord udpDownloadRecord, boolean automatic) {
        return new SpeedTestRecord.Builder()
                .setTimeStarted(timeStarted)
                .setDuration((int) duration)
                .setLatencyRecord(latencyRecord)
                .setUdpUploadRecord(udpUploadRecord)
                .setUdpDownloadRecord(udpDownloadRecord)
                .setAutomatic(automatic)
                .build();
    }

    /**
     * A round trip runs as an upload whose packets come back, so its record is the UDP upload
     * record.
     */
    public SpeedTestRecord buildRoundTripSpeedTestRecord(long timeStarted, long duration, UdpRecord roundTripRecord, boolean automatic) {
        return new SpeedTestRecord.Builder()
                .setTimeStarted(timeStarted)
                .setDuration((int) duration)
                .setUdpUploadRecord(roundTripRecord)
                .setAutomatic(automatic)
                .build();
    }
}
