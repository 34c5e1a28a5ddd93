package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

/**
 * Reply to SetConfig; it carries no values, so only a fault decides the outcome.
 */
public class SetConfig_Response extends EmptyResponse {

    /**
     * Maps a WLANConfiguration service type to its SOAPAction. Any other type gives "".
     */
    public static String getSetConfigActionUrl(NetworkConstants.V1_SERVICETYPE serviceType) {
        switch (serviceType) {
            case WLANConfiguration1:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("1") + "SetConfig";
            case WLANConfiguration2:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("2") + "SetConfig";
            case WLANConfiguration3:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("3") + "SetConfig";
            case WLANConfiguration4:
                return BaseResponseWLANConfiguration.WLAN_CONFIGURATION_SERVICE("4") + "SetConfig";
            default:
                return "";
        }
    }
}
