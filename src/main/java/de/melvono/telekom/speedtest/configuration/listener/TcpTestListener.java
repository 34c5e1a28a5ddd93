package de.melvono.telekom.speedtest.configuration.listener;

import de.melvono.telekom.speedtest.BandwidthSample;
import de.melvono.telekom.speedtest.ScanManager;

import java.util.List;

/**
 * Events of a TCP download or upload. Speeds are in bytes per second.
 */
public interface TcpTestListener extends Listener {

    /**
     * @param progress share of the test done, 0 to 100
     */
    void onUiProgress(int progress);

    /**
     * @param sample              bytes of all threads since the start
     * @param speed               current speed in bytes per second
     * @param parallelThreadCount number of threads the test runs with
     */
    void onDataUpdate(BandwidthSample sample, double speed, ScanManager.ScanStoreBandwidthType type, Integer parallelThreadCount);

    /**
     * @param samples      one merged sample per measurement time
     * @param averageSpeed speed over the samples in bytes per second
     */
    void onComplete(List<BandwidthSample> samples, double averageSpeed, ScanManager.ScanStoreBandwidthType type, Integer parallelThreadCount, ScanManager.StatusCode statusCode);
}
