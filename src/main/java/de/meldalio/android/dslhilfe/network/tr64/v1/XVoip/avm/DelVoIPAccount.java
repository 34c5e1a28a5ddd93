/*
 * Builds the SOAP request for the X_AVM-DE_DelVoIPAccount action of the X_VoIP service, naming the
 * account to remove only by its index string. The constructor wraps that index in a
 * VoipAccountNumber placed under the namespaced action element in the envelope body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class DelVoIPAccount extends BaseRequest {
    public static class VoipAccountNumber {
        @Element(name = "NewVoIPAccountIndex")
        public String newVoIPAccountIndex;

        public VoipAccountNumber(String newVoIPAccountIndex) {
            this.newVoIPAccountIndex = newVoIPAccountIndex;
        }
    }

    public static class Body {
        @Element(name = "X_AVM-DE_DelVoIPAccount")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        VoipAccountNumber voipAccountNumber;

        /**
         * The index is forwarded as given, so its format and range are left to the caller.
         */
        public Body(String voipAccountIndex) {
            this.voipAccountNumber = new VoipAccountNumber(voipAccountIndex);
        }
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public DelVoIPAccount(String voipAccountIndex) {
        this.body = new Body(voipAccountIndex);
    }
}
