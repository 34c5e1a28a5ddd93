/*
 * Builds the SOAP envelope for the argument-less Hosts action that returns how many host entries
 * exist.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class GetHostNumberOfEntries extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public GetHostNumberOfEntries() {
        body = new Body();
    }

    private static class Body {

        /**
         * The empty string makes the action serialize as an empty element in the Hosts namespace,
         * which is all this call needs.
         */
        @Element(name = "GetHostNumberOfEntries")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:Hosts:1")
        String value = "";

        public Body() {
        }
    }

}
