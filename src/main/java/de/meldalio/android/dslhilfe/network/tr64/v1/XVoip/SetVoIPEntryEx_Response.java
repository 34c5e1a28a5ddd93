/*
 * Maps the SOAP envelope that answers the X_VoIP SetVoIPEntryEx action onto objects through Simple
 * XML annotations. Its response values add no fields of their own, so a caller mostly learns
 * whether the Body and response element were present.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetVoIPEntryEx_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#SetVoIPEntryEx";
    }

    public static class MyResponseValues extends BaseResponse.ResponseValues {
    }

    public static class MyBody extends Body {
        @Element(required = false, name = "SetVoIPEntryExResponse")
        public MyResponseValues responseValues;
    }

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Returns null instead of throwing when the envelope had no Body element, which the
        // optional mapping allows.
        return body != null ? body.responseValues : null;
    }
}
