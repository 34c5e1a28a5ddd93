/*
 * Maps the SOAP reply of the GetVoIPCommonAreaCode action into the common area code, kept as a
 * string and reached through the envelope's optional Body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.BaseResponseXVoip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class GetVoIPCommonAreaCode_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#GetVoIPCommonAreaCode";
    }

    public static class MyResponseValues extends BaseResponse.ResponseValues {

        /**
         * Required, and the class is strict by default, so a reply missing this element or
         * carrying extra ones makes parsing fail.
         */
        @Element(name = "NewVoIPAreaCode")
        public String newVoIPAreaCode;
    }

    public static class MyBody extends Body {
        @Element(required = false, name = "GetVoIPCommonAreaCodeResponse")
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
        // Gives null when no Body was parsed.
        return body != null ? body.responseValues : null;
    }
}
