/*
 * Builds the SOAP envelope for the UserInterface X_AVM-DE_CheckUpdate action, which takes one
 * argument. The constructor's string travels through Body into a NewLaborVersion holder, which is
 * written as NewX_AVM-DE_LaborVersion inside the u:X_AVM-DE_CheckUpdate element.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class X_AVM_DE_CheckUpdate extends BaseRequest {

    public X_AVM_DE_CheckUpdate(String avmLaborVersion){
        // The string is passed on unchanged, so whatever value the caller gives is what is sent.
        body = new Body(avmLaborVersion);
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        @Element(name = "X_AVM-DE_CheckUpdate")
        @Namespace(reference = "urn:dslforum-org:service:UserInterface:1", prefix = "u")
        NewLaborVersion newLaborVersion;

        public Body(String avmLaborVersion){
            newLaborVersion = new NewLaborVersion(avmLaborVersion);
        }
    }

    @Element(name = "NewX_AVM-DE_LaborVersion")
    private static class NewLaborVersion{

        @Element(name = "NewX_AVM-DE_LaborVersion")
        String value;

        public NewLaborVersion(String laborVersion){
            value = laborVersion;
        }
    }

    /**
     * This method is named differently from the getActionUrl methods elsewhere. It yields
     * urn:dslforum-org:service:UserInterface:1#X_AVM-DE_CheckUpdate, which uses the hyphenated
     * element name from above rather than the Java class name.
     */
    public static String getAVMCheckUpdateActionUrl(){
        return BaseResponseUserInterface.USER_INTERFACE_SERVICE + "X_AVM-DE_CheckUpdate";
    }
}
