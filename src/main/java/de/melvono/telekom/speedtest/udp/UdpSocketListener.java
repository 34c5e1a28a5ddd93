package de.melvono.telekom.speedtest.udp;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Receives datagrams on the runner's socket and passes each on, until the socket is closed (the
 * end of the test) or the subscriber is gone. A receive failure on the open socket, e.g. an ICMP
 * port unreachable from a host without server, is passed on as error. A receive waits at most
 * RECEIVE_TIMEOUT ms at a time: where a socket's disconnect waits for a running receive (as on the
 * JVM), the runner's stop() then gets through when no more answers come.
 */
public class UdpSocketListener implements Runnable {

    private static final String TAG = "UdpSocketListener";

    /**
     * Answers of an upload test are shorter than the packets; this much room is always kept.
     */
    private static final int MIN_BUFFER_SIZE = 512;

    private static final int RECEIVE_TIMEOUT = 100;

    private final AbstractRunner runner;
    private final DatagramSocket socket;
    private final ObservableEmitter<? super DatagramPacket> emitter;

    public UdpSocketListener(AbstractRunner runner, DatagramSocket socket, ObservableEmitter<? super DatagramPacket> emitter) {
        this.runner = runner;
        this.socket = socket;
        this.emitter = emitter;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[Math.max(runner.getConfig().getPacketSize(), MIN_BUFFER_SIZE)];
        try {
            runner.getReporter().setBufferSize(socket.getReceiveBufferSize());
            socket.setSoTimeout(RECEIVE_TIMEOUT);
            while (!socket.isClosed() && !emitter.isDisposed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                emitter.onNext(new DatagramPacket(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getLength()));
            }
            emitter.onComplete();
        } catch (IOException e) {
            if (socket.isClosed()) {
                // Closed by the runner: the test is over.
                emitter.onComplete();
            } else {
                Log.e(TAG, "Receiving failed: " + e.getMessage());
                emitter.onError(e);
            }
        }
    }
}
