/*
 * Plain holder for one wireless access point's values, which WlanDataV2.prepareWlanList reads to
 * build a RouterWlan.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wireless Access Point Data Model for ModelV2
 *
 */
public class AccessPoint {

    public String identifier;
    public String ssidReference;
    public String alias;
    public String status;
    public boolean enable;

    public TYPE accessPointType;

    public Security security = new Security();
    public boolean wpsEnabled;

    /**
     * Access Point Types
     */
    public enum TYPE {
        HOME,
        GUEST,
        HOTSPOT
    }

    /**
     * An inner, non-static class, so each AccessPoint creates its own instance; WlanDataV2 uses
     * modeEnabled to pick the beacon mapping.
     */
    public class Security {
        public List<String> modesSupported = new ArrayList<>();
        public String modeEnabled;
        public String wepKey;
        public String preSharedKey;
        public String keyPassphrase;
    }

}
