/*
 * Builds the SetConfig envelope for service 2. It reuses SetConfig_1.SetConfig as the argument
 * type, so one argument object fits any of the four services.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for SetConfig on WLANConfiguration service 2. The arguments are written as given.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetConfig_2 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public SetConfig_2(SetConfig_1.SetConfig setConfig) {
        body = new Body(setConfig);
    }

    private static class Body {
        /**
         * Only this urn differs from SetConfig_1, and it must match the service-2 SetConfig
         * action. The argument is kept by reference, not copied.
         */
        @Element(name = "SetConfig")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:2", prefix = "u")
        SetConfig_1.SetConfig setConfig;

        Body(SetConfig_1.SetConfig setConfig) {
            this.setConfig = setConfig;
        }
    }
}
