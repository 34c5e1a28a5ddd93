/*
 * Builds the SOAP request envelope for GetTotalBytesSent. It is an s:Envelope holding an s:Body,
 * which holds the u-prefixed action element in the WANCommonInterfaceConfig namespace. No
 * arguments are sent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
public class GetTotalBytesSent extends BaseRequest {

    @Element(name="Body", required=false)
    @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
    public Body body = new Body();


    private static class Body {
        /**
         * The action takes no arguments, so this element only names the call and its string is
         * never filled.
         */
        @Element(name = "GetTotalBytesSent", required = true)
        @Namespace(reference = "urn:dslforum-org:service:WANCommonInterfaceConfig:1", prefix = "u")
        String value = "";
    }

}
