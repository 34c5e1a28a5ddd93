/*
 * Builds the DeviceConfig FactoryReset request with no arguments and no header: the SOAP body
 * holds one empty FactoryReset element in the u namespace.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Resets the router to its factory settings.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class FactoryReset extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public FactoryReset() {
        this.body = new Body();
    }

    private static class Body {
        @Element(name = "FactoryReset")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        String value;

        public Body() {
            // Empty rather than null, so the required element is still written, as an empty tag.
            value = "";
        }
    }
}
