/*
 * Builds the SetSSID envelope for WLANConfiguration service 4, with a header that carries a
 * session identifier. The SSID travels through Body and NewSSID, and the session value travels
 * through Header and SessionID. Simple XML writes both sections under the s-prefixed envelope.
 * Only the service number in the body namespace distinguishes this class from the service 1 to 3
 * variants.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public class SetSSID_4Secure extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    @Element(name = "Header", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Header header;

    private static class Header {
        @Element(name = "SessionID")
        @Namespace(prefix = "dslf", reference = "http://dslforum-org")
        SessionID sessionID;

        public Header(String value) {
            sessionID = new SessionID(value);
        }
    }

    private static class Body {
        @Element(name = "SetSSID")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:WLANConfiguration:4")
        NewSSID newSSID;

        public Body(String newSSIDValue) {
            newSSID = new NewSSID(newSSIDValue);
        }
    }

    private static class NewSSID {
        @Element(name = "NewSSID")
        public String newSSID;

        private NewSSID(String newSSIDValue) {
            this.newSSID = newSSIDValue;
        }
    }

    private static class SessionID {
        /**
         * Never assigned, so Simple writes the empty marker "1" instead of leaving the attribute
         * out. Every request thus has s:mustUnderstand="1" on SessionID.
         */
        @Attribute(name = "s:mustUnderstand", empty = "1")
        String mustUnderstand;

        /**
         * The session value is serialized as the text of the SessionID element, not as a child
         * element beneath it.
         */
        @Text
        public String sessionID;

        public SessionID(String value) {
            this.sessionID = value;
        }
    }

    public SetSSID_4Secure(String newSSID, String sessionIDValue) {
        body = new Body(newSSID);

        header = new Header(sessionIDValue);
    }
}
