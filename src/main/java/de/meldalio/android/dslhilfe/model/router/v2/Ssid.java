/*
 * Plain holder for one SSID entry, which WlanDataV2.prepareWlanList matches by identifier and
 * lowerLayers.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

public class Ssid {
    public String identifier;
    public String status;
    public String name;
    public String alias;
    public boolean enable;
    public String macAddress;
    public String ssid;
    public String bssid;
    public String lowerLayers;
}
