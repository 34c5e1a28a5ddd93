/*
 * Builds the DeviceConfig X_GenerateUUID request with no arguments: the SOAP body holds one empty
 * X_GenerateUUID element in the u namespace, and no header is sent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Let the router generate a new UUID.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class X_GenerateUUID extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public X_GenerateUUID() {
        this.body = new Body();
    }

    private static class Body {
        @Element(name = "X_GenerateUUID")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        String value;

        public Body() {
            // Empty string, not null, so the required element is written with no content.
            value = "";
        }
    }
}
