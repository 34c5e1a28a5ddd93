/*
 * Builds the SOAP request envelope for the X_VoIP ValidateVoIPEntry action, which carries one
 * table index. The constructor hands the index to Body, which wraps it in the namespaced action
 * element, so serialization yields s:Envelope, s:Body, u:ValidateVoIPEntry and NewVoIPTableIndex
 * in that nesting.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class ValidateVoIPEntry extends BaseRequest {
    public static class VoIPTableIndex {
        @Element(name = "NewVoIPTableIndex")
        public String newVoIPTableIndex;

        public VoIPTableIndex(String newVoIPTableIndex) {
            this.newVoIPTableIndex = newVoIPTableIndex;
        }
    }

    public static class Body {
        @Element(required = false, name = "ValidateVoIPEntry")
        @Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
        VoIPTableIndex voIPTableIndex;

        /**
         * The index string is passed through unchanged; no parsing or range check happens here.
         */
        public Body(String voIPTableIndex) {
            this.voIPTableIndex = new VoIPTableIndex(voIPTableIndex);
        }
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public ValidateVoIPEntry(String tableIndex) {
        body = new Body(tableIndex);
    }
}
