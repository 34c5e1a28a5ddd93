/*
 * Builds the SOAP envelope that asks the ManagementServer service to start a firmware upgrade from
 * a given URL. The URL goes from the constructor through Body into a NewFWURL holder under the
 * StartFWUpgrade action element. getActionUrl gives the matching action string.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class StartFWUpgrade extends BaseRequest {

    public StartFWUpgrade(String fwURL){
        // The URL is stored as given, without validation.
        body = new Body(fwURL);
    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    private static class Body{

        @Element(name = "StartFWUpgrade")
        @Namespace(reference = "urn:dslforum-org:service:ManagementServer:1", prefix = "u")
        NewFWURL newFWURL;

        public Body(String fwURL){
            newFWURL = new NewFWURL(fwURL);
        }
    }

    @Element(name = "NewFWURL")
    private static class NewFWURL{

        @Element(name = "NewFWURL")
        String value;

        public NewFWURL(String fwURL){
            value = fwURL;
        }
    }

    public static String getActionUrl(){
        // In this file the action string sits on the request class; it yields
        // urn:dslforum-org:service:ManagementServer:1#StartFWUpgrade.
        return BaseResponseManagementServer.MANAGEMENT_SERVER_SERVICE + "StartFWUpgrade";
    }
}
