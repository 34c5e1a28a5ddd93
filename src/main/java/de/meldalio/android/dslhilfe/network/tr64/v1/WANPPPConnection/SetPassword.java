package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

/**
 * The SetPassword action of WANPPPConnection. It is sent as SetPasswordSecure, with the session header;
 * this class names its SOAPAction.
 */
public class SetPassword {

    public static String getActionUrl() {
        return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE + "SetPassword";
    }
}
