/*
 * Serializes new WLAN keys into a SOAP envelope for the WLANConfiguration:4 SetSecurityKeys
 * action. The constructor copies the six key values from a SecurityKeys object into SecKeys and
 * wraps them in Body. Simple XML writes the tree from the fields, and no header element is
 * written.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for SetSecurityKeys on WLANConfiguration service 4, sent without a session header.
 */
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public class SetSecurityKeys_4 extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public static class Body {
        /**
         * The u prefix binds to WLANConfiguration:4, which must match the action the request is
         * sent to.
         */
        @Element(name = "SetSecurityKeys")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:WLANConfiguration:4")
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
         * Values are copied once, at construction. A null value omits its element, since each is
         * optional, and a null keys argument throws NullPointerException.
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

    /**
     * Always sets the body, so the envelope is never written without one.
     */
    public SetSecurityKeys_4(SecurityKeys keys) {
        this.body = new Body(keys);
    }

}
