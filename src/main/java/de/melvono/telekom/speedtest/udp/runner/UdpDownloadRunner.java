/*
 * Runs the download test. Instead of sending data, it sends one request datagram that asks the
 * server for a number of packets of a given size. The listener, subscribed first, receives what
 * comes back. A record for each expected packet number is created before the request goes out, and
 * the stop condition is set up only after the send.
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

public class UdpDownloadRunner extends AbstractRunner {

    private static final String TAG = "UdpDownloadRunner";

    public UdpDownloadRunner(@Nullable Network network, final UdpTestConfig config) {
        super(network, config);
    }

    @Override
    public void start(ObservableEmitter<? super UdpPacketRecord> emitter) {
        createListener(socket).subscribe(new UdpPacketProcessor(emitter, UdpDownloadRunner.this));
        deliverPacket(emitter);
        getStopCondition().setUp();
    }

    private void deliverPacket(ObservableEmitter<? super UdpPacketRecord> emitter) {
        InetAddress address;
        try {
            address = InetAddress.getByName(getConfig().getHost());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            emitter.onError(e);
            return;
        }

        int packetSize = getConfig().getPacketSize();
        int numberOfPackets = getConfig().getNumberOfPackets();

        // The request text is D;count;size, so 1000 packets of 412 bytes give D;1000;412; the
        // datagram is only as long as this text.
        byte[] buffer =  ("D;" + numberOfPackets + ";" + packetSize).getBytes();
        DatagramPacket packet = new DatagramPacket(
            buffer, 0, buffer.length,
            address, getConfig().getPort()
        );

        for (int i = 0; i < numberOfPackets; ++i) {
            // Keys run from 0 to count - 1.
            getRecords().put(i, new UdpPacketRecord());
        }

        try {
            // A failed send is only logged, so the emitter gets no error from it.
            socket.send(packet);
        } catch (IOException e) {
            Log.w(TAG, "Failed to send packet, won't be acknowledged: " + new String(buffer));
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getType() {
        return DOWNLOAD;
    }
}
