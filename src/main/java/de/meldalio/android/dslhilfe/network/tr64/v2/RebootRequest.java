/*
 * Simple XML serializes this into a SOAP envelope whose body holds a cwmp Reboot element with a
 * CommandKey, and getActionUrl supplies the matching SOAP action, built from the same CWMP
 * namespace as Response.
 */
package de.meldalio.android.dslhilfe.network.tr64.v2;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Reboot request; the router restarts after answering.
 */
@Root(name = "Envelope")
@NamespaceList({
        @Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE),
        @Namespace(prefix = "soap-enc", reference = "http://schemas.xmlsoap.org/soap/encoding/"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "cwmp", reference = Response.CWMP)
})
@Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
public class RebootRequest {

    // Body is created at declaration, so a new RebootRequest is ready to serialize without any
    // arguments.
    @Element(name = "Body")
    @Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
    public Body body = new Body();

    // The namespace followed by "#Reboot" names the same action as the Reboot element declared in
    // that namespace in Body.
    public static String getActionUrl() {
        return Response.CWMP + "#Reboot";
    }

    public static class Body {
        @Element(name = "Reboot")
        @Namespace(prefix = "cwmp", reference = Response.CWMP)
        Reboot reboot = new Reboot();
    }

    public static class Reboot {
        /**
         * Starts as an empty string rather than null, so the CommandKey element is written, just
         * with no text.
         */
        @Element(name = "CommandKey", required = false)
        String commandKey = "";
    }
}
