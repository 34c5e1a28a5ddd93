package de.melvono.telekom.speedtest.udp;

import android.annotation.SuppressLint;
import android.net.Network;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.udp.exception.AlreadyRunningException;
import de.melvono.telekom.speedtest.udp.reporter.UdpReporter;
import de.melvono.telekom.speedtest.udp.stopCondition.StopCondition;
import de.melvono.telekom.speedtest.udp.stopCondition.TimeoutStopCondition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Runner containing base methods and algorithms for setting sockets and resolving stop condition
 */
public abstract class AbstractRunner {
    /**
     * @see Type for annotation
     */
    public static final int DOWNLOAD = 0;
    /**
     * @see Type for annotation
     */
    public static final int UPLOAD = 1;
    /**
     * @see Type for annotation
     */
    public static final int ROUNDTRIP = 2;

    /**
     * Change to set custom listener createListener
     */
    private ListenerFactory listenerFactory = UdpSocketListener::new;
    /**
     * Stop condition, defaults to {@link TimeoutStopCondition}
     */
    private StopCondition stopCondition;
    /**
     * Udp socket
     */
    protected DatagramSocket socket;
    @Nullable
    private Network network;
    /**
     * Records of packages, keyed by packet number
     */
    @SuppressLint("UseSparseArrays")
    protected HashMap<Integer, UdpPacketRecord> records = new HashMap<>();
    /**
     * Amount of packets that are ack`ed
     */
    protected int acknowledgedPackets = 0;
    /**
     * Reppoter object used for calculating things
     */
    protected UdpReporter reporter = new UdpReporter(this);
    /**
     * Start time of test
     */
    private Date startTime;
    /**
     * Used config
     */
    private UdpTestConfig config;

    public AbstractRunner(@Nullable Network network, UdpTestConfig config) {
        this.network = network;
        this.config = config;
        // The default stop condition uses the configured timeout. Replace it through
        // setStopCondition before subscribing, because start() calls setUp() on whichever
        // condition is set.
        this.stopCondition = new TimeoutStopCondition(this, this.config.getTimeout());
    }

    /**
     * Will start socket, reporters and other listeners, in order they are passed into an observable
     * @return
     */
    public Observable<UdpPacketRecord> run() throws AlreadyRunningException {
        // A runner runs only once. startTime is assigned only here and never cleared, so a second
        // call throws even after the first test has finished.
        if (null != startTime) {
            throw new AlreadyRunningException();
        }

        // Timing starts when run() is called, not when the observable is subscribed, so any delay
        // before subscribing counts as elapsed time.
        startTime = new Date();

        // The body runs again for every subscription. The socket is created lazily, on the
        // subscriber's thread.
        return Observable.create(emitter -> {
            // This will only run if external socket wasn't set
            if (null == getSocket()) {
                // Only a socket created here gets network binding and connect. A socket injected
                // through setSocket is used exactly as given.
                try {
                    setSocket(new DatagramSocket());

                    InetAddress address = InetAddress.getByName(getConfig().getHost());
                    Log.d(getTag(), "Resolved InetAddress=" + address.toString());

                    // A null network leaves the socket unbound. On SDKs below 22 the test
                    // continues unbound and only logs an error.
                    if (null != network) {
                        // bindSocket was introduced in 5.1 branch which is 22 version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            //noinspection NewApi
                            network.bindSocket(socket);
                        } else {
                            Log.e(getTag(), "Android SDK version do not support network binding");
                        }
                    }

                    // A connected DatagramSocket exchanges datagrams only with this host and port.
                    socket.connect(address, getConfig().getPort());
                } catch (IOException e) {
                    Log.e(getTag(), "AbstractRunner run() " + e.getMessage());
                    if (null != socket) {
                        socket.close();
                    }
                    // On failure the stream ends with the error and start() is never called.
                    emitter.onError(e);
                    return;
                }
            }

            start(emitter);
       });
    }

    /**
     * Create a listener thread
     * @param socket
     * @return
     */
    protected Observable<DatagramPacket> createListener(DatagramSocket socket) {
        // Each subscription starts a new thread running the Runnable from the current listener
        // factory.
        return Observable.create( emitter -> {
            new Thread(getListenerFactory().createListener(this, socket, emitter)).start();
        });
    }

    /**
     * Based on received udp packets, will find latest datagram their ack time and makes a difference
     * If not all udp packets are received, will just use current time to get a difference
     *
     * @return
     */
    public int getElapsedTime() {
        // Returns 0 before run() has been called.
        if (null == startTime) {
            return 0;
        }

        Date latestTime = null;

        // It's needed only if all packets are received
        if (getAcknowledgedRecords() == getRecords().size()) {
            for (Map.Entry<Integer, UdpPacketRecord> pair : this.records.entrySet()) {
                UdpPacketRecord record = pair.getValue();
                if (null == latestTime || (record.isAcknowledged() && record.getAcknowledgeTime().after(latestTime))) {
                    latestTime = record.getAcknowledgeTime();
                }
            }
        }

        if (null == latestTime) {
            latestTime = new Date();
        }

        // Result is in milliseconds. The int cast wraps after 2^31 ms, about 24.8 days.
        return (int)(latestTime.getTime() - startTime.getTime());
    }

    /**
     * Stops a socket
     */
    public void stop() {
        Log.w(getTag(), "Stopping called....");
        // Needs a socket to exist. The isClosed check keeps repeated calls from disconnecting and
        // closing twice.
        if (!socket.isClosed()) {
            socket.disconnect();
            socket.close();
        }
    }

    /**
     * Returns how much records were acknowledged
     * @return
     */
    public int getAcknowledgedRecords() {
        // Counts calls to acknowledge(). When it equals getRecords().size(), every record is
        // treated as received.
        return acknowledgedPackets;
    }

    /**
     * All records
     * @return
     */
    public Collection<UdpPacketRecord> getAllRecords() {
        // Live view of the map values, not a copy.
        return this.records.values();
    }

    /**
     * TEST Config used for UDP test
     * @return
     */
    public UdpTestConfig getConfig() {
        return config;
    }

    /**
     * All records
     * @return
     */
    public HashMap<Integer, UdpPacketRecord> getRecords() {
        // Returns the live map. Changes made by callers alter the runner's own records and the
        // all-received check.
        return this.records;
    }

    /**
     * Main reporter to provide partial info of test
     * @return
     */
    public UdpReporter getReporter() {
        return reporter;
    }

    /**
     * Marks a packet as recevied
     * @param record
     */
    public void acknowledge(UdpPacketRecord record) {
        record.acknowledge();
        // The counter rises on every call, so acknowledging the same record twice counts it twice.
        acknowledgedPackets++;
    }

    public ListenerFactory getListenerFactory() {
        return listenerFactory;
    }

    /**
     * Must be set before subscribing, because createListener reads the factory when its observable
     * is subscribed.
     */
    public void setListenerFactory(ListenerFactory listenerFactory) {
        this.listenerFactory = listenerFactory;
    }

    public StopCondition getStopCondition() {
        return stopCondition;
    }

    public void setStopCondition(StopCondition stopCondition) {
        this.stopCondition = stopCondition;
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public void setSocket(DatagramSocket socket) {
        this.socket = socket;
    }

    /**
     * Returns a tag for logs
     * @return
     */
    public abstract String getTag();

    /**
     * Starts segment
     * @param emitter
     */
    public abstract void start(ObservableEmitter<? super UdpPacketRecord> emitter);

    /**
     * Returns one of DOWNLOAD, UPLOAD or ROUNDTRIP.
     */
    public abstract int getType();

    /**
     * Annotation for control of types of runners
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Provides a createListener
     */
    public interface ListenerFactory {
        Runnable createListener(AbstractRunner runner, DatagramSocket socket, ObservableEmitter<? super DatagramPacket> emitter);
    }
}
