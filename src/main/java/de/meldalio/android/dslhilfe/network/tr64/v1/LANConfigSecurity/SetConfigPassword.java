/*
 * Builds the SOAP envelope that sets a new password through the LANConfigSecurity service,
 * wrapping the given string in NewPassword inside the SetConfigPassword action element.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class SetConfigPassword extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    /**
     * The password goes into the request as given, so meeting the length and character rules from
     * GetInfo_Response is up to the caller.
     */
    public SetConfigPassword(String newPassword) {
        body = new Body(newPassword);
    }

    /**
     * Body is a non-static inner class, so it can only be created with an enclosing
     * SetConfigPassword, as the constructor does.
     */
    private class Body {

        @Element(name = "SetConfigPassword")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:LANConfigSecurity:1")
        Password password;

        public Body(String newPassword) {
            password = new Password(newPassword);
        }
    }

    private static class Password {

        @Element(name = "NewPassword")
        public String newPassword;

        public Password(String newPassword) {
            this.newPassword = newPassword;
        }
    }
}
