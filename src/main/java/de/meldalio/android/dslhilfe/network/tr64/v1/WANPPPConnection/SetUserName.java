package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

/**
 * The SetUserName action of WANPPPConnection. It is sent as SetUserNameSecure, with the session header;
 * this class names its SOAPAction.
 */
public class SetUserName {

    public static String getActionUrl() {
        return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE + "SetUserName";
    }
}
