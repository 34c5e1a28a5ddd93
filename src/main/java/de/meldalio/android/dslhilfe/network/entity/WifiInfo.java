/*
 * Mutable record of a router's wifi settings: SSID and BSSID, channels, beacon type, security
 * modes, the stored passphrase, and length and character limits for the SSID, passphrase and PSK.
 * Callers read and write the public fields directly. clone yields a field-by-field copy, and
 * setEncryptionFromV2 turns a raw encryption name into a matching pair of beacon type and
 * encryption constant.
 */
package de.meldalio.android.dslhilfe.network.entity;

import android.support.annotation.NonNull;

public class WifiInfo implements Cloneable {
    public int MACAddressControlEnabled;
    public String SSID;
    public String BSSID;
    public int minCharsSSID;

    public int maxCharSSID;

    public String allowedCharsSSID;

    public String standart;

    public String maxBitRate;

    public int channel_2_4;

    /**
     * Starts at -1, unlike channel_2_4, which keeps the int default 0.
     */
    public int channel_5 = -1;

    public String beaconType;
    @SuppressWarnings("unused")
    public static final String BEACON_NONE = "None";
    @SuppressWarnings("unused")
    public static final String BEACON_BASIC = "Basic";
    @SuppressWarnings("unused")
    public static final String BEACON_WPA = "WPA";
    @SuppressWarnings("unused")
    public static final String BEACON_11i = "11i";
    @SuppressWarnings("unused")
    public static final String BEACON_WPA_AND_11i = "WPAand11i";

    public String basicAuthenticationMode;
    public String basicEncryptionModes;

    public int minCharsKeyPassphrase;

    public int maxCharsKeyPassphrase;

    public String allowedCharsKeyPassphrase;

    public int minCharsPSK;

    public int maxCharsPSK;

    public String allowedCharsPSK;

    public String keyPassphrase;

    public String status;

    @Override
    public WifiInfo clone() {

        try {
            return (WifiInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return new WifiInfo();
        }
    }
            /*
        Verschluesselungsmethoden
        None
        WEP-64
        WEP-128
        WPA-Personal
        WPA-WPA2-Personal
        WPA2-Personal
         */
    public void setEncryptionFromV2(@NonNull String rawEncryptionMethod) {
        // Matching ignores case; for example "wpa2-personal" sets beaconType to 11i and
        // basicEncryptionModes to AESEncryption. WEP-64 and WEP-128 both become Basic with
        // WEPEncryption, so the key length is not recorded. An unrecognized name changes neither
        // field, and basicAuthenticationMode is never touched.
        if (rawEncryptionMethod.equalsIgnoreCase("None")) {
            beaconType = BEACON_NONE;
            basicEncryptionModes = WPASecurityProperties.ENC_NONE;
        } else if (rawEncryptionMethod
                .equalsIgnoreCase("WEP-64") || rawEncryptionMethod.equalsIgnoreCase("WEP-128")) {
            beaconType = BEACON_BASIC;
            basicEncryptionModes = WPASecurityProperties.ENC_WEP;
        } else if (rawEncryptionMethod.equalsIgnoreCase("WPA-Personal")) {
            beaconType = BEACON_WPA;
            basicEncryptionModes = WPASecurityProperties.ENC_WPA;
        } else if (rawEncryptionMethod.equalsIgnoreCase("WPA-WPA2-Personal")) {
            beaconType = BEACON_WPA_AND_11i;
            basicEncryptionModes = WPASecurityProperties.ENC_WPA_WPA2;
        } else if (rawEncryptionMethod.equalsIgnoreCase("WPA2-Personal")) {
            beaconType = BEACON_11i;
            basicEncryptionModes = WPASecurityProperties.ENC_WPA2;
        }
    }
}
