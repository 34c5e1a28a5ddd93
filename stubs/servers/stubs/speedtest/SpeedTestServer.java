// Stand-in for the speed test server the app's speed test engine measures against (not part of the
// app): HTTP download and upload on 127.0.0.1 and the engine's UDP protocol, for runs and tests on
// this machine.
package stubs.speedtest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Speed test server on 127.0.0.1.
 * <ul>
 * <li>HTTP GET /download[?size=N]: N bytes (default 64 GiB) with a Content-Length, sent until the
 * client stops reading.</li>
 * <li>HTTP POST /upload: reads and drops the body (Content-Length or chunked), answers 200 with the
 * byte count.</li>
 * <li>HTTP GET /: 200 "OK" (the ping target; the app's ping times a TCP connect).</li>
 * <li>setLineSpeed(down, up): the HTTP transfers of all connections together are paced to these
 * bytes per second, as a line of that speed would carry them (0: as fast as loopback goes). The
 * sockets' buffers are kept small so that what the client counts as sent is close to what the
 * line took; an uploading client's own send buffer, which its kernel sizes (on loopback about
 * 1 MB a connection at the least), counts as sent all the same.</li>
 * <li>UDP "D;&lt;count&gt;;&lt;size&gt;": sends count packets of size bytes, each
 * "&lt;serial&gt;;&lt;server time ms&gt;;" filled up with 'A'.</li>
 * <li>UDP "U;&lt;serial&gt;;...": answers "&lt;serial&gt;;&lt;server time ms&gt;".</li>
 * <li>UDP "UD;&lt;serial&gt;;...": answers "&lt;serial&gt;;&lt;server time ms&gt;;" filled up to the
 * length of the received packet.</li>
 * <li>setUdpLoss(n): the answers for every n-th serial number (n-1, 2n-1, ...) are lost (0: none).</li>
 * </ul>
 * Each HTTP connection serves one request and is closed after the answer.
 * Start with {@code java stubs.speedtest.SpeedTestServer [httpPort] [udpPort]} (0 or nothing picks
 * free ports) or from a test through start()/stop().
 */
public class SpeedTestServer {

    private static final long DEFAULT_DOWNLOAD_SIZE = 64L << 30;
    private static final int CHUNK = 16 * 1024;
    private static final int SOCKET_BUFFER = 32 * 1024;

    private final int requestedHttpPort;
    private final int requestedUdpPort;
    private ServerSocket httpSocket;
    private ExecutorService httpExecutor;
    private DatagramSocket udpSocket;

    private final AtomicLong bytesDownloaded = new AtomicLong();
    private final AtomicLong bytesUploaded = new AtomicLong();
    private final AtomicLong udpPacketsReceived = new AtomicLong();

    private volatile int udpLossEvery;

    private final Pacer downloadPacer = new Pacer();
    private final Pacer uploadPacer = new Pacer();

    public SpeedTestServer() {
        this(0, 0);
    }

    public SpeedTestServer(int httpPort, int udpPort) {
        this.requestedHttpPort = httpPort;
        this.requestedUdpPort = udpPort;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        httpSocket = new ServerSocket();
        // the least the kernel gives: the smaller the window, the less an uploading client's send
        // buffer takes in ahead of the line
        httpSocket.setReceiveBufferSize(1);
        httpSocket.bind(new InetSocketAddress(loopback, requestedHttpPort), 50);
        httpExecutor = Executors.newCachedThreadPool(daemonThreads("speedtest-http"));
        ServerSocket serverSocket = httpSocket;
        httpExecutor.execute(() -> acceptLoop(serverSocket));

        udpSocket = new DatagramSocket(new InetSocketAddress(loopback, requestedUdpPort));
        Thread udpThread = new Thread(this::serveUdp, "speedtest-udp");
        udpThread.setDaemon(true);
        udpThread.start();
    }

    public synchronized void stop() {
        if (httpSocket != null) {
            try {
                httpSocket.close();
            } catch (IOException ignored) {
            }
            httpExecutor.shutdownNow();
            httpSocket = null;
        }
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
    }

    /**
     * Bytes per second that downloads and uploads (all connections together) are paced to; 0
     * leaves them unpaced.
     */
    public void setLineSpeed(long downloadBytesPerSecond, long uploadBytesPerSecond) {
        downloadPacer.bytesPerSecond = downloadBytesPerSecond;
        uploadPacer.bytesPerSecond = uploadBytesPerSecond;
    }

    /**
     * Drops the UDP answers for every n-th serial number; 0 answers all.
     */
    public void setUdpLoss(int everyNth) {
        udpLossEvery = everyNth;
    }

    public int getHttpPort() {
        return httpSocket.getLocalPort();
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

    private void acceptLoop(ServerSocket serverSocket) {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                httpExecutor.execute(() -> serve(socket));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSendBufferSize(SOCKET_BUFFER);
            InputStream in = new BufferedInputStream(s.getInputStream(), CHUNK);
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            long contentLength = -1;
            boolean chunked = false;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-length:")) {
                    contentLength = Long.parseLong(line.substring(15).trim());
                } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                    chunked = true;
                }
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;

            if ("/upload".equals(path)) {
                long received = chunked ? drainChunked(in, uploadPacer) : drain(in, contentLength, uploadPacer);
                respond(out, Long.toString(received));
            } else if ("/download".equals(path)) {
                drain(in, contentLength, null);
                download(out, query);
            } else {
                drain(in, contentLength, null);
                respond(out, "OK");
            }
        } catch (IOException | RuntimeException e) {
            // The client stopped: the normal end of a timed transfer.
        }
    }

    private void download(OutputStream out, String query) throws IOException {
        long size = DEFAULT_DOWNLOAD_SIZE;
        if (query != null) {
            for (String parameter : query.split("&")) {
                if (parameter.startsWith("size=")) {
                    size = Long.parseLong(parameter.substring(5));
                }
            }
        }
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + size
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        byte[] chunk = new byte[CHUNK];
        long left = size;
        while (left > 0) {
            int length = (int) Math.min(chunk.length, left);
            downloadPacer.pace(length);
            out.write(chunk, 0, length);
            left -= length;
            bytesDownloaded.addAndGet(length);
        }
        out.flush();
    }

    private static void respond(OutputStream out, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /**
     * Reads and drops length bytes (none for -1).
     */
    private long drain(InputStream in, long length, Pacer pacer) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long total = 0;
        while (total < length) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, length - total));
            if (read == -1) {
                break;
            }
            count(read, pacer);
            total += read;
        }
        return total;
    }

    private long drainChunked(InputStream in, Pacer pacer) throws IOException {
        long total = 0;
        String sizeLine;
        while ((sizeLine = readLine(in)) != null) {
            int semicolon = sizeLine.indexOf(';');
            long size = Long.parseLong((semicolon >= 0 ? sizeLine.substring(0, semicolon) : sizeLine).trim(), 16);
            if (size == 0) {
                while ((sizeLine = readLine(in)) != null && !sizeLine.isEmpty()) {
                    // trailers
                }
                break;
            }
            long read = drain(in, size, pacer);
            total += read;
            if (read < size) {
                break;
            }
            readLine(in);
        }
        return total;
    }

    private void count(int bytes, Pacer pacer) throws IOException {
        if (pacer != null) {
            pacer.pace(bytes);
            bytesUploaded.addAndGet(bytes);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.US_ASCII);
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

    private void send(DatagramSocket socket, DatagramPacket request, byte[] data) throws IOException {
        int lossEvery = udpLossEvery;
        if (lossEvery > 0) {
            String answer = new String(data, 0, Math.min(data.length, 24), StandardCharsets.US_ASCII);
            int serial = Integer.parseInt(answer.substring(0, answer.indexOf(';')));
            if ((serial + 1) % lossEvery == 0) {
                return;
            }
        }
        socket.send(new DatagramPacket(data, data.length, request.getAddress(), request.getPort()));
    }

    /**
     * Spaces the chunks of all connections out in time so that they add up to bytesPerSecond.
     */
    private static final class Pacer {
        volatile long bytesPerSecond;
        private long nextFreeNanos;

        void pace(int bytes) throws IOException {
            long rate = bytesPerSecond;
            if (rate <= 0) {
                return;
            }
            long due;
            synchronized (this) {
                long now = System.nanoTime();
                due = Math.max(now, nextFreeNanos);
                nextFreeNanos = due + bytes * 1_000_000_000L / rate;
            }
            long wait = due - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted", e);
                }
            }
        }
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
