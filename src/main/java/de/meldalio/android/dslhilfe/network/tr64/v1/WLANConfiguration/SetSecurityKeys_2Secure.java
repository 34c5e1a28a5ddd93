/*
 * Serializes new WLAN keys into a SOAP envelope for the WLANConfiguration:2 SetSecurityKeys
 * action, with a session id in the header. The constructor copies the six key values out of a
 * SecurityKeys object into SecKeys and wraps them in Body. It also wraps the session id in
 * SessionID inside Header. Simple XML then writes both trees from the public fields.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * SetSecurityKeys request for service 2, plus an s:Header holding a dslf:SessionID.
 */
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public class SetSecurityKeys_2Secure extends BaseRequest {
    /**
     * Marked optional, but the constructor always fills it.
     */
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

    public static class Body {
        /**
         * The service number here must match the WLANConfiguration:2 action sent with the request.
         */
        @Element(name = "SetSecurityKeys")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:WLANConfiguration:2")
        SecKeys securityKeys;

        public Body(SecurityKeys keys) {
            securityKeys = new SecKeys(keys);
        }
    }

    public static class SecKeys {
        @Element(name = "NewWEPKey0", required = false)
        public String newWEPKey0;

        @Element(name = "NewWEPKey1", required = false)
        public String newWEPKey1;

        @Element(name = "NewWEPKey2", required = false)
        public String newWEPKey2;

        @Element(name = "NewWEPKey3", required = false)
        public String newWEPKey3;

        @Element(name = "NewPreSharedKey", required = false)
        public String newPreSharedKey;

        @Element(name = "NewKeyPassphrase", required = false)
        public String newKeyPassphrase;

        /**
         * Each value is read once, at construction, so later changes to the SecurityKeys object
         * are not seen. Because every element is optional, a null getter result leaves that
         * element out. A null keys argument throws NullPointerException.
         */
        public SecKeys(SecurityKeys keys) {
            newWEPKey0 = keys.getNewWEPKey0();
            newWEPKey1 = keys.getNewWEPKey1();
            newWEPKey2 = keys.getNewWEPKey2();
            newWEPKey3 = keys.getNewWEPKey3();
            newPreSharedKey = keys.getNewPreSharedKey();
            newKeyPassphrase = keys.getNewKeyPassphrase();
        }
    }

    private static class SessionID {
        /**
         * This field is never assigned, so Simple XML writes the empty default and every request
         * carries s:mustUnderstand="1".
         */
        @Attribute(name = "s:mustUnderstand", empty = "1")
        String mustUnderstand;

        /**
         * The session id becomes the text of dslf:SessionID, so "abc" is written as
         * <dslf:SessionID s:mustUnderstand="1">abc</dslf:SessionID>.
         */
        @Text
        public String sessionID;

        public SessionID(String value) {
            this.sessionID = value;
        }
    }

    /**
     * Builds both parts here, so every instance has a body and a header before it is serialized.
     */
    public SetSecurityKeys_2Secure(SecurityKeys keys, String sessionIDValue) {
        body = new Body(keys);
        this.header = new Header(sessionIDValue);
    }
}
