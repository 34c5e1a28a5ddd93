/*
 * Maps the SOAP reply of the X_AVM-DE_GetNumberOfClients action into a single client count, kept
 * as a string and reached through the envelope's optional Body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.BaseResponseXVoip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetNumberOfClients_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_GetNumberOfClients";
    }

    /**
     * Unlike MyBody, this class is strict, so any unexpected element inside the response makes
     * parsing fail, and the count element is required.
     */
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewX_AVM-DE_NumberOfClients")
        public String newNumberOfClients;
    }

    @Root(strict = false)
    public static class MyBody extends Body {
        @Element(required = false, name = "X_AVM-DE_GetNumberOfClientsResponse")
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
        // Returns null if no Body was parsed; otherwise the count comes back as unconverted text.
        return body != null ? body.responseValues : null;
    }
}
