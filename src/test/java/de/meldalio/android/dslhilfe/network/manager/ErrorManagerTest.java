/*
 * Checks how ErrorManager.INSTANCE maps three kinds of failure to the error enum: CWMP fault codes
 * in a Fault's detail, UPnP error codes in an UpnpError, and HTTP status integers. Two helpers
 * build minimal fault objects with only the code set, so each assertion checks the code-to-enum
 * lookup and nothing else.
 */
package de.meldalio.android.dslhilfe.network.manager;

import static org.junit.Assert.assertEquals;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.Fault;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.UpnpFault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {

    /**
     * Only detail.faultCode is filled and every other Fault field keeps its default, so the
     * mapping has to work from the code alone.
     */
    private static SpeedportError cwmp(String code) {
        Fault fault = new Fault();
        fault.detail = new Fault.FaultDetail();
        fault.detail.faultCode = code;
        return ErrorManager.INSTANCE.getErrorFromResponse(fault);
    }

    /**
     * As with cwmp, only errorCode is set, and the result comes from the getErrorFromResponse
     * overload that takes an UpnpError.
     */
    private static SpeedportError upnp(String code) {
        UpnpFault.UpnpError error = new UpnpFault.UpnpError();
        error.errorCode = code;
        return ErrorManager.INSTANCE.getErrorFromResponse(error);
    }

    @Test
    public void cwmpFaultCodesOfV2Routers() {
        assertEquals(SpeedportError.InternalError, cwmp("9002"));
        assertEquals(SpeedportError.InvalidArguments, cwmp("9003"));
        assertEquals(SpeedportError.InvalidParameterName, cwmp("9005"));
        assertEquals(SpeedportError.UISessionActive, cwmp("9801"));
        assertEquals(SpeedportError.ConfigurationInProgress, cwmp("9802"));
        // Several codes map to one value: 9040, 9815 and 9038 all give DevicePasswordInvalid.
        assertEquals(SpeedportError.DevicePasswordInvalid, cwmp("9040"));
        assertEquals(SpeedportError.DevicePasswordInvalid, cwmp("9815"));
        assertEquals(SpeedportError.DevicePasswordInvalid, cwmp("9038"));
        // The whole string is compared. With a leading zero, "09002" is not a known code, so it
        // falls to GenericError instead of InternalError.
        assertEquals(SpeedportError.GenericError, cwmp("09002"));
    }

    @Test
    public void upnpErrorCodesOfV1Routers() {
        assertEquals(SpeedportError.InvalidArguments, upnp("402"));
        assertEquals(SpeedportError.DevicePasswordInvalid, upnp("503"));
        assertEquals(SpeedportError.DevicePasswordInvalid, upnp("606"));
        assertEquals(SpeedportError.ConnectionAlreadyTerminated, upnp("711"));
        assertEquals(SpeedportError.SpecifiedArrayIndexInvalid, upnp("713"));
        // As a UPnP code, 504 gives SSLError, while the HTTP overload below maps 504 to Timeout.
        // The same number means different things depending on the overload it goes through.
        assertEquals(SpeedportError.SSLError, upnp("504"));
        assertEquals(SpeedportError.ConfigurationInProgress, upnp("805"));
        assertEquals(SpeedportError.SecondFactorRequired, upnp("866"));
        // 401 is missing from the UPnP table and falls to GenericError. As an HTTP status below,
        // 401 gives DevicePasswordInvalid.
        assertEquals(SpeedportError.GenericError, upnp("401"));
    }

    @Test
    public void httpStatusCodes() {
        // These calls use the int overload, which maps HTTP status codes: 408 and 504 both give
        // Timeout, and 500 gives NetworkError.
        assertEquals(SpeedportError.DevicePasswordInvalid, ErrorManager.INSTANCE.getErrorFromResponse(401));
        assertEquals(SpeedportError.Timeout, ErrorManager.INSTANCE.getErrorFromResponse(408));
        assertEquals(SpeedportError.Timeout, ErrorManager.INSTANCE.getErrorFromResponse(504));
        assertEquals(SpeedportError.NetworkError, ErrorManager.INSTANCE.getErrorFromResponse(500));
    }
}
