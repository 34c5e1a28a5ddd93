/*
 * Maps the SOAP reply to the DeviceInfo GetDeviceLog action so Simple XML can read the log text
 * into a field. The envelope's s:Body becomes MyBody, and its GetDeviceLogResponse element becomes
 * MyResponseValues. The covariant getters let callers reach both through the BaseResponse types.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/*
<?xml version="1.0"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
    <s:Body>
    <u:GetDeviceLogResponse xmlns:u="urn:dslforum-org:service:DeviceInfo:1">
    <NewDeviceLog>...</NewDeviceLog>
    </u:GetDeviceLogResponse>
    </s:Body>
</s:Envelope>
*/

@SuppressWarnings({"InnerClassMayBeStatic", "WeakerAccess"})
public class GetDeviceLog_Response extends BaseResponseDeviceInfo {
    @Element(name="Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Returns null when the reply had no Body, because body is optional and the parser leaves
        // it null in that case.
        return (body != null ? body.responseValues : null);
    }

    public static String getActionUrl() {
        // Joins the service URN to the action name after its '#', which identifies this call.
        return DEVICE_INFO_SERVICE + "GetDeviceLog";
    }

    @SuppressWarnings("WeakerAccess")
    public static class MyBody extends BaseResponse.Body {
        @Element(name = "GetDeviceLogResponse", required = false)
        public MyResponseValues responseValues;
    }

    @SuppressWarnings("WeakerAccess")
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        /**
         * Optional, so an empty or missing log element leaves newDeviceLog null rather than
         * failing the read.
         */
        @Element(name = "NewDeviceLog", required = false) public String newDeviceLog;
    }


}
