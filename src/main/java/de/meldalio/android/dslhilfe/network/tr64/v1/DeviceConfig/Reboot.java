/*
 * Builds the DeviceConfig Reboot request with no arguments: the SOAP body holds one empty Reboot
 * element in the u namespace, with no header.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Make the router reboot.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class Reboot extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public Reboot() {
        this.body = new Body();
    }

    private static class Body {
        @Element(name = "Reboot")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        String value;

        public Body() {
            // The empty string lets the required Reboot element be written as an empty tag.
            value = "";
        }
    }
}
