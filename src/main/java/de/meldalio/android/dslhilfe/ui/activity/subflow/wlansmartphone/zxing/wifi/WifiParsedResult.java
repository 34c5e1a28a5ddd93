package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi;

/**
 * The data of a WLAN to join: encryption (a {@link NetworkType} name), SSID, password and whether
 * the SSID is hidden.
 */
public final class WifiParsedResult {

    private final String ssid;
    private final String networkEncryption;
    private final String password;
    private final boolean hidden;

    public WifiParsedResult(String networkEncryption, String ssid, String password) {
        this(networkEncryption, ssid, password, false);
    }

    public WifiParsedResult(String networkEncryption, String ssid, String password, boolean hidden) {
        this.ssid = ssid;
        this.networkEncryption = networkEncryption;
        this.password = password;
        this.hidden = hidden;
    }

    public String getSsid() {
        return ssid;
    }

    public String getNetworkEncryption() {
        return networkEncryption;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHidden() {
        return hidden;
    }
}
