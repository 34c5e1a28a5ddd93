package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@SuppressWarnings({"Duplicates", "WeakerAccess"})
@Root(name="Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class SetProvisioningCodeSecure extends BaseRequest {
    @Element(name = "Header", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Header header;

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    // Neither value is checked; each one is placed into the envelope as given.
    public SetProvisioningCodeSecure(String provisioningCode, String sessionID) {
        this.body = new Body(provisioningCode);
        this.header = new Header(sessionID);
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    private static class SessionID {
        /**
         * With empty = "1", Simple writes s:mustUnderstand="1" whenever this field is null. It
         * stays null because nothing here assigns it.
         */
        @Attribute(name="s:mustUnderstand", empty = "1")
        String mustUnderstand;

        @Text
        public String sessionID;

        public SessionID(String sessionID) {
            this.sessionID = sessionID;
        }
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    public static class ProvisioningCode {
        @Element(name="NewProvisioningCode")
        public String newProvisioningCode;

        public ProvisioningCode(String newProvisioningCode) {
            this.newProvisioningCode = newProvisioningCode;
        }
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    private static class Header {
        /**
         * Required, so a null session ID passed to the constructor prevents the header from being
         * written.
         */
        @Element(name="SessionID")
        @Namespace(prefix = "dslf", reference = "http://dslforum-org")
        SessionID sessionID;

        public Header(String sessionID) {
            this.sessionID = new SessionID(sessionID);
        }
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    public static class Body {
        @Element(name="SetProvisioningCode")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceInfo:1")
        ProvisioningCode provisioningCode;

        public Body(String provisioningCode) {
            this.provisioningCode = new ProvisioningCode(provisioningCode);
        }
    }

    public static String getActionUrl() {
        // Same action URL as the plain request, because this variant differs only in carrying the
        // session header.
        return "urn:dslforum-org:service:DeviceInfo:1#SetProvisioningCode";
    }



}
