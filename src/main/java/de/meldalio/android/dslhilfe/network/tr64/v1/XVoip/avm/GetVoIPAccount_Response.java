/*
 * Maps the SOAP reply of the X_AVM-DE_GetVoIPAccount action into one account's server and
 * credential settings as strings. getResponseValues returns the VoipAccount found under the
 * response element, or null when the envelope had no Body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.BaseResponseXVoip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetVoIPAccount_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_GetVoIPAccount";
    }

    /**
     * Non-strict and with every element optional, so a reply missing any of these fields still
     * parses and leaves that field null. No account index is read back here.
     */
    @Root(strict = false)
    public static class VoipAccount extends BaseResponse.ResponseValues {
        @Element(required = false, name = "NewVoIPNumber")
        public String newVoIPNumber;

        @Element(required = false, name = "NewVoIPOutboundProxy")
        public String newVoIPOutboundProxy;

        @Element(required = false, name = "NewVoIPPassword")
        public String newVoIPPassword;

        @Element(required = false, name = "NewVoIPRegistrar")
        public String newVoIPRegistrar;

        @Element(required = false, name = "NewVoIPSTUNServer")
        public String newVoIPSTUNServer;

        @Element(required = false, name = "NewVoIPUsername")
        public String newVoIPUsername;
    }

    @Root(strict = false)
    public static class MyBody extends Body {
        /**
         * Named voipAccount instead of responseValues, so getResponseValues below reads this
         * field.
         */
        @Element(required = false, name = "X_AVM-DE_GetVoIPAccountResponse")
        public VoipAccount voipAccount;
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public VoipAccount getResponseValues() {
        return body != null ? body.voipAccount : null;
    }
}
