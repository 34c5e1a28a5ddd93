/*
 * Describes the SOAP request for the DeviceInfo GetDeviceLog action. Simple XML writes it as an
 * s:Envelope whose s:Body holds an empty u:GetDeviceLog element, because the action takes no
 * arguments.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@SuppressWarnings({"InnerClassMayBeStatic", "WeakerAccess"})
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDeviceLog extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body= new Body();

    private static class Body {
        @Element(name = "GetDeviceLog")
        @Namespace(reference = "urn:dslforum-org:service:DeviceInfo:1", prefix = "u")
        String value;

        public Body() {
            // Set to an empty string so the required element has a value to write and comes out as
            // an empty u:GetDeviceLog tag.
            this.value = "";
        }
    }
}
