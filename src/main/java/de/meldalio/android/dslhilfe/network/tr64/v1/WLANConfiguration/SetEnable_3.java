/*
 * Builds the SetEnable envelope for WLANConfiguration service 3. The constructor turns the boolean
 * into a string and nests it as s:Body, u:SetEnable and NewEnable.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for SetEnable; true is sent as "1", false as "0" on WLANConfiguration service 3.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetEnable_3 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public SetEnable_3(boolean value) {
        body = new Body(value ? "1" : "0");
    }

    private static class Body {
        /**
         * This urn must agree with the service-3 SetEnable action that SetEnable_Response gives.
         */
        @Element(name = "SetEnable")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:3", prefix = "u")
        Argument argument;

        Body(String value) {
            argument = new Argument(value);
        }
    }

    private static class Argument {
        /**
         * Required, but the constructor passes only "1" or "0", so the value is never null here.
         */
        @Element(name = "NewEnable")
        String value;

        Argument(String value) {
            this.value = value;
        }
    }
}
