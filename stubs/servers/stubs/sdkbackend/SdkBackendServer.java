// Stand-in for the engagement SDK's backend (the events endpoint the SDK posts its event batches
// to), on 127.0.0.1 only. It checks each request's body signature as the SDK makes it
// (D360-Signature: Base64 of HMAC-SHA512 over the body, keyed with the app's API key), registers
// devices (the "d360_register" event gets a device id and an API token, in the entry that echoes
// the event's id) and marks every other event of a registered device as sent ("success").
// Start: java stubs.sdkbackend.SdkBackendServer [port [apiKey]] (defaults 18360 and the key of
// res/values/sdk_part.xml); tests use start()/stop() and read what arrived.
package stubs.sdkbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SdkBackendServer {

    public static final int DEFAULT_PORT = 18360;
    public static final String DEFAULT_API_KEY = "local-signing-key";
    public static final String EVENTS_PATH = "/xray/events/sdk/v1";

    private static final String REGISTER_EVENT = "d360_register";

    private final String apiKey;
    private HttpServer server;

    /** API token -> device id, for every device registered. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<ReceivedEvent> receivedEvents = new CopyOnWriteArrayList<>();
    private final List<Integer> answeredStatusCodes = new CopyOnWriteArrayList<>();

    public SdkBackendServer(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Starts listening on 127.0.0.1.
     *
     * @param port the port, 0 for any free one
     */
    public synchronized SdkBackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(EVENTS_PATH, this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL to give D360.setApiUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + EVENTS_PATH;
    }

    /** The events accepted so far (registrations included), in the order they arrived. */
    public List<ReceivedEvent> getReceivedEvents() {
        return new ArrayList<>(receivedEvents);
    }

    /** The HTTP status of every answer so far, in order. */
    public List<Integer> getAnsweredStatusCodes() {
        return new ArrayList<>(answeredStatusCodes);
    }

    /** The device ids handed out so far. */
    public List<String> getRegisteredDeviceIds() {
        return new ArrayList<>(tokens.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, null);
                return;
            }

            byte[] body = readAll(exchange.getRequestBody());
            if (!isSignatureValid(body, exchange.getRequestHeaders().getFirst("D360-Signature"))) {
                answer(exchange, 401, error("invalid signature"));
                return;
            }

            Object parsed;
            try {
                parsed = Json.parse(new String(body, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                answer(exchange, 400, error(e.getMessage()));
                return;
            }
            if (!(parsed instanceof Map) || !(((Map<?, ?>) parsed).get("events") instanceof List)) {
                answer(exchange, 400, error("no events"));
                return;
            }

            String token = exchange.getRequestHeaders().getFirst("D360-Api-Token");
            String deviceId = token != null ? tokens.get(token) : null;
            String appId = exchange.getRequestHeaders().getFirst("D360-App-Id");

            List<?> events = (List<?>) ((Map<?, ?>) parsed).get("events");
            if (deviceId == null) {
                // Events other than the registration come from registered devices only.
                for (Object element : events) {
                    if (element instanceof Map && !REGISTER_EVENT.equals(((Map<?, ?>) element).get("name"))) {
                        answer(exchange, 401, error("unknown API token"));
                        return;
                    }
                }
            }

            List<Object> statuses = new ArrayList<>();
            for (Object element : events) {
                if (!(element instanceof Map)) {
                    continue;
                }
                Map<?, ?> event = (Map<?, ?>) element;
                String eventId = event.get("id") != null ? String.valueOf(event.get("id")) : null;
                String name = event.get("name") != null ? String.valueOf(event.get("name")) : null;

                Map<String, Object> status = new LinkedHashMap<>();
                status.put("id", eventId);
                if (REGISTER_EVENT.equals(name)) {
                    String registeredDeviceId = register(event);
                    String newToken = UUID.randomUUID().toString();
                    tokens.put(newToken, registeredDeviceId);
                    Map<String, Object> registration = new LinkedHashMap<>();
                    registration.put("device_id", registeredDeviceId);
                    registration.put("api_token", newToken);
                    status.put("status", "success");
                    status.put("registration", registration);
                    receivedEvents.add(new ReceivedEvent(appId, registeredDeviceId, event));
                } else {
                    status.put("status", "success");
                    receivedEvents.add(new ReceivedEvent(appId, deviceId, event));
                }
                statuses.add(status);
            }

            Map<String, Object> response = new LinkedHashMap<>();
            response.put("events_status", statuses);
            answer(exchange, 200, response);
        } finally {
            exchange.close();
        }
    }

    /**
     * A device that names the device id it had keeps it; any other gets a new one.
     */
    private String register(Map<?, ?> event) {
        Object properties = event.get("properties");
        if (properties instanceof Map) {
            Object known = ((Map<?, ?>) properties).get("device_id");
            if (known instanceof String && tokens.containsValue(known)) {
                return (String) known;
            }
        }
        return UUID.randomUUID().toString();
    }

    private boolean isSignatureValid(byte[] body, String signature) {
        if (signature == null || apiKey == null || apiKey.isEmpty()) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            byte[] expected = Base64.getEncoder().encode(mac.doFinal(body));
            return MessageDigest.isEqual(expected, signature.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private void answer(HttpExchange exchange, int statusCode, Object json) throws IOException {
        answeredStatusCodes.add(statusCode);
        byte[] bytes = json != null ? Json.write(json).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(statusCode, bytes.length > 0 ? bytes.length : -1);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, Object> error(String message) {
        return Collections.<String, Object>singletonMap("error", message);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** One event as it arrived: the app id and device it came from and its JSON as read. */
    public static final class ReceivedEvent {

        public final String appId;
        public final String deviceId;
        public final Map<?, ?> json;

        ReceivedEvent(String appId, String deviceId, Map<?, ?> json) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.json = json;
        }

        public String getName() {
            Object name = json.get("name");
            return name != null ? String.valueOf(name) : null;
        }

        @Override
        public String toString() {
            return deviceId + " " + Json.write(json);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String key = args.length > 1 ? args[1] : DEFAULT_API_KEY;
        SdkBackendServer server = new SdkBackendServer(key).start(port);
        System.out.println("SDK backend stand-in listening on " + server.getUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
