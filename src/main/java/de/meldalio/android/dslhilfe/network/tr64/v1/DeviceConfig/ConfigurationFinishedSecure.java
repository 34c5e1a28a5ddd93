/*
 * Builds the same ConfigurationFinished request as the plain variant but adds a SOAP header with a
 * session ID. The constructor creates the header first and then the empty-action body. The header
 * wraps the ID in a SessionID element in the dslf namespace with an s:mustUnderstand attribute,
 * which tells the receiver it must process the header.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Confirms the device config service was used properly.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class ConfigurationFinishedSecure extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    @Element(name = "Header", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Header header;

    /**
     * Unlike GetState, this always adds the header, whatever ID is passed.
     */
    public ConfigurationFinishedSecure(String sessionId) {
        this.header = new ConfigurationFinishedSecure.Header(sessionId);
        this.body = new ConfigurationFinishedSecure.Body();
    }

    private static class Header {

        @Element(name = "SessionID")
        @Namespace(prefix = "dslf", reference = "http://dslforum-org")
        SessionID sessionID;

        public Header(String sessionId) {
            this.sessionID = new SessionID(sessionId);
        }
    }

    private static class SessionID {
        @Text
        public String sessionID;

        /**
         * The field is never assigned, so empty = "1" makes Simple XML write the attribute with
         * the value 1.
         */
        @Attribute(name = "s:mustUnderstand", empty = "1")
        String mustUnderstand;

        public SessionID(String sessionId) {
            this.sessionID = sessionId;
        }
    }

    private static class Body {
        @Element(name = "ConfigurationFinished")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        String value;

        public Body() {
            value = "";
        }
    }
}
