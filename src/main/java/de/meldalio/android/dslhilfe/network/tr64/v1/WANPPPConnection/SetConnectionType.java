package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

/**
 * The SetConnectionType action of WANPPPConnection. It is sent as SetConnectionTypeSecure, with the session header;
 * this class names its SOAPAction.
 */
public class SetConnectionType {

    public static String getActionUrl() {
        return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE + "SetConnectionType";
    }
}
