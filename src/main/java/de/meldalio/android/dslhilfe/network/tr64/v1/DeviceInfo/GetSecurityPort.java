/*
 * Describes the argument-free SOAP request for the DeviceInfo GetSecurityPort action: an
 * s:Envelope whose s:Body holds an empty u:GetSecurityPort element. Unlike the GetInfo and
 * GetDeviceLog requests, it is annotated with IRequestPolicy(false).
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.interfaces.IRequestPolicy;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@SuppressWarnings({"InnerClassMayBeStatic", "WeakerAccess"})
@IRequestPolicy(false)
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetSecurityPort extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body= new Body();

    private static class Body {
        @Element(name = "GetSecurityPort")
        @Namespace(reference = "urn:dslforum-org:service:DeviceInfo:1", prefix = "u")
        String value;

        public Body() {
            // The empty string gives the required element a value, so it serializes as an empty
            // u:GetSecurityPort tag.
            this.value = "";
        }
    }
}
