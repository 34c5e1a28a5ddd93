package de.melvono.telekom.speedtest.udp;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;

/**
 * Turns the server's answers into acknowledged records. An answer starts with
 * "&lt;serial&gt;;&lt;server time&gt;"; the serial picks the record. Once every packet of the
 * test is acknowledged the test completes; answers to unknown or already acknowledged serials are
 * ignored.
 */
public class UdpPacketProcessor implements Observer<DatagramPacket> {

    private static final String TAG = "UdpPacketProcessor";

    private final ObservableEmitter<? super UdpPacketRecord> emitter;
    private final AbstractRunner runner;

    public UdpPacketProcessor(ObservableEmitter<? super UdpPacketRecord> emitter, AbstractRunner runner) {
        this.emitter = emitter;
        this.runner = runner;
        // Ending the test in any way (completion, error, disposal by the subscriber) closes the
        // socket, which ends the listener thread.
        emitter.setCancellable(runner::stop);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DatagramPacket packet) {
        String data = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.US_ASCII);
        String[] fields = data.split(";", 3);
        int serialNumber;
        long serverTime;
        try {
            serialNumber = Integer.parseInt(fields[0].trim());
            serverTime = fields.length > 1 ? Long.parseLong(fields[1].trim()) : 0;
        } catch (NumberFormatException e) {
            Log.w(TAG, "Ignoring malformed answer: " + data);
            return;
        }

        UdpPacketRecord record = runner.getRecords().get(serialNumber);
        if (record == null || record.isAcknowledged()) {
            return;
        }
        record.setServerTime(serverTime);
        runner.acknowledge(record);
        runner.getReporter().registerArrival(serialNumber);

        if (!emitter.isDisposed()) {
            emitter.onNext(record);
            if (runner.getAcknowledgedRecords() >= runner.getConfig().getNumberOfPackets()) {
                emitter.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
