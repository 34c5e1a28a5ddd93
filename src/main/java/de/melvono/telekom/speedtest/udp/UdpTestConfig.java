/*
 * Holds the validated parameters of one UDP test: target host and port, packet size, packet count
 * and timeout. The short constructor delegates to the five-argument one. That constructor throws
 * ConfigurationException on a bad value before it assigns any field. A created object therefore
 * always holds a port from 1 to 65535 and a positive size, count and timeout.
 */
package de.melvono.telekom.speedtest.udp;

import android.support.annotation.NonNull;

public class UdpTestConfig {
    /**
     * Default package size for transferring data via socket
     */
    public static final int DEFAULT_PACKET_SIZE = 512;
    /**
     * Default timeout of the test
     */
    public static final long DEFAULT_TIMEOUT = 10;
    /**
     * Amount of packages to send
     */
    public static final int DEFAULT_NUMBER_OF_PACKETS = 10;

    private final int packetSize;
    private final int numberOfPackets;
    private final long timeout;
    private String host;
    private int port;

    public UdpTestConfig(@NonNull String host, int port) throws ConfigurationException {
        // Fills in 512-byte packets, 10 packets and a timeout of 10.
        this(host, port, DEFAULT_PACKET_SIZE, DEFAULT_NUMBER_OF_PACKETS, DEFAULT_TIMEOUT);
    }

    public UdpTestConfig(@NonNull String host, int port, int packetSize, int numberOfPackets, long timeout) throws ConfigurationException {
        if (port < 1 || port > 65535) {
            throw new ConfigurationException("Expected port to be between 1 and 65535 but received " + port);
        }

        if (packetSize <= 0) {
            throw new ConfigurationException("Expected packet size to be greater than 0, got " + packetSize);
        }

        if (numberOfPackets <= 0) {
            throw new ConfigurationException("Expected number of records to be greater than 0, got: " + numberOfPackets);
        }

        if (timeout <= 0) {
            throw new ConfigurationException("Expected number of timeout to be greater than 0, got: " + timeout);
        }

        // The host is stored as given; it is only resolved later, when a runner looks it up.
        this.host = host;
        this.port = port;
        this.packetSize = packetSize;
        this.numberOfPackets = numberOfPackets;
        this.timeout = timeout;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public int getNumberOfPackets() {
        return numberOfPackets;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class ConfigurationException extends Exception {
        /**
         * Private, so only this class can create the exception.
         */
        private ConfigurationException(String message) {
            super(message);
        }
    }
}
