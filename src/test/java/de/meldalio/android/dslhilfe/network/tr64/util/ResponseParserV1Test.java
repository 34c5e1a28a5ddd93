/*
 * Feeds ResponseParserV1 with reply objects that Simple XML's Persister reads from SOAP envelopes
 * shaped like a V1 router's TR-064 answers. It checks the values the parser derives: WLAN state,
 * host entries, a host count and a security port. Each test writes only the elements it looks at,
 * so any element it leaves out shows the parser's default.
 */
package de.meldalio.android.dslhilfe.network.tr64.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetSecurityPort_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetHostNumberOfEntries_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

/**
 * TR-064 replies as a V1 router sends them, read into the reply classes and parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserV1Test {

    /**
     * Wraps values in a u:{action}Response element inside the SOAP Body. Reading with strict set
     * to false lets the reply class skip elements and attributes it does not map.
     */
    private static <T> T reply(Class<T> type, String action, String values) throws Exception {
        String xml = "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                + "Response xmlns:u=\"urn:dslforum-org:service:Any:1\">" + values + "</u:" + action + "Response></s:Body></s:Envelope>";
        return new Persister().read(type, xml, false);
    }

    @Test
    public void wlanInfo() throws Exception {
        // NewEnable 1 and NewStatus Up give true and ENABLED. The service type passed in ends up
        // in identifier as its string value.
        RouterWlan up = ResponseParserV1.parseRouterWLAN(reply(GetInfo_Response.class, "GetInfo",
                "<NewEnable>1</NewEnable><NewStatus>Up</NewStatus><NewChannel>6</NewChannel><NewSSID>Home</NewSSID>"
                        + "<NewStandard>n</NewStandard><NewBeaconType>11i</NewBeaconType>"), NetworkConstants.V1_SERVICETYPE.WLANConfiguration2);
        assertTrue(up.isEnable());
        assertEquals(RouterWlan.Status.ENABLED, up.getStatus());
        assertEquals(6, up.getChannel());
        assertEquals("Home", up.getSsid());
        assertEquals(NetworkConstants.V1_SERVICETYPE.WLANConfiguration2.getValue(), up.identifier);

        // Only enable, status and channel are sent here; 0 and Down give false and DISABLED.
        RouterWlan down = ResponseParserV1.parseRouterWLAN(reply(GetInfo_Response.class, "GetInfo",
                "<NewEnable>0</NewEnable><NewStatus>Down</NewStatus><NewChannel>36</NewChannel>"), NetworkConstants.V1_SERVICETYPE.WLANConfiguration1);
        assertFalse(down.isEnable());
        assertEquals(RouterWlan.Status.DISABLED, down.getStatus());
    }

    @Test
    public void hostEntries() throws Exception {
        // The interface type 802.11 is read as WIFI, and NewActive 1 as true.
        GenericHostEntry wifi = ResponseParserV1.parseHost(reply(GetGenericHostEntry_Response.class, "GetGenericHostEntry",
                "<NewIPAddress>192.168.2.10</NewIPAddress><NewMACAddress>02:00:00:00:00:10</NewMACAddress>"
                        + "<NewInterfaceType>802.11</NewInterfaceType><NewActive>1</NewActive><NewHostName>phone</NewHostName>"));
        assertEquals(PhysInterfaceType.WIFI, wifi.connectionType);
        assertTrue(wifi.active);
        assertEquals("192.168.2.10", wifi.ipv4Address);

        // An Ethernet interface gives ETHERNET. Without a NewHostName element the host name comes
        // out as an empty string, not null.
        GenericHostEntry wired = ResponseParserV1.parseHost(reply(GetGenericHostEntry_Response.class, "GetGenericHostEntry",
                "<NewInterfaceType>Ethernet</NewInterfaceType><NewActive>0</NewActive>"));
        assertEquals(PhysInterfaceType.ETHERNET, wired.connectionType);
        assertFalse(wired.active);
        assertEquals("", wired.hostName);
    }

    @Test
    public void countsAndPortsOnlyFromDigits() throws Exception {
        assertEquals(3, ResponseParserV1.parseHostListCount(reply(GetHostNumberOfEntries_Response.class, "GetHostNumberOfEntries",
                "<NewHostNumberOfEntries>3</NewHostNumberOfEntries>")));
        // The count must be made of digits only, so -1 gives 0 rather than a negative count.
        assertEquals(0, ResponseParserV1.parseHostListCount(reply(GetHostNumberOfEntries_Response.class, "GetHostNumberOfEntries",
                "<NewHostNumberOfEntries>-1</NewHostNumberOfEntries>")));
        assertEquals(49443, ResponseParserV1.parseSecurityPort(reply(GetSecurityPort_Response.class, "GetSecurityPort",
                "<NewSecurityPort>49443</NewSecurityPort>")));
        // A port that is not a number, such as none, gives 0.
        assertEquals(0, ResponseParserV1.parseSecurityPort(reply(GetSecurityPort_Response.class, "GetSecurityPort",
                "<NewSecurityPort>none</NewSecurityPort>")));
    }
}
