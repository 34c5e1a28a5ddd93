// Stand-in for the home router the app configures (not part of the app): answers SSDP M-SEARCH on
// 127.0.0.1, serves the UPnP device description and the router's SOAP services with HTTP digest
// authentication, from state it keeps and changes. Mode V1: TR-064 with the AVM extensions; mode
// V2: one TR-069 style endpoint over a parameter store.
package stubs.router;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in router on 127.0.0.1.
 * <ul>
 * <li>UDP (SSDP port): an M-SEARCH for the router's device type, "upnp:rootdevice" or "ssdp:all"
 * gets a "HTTP/1.1 200 OK" reply with "LOCATION: http://127.0.0.1:&lt;http port&gt;/&lt;description&gt;".
 * The app sends its M-SEARCH here when the system property dslhilfe.ssdp.target is
 * "127.0.0.1:&lt;SSDP port&gt;".</li>
 * <li>HTTP GET /tr64desc.xml (V1) or /devicedesc.xml (V2): the device description.</li>
 * <li>V1: POST to the control URLs of the description, TR-064 SOAP; every action but
 * GetSecurityPort and X_AVM-DE_GetAnonymousLogin needs digest credentials (user "dslf-config"), a
 * wrong password gets 401. GET /devicehostlist.xml: the host list file. With secure on, TR-064 is
 * also served over HTTPS on the port GetSecurityPort reports.</li>
 * <li>V2: POST /tr069 with GetParameterValues, SetParameterValues, AddObject, DeleteObject,
 * Reboot. Reads of public values need no credentials, everything else digest credentials; none
 * gets 401, a wrong password the CWMP fault 9040.</li>
 * <li>GET .../DTAG-CPE-Information.xml and .../DTAG-CPE-Information.xml.sig: the firmware
 * information file that names the newest firmware of the stand-in's model, and a signature over it
 * (random bytes: the stand-in has no signing key, so the app's signature check fails on it). The
 * app reads them here when the system property dslhilfe.firmware.rootUrl is getRootUrl().</li>
 * <li>A file in the ARP cache format naming 127.0.0.1 with the stand-in's hardware address: the
 * app reads it when the system property dslhilfe.arp.table names it (getArpTable()).</li>
 * </ul>
 * Start with {@code java stubs.router.RouterStandIn [v1|v2] [ssdpPort] [httpPort] [password]
 * [modelName] [secure]} (defaults: v1, SSDP port 19000, a free HTTP port, password "12345678", the
 * mode's model) or from a test through start()/stop(); the state is in v1()/v2(). In mode V2 the
 * model name V2Router.HYBRID_MODEL gives the hybrid router: LTE modem, SIM card waiting for its PIN.
 */
public class RouterStandIn {

    public enum Mode { V1, V2 }

    public static final String DEFAULT_V1_MODEL = "FRITZ!Box 7590";
    public static final String DEFAULT_V2_MODEL = "Speedport Smart 3";
    public static final String USERNAME = "dslf-config";
    public static final String DEFAULT_PASSWORD = "12345678";
    public static final String HARDWARE_ADDRESS = "02:00:00:00:01:00";

    static final String V1_DEVICE_TYPE = "urn:dslforum-org:device:InternetGatewayDevice:1";
    static final String V2_DEVICE_TYPE = "urn:telekom-de:device:TO_InternetGatewayDevice:2";
    static final String V2_PATH = "/tr069";

    private final Mode mode;
    private final int requestedSsdpPort;
    private final int requestedHttpPort;
    private final boolean secure;
    private volatile String password;
    private final String modelName;
    private final String udn = "uuid:" + java.util.UUID.randomUUID();

    private final V1Router v1;
    private final V2Router v2;
    private final DigestAuth digest = new DigestAuth("TR-064 stand-in");

    private DatagramSocket ssdpSocket;
    private Thread ssdpThread;
    private HttpServer httpServer;
    private HttpsServer httpsServer;
    private ExecutorService executor;
    private volatile int lastStatus;
    private volatile int firmwareInformationReads;
    private File arpTable;

    public RouterStandIn(Mode mode) {
        this(mode, 0, 0, DEFAULT_PASSWORD, null, false);
    }

    /**
     * Ports 0 pick free ones. modelName null takes the mode's default. secure serves V1 TR-064 over
     * HTTPS too (needs the JDK's keytool) and reports that port as the security port.
     */
    public RouterStandIn(Mode mode, int ssdpPort, int httpPort, String password, String modelName, boolean secure) {
        this.mode = mode;
        this.requestedSsdpPort = ssdpPort;
        this.requestedHttpPort = httpPort;
        this.password = password;
        this.secure = secure;
        this.modelName = modelName != null ? modelName : (mode == Mode.V1 ? DEFAULT_V1_MODEL : DEFAULT_V2_MODEL);
        this.v1 = mode == Mode.V1 ? new V1Router(this.modelName, this.modelName) : null;
        this.v2 = mode == Mode.V2 ? new V2Router(this.modelName, this.modelName) : null;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool();

        httpServer = HttpServer.create(new InetSocketAddress(loopback, requestedHttpPort), 0);
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(executor);
        httpServer.start();

        if (mode == Mode.V1 && secure) {
            try {
                httpsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
                httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
                httpsServer.createContext("/", this::handle);
                httpsServer.setExecutor(executor);
                httpsServer.start();
                v1.securePort = httpsServer.getAddress().getPort();
            } catch (Exception e) {
                System.err.println("RouterStandIn: no HTTPS (" + e.getMessage() + "), security port 0");
                httpsServer = null;
            }
        }

        // the phone's ARP cache as it is once the phone has talked to its router: the app reads
        // the router's hardware address there (setting dslhilfe.arp.table)
        arpTable = File.createTempFile("router-stand-in-arp", ".txt");
        Files.write(arpTable.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.1        0x1         0x2         " + HARDWARE_ADDRESS + "     *        wlan0\n").getBytes(StandardCharsets.UTF_8));

        ssdpSocket = new DatagramSocket(new InetSocketAddress(loopback, requestedSsdpPort));
        ssdpThread = new Thread(this::ssdpLoop, "router-stand-in-ssdp");
        ssdpThread.setDaemon(true);
        ssdpThread.start();
    }

    public synchronized void stop() {
        if (ssdpSocket != null) {
            ssdpSocket.close();
            ssdpSocket = null;
        }
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (arpTable != null) {
            arpTable.delete();
            arpTable = null;
        }
    }

    public boolean isRunning() {
        return httpServer != null;
    }

    public int getSsdpPort() {
        return ssdpSocket.getLocalPort();
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    /** "127.0.0.1:&lt;SSDP port&gt;", the value for the app's dslhilfe.ssdp.target setting. */
    public String getSsdpTarget() {
        return "127.0.0.1:" + getSsdpPort();
    }

    /** "http://127.0.0.1:&lt;HTTP port&gt;", the value for the app's dslhilfe.firmware.rootUrl setting. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    /** How often the firmware information file was fetched. */
    public int getFirmwareInformationReads() {
        return firmwareInformationReads;
    }

    /** Path of the ARP table file naming the stand-in's hardware address, the value for dslhilfe.arp.table. */
    public String getArpTable() {
        return arpTable.getPath();
    }

    public String getModelName() {
        return modelName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** HTTP status of the last SOAP reply. */
    public int getLastStatus() {
        return lastStatus;
    }

    public V1Router v1() {
        return v1;
    }

    public V2Router v2() {
        return v2;
    }

    private String descriptionPath() {
        return mode == Mode.V1 ? "/tr64desc.xml" : "/devicedesc.xml";
    }

    private String deviceType() {
        return mode == Mode.V1 ? V1_DEVICE_TYPE : V2_DEVICE_TYPE;
    }

    // ------------------------------------------------------------------ SSDP

    private void ssdpLoop() {
        byte[] buffer = new byte[8192];
        DatagramSocket socket = ssdpSocket;
        while (socket != null && !socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String st = header(message, "ST");
                if (!message.startsWith("M-SEARCH") || st == null) {
                    continue;
                }
                if (!(st.equals(deviceType()) || st.equals("ssdp:all") || st.equals("upnp:rootdevice"))) {
                    continue;
                }
                String answerSt = st.equals("ssdp:all") ? deviceType() : st;
                String reply = "HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=1800\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + getHttpPort() + descriptionPath() + "\r\n"
                        + "SERVER: stand-in UPnP/1.0\r\n"
                        + "ST: " + answerSt + "\r\n"
                        + "USN: " + udn + "::" + answerSt + "\r\n"
                        + "\r\n";
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                // The reply goes out at once and the MX header is not read, whereas a UPnP device
                // waits a random time of up to MX seconds before answering an M-SEARCH.
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getAddress(), packet.getPort()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                System.err.println("RouterStandIn SSDP: " + e.getMessage());
            }
        }
    }

    /** A device log line as the router writes it: the event's date and time, then the event. */
    static String logLine(String event) {
        return new java.text.SimpleDateFormat("dd.MM.yy HH:mm:ss").format(new java.util.Date()) + " " + event;
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && descriptionPath().equals(path)) {
                send(exchange, 200, "text/xml; charset=\"utf-8\"", description().getBytes(StandardCharsets.UTF_8), null);
            } else if (mode == Mode.V1 && "GET".equals(method) && V1Router.HOST_LIST_PATH.equals(path)) {
                if (authorized(exchange) == DigestAuth.Result.VALID) {
                    send(exchange, 200, "text/xml; charset=\"utf-8\"", v1.hostListFile().getBytes(StandardCharsets.UTF_8), null);
                } else {
                    challenge(exchange);
                }
            } else if ("GET".equals(method) && path.endsWith("/DTAG-CPE-Information.xml")) {
                firmwareInformationReads++;
                send(exchange, 200, "text/xml; charset=\"utf-8\"", firmwareInformation().getBytes(StandardCharsets.UTF_8), null);
            } else if ("GET".equals(method) && path.endsWith("/DTAG-CPE-Information.xml.sig")) {
                byte[] signature = new byte[256];
                new java.security.SecureRandom().nextBytes(signature);
                send(exchange, 200, "application/octet-stream", signature, null);
            } else if (mode == Mode.V1 && "POST".equals(method) && V1Router.serviceOfPath(path) != null) {
                handleV1(exchange, V1Router.serviceOfPath(path));
            } else if (mode == Mode.V2 && "POST".equals(method) && V2_PATH.equals(path)) {
                handleV2(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            System.err.println("RouterStandIn: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    private void handleV1(HttpExchange exchange, String service) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Soap soap;
        try {
            soap = Soap.parse(body);
        } catch (Exception e) {
            send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.upnpFault(402, "Invalid Args"), null);
            return;
        }
        String serviceType = V1Router.SERVICE_PREFIX + service;
        String soapAction = exchange.getRequestHeaders().getFirst("SOAPACTION");
        if (soapAction == null || !soapAction.replace("\"", "").trim().equals(serviceType + "#" + soap.action)) {
            send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.upnpFault(401, "Invalid Action"), null);
            return;
        }
        if (!V1Router.isAnonymous(soap.action) && authorized(exchange) != DigestAuth.Result.VALID) {
            challenge(exchange);
            return;
        }
        try {
            Map<String, String> values = v1.handle(service, soap);
            send(exchange, 200, "text/xml; charset=\"utf-8\"", Soap.tr64Response(serviceType, soap.action + "Response", values), null);
        } catch (V1Router.UpnpError error) {
            send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.upnpFault(error.code, error.getMessage()), null);
        }
    }

    private void handleV2(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Soap soap;
        try {
            soap = Soap.parse(body);
        } catch (Exception e) {
            send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.cwmpFault(V2Router.FAULT_INVALID_ARGUMENTS, "not readable"), null);
            return;
        }
        boolean needsPassword = !("GetParameterValues".equals(soap.action) && V2Router.isPublic(V2Router.requestedNames(soap)));
        if (needsPassword) {
            DigestAuth.Result result = authorized(exchange);
            if (result == DigestAuth.Result.MISSING) {
                challenge(exchange);
                return;
            }
            if (result == DigestAuth.Result.WRONG) {
                send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.cwmpFault(V2Router.FAULT_PASSWORD, "Wrong password"), null);
                return;
            }
        }
        try {
            byte[] reply;
            switch (soap.action) {
                case "GetParameterValues":
                    reply = v2.getParameterValues(V2Router.requestedNames(soap));
                    break;
                case "SetParameterValues":
                    reply = v2.setParameterValues(soap);
                    break;
                case "AddObject":
                    reply = v2.addObject(soap.arguments.get("ObjectName"));
                    break;
                case "DeleteObject":
                    reply = v2.deleteObject(soap.arguments.get("ObjectName"));
                    break;
                case "Reboot":
                    reply = v2.reboot();
                    break;
                default:
                    throw new V2Router.CwmpFault(V2Router.FAULT_INTERNAL, "unknown method " + soap.action);
            }
            send(exchange, 200, "text/xml; charset=\"utf-8\"", reply, null);
        } catch (V2Router.CwmpFault fault) {
            send(exchange, 500, "text/xml; charset=\"utf-8\"", Soap.cwmpFault(fault.code, fault.getMessage()), null);
        }
    }

    private DigestAuth.Result authorized(HttpExchange exchange) {
        return digest.check(exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestMethod(), USERNAME, password);
    }

    private void challenge(HttpExchange exchange) throws IOException {
        send(exchange, 401, "text/plain", "401 Unauthorized".getBytes(StandardCharsets.UTF_8), digest.challenge());
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] body, String authenticate) throws IOException {
        lastStatus = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (authenticate != null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", authenticate);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    // ------------------------------------------------------------------ description

    private String description() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n");
        if (mode == Mode.V1) {
            sb.append("<root xmlns=\"urn:dslforum-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>");
            sb.append("<device>").append(deviceHead(V1_DEVICE_TYPE, modelName));
            services(sb, "DeviceInfo:1", "DeviceConfig:1", "LANConfigSecurity:1", "ManagementServer:1", "UserInterface:1", "X_VoIP:1");
            sb.append("<deviceList>");
            sb.append("<device>").append(deviceHead("urn:dslforum-org:device:LANDevice:1", "LANDevice"));
            services(sb, "WLANConfiguration:1", "WLANConfiguration:2", "WLANConfiguration:3", "Hosts:1", "LANHostConfigManagement:1");
            sb.append("</device>");
            sb.append("<device>").append(deviceHead("urn:dslforum-org:device:WANDevice:1", "WANDevice"));
            services(sb, "WANCommonInterfaceConfig:1", "WANDSLInterfaceConfig:1");
            sb.append("<deviceList><device>").append(deviceHead("urn:dslforum-org:device:WANConnectionDevice:1", "WANConnectionDevice"));
            services(sb, "WANDSLLinkConfig:1", "WANPPPConnection:1");
            sb.append("</device></deviceList></device>");
            sb.append("</deviceList><presentationURL>http://127.0.0.1:").append(getHttpPort()).append("</presentationURL></device></root>");
        } else {
            sb.append("<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>");
            sb.append("<URLBase>http://127.0.0.1:").append(getHttpPort()).append(V2_PATH).append("</URLBase>");
            sb.append("<device>").append(deviceHead(V2_DEVICE_TYPE, modelName));
            sb.append("<presentationURL>http://127.0.0.1:").append(getHttpPort()).append("</presentationURL></device></root>");
        }
        return sb.toString();
    }

    /** The firmware information file: one entry for the stand-in's model with a newer firmware. */
    private String firmwareInformation() {
        String version = mode == Mode.V1 ? v1.updateVersion : "010137.4.8.002.0";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ns:DTAG-CPE-Information xmlns:ns=\"urn:stand-in:cpe-information\"><ns:CPE>"
                + "<ns:productClass>" + Soap.escape(modelName) + "</ns:productClass>"
                + "<ns:modelName>" + Soap.escape(modelName) + "</ns:modelName>"
                + "<ns:firmwareVersion>" + version + "</ns:firmwareVersion>"
                + "<ns:level>1</ns:level>"
                + "<ns:imageURL>http://127.0.0.1:" + getHttpPort() + "/firmware.image</ns:imageURL>"
                + "<ns:digest>0</ns:digest>"
                + "</ns:CPE></ns:DTAG-CPE-Information>";
    }

    private String deviceHead(String deviceType, String name) {
        return "<deviceType>" + deviceType + "</deviceType>"
                + "<friendlyName>" + Soap.escape(name) + "</friendlyName>"
                + "<manufacturer>Stand-in Manufacturer</manufacturer>"
                + "<manufacturerURL>http://127.0.0.1</manufacturerURL>"
                + "<modelDescription>" + Soap.escape(modelName) + "</modelDescription>"
                + "<modelName>" + Soap.escape(modelName) + "</modelName>"
                + "<modelNumber>1</modelNumber>"
                + "<modelURL>http://127.0.0.1</modelURL>"
                + "<UDN>" + udn + "</UDN>"
                + "<serialNumber>" + (mode == Mode.V1 ? v1.serialNumber : v2.parameters.get("Device.DeviceInfo.SerialNumber")) + "</serialNumber>";
    }

    private static void services(StringBuilder sb, String... services) {
        sb.append("<serviceList>");
        for (String service : services) {
            String name = service.substring(0, service.indexOf(':'));
            sb.append("<service><serviceType>").append(V1Router.SERVICE_PREFIX).append(service).append("</serviceType>")
                    .append("<serviceId>urn:").append(name).append("-com:serviceId:").append(service.replace(":", "")).append("</serviceId>")
                    .append("<controlURL>").append(V1Router.CONTROL_PATHS.get(service)).append("</controlURL>")
                    .append("<eventSubURL>/upnp/control/event</eventSubURL>")
                    .append("<SCPDURL>/").append(name.toLowerCase(Locale.ROOT)).append("SCPD.xml</SCPDURL></service>");
        }
        sb.append("</serviceList>");
    }

    // ------------------------------------------------------------------ TLS

    private static SSLContext selfSignedContext() throws Exception {
        File dir = Files.createTempDirectory("router-stand-in").toFile();
        File store = new File(dir, "router.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "router", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-validity", "365", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        store.delete();
        dir.delete();
        return context;
    }

    // ------------------------------------------------------------------ main

    public static void main(String[] args) throws Exception {
        Mode mode = args.length > 0 && args[0].equalsIgnoreCase("v2") ? Mode.V2 : Mode.V1;
        int ssdpPort = args.length > 1 ? Integer.parseInt(args[1]) : 19000;
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        String password = args.length > 3 ? args[3] : DEFAULT_PASSWORD;
        String model = args.length > 4 ? args[4] : null;
        boolean secure = args.length > 5 && "secure".equalsIgnoreCase(args[5]);
        RouterStandIn router = new RouterStandIn(mode, ssdpPort, httpPort, password, model, secure);
        router.start();
        Runtime.getRuntime().addShutdownHook(new Thread(router::stop));
        System.out.println("Router stand-in " + mode + " \"" + router.getModelName() + "\": SSDP 127.0.0.1:" + router.getSsdpPort()
                + ", HTTP 127.0.0.1:" + router.getHttpPort() + ", user " + USERNAME + ", password " + password
                + "; run the app with -Ddslhilfe.ssdp.target=" + router.getSsdpTarget() + " -Ddslhilfe.arp.table=" + router.getArpTable());
        Thread.currentThread().join();
    }
}
