package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi;

/**
 * Security of a WLAN to join. The callers hand the constant's name on as the network encryption
 * of a {@link WifiParsedResult}; a QR code's "nopass" means no password as well.
 */
public enum NetworkType {

    WEP,
    WPA,
    NO_PASSWORD;

    static NetworkType forIntentValue(String networkTypeString) {
        if (networkTypeString == null || "nopass".equals(networkTypeString)) {
            return NO_PASSWORD;
        }
        return valueOf(networkTypeString);
    }
}
