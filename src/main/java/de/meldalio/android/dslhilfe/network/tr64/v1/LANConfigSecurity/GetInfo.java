/*
 * Builds the argument-less SOAP envelope for the LANConfigSecurity GetInfo action, whose reply
 * carries the password rules.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class GetInfo extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public GetInfo() {
        body = new Body();
    }

    private static class Body {

        /**
         * The empty string serializes an empty GetInfo element in the LANConfigSecurity namespace,
         * and that element is the whole request payload.
         */
        @Element(name = "GetInfo")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:LANConfigSecurity:1")
        String value = "";

        public Body() {   }
    }
}
