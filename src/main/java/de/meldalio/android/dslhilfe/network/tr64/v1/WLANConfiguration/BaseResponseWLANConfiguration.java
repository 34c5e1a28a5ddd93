package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

/**
 * Base for WLANConfiguration responses. There are up to four WLANConfiguration services, so the
 * service prefix is built from the service number.
 */
public abstract class BaseResponseWLANConfiguration extends BaseResponse {

    /**
     * Ends in "#", so appending an action name gives the SOAPAction, e.g.
     * WLAN_CONFIGURATION_SERVICE("2") + "GetInfo" is "urn:dslforum-org:service:WLANConfiguration:2#GetInfo".
     */
    public static String WLAN_CONFIGURATION_SERVICE(String serviceNumber) {
        return "urn:dslforum-org:service:WLANConfiguration:" + serviceNumber + "#";
    }
}
