/*
 * Builds the SetChannel envelope for WLANConfiguration service 2. The constructor wraps the
 * channel string in Argument and then Body, and Simple XML writes them as s:Body, u:SetChannel and
 * NewChannel.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for SetChannel; the channel is sent as given on WLANConfiguration service 2.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetChannel_2 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public SetChannel_2(String value) {
        body = new Body(value);
    }

    private static class Body {
        /**
         * This urn must agree with the service-2 SetChannel action that SetChannel_Response gives.
         */
        @Element(name = "SetChannel")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:2", prefix = "u")
        Argument argument;

        Body(String value) {
            argument = new Argument(value);
        }
    }

    private static class Argument {
        /**
         * Unlike Body, this element is required, so a null channel makes serialization fail
         * instead of leaving the element out.
         */
        @Element(name = "NewChannel")
        String value;

        Argument(String value) {
            this.value = value;
        }
    }
}
