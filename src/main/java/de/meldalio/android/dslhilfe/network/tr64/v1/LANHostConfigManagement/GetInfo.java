/*
 * Builds the SOAP envelope for the LANHostConfigManagement GetInfo call, which takes no arguments.
 * The envelope holds a Body whose only child is a GetInfo element in the service namespace with
 * prefix u.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetInfo extends BaseRequest {

    public GetInfo(){
        // Body is created here so that the serialized envelope always carries the action element.
        body = new Body();
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body {

        @Element(name = "GetInfo")
        @Namespace(reference = "urn:dslforum-org:service:LANHostConfigManagement:1", prefix = "u")
        String value="";

        public Body(){

        }
    }
}
