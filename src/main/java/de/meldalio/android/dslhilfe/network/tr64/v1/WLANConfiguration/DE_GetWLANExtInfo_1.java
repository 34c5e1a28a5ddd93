package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for the AVM extension X_AVM-DE_GetWLANExtInfo on WLANConfiguration service 1; the action takes no arguments.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class DE_GetWLANExtInfo_1 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body = new Body();

    private static class Body {
        /**
         * Written as an empty u:X_AVM-DE_GetWLANExtInfo element; the service number must match the action URL.
         */
        @Element(name = "X_AVM-DE_GetWLANExtInfo")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:1", prefix = "u")
        String value = "";
    }
}
