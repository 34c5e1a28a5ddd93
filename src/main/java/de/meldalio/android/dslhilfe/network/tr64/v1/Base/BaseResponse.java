/*
 * Base shape for parsed SOAP reply envelopes. Subclasses supply a typed body and the
 * action-specific values, and every body can carry an optional Fault.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public abstract class BaseResponse {
    @Attribute(name = "encodingStyle", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public String encodingStyle;

    public abstract Body getBody();
    public abstract ResponseValues getResponseValues();

    public static class ResponseValues {
        //EMPTY
    }

    /**
     * With strict = false, body elements that have no mapped field are skipped instead of failing
     * the parse.
     */
    @Root(strict = false)
    public static class Body {

        @Element(name = "Fault", required = false)
        public UpnpFault fault;
    }
}
