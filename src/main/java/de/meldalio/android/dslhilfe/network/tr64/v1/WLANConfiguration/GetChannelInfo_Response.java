package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reply to GetChannelInfo of a WLANConfiguration service.
 */
public class GetChannelInfo_Response extends BaseResponseWLANConfiguration {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the body or the GetChannelInfoResponse element is missing, e.g. on a fault.
        return body != null ? body.responseValues : null;
    }

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        switch (serviceType) {
            case WLANConfiguration1:
                return WLAN_CONFIGURATION_SERVICE("1") + "GetChannelInfo";
            case WLANConfiguration2:
                return WLAN_CONFIGURATION_SERVICE("2") + "GetChannelInfo";
            case WLANConfiguration3:
                return WLAN_CONFIGURATION_SERVICE("3") + "GetChannelInfo";
            case WLANConfiguration4:
                return WLAN_CONFIGURATION_SERVICE("4") + "GetChannelInfo";
            default:
                return "";
        }
    }

    @Root(strict = false)
    public static class MyBody extends BaseResponse.Body {
        @Element(name = "GetChannelInfoResponse", required = false)
        public MyResponseValues responseValues;
    }

    /**
     * Non-strict, so values without a field here are skipped. Every value is optional.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewChannel", required = false)
        public String newChannel;

        @Element(name = "NewPossibleChannels", required = false)
        public String newPossibleChannels;
    }
}
