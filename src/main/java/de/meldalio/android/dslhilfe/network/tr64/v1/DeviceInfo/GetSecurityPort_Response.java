/*
 * Maps the SOAP reply to the DeviceInfo GetSecurityPort action so Simple XML can read the port
 * into a field. s:Body becomes MyBody, and GetSecurityPortResponse becomes MyResponseValues. The
 * getters expose both through the BaseResponse types and return null for the values when the Body
 * is absent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/*
<?xml version="1.0"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
    <s:Body>
    <u:GetSecurityPortResponse xmlns:u="urn:dslforum-org:service:DeviceInfo:1">
    <NewSecurityPort>...</NewSecurityPort>
    </u:GetSecurityPortResponse>
    </s:Body>
</s:Envelope>
*/

@SuppressWarnings({"InnerClassMayBeStatic", "WeakerAccess"})
public class GetSecurityPort_Response extends BaseResponseDeviceInfo {
    @Element(name="Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the optional Body was not present in the reply.
        return (body != null ? body.responseValues : null);
    }

    public static String getActionUrl() {
        // Service URN with "GetSecurityPort" after the '#', naming the action this reply belongs
        // to.
        return DEVICE_INFO_SERVICE + "GetSecurityPort";
    }

    @SuppressWarnings("WeakerAccess")
    public static class MyBody extends BaseResponse.Body {
        @Element(name = "GetSecurityPortResponse", required = false)
        public MyResponseValues responseValues;
    }

    @SuppressWarnings("WeakerAccess")
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        /**
         * Required, unlike the fields in the other responses here, so a reply without
         * NewSecurityPort fails to parse. The port arrives as text.
         */
        @Element(name = "NewSecurityPort") public String newSecurityPort;
    }


}
