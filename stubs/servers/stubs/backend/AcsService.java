// Part of the backend stand-in (not part of the app): the setup service's device API (auto
// configuration server) under /acs/api/rs/, answered for the stand-in routers it is given.
package stubs.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.router.RouterStandIn;

/**
 * The devices the service manages are stand-in routers; the first one added serves the customer's
 * line. The app reaches the service through the backend setting (dslhilfe.onebackend.rootUrl).
 * <ul>
 * <li>GET device/ready: {"result":"true"} while the line's device is running, else "false".</li>
 * <li>GET telephone/numbers/areBooked: "true" or "false" (setNumbersBooked); GET
 * telephone/ready: "true".</li>
 * <li>GET access/info: the line's access values.</li>
 * <li>POST provision/copy (form oui, serial): the line's access data (PPP user name and password)
 * are written to the device with that serial, which then serves the line: {"result":"OK"}; an
 * unknown serial gets 404.</li>
 * <li>POST provision/voip (form oui, serial): {"result":"OK"}.</li>
 * </ul>
 */
public final class AcsService {

    static final String PATH = "/acs/api/rs/";

    /** Status and JSON body of a reply. */
    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final List<RouterStandIn> devices = new CopyOnWriteArrayList<>();
    private final List<String> copyRequests = new CopyOnWriteArrayList<>();
    private volatile RouterStandIn lineDevice;
    private volatile boolean numbersBooked;

    /** A device the service manages; the first one serves the line. */
    public void addDevice(RouterStandIn router) {
        devices.add(router);
        if (lineDevice == null) {
            lineDevice = router;
        }
    }

    /** Forgets the devices and requests. */
    public synchronized void clear() {
        devices.clear();
        copyRequests.clear();
        lineDevice = null;
        numbersBooked = false;
    }

    public void setNumbersBooked(boolean booked) {
        numbersBooked = booked;
    }

    /** The device serving the line. */
    public RouterStandIn getLineDevice() {
        return lineDevice;
    }

    /** "oui serial" of each copy request, in order. */
    public List<String> getCopyRequests() {
        return new ArrayList<>(copyRequests);
    }

    synchronized Reply handle(String method, String path, String body) {
        String action = path.substring(PATH.length());
        switch (method + " " + action) {
            case "GET device/ready":
                return result(lineDevice != null && lineDevice.isRunning() ? "true" : "false");
            case "GET telephone/numbers/areBooked":
                return result(String.valueOf(numbersBooked));
            case "GET telephone/ready":
                return result("true");
            case "GET access/info":
                return new Reply(200, "{\"result\":{\"product_up_speed\":\"40000\",\"product_down_speed\":\"100000\","
                        + "\"access_up_speed\":\"46000\",\"access_down_speed\":\"116000\",\"actual_data_rate_up\":\"40000\","
                        + "\"actual_data_rate_down\":\"100000\",\"access_medium_type\":\"VDSL2vec\",\"bng\":\"true\"}}");
            case "POST provision/voip":
                return result("OK");
            case "POST provision/copy": {
                Map<String, String> form = form(body);
                copyRequests.add(form.get("oui") + " " + form.get("serial"));
                RouterStandIn target = null;
                for (RouterStandIn device : devices) {
                    if (serial(device).equals(form.get("serial"))) {
                        target = device;
                    }
                }
                if (target == null || lineDevice == null) {
                    return new Reply(404, "{\"result\":\"unknown device\"}");
                }
                String[] access = accessData(lineDevice);
                setAccessData(target, access[0], access[1]);
                lineDevice = target;
                return result("OK");
            }
            default:
                return new Reply(404, "");
        }
    }

    private static Reply result(String value) {
        return new Reply(200, "{\"result\":\"" + value + "\"}");
    }

    private static String serial(RouterStandIn router) {
        return router.v1() != null ? router.v1().serialNumber : router.v2().parameters.get("Device.DeviceInfo.SerialNumber");
    }

    private static String[] accessData(RouterStandIn router) {
        if (router.v1() != null) {
            return new String[]{router.v1().pppUsername, router.v1().pppPassword};
        }
        return new String[]{router.v2().parameters.get("Device.PPP.Interface.1.Username"), router.v2().parameters.get("Device.PPP.Interface.1.Password")};
    }

    private static void setAccessData(RouterStandIn router, String username, String password) {
        if (router.v1() != null) {
            router.v1().pppUsername = username;
            router.v1().pppPassword = password;
        } else {
            router.v2().parameters.put("Device.PPP.Interface.1.Username", username);
            router.v2().parameters.put("Device.PPP.Interface.1.Password", password);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
