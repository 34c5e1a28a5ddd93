// Stand-in for the speed test server the app's speed test engine measures against (not part of the
// app): HTTP download and upload on 127.0.0.1 and the engine's UDP protocol, for runs and tests on
// this machine.
package stubs.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Speed test server on 127.0.0.1.
 * <ul>
 * <li>HTTP GET /download[?size=N]: N bytes (default 64 GiB) with a Content-Length, sent until the
 * client stops reading.</li>
 * <li>HTTP POST /upload: reads and drops the body (also chunked), answers 200 with the byte count.</li>
 * <li>HTTP GET /: 200 "OK" (the ping target; the app's ping times a TCP connect).</li>
 * <li>UDP "D;&lt;count&gt;;&lt;size&gt;": sends count packets of size bytes, each
 * "&lt;serial&gt;;&lt;server time ms&gt;;" filled up with 'A'.</li>
 * <li>UDP "U;&lt;serial&gt;;...": answers "&lt;serial&gt;;&lt;server time ms&gt;".</li>
 * <li>UDP "UD;&lt;serial&gt;;...": answers "&lt;serial&gt;;&lt;server time ms&gt;;" filled up to the
 * length of the received packet.</li>
 * </ul>
 * Start with {@code java stubs.speedtest.SpeedTestServer [httpPort] [udpPort]} (0 or nothing picks
 * free ports) or from a test through start()/stop().
 */
public class SpeedTestServer {

    private static final long DEFAULT_DOWNLOAD_SIZE = 64L << 30;
    private static final int CHUNK = 64 * 1024;

    private final int requestedHttpPort;
    private final int requestedUdpPort;
    private HttpServer httpServer;
    private ExecutorService httpExecutor;
    private DatagramSocket udpSocket;
    private Thread udpThread;

    private final AtomicLong bytesDownloaded = new AtomicLong();
    private final AtomicLong bytesUploaded = new AtomicLong();
    private final AtomicLong udpPacketsReceived = new AtomicLong();

    public SpeedTestServer() {
        this(0, 0);
    }

    public SpeedTestServer(int httpPort, int udpPort) {
        this.requestedHttpPort = httpPort;
        this.requestedUdpPort = udpPort;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        httpServer = HttpServer.create(new InetSocketAddress(loopback, requestedHttpPort), 50);
        httpServer.createContext("/download", this::download);
        httpServer.createContext("/upload", this::upload);
        httpServer.createContext("/", this::root);
        httpExecutor = Executors.newCachedThreadPool(daemonThreads("speedtest-http"));
        httpServer.setExecutor(httpExecutor);
        httpServer.start();

        udpSocket = new DatagramSocket(new InetSocketAddress(loopback, requestedUdpPort));
        udpThread = new Thread(this::serveUdp, "speedtest-udp");
        udpThread.setDaemon(true);
        udpThread.start();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpExecutor.shutdownNow();
            httpServer = null;
        }
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    public int getUdpPort() {
        return udpSocket.getLocalPort();
    }

    /**
     * "http://127.0.0.1:&lt;httpPort&gt;".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    public long getBytesDownloaded() {
        return bytesDownloaded.get();
    }

    public long getBytesUploaded() {
        return bytesUploaded.get();
    }

    public long getUdpPacketsReceived() {
        return udpPacketsReceived.get();
    }

    private void download(HttpExchange exchange) throws IOException {
        long size = DEFAULT_DOWNLOAD_SIZE;
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String parameter : query.split("&")) {
                if (parameter.startsWith("size=")) {
                    size = Long.parseLong(parameter.substring(5));
                }
            }
        }
        drain(exchange.getRequestBody());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[CHUNK];
        long left = size;
        try (OutputStream out = exchange.getResponseBody()) {
            while (left > 0) {
                int length = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, length);
                left -= length;
                bytesDownloaded.addAndGet(length);
            }
        } catch (IOException e) {
            // The client stopped reading: the normal end of a timed download.
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        long received;
        try {
            received = drain(exchange.getRequestBody());
        } catch (IOException e) {
            exchange.close();
            return;
        }
        byte[] answer = Long.toString(received).getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private void root(HttpExchange exchange) throws IOException {
        drain(exchange.getRequestBody());
        byte[] answer = "OK".getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private long drain(InputStream in) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            total += read;
            bytesUploaded.addAndGet(read);
        }
        return total;
    }

    private void serveUdp() {
        DatagramSocket socket = udpSocket;
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(request);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                continue;
            }
            udpPacketsReceived.incrementAndGet();
            String data = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
            String[] fields = data.split(";", 4);
            try {
                if (data.startsWith("D;") && fields.length >= 3) {
                    int count = Integer.parseInt(fields[1].trim());
                    int size = Integer.parseInt(fields[2].trim());
                    for (int serial = 0; serial < count; serial++) {
                        send(socket, request, answer(serial, size));
                    }
                } else if (data.startsWith("UD;") && fields.length >= 2) {
                    send(socket, request, answer(Integer.parseInt(fields[1].trim()), request.getLength()));
                } else if (data.startsWith("U;") && fields.length >= 2) {
                    send(socket, request, answer(Integer.parseInt(fields[1].trim()), 0));
                }
            } catch (NumberFormatException | IOException e) {
                // A malformed request gets no answer.
            }
        }
    }

    /**
     * "&lt;serial&gt;;&lt;server time&gt;", and with a size above 0 a ';' and 'A's up to that size.
     */
    private static byte[] answer(int serial, int size) {
        String header = serial + ";" + System.currentTimeMillis();
        if (size <= 0) {
            return header.getBytes(StandardCharsets.US_ASCII);
        }
        header += ";";
        byte[] packet = new byte[Math.max(size, header.length())];
        Arrays.fill(packet, (byte) 'A');
        System.arraycopy(header.getBytes(StandardCharsets.US_ASCII), 0, packet, 0, header.length());
        return packet;
    }

    private static void send(DatagramSocket socket, DatagramPacket request, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, request.getAddress(), request.getPort()));
    }

    private static java.util.concurrent.ThreadFactory daemonThreads(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        SpeedTestServer server = new SpeedTestServer(httpPort, udpPort);
        server.start();
        System.out.println("Speed test server: " + server.getBaseUrl() + " (download /download, upload /upload), UDP 127.0.0.1:" + server.getUdpPort());
        Thread.currentThread().join();
    }
}
