/*
 * Builds the SOAP request for the X_AVM-DE_AddVoIPAccount action of the X_VoIP service. The caller
 * fills a VoipAccountSettings object with the account index, number, servers and credentials. The
 * constructor then places that object under the namespaced action element inside the envelope
 * body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class AddVoIPAccount extends BaseRequest {
    /**
     * Every field is a required element, so each should be set before serialization. Body keeps a
     * reference to this object, so changes made to it before sending show up in the request.
     */
    public static class VoipAccountSettings {
        @Element(name = "NewVoIPAccountIndex")
        public String newVoIPAccountIndex;

        @Element(name = "NewVoIPNumber")
        public String newVoIPNumber;

        @Element(name = "NewVoIPOutboundProxy")
        public String newVoIPOutboundProxy;

        @Element(name = "NewVoIPPassword")
        public String newVoIPPassword;

        @Element(name = "NewVoIPRegistrar")
        public String newVoIPRegistrar;

        @Element(name = "NewVoIPSTUNServer")
        public String newVoIPSTUNServer;

        @Element(name = "NewVoIPUsername")
        public String newVoIPUsername;
    }

    public static class Body {
        @Element(name = "X_AVM-DE_AddVoIPAccount")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        VoipAccountSettings voipAccountSettings;

        public Body(VoipAccountSettings voipAccountSettings) {
            this.voipAccountSettings = voipAccountSettings;
        }
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public AddVoIPAccount(VoipAccountSettings voipAccountSettings) {
        this.body = new Body(voipAccountSettings);
    }
}
