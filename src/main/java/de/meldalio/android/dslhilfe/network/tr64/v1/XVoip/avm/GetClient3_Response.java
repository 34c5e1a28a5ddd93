/*
 * Maps the SOAP reply of the X_AVM-DE_GetClient3 action into one client's registration, number and
 * naming settings, all kept as raw strings. getResponseValues goes from the envelope's optional
 * Body to the action's response element and returns null when the Body is missing.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.BaseResponseXVoip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetClient3_Response extends BaseResponseXVoip {
    public static String getActionUrl() {
        return "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_GetClient3";
    }

    /**
     * Non-strict, so extra elements in the reply are ignored, yet each of the eight declared
     * elements is still required and a missing one makes parsing fail.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewX_AVM-DE_ClientId")
        public String clientId;

        @Element(name = "NewX_AVM-DE_ClientUsername")
        public String clientUsername;

        @Element(name = "NewX_AVM-DE_ClientRegistrar")
        public String clientRegistrar;

        /**
         * The port arrives as text and is not converted to a number here.
         */
        @Element(name = "NewX_AVM-DE_ClientRegistrarPort")
        public String registrarPort;

        @Element(name = "NewX_AVM-DE_ExternalRegistration")
        public String externalRegistration;

        @Element(name = "NewX_AVM-DE_InComingNumbers")
        public String inNumbers;

        @Element(name = "NewX_AVM-DE_OutGoingNumber")
        public String outNumbers;

        @Element(name = "NewX_AVM-DE_PhoneName")
        public String phoneName;
    }

    @Root(strict = false)
    public static class MyBody extends Body {
        @Element(required = false, name = "X_AVM-DE_GetClient3Response")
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
