/*
 * Defines the object Simple XML fills from a GetSecurityKeys reply. The s:Body maps to MyBody, and
 * the GetSecurityKeysResponse element inside it maps to MyResponseValues, which has six optional
 * string fields for the WEP, pre-shared and passphrase values. getResponseValues follows that
 * chain and returns null where a link is absent. The static getActionUrl gives the SOAPAction for
 * services 1 to 4.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Reply to GetSecurityKeys of a WLANConfiguration service.
 */
public class GetSecurityKeys_Response extends BaseResponseWLANConfiguration {

    /**
     * Optional, so an envelope with no Body still parses and leaves this null; getBody passes that
     * null on to the caller.
     */
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the body or the GetSecurityKeysResponse element is missing, e.g. on a fault.
        return body != null ? body.responseValues : null;
    }

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        // Example: WLANConfiguration3 gives the service prefix for "3" followed by
        // "GetSecurityKeys", which matches the urn in the GetSecurityKeys_3 request. A null
        // serviceType throws NullPointerException here.
        switch (serviceType) {
            case WLANConfiguration1:
                return WLAN_CONFIGURATION_SERVICE("1") + "GetSecurityKeys";
            case WLANConfiguration2:
                return WLAN_CONFIGURATION_SERVICE("2") + "GetSecurityKeys";
            case WLANConfiguration3:
                return WLAN_CONFIGURATION_SERVICE("3") + "GetSecurityKeys";
            case WLANConfiguration4:
                return WLAN_CONFIGURATION_SERVICE("4") + "GetSecurityKeys";
            default:
                return "";
        }
    }

    /**
     * Non-strict, so child elements of the body that have no field here are skipped and do not
     * fail the parse.
     */
    @Root(strict = false)
    public static class MyBody extends BaseResponse.Body {
        /**
         * Optional, so a body without this element parses and leaves responseValues null.
         */
        @Element(name = "GetSecurityKeysResponse", required = false)
        public MyResponseValues responseValues;
    }

    /**
     * Non-strict, so values without a field here are skipped. Every value is optional.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewWEPKey0", required = false)
        public String newWEPKey0;

        @Element(name = "NewWEPKey1", required = false)
        public String newWEPKey1;

        @Element(name = "NewWEPKey2", required = false)
        public String newWEPKey2;

        @Element(name = "NewWEPKey3", required = false)
        public String newWEPKey3;

        @Element(name = "NewPreSharedKey", required = false)
        public String newPreSharedKey;

        @Element(name = "NewKeyPassphrase", required = false)
        public String newKeyPassphrase;
    }
}
