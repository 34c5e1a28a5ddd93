/*
 * Checks how GenericV1Router classifies parsed SOAP replies and how its jobs turn router faults
 * and transport failures into SpeedportError values. The first two tests use routers built over an
 * empty NetworkBaseDevice. They pass hand-written envelopes, parsed by Simple XML, to
 * checkResponse. The last two start a RouterStandIn in V1 mode through RouterStandInTestBase and
 * run real jobs on its background thread.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter.RESPONSE_STATE;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import stubs.router.RouterStandIn;

/**
 * How a V1 router tells replies, faults and transport errors apart.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericV1RouterTest extends RouterStandInTestBase {

    /**
     * A SOAP 1.1 envelope whose body is a %s placeholder for String.format.
     */
    private static final String ENVELOPE = "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
            + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>%s</s:Body></s:Envelope>";

    private static <T> T reply(Class<T> type, String body) throws Exception {
        // The false argument turns off Persister's strict mode, so elements the target class does
        // not map are skipped instead of failing the read.
        return new Persister().read(type, String.format(ENVELOPE, body), false);
    }

    @Test
    public void checkResponseClassifiesReplies() throws Exception {
        GenericV1Router router = new GenericV1Router(new NetworkBaseDevice());
        String action = "urn:dslforum-org:service:WLANConfiguration:1#GetInfo";
        String upnpFault = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:dslforum-org:control-1-0\"><errorCode>713</errorCode><errorDescription>SpecifiedArrayIndexInvalid"
                + "</errorDescription></UPnPError></detail></s:Fault>";

        // An empty RebootResponse counts as VALID even though the action passed is GetInfo, so
        // checkResponse does not reject it for the mismatched action.
        assertEquals(RESPONSE_STATE.VALID, router.checkResponse(reply(EmptyResponse.class, "<u:RebootResponse xmlns:u=\"urn:x\"/>"), action));
        assertEquals(RESPONSE_STATE.VALID, router.checkResponse(reply(GetInfo_Response.class,
                "<u:GetInfoResponse xmlns:u=\"urn:x\"><NewSSID>Home</NewSSID></u:GetInfoResponse>"), action));
        GetInfo_Response fault = reply(GetInfo_Response.class, upnpFault);
        // A fault with a UPnPError detail is a UPNPFAULT, and its error code can still be read
        // from the parsed detail.
        assertEquals(RESPONSE_STATE.UPNPFAULT, router.checkResponse(fault, action));
        assertEquals("713", fault.body.fault.detail.upnpError.errorCode);
        // A fault without a detail element is a plain FAULT.
        assertEquals(RESPONSE_STATE.FAULT, router.checkResponse(reply(GetInfo_Response.class,
                "<s:Fault><faultcode>s:Server</faultcode><faultstring>broken</faultstring></s:Fault>"), action));
        // An empty body and a null reply both count as UNKNOWN.
        assertEquals(RESPONSE_STATE.UNKNOWN, router.checkResponse(reply(GetInfo_Response.class, ""), action));
        assertEquals(RESPONSE_STATE.UNKNOWN, router.checkResponse(null, action));
    }

    @Test
    public void firmwareUpdateWithoutTheManagementServerIsReportedOnce() {
        // no device description: the management server's control path is not known
        for (GenericV1Router router : new GenericV1Router[]{new GenericV1Router(new NetworkBaseDevice()), new Speedport724TypC(new NetworkBaseDevice())}) {
            List<BaseResponse> results = new ArrayList<>();
            router.startFirmwareUpdate(results::add, true, "http://192.168.2.1/firmware.bin");
            // Both the generic router and its Speedport724TypC subclass must call back exactly
            // once, with UnknownAction, and not twice or never.
            assertEquals(1, results.size());
            assertEquals(SpeedportError.UnknownAction, results.get(0).getSpeedportError());
        }
    }

    @Test
    public void faultOfTheRouterBecomesTheJobsError() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        GenericV1Router router = (GenericV1Router) loggedInRouter();
        assertTrue(succeeded(call(c -> router.disconnect(c::communicationFinished, true))));
        // The first disconnect succeeds. The second must turn the router's fault into
        // ConnectionAlreadyTerminated.
        assertEquals(SpeedportError.ConnectionAlreadyTerminated, call(c -> router.disconnect(c::communicationFinished, true)).getSpeedportError());
    }

    @Test
    public void unreachableRouterIsANetworkError() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        GenericRouter router = loggedInRouter();
        // Stopping the server after login makes the next request fail at the transport level, and
        // that failure must come back as NetworkError.
        standIn.stop();
        assertEquals(SpeedportError.NetworkError, call(router.presentationController::fetchBasicRouterInformations).getSpeedportError());
    }
}
