/*
 * Builds the SOAP envelope that Simple XML serializes to set a new SSID on WLANConfiguration
 * service 3. The constructor wraps the string in NewSSID, held by Body under the SetSSID element
 * in that service's namespace.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public class SetSSID_3 extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    private static class Body {
        @Element(name = "SetSSID")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:WLANConfiguration:3")
        NewSSID newSSID;

        public Body(String newSSIDValue) {
            newSSID = new NewSSID(newSSIDValue);
        }
    }

    private static class NewSSID {
        @Element(name = "NewSSID")
        public String newSSID;

        private NewSSID(String newSSIDValue) {
            this.newSSID = newSSIDValue;
        }
    }

    /**
     * The SSID is passed through as given; no length, empty or null check happens on the way into
     * the body.
     */
    public SetSSID_3(String newSSID) {
        body = new Body(newSSID);
    }
}
