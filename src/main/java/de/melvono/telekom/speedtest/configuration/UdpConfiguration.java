/*
 * Describes a UDP packet test by host, port, packet count, packet size and timeout, with an
 * optional UdpTestListener. The host string is stored in the base class's url field and read back
 * through getIpAddress(). The base class receives 0 for its timeout and UI interval, while this
 * class keeps its own timeout field and overrides getTimeout() to return it. The nested Builder
 * passes its fields through unchanged, unset ones as 0.
 */
package de.melvono.telekom.speedtest.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.melvono.telekom.speedtest.configuration.listener.UdpTestListener;

public final class UdpConfiguration extends AbstractConfiguration {

    private final int port;
    private final int numberOfPackets;
    private final int packetSize;
    private final int timeout;

    public UdpConfiguration(@NonNull String url, int port, int numberOfPackets, int packetSize, int timeout, UdpTestListener listener) {
        // The base timeout and UI interval are fixed at 0; the timeout given here is kept in this
        // class's own field.
        super(url, 0, 0, listener);
        this.port = port;
        this.numberOfPackets = numberOfPackets;
        this.packetSize = packetSize;
        this.timeout = timeout;
    }

    @NonNull
    public String getIpAddress() {
        return super.getUrl();
    }

    public int getPort() {
        return port;
    }

    public int getNumberOfPackets() {
        return numberOfPackets;
    }

    public int getPacketSize() {
        return packetSize;
    }

    /**
     * Overrides the base getter, which would return the 0 passed to the super constructor.
     */
    @Override
    public int getTimeout() {
        return timeout;
    }

    @Nullable
    @Override
    public UdpTestListener getListener() {
        // The cast holds because the only constructor takes a UdpTestListener; a null listener is
        // returned as null.
        return (UdpTestListener) super.getListener();
    }

    @Override
    public String toString() {
        // Labels the address as host and leaves out the listener.
        return "UdpConfiguration{" +
                "host=" + getIpAddress() +
                ", port=" + port +
                ", numberOfPackets=" + numberOfPackets +
                ", packetSize=" + packetSize +
                ", timeout=" + timeout +
                '}';
    }

    public static class Builder {

        @NonNull
        String ipAddress;
        int port;
        int numberOfPackets;
        int packetSize;
        /**
         * Becomes the timeout argument of the constructor and so the value getTimeout() returns.
         */
        int connectionTimeout;
        UdpTestListener udpTestListener;

        public Builder(@NonNull String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder numberOfPackets(int numberOfPackets) {
            this.numberOfPackets = numberOfPackets;
            return this;
        }

        public Builder packetSize(int packetSize) {
            this.packetSize = packetSize;
            return this;
        }

        public Builder connectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder listener(UdpTestListener udpTestListener) {
            this.udpTestListener = udpTestListener;
            return this;
        }

        public UdpConfiguration build() {
            return new UdpConfiguration(ipAddress, port, numberOfPackets, packetSize, connectionTimeout, udpTestListener);
        }
    }
}
