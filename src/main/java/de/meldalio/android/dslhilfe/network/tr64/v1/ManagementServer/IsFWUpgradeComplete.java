/*
 * Builds the argument-free SOAP envelope for the ManagementServer firmware-upgrade completion
 * query. Body is created in the constructor so the action element is always written.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class IsFWUpgradeComplete extends BaseRequest {

    public IsFWUpgradeComplete(){
        body = new Body();
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        /**
         * The element is spelled IsFwUpgradeComplete, with a lower-case w unlike the class name,
         * and the response class's action string uses the same spelling.
         */
        @Element(name = "IsFwUpgradeComplete")
        @Namespace(reference = "urn:dslforum-org:service:ManagementServer:1", prefix = "u")
        String value="";

        public Body(){

        }
    }
}
