/*
 * Builds the SOAP envelope that asks the Hosts service for one host entry by index, nesting the
 * index so Simple XML writes Envelope, Body, GetGenericHostEntry and NewIndex in that order.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class GetGenericHostEntry extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    /**
     * For example, new GetGenericHostEntry("0") yields a NewIndex element whose text is 0, because
     * the index is taken as a String and sent unchanged.
     */
    public GetGenericHostEntry(String newIndex) {
        body = new Body(newIndex);
    }

    private static class Body {

        @Element(name = "GetGenericHostEntry")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:Hosts:1")
        NewIndex newIndex;

        public Body(String value) {
            newIndex = new NewIndex(value);
        }
    }

    private static class NewIndex {

        @Element(name = "NewIndex")
        String value;

        public NewIndex(String value) {
            this.value = value;
        }
    }

}
