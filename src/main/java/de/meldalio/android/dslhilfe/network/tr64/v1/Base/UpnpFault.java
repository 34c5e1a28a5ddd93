/*
 * Maps the Fault that BaseResponse.Body reads. The code and message accept either capitalized or
 * lowercase element names. An optional detail element carries a UPnPError with a code and a
 * description.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Namespace;

public class UpnpFault {
    @Element(name = "detail", required = false)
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

    @Element(name = "UPnPError")
    public static class FaultDetail {
        /**
         * Optional, so a detail element without UPnPError still parses and leaves this field null.
         */
        @Element(name = "UPnPError", required = false)
        public UpnpError upnpError;
    }

    @Namespace(reference = "urn:schemas-upnp-org:control-1-0")
    public static class UpnpError {
        @Element(name = "errorCode")
        public String errorCode;

        @Element(name = "errorDescription")
        public String errorDescription;
    }
}
