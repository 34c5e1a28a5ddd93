/*
 * Maps the reply about anonymous and button login into two string flags, which callers reach
 * through getResponseValues.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class X_AVM_DE_GetAnonymousLogin_Response extends BaseResponse {

    /**
     * Qualified with its class because this response extends BaseResponse directly; yields
     * urn:dslforum-org:service:LANConfigSecurity:1#X_AVM-DE_GetAnonymousLogin.
     */
    public static String getActionUrl() {
        return BaseResponseLANConfigSecurity.LAN_CONFIG_SECURITY_SERVICE + "X_AVM-DE_GetAnonymousLogin";
    }

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() { return body; }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when Body or the response element is missing, so check before reading either flag.
        return (body != null) ? body.responseValues : null;
    }

    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {

        /**
         * Required, so a response element lacking it is rejected, while strict = false still lets
         * unmapped elements pass.
         */
        @Element(name = "NewX_AVM-DE_AnonymousLoginEnabled")
        public String newX_AVM_DE_AnonymousLoginEnabled;

        /**
         * Optional, so it stays null when the reply omits it, and callers must handle that apart
         * from the required flag.
         */
        @Element(name = "NewX_AVM-DE_ButtonLoginEnabled", required = false)
        public String newX_AVM_DE_ButtonLoginEnabled;

    }

    public static class MyBody extends Body {

        // responseValues can be null in error case
        @Element(name = "X_AVM-DE_GetAnonymousLoginResponse", required = false)
        public MyResponseValues responseValues;
    }
}
