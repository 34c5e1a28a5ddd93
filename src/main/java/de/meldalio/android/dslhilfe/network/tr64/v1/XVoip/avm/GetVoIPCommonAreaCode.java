/*
 * Builds the parameterless SOAP request for the X_VoIP GetVoIPCommonAreaCode action; its action
 * element carries no X_AVM-DE prefix, unlike the neighbouring requests.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetVoIPCommonAreaCode extends BaseRequest {
    public static class Body {
        /**
         * The empty string leaves the action element without content, since the action takes no
         * arguments.
         */
        @Element(name = "GetVoIPCommonAreaCode")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        String value = "";
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body = new Body();
}
