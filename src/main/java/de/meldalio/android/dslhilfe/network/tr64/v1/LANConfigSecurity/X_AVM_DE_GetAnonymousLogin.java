/*
 * Builds the argument-less SOAP envelope asking the LANConfigSecurity service whether anonymous
 * and button login are enabled.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class X_AVM_DE_GetAnonymousLogin extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public X_AVM_DE_GetAnonymousLogin() {
        body = new Body();
    }

    private static class Body {

        /**
         * The empty string yields an empty action element; its hyphenated XML name differs from
         * the class name because Java identifiers cannot hold hyphens.
         */
        @Element(name = "X_AVM-DE_GetAnonymousLogin")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:LANConfigSecurity:1")
        String value = "";


        public Body() {   }
    }

}
