/*
 * Maps a SOAP fault. The fault code and message are each read from either a capitalized or a
 * lowercase element name, and an optional detail holds a nested code and message.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

public class Fault {
    /**
     * The path "detail[1]" reads a Fault element from inside the first detail child.
     */
    @Element(name = "Fault", required = false)
    @Path(value = "detail[1]")
    public FaultDetail detail;

    @ElementUnion({
            @Element(name = "FaultCode"),
            @Element(name = "faultcode")
    })
    private String faultcode;

    @ElementUnion({
            @Element(name = "FaultString"),
            @Element(name = "faultstring")
    })
    public String faultstring;

    @Root(strict = false)
    public static class FaultDetail {
        @Element(name = "FaultCode")
        public String faultCode;

        @Element(name = "FaultString")
        public String faultString;
    }
}
