/*
 * Builds the SOAP envelope for the ManagementServer GetEnableEasySupport call, which sends no
 * arguments. The outer elements use the SOAP envelope namespace with prefix s, and the action
 * element uses the service URN with prefix u.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetEnableEasySupport extends BaseRequest {

    public GetEnableEasySupport(){
        body = new Body();
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        /**
         * This namespace is the service URN without the trailing # that the action strings use.
         */
        @Element(name = "GetEnableEasySupport")
        @Namespace(reference = "urn:dslforum-org:service:ManagementServer:1", prefix = "u")
        String value="";

        public Body(){

        }
    }
}
