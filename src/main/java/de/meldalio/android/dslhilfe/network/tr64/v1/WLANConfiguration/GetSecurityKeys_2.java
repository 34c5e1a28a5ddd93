package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for GetSecurityKeys on WLANConfiguration service 2; the action takes no arguments.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetSecurityKeys_2 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body = new Body();

    private static class Body {
        /**
         * Written as an empty u:GetSecurityKeys element; the service number must match the action URL.
         */
        @Element(name = "GetSecurityKeys")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:2", prefix = "u")
        String value = "";
    }
}
