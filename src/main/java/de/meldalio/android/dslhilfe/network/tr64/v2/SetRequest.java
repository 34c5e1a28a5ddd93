/*
 * Builds a SOAP SetParameterValues envelope from a name-to-value map: the constructor hands the
 * map through Body to SetParameterValues, which copies each entry into a ParameterValueStruct
 * array that Simple XML writes as ParameterList, followed by a ParameterKey. The cwmp prefix is
 * bound on the envelope, so the inner elements use the same CWMP namespace as Response, whose
 * setParameterValuesActionUrl gives the matching action.
 */
package de.meldalio.android.dslhilfe.network.tr64.v2;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SetParameterValues request: one ParameterValueStruct per map entry, in the map's order. The
 * array's length attribute becomes the SOAP array type before posting.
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
public class SetRequest {

    @Element(name = "Body")
    @Namespace(prefix = "soap-env", reference = Response.SOAP_ENVELOPE)
    public Body body;

    public SetRequest(HashMap<String, String> parameters) {
        body = new Body(parameters);
    }

    public static class Body {
        @Element(name = "SetParameterValues")
        @Namespace(prefix = "cwmp", reference = Response.CWMP)
        SetParameterValues setParameterValues;

        Body(HashMap<String, String> parameters) {
            setParameterValues = new SetParameterValues(parameters);
        }
    }

    public static class SetParameterValues {
        @ElementArray(name = "ParameterList", entry = "ParameterValueStruct")
        ParameterValueStruct[] parameterList;

        /**
         * Starts as an empty string, so a ParameterKey element is written even though nothing here
         * sets it.
         */
        @Element(name = "ParameterKey", required = false)
        String parameterKey = "";

        SetParameterValues(HashMap<String, String> parameters) {
            // The array is sized before filling, so its length attribute equals the entry count;
            // an empty map gives an empty ParameterList. For example, {"A.B"="1", "A.C"="2"} gives
            // length 2, with i taking 0 then 1. HashMap iteration order is not insertion order.
            parameterList = new ParameterValueStruct[parameters.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                parameterList[i++] = new ParameterValueStruct(entry.getKey(), entry.getValue());
            }
        }
    }

    public static class ParameterValueStruct {
        @Element(name = "Name")
        String name;

        /**
         * Optional, so a null value from the map is written without a Value element; Name carries
         * no such allowance.
         */
        @Element(name = "Value", required = false)
        String value;

        ParameterValueStruct(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
