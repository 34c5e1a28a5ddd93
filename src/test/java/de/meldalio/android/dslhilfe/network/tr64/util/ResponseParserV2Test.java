/*
 * Feeds ResponseParserV2 with Response objects read from GetParameterValuesResponse envelopes
 * shaped like a V2 router's CWMP replies. It checks the models the parser builds: an access
 * point's type and security, a LAN host picked out by its index, and the defaults for missing or
 * unreadable values.
 */
package de.meldalio.android.dslhilfe.network.tr64.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.meldalio.android.dslhilfe.model.router.v2.AccessPoint;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

/**
 * GetParameterValues replies as a V2 router sends them, read into Response and parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserV2Test {

    /**
     * Takes names and values in pairs, with element 2k the parameter name and 2k+1 its value, so
     * the argument count must be even. The declared array size is half the length; for example, 6
     * strings give ParameterValueStruct[3].
     */
    private static Response reply(String... namesAndValues) throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            items.append("<ParameterValueStruct><Name>").append(namesAndValues[i]).append("</Name><Value xsi:type=\"xsd:string\">")
                    .append(namesAndValues[i + 1]).append("</Value></ParameterValueStruct>");
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap-env:Envelope xmlns:soap-env=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:soap-enc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:cwmp=\"urn:dslforum-org:cwmp-1-0\"><soap-env:Body>"
                + "<cwmp:GetParameterValuesResponse><ParameterList soap-enc:arrayType=\"cwmp:ParameterValueStruct[" + namesAndValues.length / 2 + "]\">"
                + items + "</ParameterList></cwmp:GetParameterValuesResponse></soap-env:Body></soap-env:Envelope>";
        return new Persister().read(Response.class, xml, false);
    }

    @Test
    public void accessPointTypeFollowsTheAlias() throws Exception {
        String p = "Device.WiFi.AccessPoint.1.";
        // GUEST_2_4 and HOTSPOT_5 give GUEST and HOTSPOT. WLAN_GUEST, which does not start with
        // GUEST, and a reply without any Alias both give HOME.
        assertEquals(AccessPoint.TYPE.GUEST, ResponseParserV2.parseWifiAccessPoint(reply(p + "Alias", "GUEST_2_4"), 1).accessPointType);
        assertEquals(AccessPoint.TYPE.HOTSPOT, ResponseParserV2.parseWifiAccessPoint(reply(p + "Alias", "HOTSPOT_5"), 1).accessPointType);
        assertEquals(AccessPoint.TYPE.HOME, ResponseParserV2.parseWifiAccessPoint(reply(p + "Alias", "WLAN_GUEST"), 1).accessPointType);
        assertEquals(AccessPoint.TYPE.HOME, ResponseParserV2.parseWifiAccessPoint(reply(p + "Enable", "1"), 1).accessPointType);

        // ModesSupported is a comma-separated list, so None,WPA2-Personal becomes two entries.
        AccessPoint secured = ResponseParserV2.parseWifiAccessPoint(reply(p + "Security.ModesSupported", "None,WPA2-Personal",
                p + "Security.KeyPassphrase", "secret", p + "Enable", "1"), 1);
        assertEquals(2, secured.security.modesSupported.size());
        assertEquals("secret", secured.security.keyPassphrase);
    }

    @Test
    public void lanHost() throws Exception {
        String p = "Device.Hosts.Host.2.";
        // The reply also holds a HostName for Host.12, and parsing index 2 must leave it out so
        // that hostName stays tv.
        GenericHostEntry host = ResponseParserV2.parseLanHost(reply(p + "HostName", "tv", p + "Active", "1",
                p + "Layer1Interface", "Device.Ethernet.Interface.1", p + "IPv4Address.1.IPAddress", "192.168.2.102",
                "Device.Hosts.Host.12.HostName", "other"), 2);
        assertEquals("tv", host.hostName);
        // A Layer1Interface that names an Ethernet interface gives ETHERNET.
        assertEquals(PhysInterfaceType.ETHERNET, host.connectionType);
        assertEquals("192.168.2.102", host.ipv4Address);
        // hostRef is the host's path with the index and without the trailing dot.
        assertEquals("Device.Hosts.Host.2", host.hostRef);
        // Without a PhysAddress or MAC parameter in the reply, macAddress stays null.
        assertNull(host.macAddress);
    }

    @Test
    public void missingOrUnreadableValues() throws Exception {
        Response response = reply("Device.DeviceInfo.ModelName", "Box", "Device.DeviceInfo.UpTime", "soon");
        assertEquals("Box", ResponseParserV2.parseDeviceInfo(response).getModelName());
        // UpTime soon is not a number, so the uptime falls back to 0.
        assertEquals(0L, ResponseParserV2.parseDeviceInfo(response).getRouterUpTime());
        // A parameter the reply does not contain gives an empty string rather than null.
        assertEquals("", ResponseParserV2.parseSingleString(response, "Device.DeviceInfo.SerialNumber"));
        // Without the counter parameters, the radio count is 0.
        assertEquals(0, ResponseParserV2.parseWifiCounters(response).radioNumberOfEntries);
    }
}
