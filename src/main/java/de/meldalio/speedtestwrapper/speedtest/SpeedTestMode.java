package de.meldalio.speedtestwrapper.speedtest;

/**
 * The kind of a test; it picks the section of the configuration the test runs with.
 */
public enum SpeedTestMode {
    tcpDownload,
    tcpUpload,
    flashDownload,
    flashUpload,
    udpDownload,
    udpUpload,
    roundTrip,
    udpNetworkPrediction,
    latency
}
