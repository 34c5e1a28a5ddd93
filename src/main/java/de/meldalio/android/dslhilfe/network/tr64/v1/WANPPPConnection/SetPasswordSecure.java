/*
 * Serializes a secure SetPassword call. The constructor puts the new password into Body, then
 * Argument, then NewPassword, and the session ID into Header, then SessionID. The action element
 * name in Body must match the name that SetPassword.getActionUrl appends to the WANPPPConnection
 * service prefix. Otherwise the SOAPAction and the body name two different actions.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * SetPassword request on WANPPPConnection:1 with an s:Header carrying a dslf:SessionID, sent during a
 * configuration session started with ConfigurationStarted.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetPasswordSecure extends BaseRequest {
    /**
     * Optional to Simple XML, but always set by the constructor, so every instance carries a
     * session header.
     */
    @Element(name = "Header", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Header header;

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    /**
     * Wraps both strings without checking them: value becomes the NewPassword text and sessionID
     * the SessionID text.
     */
    public SetPasswordSecure(String value, String sessionID) {
        this.body = new Body(value);
        this.header = new Header(sessionID);
    }

    /**
     * Private and created only inside Header, so a session ID can only be supplied through the
     * outer constructor.
     */
    private static class SessionID {
        /**
         * Never assigned, so the empty default always writes s:mustUnderstand="1".
         */
        @Attribute(name = "s:mustUnderstand", empty = "1")
        String mustUnderstand;

        /**
         * Becomes the text of dslf:SessionID, next to the fixed mustUnderstand attribute.
         */
        @Text
        public String sessionID;

        public SessionID(String sessionID) {
            this.sessionID = sessionID;
        }
    }

    private static class Header {
        @Element(name = "SessionID")
        @Namespace(prefix = "dslf", reference = "http://dslforum-org")
        SessionID sessionID;

        public Header(String sessionID) {
            this.sessionID = new SessionID(sessionID);
        }
    }

    public static class Argument {
        /**
         * Keeps the default required setting, unlike the envelope's optional Header and Body.
         */
        @Element(name = "NewPassword")
        public String value;

        public Argument(String value) {
            this.value = value;
        }
    }

    public static class Body {
        /**
         * Element named after the action, with the u: prefix bound to service WANPPPConnection:1.
         */
        @Element(name = "SetPassword")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:WANPPPConnection:1")
        Argument argument;

        public Body(String value) {
            this.argument = new Argument(value);
        }
    }
}
