/*
 * Maps the SOAP reply of the X_VoIP ValidateVoIPEntry action into two string results read from the
 * action's response element. getResponseValues walks from the envelope's Body to those values and
 * yields null when no Body was parsed.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class ValidateVoIPEntry_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#ValidateVoIPEntry";
    }

    public static class MyResponseValues extends BaseResponse.ResponseValues {

        /**
         * Both result elements are required, so a reply lacking either one makes parsing of the
         * response element fail.
         */
        @Element(name = "NewVoIPValidateEntryResult")
        public String newVoIPValidateEntryResult;

        @Element(name = "NewVoIPValidateEntryResultInfo")
        public String newVoIPValidateEntryResultInfo;
    }

    public static class MyBody extends Body {
        @Element(required = false, name = "ValidateVoIPEntryResponse")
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
        return body != null ? body.responseValues : null;
    }
}
