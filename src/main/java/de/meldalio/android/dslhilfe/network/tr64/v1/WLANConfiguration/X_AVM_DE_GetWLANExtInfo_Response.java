package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reply to the AVM extension X_AVM-DE_GetWLANExtInfo; only the access point type ("normal" or "guest") is read.
 */
public class X_AVM_DE_GetWLANExtInfo_Response extends BaseResponseWLANConfiguration {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the body or the X_AVM-DE_GetWLANExtInfoResponse element is missing, e.g. on a fault.
        return body != null ? body.responseValues : null;
    }

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        switch (serviceType) {
            case WLANConfiguration1:
                return WLAN_CONFIGURATION_SERVICE("1") + "X_AVM-DE_GetWLANExtInfo";
            case WLANConfiguration2:
                return WLAN_CONFIGURATION_SERVICE("2") + "X_AVM-DE_GetWLANExtInfo";
            case WLANConfiguration3:
                return WLAN_CONFIGURATION_SERVICE("3") + "X_AVM-DE_GetWLANExtInfo";
            case WLANConfiguration4:
                return WLAN_CONFIGURATION_SERVICE("4") + "X_AVM-DE_GetWLANExtInfo";
            default:
                return "";
        }
    }

    @Root(strict = false)
    public static class MyBody extends BaseResponse.Body {
        @Element(name = "X_AVM-DE_GetWLANExtInfoResponse", required = false)
        public MyResponseValues responseValues;
    }

    /**
     * Non-strict, so values without a field here are skipped. Every value is optional.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewX_AVM-DE_APType", required = false)
        public String newAPType;
    }
}
