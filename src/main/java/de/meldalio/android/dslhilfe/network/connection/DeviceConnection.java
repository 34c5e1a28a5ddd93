/*
 * Describes one link between a parent and a child device, with its interface type, link speed,
 * WiFi band and signal strength, and derives a quality rating from these. LINK_RATING maps an RSSI
 * to a band, and getLinkRatingPercentage maps it to a 0 to 100 score. Both treat any non-WiFi link
 * as perfect. WIFI_FREQUENCY converts between band labels and enum values.
 */
package de.meldalio.android.dslhilfe.network.connection;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.io.Serializable;

/**
 * Data class for device connection information
 * The class stores information about a connection and enclosed devices
 */
public class DeviceConnection implements Serializable {
    private String parentId;
    private String childId;
    /**
     * Defaults to WIFI, so a fresh instance is rated from rssi rather than counted as a perfect
     * wired link.
     */
    private PhysInterfaceType physInterfaceType = PhysInterfaceType.WIFI;
    private long linkSpeed;
    private WIFI_FREQUENCY wifiFrequency = WIFI_FREQUENCY.FREQ_2G;
    /**
     * 0 means no reading: fromRSSI gives UNKNOWN and the percentage is 0.
     */
    private int rssi = 0;

    public DeviceConnection() {

    }

    public enum LINK_RATING {
        UNKNOWN,
        EXCELLENT,
        GOOD,
        FAIR,
        WEAK;

        /**
         * Thresholds are checked from the top down: -45 gives EXCELLENT, -55 GOOD, -65 FAIR and
         * -80 WEAK. Any positive value also lands on EXCELLENT.
         */
        public static LINK_RATING fromRSSI(int rssi) {
            if (rssi == 0)
                return LINK_RATING.UNKNOWN;
            if (rssi >= -50)
                return LINK_RATING.EXCELLENT;
            else if (rssi >= -60)
                return LINK_RATING.GOOD;
            else if (rssi >= -70)
                return LINK_RATING.FAIR;
            else
                return LINK_RATING.WEAK;
        }
    }

    public enum WIFI_FREQUENCY {
        FREQ_2G("2.4G"),
        FREQ_5G("5G");

        private String value;

        WIFI_FREQUENCY(String val) {
            value = val;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.getValue();
        }

        /**
         * Returns the label without its trailing "G" for callers that add their own unit.
         */
        public String freqOnly() {
            return this == FREQ_2G ? "2.4" : "5";
        }

        /**
         * Matches against the label rather than the constant name, ignoring case: "5g" gives
         * FREQ_5G, while "FREQ_5G", null or an unknown label give null.
         */
        public static WIFI_FREQUENCY fromString(String freq) {
            if (freq != null) {
                for (WIFI_FREQUENCY f : WIFI_FREQUENCY.values()) {
                    if (freq.equalsIgnoreCase(f.value)) {
                        return f;
                    }
                }
            }
            return null;
        }
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public PhysInterfaceType getPhysInterfaceType() {
        return physInterfaceType;
    }

    public void setPhysInterfaceType(PhysInterfaceType physInterfaceType) {
        this.physInterfaceType = physInterfaceType;
    }

    public long getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(long linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public WIFI_FREQUENCY getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(WIFI_FREQUENCY wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public LINK_RATING getLinkRating() {
        return physInterfaceType != PhysInterfaceType.WIFI ? LINK_RATING.EXCELLENT : LINK_RATING.fromRSSI(rssi);
    }

    /**
     * From -1 down to -50 the score is full. Below that, each dBm above -100 is worth 2 points, so
     * -75 gives (25)*2 = 50 and -99 gives 2. Zero, positive values and -100 or lower give 0.
     */
    public int getLinkRatingPercentage() {
        if (physInterfaceType != PhysInterfaceType.WIFI)
            return 100;
        if (rssi < 0 && rssi > -100) {
            if (rssi >= -50) {
                return 100;
            } else {
                return (rssi + 100) * 2;
            }
        } else {
            return 0;
        }
    }
    @Override
    public String toString() {
        // Calls fromRSSI directly, so unlike getLinkRating a wired link prints its RSSI band here,
        // which is UNKNOWN at rssi 0.
        return "DeviceConnection - Parent: " + parentId + " | Child: " + childId
                + " | Type: " + physInterfaceType.toString() + " | LinkRating: " +
                LINK_RATING.fromRSSI(rssi).toString() + " | RSSI: " + rssi;
    }

    /**
     * Ignores band and type except through the rating. A non-WiFi type rates EXCELLENT, so only a
     * WiFi connection with empty ids, zero speed and rssi 0 counts as empty.
     */
    public boolean isEmptyInstance() {
        return TextUtils.isEmpty(parentId)
                && TextUtils.isEmpty(childId)
                && linkSpeed == 0L
                && rssi == 0
                && getLinkRating().equals(LINK_RATING.UNKNOWN);
    }
}
