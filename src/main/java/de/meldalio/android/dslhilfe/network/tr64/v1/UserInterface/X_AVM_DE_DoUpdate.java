/*
 * Builds the argument-free SOAP envelope for the UserInterface X_AVM-DE_DoUpdate action. The
 * matching action string is built by X_AVM_DE_DoUpdate_Response.getActionUrl.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class X_AVM_DE_DoUpdate extends BaseRequest {

    public X_AVM_DE_DoUpdate(){
        body = new Body();
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        /**
         * Java names cannot contain hyphens, so the class uses underscores while the element keeps
         * the X_AVM-DE_ spelling.
         */
        @Element(name = "X_AVM-DE_DoUpdate")
        @Namespace(reference = "urn:dslforum-org:service:UserInterface:1", prefix = "u")
        String value="";

        public Body(){

        }
    }

}
