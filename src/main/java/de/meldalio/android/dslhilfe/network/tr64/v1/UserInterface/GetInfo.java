/*
 * Builds the argument-free SOAP envelope for the UserInterface GetInfo call. It shares its class
 * name with the LANHostConfigManagement request and differs only by package and by the u namespace
 * URN below.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetInfo extends BaseRequest {

    public GetInfo(){
        // Body is set here so that the envelope always includes the action element.
        body = new Body();
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        @Element(name = "GetInfo")
        @Namespace(reference = "urn:dslforum-org:service:UserInterface:1", prefix = "u")
        String value="";

        public Body(){

        }
    }
}
