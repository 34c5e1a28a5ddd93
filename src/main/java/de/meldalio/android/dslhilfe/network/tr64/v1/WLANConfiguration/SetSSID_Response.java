/*
 * Represents the reply to a SetSSID call, whose SOAP body Simple XML fills but which exposes no
 * result values. The class also maps each WLANConfiguration service type to the SOAPAction string
 * for SetSSID.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class SetSSID_Response extends EmptyResponse {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public BaseResponse.Body body;

    @Override
    public BaseResponse.Body getBody() {
        return body;
    }

    @Override
    public BaseResponse.ResponseValues getResponseValues() {
        return null;
    }

    /**
     * Each of the four WLANConfiguration types maps to its service URN followed by "#SetSSID". For
     * example, WLANConfiguration3 gives "urn:dslforum-org:service:WLANConfiguration:3#SetSSID".
     * Any other type yields an empty string, and a null argument makes the enum switch throw
     * NullPointerException.
     */
    public static String getSetSSIDActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        String actionUrl = null;

        switch (serviceType) {
            case WLANConfiguration1:
                actionUrl = "urn:dslforum-org:service:WLANConfiguration:1#SetSSID";
                break;
            case WLANConfiguration2:
                actionUrl = "urn:dslforum-org:service:WLANConfiguration:2#SetSSID";
                break;
            case WLANConfiguration3:
                actionUrl = "urn:dslforum-org:service:WLANConfiguration:3#SetSSID";
                break;
            case WLANConfiguration4:
                actionUrl = "urn:dslforum-org:service:WLANConfiguration:4#SetSSID";
                break;
            default:
                actionUrl = "";
                break;
        }

        return actionUrl;
    }
}
