package de.meldalio.speedtestwrapper.speedtest.model.configuration.backend.model;

/**
 * The speed test configuration JSON as the backend serves it:
 * <pre>
 * {
 *   "download": { "url": ..., "minThreads": .., "maxThreads": .., "preTestTimeout": ..,
 *                 "connectionTimeout": .., "measurementTimes": [..], "uiUpdateInterval": ..,
 *                 "downloadBufferSize": .., "uploadBufferSize": ..,
 *                 "flashTestDurationLimit": .., "flashTestByteLimit": .. },
 *   "upload":   { same fields as "download" },
 *   "udp":      { "host": ..., "port": .., "numberOfPackets": .., "packetSize": .., "timeout": .. },
 *   "ping":     { "url": ..., "numberOfPings": .., "numberOfPingsToIgnore": ..,
 *                 "numberOfPingsRequired": .., "timeout": .. }
 * }
 * </pre>
 * Times are in ms, except the UDP timeout, which is in seconds; sizes are in bytes.
 */
public class SpeedTestConfiguration {

    public Tcp download;
    public Tcp upload;
    public Udp udp;
    public Ping ping;

    /**
     * A TCP download or upload, normal or flash test.
     */
    public static class Tcp {
        public String url;
        public int minThreads;
        public int maxThreads;
        public long preTestTimeout;
        public int connectionTimeout;
        public int[] measurementTimes;
        public int uiUpdateInterval;
        /**
         * 0 or absent keeps the engine's default buffer size.
         */
        public int downloadBufferSize;
        public int uploadBufferSize;
        public int flashTestDurationLimit;
        public long flashTestByteLimit;
    }

    /**
     * The UDP download, upload and round trip tests.
     */
    public static class Udp {
        public String host;
        public int port;
        public int numberOfPackets;
        public int packetSize;
        public int timeout;
    }

    public static class Ping {
        public String url;
        public int numberOfPings;
        public int numberOfPingsToIgnore;
        public int numberOfPingsRequired;
        public int timeout;
    }
}
