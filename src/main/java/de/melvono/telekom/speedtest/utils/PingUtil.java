package de.melvono.telekom.speedtest.utils;

import android.util.Log;

import de.melvono.telekom.speedtest.PingPacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Ping without a ping binary: the round trip is the time a TCP connect to the target takes (one
 * SYN and its SYN-ACK), in whole milliseconds.
 */
public final class PingUtil {

    private static final String TAG = "PingUtil";

    private static final int DEFAULT_HTTP_PORT = 80;
    private static final int DEFAULT_HTTPS_PORT = 443;

    private PingUtil() {
    }

    /**
     * Pings the host of {@code path}, a URL ("http://host:port/...") or "host[:port]"; without a
     * port the scheme's port is used (80 for a bare host).
     *
     * @param timeOut seconds to wait for the connection; 0 waits without limit
     * @return the round trip time in ms, or a packet of -1 when the host cannot be reached in time
     */
    public static PingPacket getPing(String path, int timeOut) {
        Socket socket = new Socket();
        try {
            InetSocketAddress address = toAddress(path);
            long start = System.nanoTime();
            socket.connect(address, (int) TimeUnit.SECONDS.toMillis(Math.max(timeOut, 0)));
            long elapsed = System.nanoTime() - start;
            return new PingPacket(Math.round(elapsed / 1_000_000d));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Ping to " + path + " failed: " + e.getMessage());
            return new PingPacket(-1);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Average of the answered pings (those other than -1), rounded to whole ms. Fewer answered
     * pings than required, or none at all, give -1.
     */
    public static int getPingAverage(List<PingPacket> pingPackets, int numberOfPingsRequired) {
        if (pingPackets == null) {
            return -1;
        }
        long sum = 0;
        int count = 0;
        for (PingPacket pingPacket : pingPackets) {
            if (pingPacket.getPing() != -1) {
                sum += pingPacket.getPing();
                count++;
            }
        }
        if (count == 0 || count < numberOfPingsRequired) {
            return -1;
        }
        return Math.round((float) sum / count);
    }

    private static InetSocketAddress toAddress(String path) {
        if (path.contains("://")) {
            URI uri = URI.create(path);
            int port = uri.getPort();
            if (port == -1) {
                port = "https".equalsIgnoreCase(uri.getScheme()) ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT;
            }
            return new InetSocketAddress(uri.getHost(), port);
        }
        int colon = path.lastIndexOf(':');
        if (colon > 0 && path.indexOf(':') == colon) {
            return new InetSocketAddress(path.substring(0, colon), Integer.parseInt(path.substring(colon + 1)));
        }
        return new InetSocketAddress(path, DEFAULT_HTTP_PORT);
    }
}
