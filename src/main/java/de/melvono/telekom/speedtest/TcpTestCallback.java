package de.melvono.telekom.speedtest;

/**
 * Events of one TcpTest: the start (after the shared latch), checkpoint samples, UI ticks, the end
 * and a failure.
 */
interface TcpTestCallback {

    void onStart(TcpTest test);

    void onMeasurement(BandwidthSample measurement);

    void onUiUpdate(BandwidthSample sample);

    void onComplete(ScanManager.StatusCode statusCode);

    void onError(Throwable t);
}
