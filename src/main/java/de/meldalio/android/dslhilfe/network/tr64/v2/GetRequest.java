package de.meldalio.android.dslhilfe.network.tr64.v2;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * GetParameterValues request. A name ending in "." asks for the whole subtree. The names are
 * written as a string array; GenericV2Router turns its length attribute into the SOAP array type
 * and the entries into xsd:string before posting.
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
public class GetRequest {

    @Element(name = "Body")
    @Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
    public Body body;

    public GetRequest(String[] parameterNames) {
        body = new Body(parameterNames);
    }

    public static class Body {
        @Element(name = "GetParameterValues")
        @Namespace(prefix = "cwmp", reference = Response.CWMP)
        GetParameterValues getParameterValues;

        Body(String[] parameterNames) {
            getParameterValues = new GetParameterValues(parameterNames);
        }
    }

    public static class GetParameterValues {
        @ElementArray(name = "ParameterNames", entry = "string")
        String[] parameterNames;

        GetParameterValues(String[] parameterNames) {
            this.parameterNames = parameterNames;
        }
    }
}
