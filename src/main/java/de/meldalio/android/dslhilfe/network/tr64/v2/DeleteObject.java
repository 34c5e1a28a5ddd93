/*
 * Builds the SOAP envelope for a DeleteObject call. It has the same shape as the add request: the
 * constructor passes the path and key down through Body to ObjectArguments, and Simple writes
 * soap-env:Body, then cwmp:DeleteObject, then ObjectName and ParameterKey. The root declares the
 * envelope, encoding, schema and cwmp prefixes that the child elements use.
 */
package de.meldalio.android.dslhilfe.network.tr64.v2;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * DeleteObject request: removes the instance objectName names.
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
public class DeleteObject {

    // The element is required, and the constructor always fills it.
    @Element(name = "Body")
    @Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
    public Body body;

    /**
     * objectName is the object path ending in "."; parameterKey is passed to the router as given.
     */
    public DeleteObject(String objectName, String parameterKey) {
        body = new Body(objectName, parameterKey);
    }

    public static class Body {
        /**
         * The element name DeleteObject, under the cwmp namespace, is what the router reads as the
         * action.
         */
        @Element(name = "DeleteObject")
        @Namespace(prefix = "cwmp", reference = Response.CWMP)
        ObjectArguments arguments;

        Body(String objectName, String parameterKey) {
            arguments = new ObjectArguments(objectName, parameterKey);
        }
    }

    public static class ObjectArguments {
        @Element(name = "ObjectName")
        String objectName;

        /**
         * Not required, so a null parameterKey drops the element and only ObjectName is sent.
         */
        @Element(name = "ParameterKey", required = false)
        String parameterKey;

        ObjectArguments(String objectName, String parameterKey) {
            this.objectName = objectName;
            this.parameterKey = parameterKey;
        }
    }
}
