/*
 * Builds the SOAP envelope that sets the ManagementServer easy-support state. The constructor's
 * string is passed into a NewEasySupportState holder, which Body places under the action element,
 * giving s:Envelope, s:Body, u:SetEnableEasySupport, NewEasySupportState.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetEnableEasySupport extends BaseRequest {

    public SetEnableEasySupport(String easySupportState){
        // The state string is stored unchanged, with no check on its value.
        body = new Body(easySupportState);
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        @Element(name = "SetEnableEasySupport")
        @Namespace(reference = "urn:dslforum-org:service:ManagementServer:1", prefix = "u")
        NewEasySupportState newEasySupportState;

        public Body(String easySupportState){
            newEasySupportState = new NewEasySupportState(easySupportState);
        }
    }

    @Element(name = "NewEasySupportState")
    private static class NewEasySupportState{

        @Element(name = "NewEasySupportState")
        String value;

        public NewEasySupportState(String value){
            this.value = value;
        }
    }
}
