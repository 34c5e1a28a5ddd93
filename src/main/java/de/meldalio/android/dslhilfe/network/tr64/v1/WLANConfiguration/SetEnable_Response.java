/*
 * Holds only the SOAPAction lookup for SetEnable and leaves the handling of the empty reply to
 * EmptyResponse.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

/**
 * Reply to SetEnable; it carries no values.
 */
public class SetEnable_Response extends EmptyResponse {

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getSetEnableActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        // Example: WLANConfiguration2 gives the service prefix for "2" followed by "SetEnable".
        // The number must agree with the urn in the matching request body, as SetEnable_2 uses
        // service 2. A null serviceType throws NullPointerException at this switch.
        switch (serviceType) {
            case WLANConfiguration1:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("1") + "SetEnable";
            case WLANConfiguration2:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("2") + "SetEnable";
            case WLANConfiguration3:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("3") + "SetEnable";
            case WLANConfiguration4:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("4") + "SetEnable";
            default:
                return "";
        }
    }
}
