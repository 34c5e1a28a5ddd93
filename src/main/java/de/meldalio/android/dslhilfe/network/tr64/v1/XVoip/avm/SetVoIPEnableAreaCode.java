/*
 * Builds the SOAP request for the SetVoIPEnableAreaCode action of the X_VoIP service, turning
 * area-code use on or off for one account. The constructor passes the account index and flag
 * through Body into VoipAccountNumber, which sits under the namespaced action element in the
 * envelope body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetVoIPEnableAreaCode extends BaseRequest {
    public static class VoipAccountNumber {
        @Element(name = "NewVoIPAccountIndex")
        public String newVoIPAccountIndex;

        @Element(name = "NewVoIPEnableAreaCode")
        public boolean newVoIPEnableAreaCode;

        public VoipAccountNumber(String newVoIPAccountIndex, boolean newVoIPEnableAreaCode) {
            this.newVoIPAccountIndex = newVoIPAccountIndex;
            this.newVoIPEnableAreaCode = newVoIPEnableAreaCode;
        }
    }

    public static class Body {
        @Element(name = "SetVoIPEnableAreaCode")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        VoipAccountNumber voipAccountNumber;

        public Body(String voipAccountIndex, boolean enableAreaCode) {
            this.voipAccountNumber = new VoipAccountNumber(voipAccountIndex, enableAreaCode);
        }
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public SetVoIPEnableAreaCode(String voipAccountIndex, boolean enableAreaCode) {
        this.body = new Body(voipAccountIndex, enableAreaCode);
    }
}
