/*
 * Builds the parameterless SOAP request for the X_AVM-DE_GetNumbers action, with its body created
 * at field initialisation so the request needs no arguments.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetNumbers extends BaseRequest {
    public static class Body {
        /**
         * An empty string makes the serialized action element carry no content, since the action
         * takes no parameters.
         */
        @Element(name = "X_AVM-DE_GetNumbers")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        String value = "";
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body = new Body();
}
