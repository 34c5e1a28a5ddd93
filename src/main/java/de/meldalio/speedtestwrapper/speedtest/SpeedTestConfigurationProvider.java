/*
 * Turns the parsed backend configuration and a test mode into one engine configuration object. The
 * constructor only stores its three inputs, and every check happens in getConfiguration.
 * getConfiguration switches on the mode and hands the chosen section to a builder helper. Each
 * helper throws IllegalStateException for a null section or a missing required field, so callers
 * see one exception type for an absent or incomplete section. The listener is cast to the listener
 * type of the section, so a non-null listener of another kind fails with ClassCastException at
 * that cast.
 */
package de.meldalio.speedtestwrapper.speedtest;

import de.melvono.telekom.speedtest.configuration.AbstractConfiguration;
import de.melvono.telekom.speedtest.configuration.PingConfiguration;
import de.melvono.telekom.speedtest.configuration.TcpConfiguration;
import de.melvono.telekom.speedtest.configuration.UdpConfiguration;
import de.melvono.telekom.speedtest.configuration.listener.Listener;
import de.melvono.telekom.speedtest.configuration.listener.PingTestListener;
import de.melvono.telekom.speedtest.configuration.listener.TcpTestListener;
import de.melvono.telekom.speedtest.configuration.listener.UdpTestListener;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.backend.model.SpeedTestConfiguration;

/**
 * Builds the engine configuration for a mode from the matching section of the speed test
 * configuration: TCP download and flash download from "download", TCP and flash upload from
 * "upload", the UDP modes from "udp", latency from "ping". The listener must fit the mode.
 */
public class SpeedTestConfigurationProvider {

    /**
     * May be null; getConfiguration checks it before reading any section.
     */
    private final SpeedTestConfiguration speedTestConfiguration;
    private final SpeedTestMode speedTestMode;
    private final Listener listener;

    public SpeedTestConfigurationProvider(SpeedTestConfiguration speedTestConfiguration, SpeedTestMode speedTestMode, Listener listener) {
        this.speedTestConfiguration = speedTestConfiguration;
        this.speedTestMode = speedTestMode;
        this.listener = listener;
    }

    /**
     * @throws IllegalStateException when there is no configuration, it lacks the mode's section or
     *                               the section is unusable
     */
    public AbstractConfiguration getConfiguration() {
        if (speedTestConfiguration == null) {
            throw new IllegalStateException("No speed test configuration available");
        }
        switch (speedTestMode) {
            case tcpDownload:
            case flashDownload:
                return tcpConfiguration(speedTestConfiguration.download);
            case tcpUpload:
            case flashUpload:
                return tcpConfiguration(speedTestConfiguration.upload);
            case udpDownload:
            case udpUpload:
            case roundTrip:
            case udpNetworkPrediction:
                return udpConfiguration(speedTestConfiguration.udp);
            case latency:
                return pingConfiguration(speedTestConfiguration.ping);
            // Every current SpeedTestMode constant has a case above, so this only guards constants
            // without one.
            default:
                throw new IllegalStateException("Unknown speed test mode " + speedTestMode);
        }
    }

    private TcpConfiguration tcpConfiguration(SpeedTestConfiguration.Tcp tcp) {
        // Only url and measurementTimes are required; the numeric fields go to the builder as they
        // are, including 0.
        if (tcp == null || tcp.url == null || tcp.measurementTimes == null) {
            throw new IllegalStateException("Speed test configuration has no TCP settings for " + speedTestMode);
        }
        // The flash limits are set for every TCP mode, not just the flash ones.
        TcpConfiguration.Builder builder = new TcpConfiguration.Builder(tcp.url)
                .minThreads(tcp.minThreads)
                .maxThreads(tcp.maxThreads)
                .preTestTimeout(tcp.preTestTimeout)
                .connectionTimeout(tcp.connectionTimeout)
                .measurementTimes(tcp.measurementTimes)
                .uiUpdateInterval(tcp.uiUpdateInterval)
                .flashTestDurationLimit(tcp.flashTestDurationLimit)
                .flashTestByteLimit(tcp.flashTestByteLimit)
                .listener((TcpTestListener) listener);
        // Only positive sizes reach the builder, so 0 or a negative size keeps the builder's
        // default.
        if (tcp.downloadBufferSize > 0) {
            builder.downloadBufferSize(tcp.downloadBufferSize);
        }
        if (tcp.uploadBufferSize > 0) {
            builder.uploadBufferSize(tcp.uploadBufferSize);
        }
        return builder.build();
    }

    private UdpConfiguration udpConfiguration(SpeedTestConfiguration.Udp udp) {
        // Only host is required; port, packet count, packet size and timeout pass unchecked.
        if (udp == null || udp.host == null) {
            throw new IllegalStateException("Speed test configuration has no UDP settings for " + speedTestMode);
        }
        // The section's timeout, which the configuration model gives in seconds, becomes the
        // connection timeout as is.
        return new UdpConfiguration.Builder(udp.host)
                .port(udp.port)
                .numberOfPackets(udp.numberOfPackets)
                .packetSize(udp.packetSize)
                .connectionTimeout(udp.timeout)
                .listener((UdpTestListener) listener)
                .build();
    }

    private PingConfiguration pingConfiguration(SpeedTestConfiguration.Ping ping) {
        // url is the only ping field checked before the builder sees the rest.
        if (ping == null || ping.url == null) {
            throw new IllegalStateException("Speed test configuration has no ping settings");
        }
        // The ping builder may reject values with IllegalArgumentException; rewrapping it keeps
        // the documented IllegalStateException for this case.
        try {
            return new PingConfiguration.Builder(ping.url)
                    .numberOfPings(ping.numberOfPings)
                    .numberOfPingsToIgnore(ping.numberOfPingsToIgnore)
                    .numberOfPingsRequired(ping.numberOfPingsRequired)
                    .timeout(ping.timeout)
                    .listener((PingTestListener) listener)
                    .build();
        } catch (IllegalArgumentException e) {
            // An unusable ping section is a configuration error like a missing one.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
