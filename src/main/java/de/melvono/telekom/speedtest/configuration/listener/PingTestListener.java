package de.melvono.telekom.speedtest.configuration.listener;

import de.melvono.telekom.speedtest.PingPacket;
import de.melvono.telekom.speedtest.ScanManager;

import java.util.List;

/**
 * Events of a ping test. Ping times are in ms, -1 for a ping without answer.
 */
public interface PingTestListener extends Listener {

    /**
     * @param progress share of the pings done, 0 to 100
     */
    void onProgress(PingPacket pingPacket, int progress);

    /**
     * @param average average of the answered pings in ms, -1 when too few were answered
     */
    void onComplete(List<PingPacket> pingPackets, int average, ScanManager.StatusCode statusCode);
}
