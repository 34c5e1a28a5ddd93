/*
 * Builds the DeviceConfig ConfigurationFinished request with no arguments and no header: the body
 * holds one empty ConfigurationFinished element in the u namespace.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Confirms the device config service was used properly.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class ConfigurationFinished extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public ConfigurationFinished() {
        this.body = new Body();
    }

    private static class Body {
        @Element(name = "ConfigurationFinished")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        String value;

        public Body() {
            // The empty string writes the required element as an empty tag; left null, Simple XML
            // would reject the write.
            value = "";
        }
    }
}
