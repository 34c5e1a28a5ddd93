/*
 * Round-trip variant of the upload test. It sends the same numbered, padded packets but tags them
 * UD instead of U. It reports through a RoundTripReporter, which replaces the reporter that the
 * base class created.
 */
package de.melvono.telekom.speedtest.udp.runner;

import android.net.Network;
import android.support.annotation.Nullable;

import de.melvono.telekom.speedtest.udp.UdpTestConfig;
import de.melvono.telekom.speedtest.udp.reporter.RoundTripReporter;

public class UdpRoundTripRunner extends UdpUploadRunner {
    public UdpRoundTripRunner(@Nullable Network network, UdpTestConfig config) {
        super(network, config);
        this.reporter = new RoundTripReporter(this);
    }

    @Override
    protected StringBuilder generatePacketData(int serialNumber) {
        final StringBuilder packetData = super.generatePacketData(serialNumber);
        // With size 8 and serial 3, U;3;AAAA becomes UD;3;AAAA, and the loop below trims it to
        // UD;3;AAA.
        packetData.replace(0, 1, "UD");

        // Replacing 'U' with 'UD' makes the data longer, trim it back to the packet size
        while (packetData.length() > getConfig().getPacketSize()) {
            packetData.deleteCharAt(packetData.length() - 1);
        }
        return packetData;
    }

    @Override
    public int getType() {
        return ROUNDTRIP;
    }
}
