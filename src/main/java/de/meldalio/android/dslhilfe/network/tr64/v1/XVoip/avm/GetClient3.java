/*
 * Builds the SOAP request for the X_AVM-DE_GetClient3 action of the X_VoIP service, which sends
 * one client index string. The constructor nests it as NewX_AVM-DE_ClientIndex under the
 * namespaced action element.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetClient3 extends BaseRequest {
    /**
     * Private, so only Body can create it; Simple XML still reads its annotated field by
     * reflection during serialization.
     */
    private static class ClientIndex {
        @Element(name = "NewX_AVM-DE_ClientIndex")
        String value;
        public ClientIndex(String value) { this.value = value; }
    }

    public static class Body {
        @Element(name = "X_AVM-DE_GetClient3")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        ClientIndex clientIndex;

        public Body(String value) { this.clientIndex = new ClientIndex(value); }
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public GetClient3(String value) {
        this.body = new Body(value);
    }
}
