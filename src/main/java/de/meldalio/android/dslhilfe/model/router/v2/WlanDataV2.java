/*
 * Builds the generic wlanList from the router's raw access points, SSIDs and radios.
 * prepareWlanList walks each access point, follows its ssidReference to an SSID and that SSID's
 * lowerLayers to a radio, and copies state, names, channel and standards into one RouterWlan.
 * getSecurityData turns the access point's security mode into the generic Security object. The
 * three lists must be filled before prepareWlanList is called, and each call starts from an empty
 * wlanList, so repeating it adds no duplicates.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;

import java.util.ArrayList;
import java.util.List;

public class WlanDataV2 extends WlanData {

    public int accessPointNumberOfEntries;
    public List<AccessPoint> accessPoints = new ArrayList<>();

    public int radioNumberOfEntries;
    public List<Radio> radios = new ArrayList<>();

    public int ssidNumberOfEntries;
    public List<Ssid> ssids = new ArrayList<>();


    public void prepareWlanList() {
        wlanList.clear();
        for (AccessPoint accessPoint : accessPoints) {
            // One RouterWlan is added per access point even when no SSID or radio matches. It then
            // keeps only the access point's own values, and no apType is set.
            RouterWlan wlan = new RouterWlan();
            wlan.identifier = accessPoint.identifier;
            wlan.enable = accessPoint.enable;
            wlan.wpsEnabled = accessPoint.wpsEnabled;
            wlan.ssidReference = accessPoint.ssidReference;
            wlan.setStatus(accessPoint.status);

            // Security is only set when a mode is present; otherwise setSecurity is not called for
            // this wlan.
            if (accessPoint.security != null
                    && !TextUtils.isEmpty(accessPoint.security.modeEnabled)) {
                Security security = getSecurityData(accessPoint.security.modeEnabled);
                SecurityKeys securityKeys = new SecurityKeys();
                // Set all possible security set entries
                // No mapping to generic WLAN_BASIC_ENCRYPTION_MODES could happen
                securityKeys.setNewKeyPassphrase(accessPoint.security.keyPassphrase);
                securityKeys.setNewPreSharedKey(accessPoint.security.preSharedKey);
                securityKeys.setNewWEPKey0(accessPoint.security.wepKey);
                security.setSecurityKeys(securityKeys);
                wlan.setSecurity(security);
            }

            // wlan.ssidReference was copied above, so it keeps any trailing dot that the loop
            // below strips from the access point's own field.
            if (!TextUtils.isEmpty(accessPoint.ssidReference)) {
                searchSsid:
                for (Ssid ssid : ssids) {
                    // Strips a trailing dot in place on the access point, so that for example
                    // "X.SSID.1." becomes "X.SSID.1" and can equal an SSID identifier written
                    // without one. This comparison ignores case.
                    if (accessPoint.ssidReference.endsWith(".")) {
                        accessPoint.ssidReference = accessPoint.ssidReference.substring(0, accessPoint.ssidReference.lastIndexOf("."));
                    }
                    if (accessPoint.ssidReference.equalsIgnoreCase(ssid.identifier)) {
                        wlan.bssid = ssid.bssid;
                        wlan.ssid = ssid.ssid;
                        // The SSID's enable overrides the access point's enable copied earlier.
                        wlan.enable = ssid.enable;
                        if (!TextUtils.isEmpty(ssid.alias)) {
                            // The alias checks ignore case, and GUEST wins over HOTSPOT when both
                            // appear; an empty or null alias means MAIN.
                            if (ssid.alias.toUpperCase().contains("GUEST")) {
                                wlan.apType = RouterWlan.ApType.GUEST;
                            } else if (ssid.alias.toUpperCase().contains("HOTSPOT")) {
                                wlan.apType = RouterWlan.ApType.HOTSPOT;
                            } else {
                                wlan.apType = RouterWlan.ApType.MAIN;
                            }
                        } else {
                            wlan.apType = RouterWlan.ApType.MAIN;
                        }

                        if (!TextUtils.isEmpty(ssid.lowerLayers)) {
                            searchRadio:
                            for (Radio radio : radios) {
                                // Strips a trailing dot from the radio reference in the same way,
                                // but this comparison is case-sensitive.
                                if (ssid.lowerLayers.endsWith(".")) {
                                    ssid.lowerLayers = ssid.lowerLayers.substring(0, ssid.lowerLayers.lastIndexOf("."));
                                }
                                if (ssid.lowerLayers.equals(radio.identifier)) {
                                    try {
                                        // A channel that is null or not a whole number throws
                                        // here, which also skips possible channels and both
                                        // standards; the radio loop still ends at the break.
                                        wlan.setChannel(Integer.valueOf(radio.channel));
                                        wlan.parsePossibleChannels(radio.possibleChannels);
                                        // RadioOperatingStandards
                                        wlan.operatingStandard = wlan.parseWifiStandard(radio.operatingStandards);
                                        wlan.supportedStandard = wlan.parseWifiStandard(radio.supportedStandards);
                                    } catch (NumberFormatException ignore) {
                                    }
                                    break searchRadio;
                                }
                            }
                        }
                        break searchSsid;
                    }
                }
            }
            wlanList.add(wlan);
        }
    }

    /**
     * Convert the security beacon security to the generic security mappings
     *
     * @param modeEnabled root security entry
     * @return security data object ready to be used in {@link RouterWlan#setSecurity(Security)}
     */
    private Security getSecurityData(String modeEnabled) {
        Security security = new Security();
        security.setBasicEncryptionModes(modeEnabled);
        // Mode names are matched ignoring case. Any other value leaves setBeaconType uncalled,
        // while the basic encryption modes still hold the raw string.
        if (modeEnabled.equalsIgnoreCase("None")) {
            security.setBeaconType(Security.WLAN_BEACON_TYPE.BEACON_NONE);
        } else if (modeEnabled.equalsIgnoreCase("WEP-64") || modeEnabled.equalsIgnoreCase("WEP-128")) {
            security.setBeaconType(Security.WLAN_BEACON_TYPE.BEACON_BASIC);
        } else if (modeEnabled.equalsIgnoreCase("WPA-Personal")) {
            security.setBeaconType(Security.WLAN_BEACON_TYPE.BEACON_WPA);
        } else if (modeEnabled.equalsIgnoreCase("WPA-WPA2-Personal")) {
            security.setBeaconType(Security.WLAN_BEACON_TYPE.BEACON_WPA_AND_11i);
        } else if (modeEnabled.equalsIgnoreCase("WPA2-Personal")) {
            security.setBeaconType(Security.WLAN_BEACON_TYPE.BEACON_11i);
        }
        return security;
    }

}
