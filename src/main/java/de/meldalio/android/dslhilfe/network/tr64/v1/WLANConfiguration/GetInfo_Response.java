/*
 * Parses the reply to GetInfo on a WLANConfiguration service. Simple XML fills body with a MyBody,
 * whose GetInfoResponse child becomes MyResponseValues. getResponseValues walks that chain so
 * callers get the values, or null, in one call. getActionUrl gives the SOAPAction for one of the
 * four services, so request class GetInfo_n pairs with WLANConfiguration n here.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reply to GetInfo of a WLANConfiguration service.
 */
public class GetInfo_Response extends BaseResponseWLANConfiguration {

    /**
     * Optional, so a reply without s:Body still parses and leaves this null.
     */
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    /**
     * Covariant return of MyBody instead of BaseResponse.Body lets callers reach responseValues
     * without a cast.
     */
    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the body or the GetInfoResponse element is missing, e.g. on a fault.
        return body != null ? body.responseValues : null;
    }

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        // A null serviceType throws NullPointerException, as with any switch on an enum. For
        // example, WLANConfiguration3 gives
        // "urn:dslforum-org:service:WLANConfiguration:3#GetInfo".
        switch (serviceType) {
            case WLANConfiguration1:
                return WLAN_CONFIGURATION_SERVICE("1") + "GetInfo";
            case WLANConfiguration2:
                return WLAN_CONFIGURATION_SERVICE("2") + "GetInfo";
            case WLANConfiguration3:
                return WLAN_CONFIGURATION_SERVICE("3") + "GetInfo";
            case WLANConfiguration4:
                return WLAN_CONFIGURATION_SERVICE("4") + "GetInfo";
            // Other service types give an empty string instead of an exception, so callers must
            // check for it before sending.
            default:
                return "";
        }
    }

    @Root(strict = false)
    public static class MyBody extends BaseResponse.Body {
        /**
         * Also optional; a fault reply leaves this null while body itself is set.
         */
        @Element(name = "GetInfoResponse", required = false)
        public MyResponseValues responseValues;
    }

    /**
     * Non-strict, so values without a field here are skipped. Every value is optional.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        /**
         * All values stay as the raw strings of the reply; no field here is parsed into a number
         * or boolean.
         */
        @Element(name = "NewEnable", required = false)
        public String newEnable;

        @Element(name = "NewStatus", required = false)
        public String newStatus;

        @Element(name = "NewChannel", required = false)
        public String newChannel;

        @Element(name = "NewSSID", required = false)
        public String newSSID;

        @Element(name = "NewBeaconType", required = false)
        public String newBeaconType;

        @Element(name = "NewStandard", required = false)
        public String newStandard;

        @Element(name = "NewBSSID", required = false)
        public String newBSSID;

        @Element(name = "NewBasicEncryptionModes", required = false)
        public String newBasicEncryptionModes;

        @Element(name = "NewBasicAuthenticationMode", required = false)
        public String newBasicAuthenticationMode;
    }
}
