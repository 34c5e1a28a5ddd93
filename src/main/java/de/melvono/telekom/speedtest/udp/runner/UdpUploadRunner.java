/*
 * Runs the upload test. start subscribes the socket listener, then sends up to the configured
 * number of datagrams, each carrying U;serial; padded with A to the packet size, and only then
 * sets up the stop condition. Each packet gets a record keyed by its serial before it is sent, so
 * records also exist for failed sends. Subclasses override generatePacketData to change the packet
 * text.
 */
package de.melvono.telekom.speedtest.udp.runner;

import android.net.Network;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.udp.AbstractRunner;
import de.melvono.telekom.speedtest.udp.UdpPacketProcessor;
import de.melvono.telekom.speedtest.udp.UdpPacketRecord;
import de.melvono.telekom.speedtest.udp.UdpTestConfig;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

public class UdpUploadRunner extends AbstractRunner {

    private static final String TAG = UdpUploadRunner.class.getSimpleName();

    public UdpUploadRunner(@Nullable Network network, final UdpTestConfig config) {
        super(network, config);
    }

    @Override
    public void start(ObservableEmitter<? super UdpPacketRecord> emitter) {
        createListener(socket).subscribe(new UdpPacketProcessor(emitter, UdpUploadRunner.this));
        deliverPackets(emitter);
        getStopCondition().setUp();
    }

    private void deliverPackets(ObservableEmitter<? super UdpPacketRecord> emitter) {
        InetAddress address;

        try {
            address = InetAddress.getByName(getConfig().getHost());
        } catch (IOException e) {
            Log.e(TAG, "UdpUploadRunner deliverPackets() " + e.getMessage());
            emitter.onError(e);
            return;
        }

        int packetSize = getConfig().getPacketSize();
        int numberOfPackets = getConfig().getNumberOfPackets();

        for (int i = 0; i < numberOfPackets; ++i) {
            byte[] buffer =  generatePacketData(i).toString().getBytes();

            // The length is the configured size, not the buffer length, so any text beyond the
            // size is not sent.
            DatagramPacket packet = new DatagramPacket(
                buffer, 0, packetSize,
                address,
                getConfig().getPort()
            );

            this.records.put(i, new UdpPacketRecord());

            try {
                socket.send(packet);
            } catch (IOException e) {
                // Send errors are only logged; the loop goes on with the next packet.
                Log.w(TAG, "Failed to send packet, won't be acknowledged: " + new String(buffer));
            }

            // Checked after each send, so sending stops early once the stop condition reports
            // stopped.
            if (getStopCondition().isStopped()) {
                break;
            }
        }
    }

    protected StringBuilder generatePacketData(int serialNumber) {
        int packetSize = getConfig().getPacketSize();
        StringBuilder packetData = new StringBuilder(packetSize);

        packetData.append("U;");
        packetData.append(serialNumber);
        packetData.append(";");

        // With size 8 and serial 3 this gives U;3;AAAA; if the prefix already reaches the size,
        // nothing is added.
        while (packetData.length() < packetSize) {
            packetData.append("A");
        }

        return packetData;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getType() {
        return UPLOAD;
    }
}
