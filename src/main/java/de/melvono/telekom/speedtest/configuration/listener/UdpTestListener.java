package de.melvono.telekom.speedtest.configuration.listener;

import de.melvono.telekom.speedtest.ScanManager;
import de.melvono.telekom.speedtest.UdpTestResult;

/**
 * Events of a UDP download, upload or round trip test.
 */
public interface UdpTestListener extends Listener {

    void onComplete(UdpTestResult udpTestResult, ScanManager.StatusCode statusCode);

    /**
     * @param numberOfPackets packets acknowledged so far
     */
    void onUiProgress(int numberOfPackets);
}
