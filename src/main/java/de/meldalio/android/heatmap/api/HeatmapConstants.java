/*
 * Groups the data types and enums exchanged through HeatmapDelegate and its IHeatmap interface.
 * HeatmapNetwork describes one scanned network, HeatmapAccessPoint a device together with the
 * networks it broadcasts, and HeatmapContext pairs an OPENING_REASON with a list of access points
 * for getEntryPointFromHeatmapContext. The enums tag device types, errors reported by callbacks,
 * close and opening reasons, analysis and guidebook screens, and analytics kinds.
 */
package de.meldalio.android.heatmap.api;

import android.content.Context;

import java.util.ArrayList;

public class HeatmapConstants {
    /**
     * A mutable holder whose getters return the stored references; getBroadcastedNetworks hands
     * out the live list, so a caller's changes show up in this object.
     */
    public static class HeatmapAccessPoint {
        private DEVICE_TYPE deviceType;
        private String friendlyName;
        private String modelName;
        /**
         * The constructor does not set this field, so it stays null until setMacAddress is called.
         */
        private String macAddress;
        /**
         * The constructor replaces this empty list with its argument, so passing null leaves the
         * field null despite the initializer.
         */
        private ArrayList<HeatmapNetwork> broadcastedNetworks = new ArrayList<>();

        public HeatmapAccessPoint(DEVICE_TYPE deviceType,
                                  String friendlyName,
                                  String modelName,
                                  ArrayList<HeatmapNetwork> broadcastedNetworks) {

            this.deviceType = deviceType;
            this.friendlyName = friendlyName;
            this.modelName = modelName;
            this.broadcastedNetworks = broadcastedNetworks;
        }

        public DEVICE_TYPE getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(DEVICE_TYPE deviceType) {
            this.deviceType = deviceType;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        public void setFriendlyName(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public ArrayList<HeatmapNetwork> getBroadcastedNetworks() {
            return broadcastedNetworks;
        }

        public void setBroadcastedNetworks(ArrayList<HeatmapNetwork> broadcastedNetworks) {
            this.broadcastedNetworks = broadcastedNetworks;
        }
    }

    public static class HeatmapNetwork {
        private String ssid;
        private String bssid;
        private double signalStrength;

        public HeatmapNetwork(String ssid,
                              String bssid,
                              double signalStrength) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.signalStrength = signalStrength;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public double getSignalStrength() {
            return signalStrength;
        }

        public void setSignalStrength(double signalStrength) {
            this.signalStrength = signalStrength;
        }
    }

    /**
     * Has no getters and its fields are private, so only code inside HeatmapConstants can read
     * them; HeatMapDelegateImpl ignores the whole object.
     */
    public static class HeatmapContext {
        private OPENING_REASON openingReason;

        private ArrayList<HeatmapAccessPoint> accessPoints;

        public HeatmapContext(OPENING_REASON openingReason, ArrayList<HeatmapAccessPoint> accessPoints) {
            this.openingReason = openingReason;
            this.accessPoints = accessPoints;
        }
    }

    /**
     * Read-only after construction because there are no setters, and it holds on to the passed
     * Context for as long as the item itself is referenced.
     */
    public static class GuidebookItem {
        private Context context;
        private int drawableId;
        private String title;
        private int numberOfTips;
        private GUIDEBOOK_SCREEN type;

        public GuidebookItem(Context context,
                             int drawableId,
                             String title,
                             int numberOfTips,
                             GUIDEBOOK_SCREEN type) {
            this.context = context;
            this.drawableId = drawableId;
            this.title = title;
            this.numberOfTips = numberOfTips;
            this.type = type;
        }

        public Context getContext() {
            return context;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public String getTitle() {
            return title;
        }

        public int getNumberOfTips() {
            return numberOfTips;
        }

        public GUIDEBOOK_SCREEN getType() {
            return type;
        }
    }

    /**
     * Used as the key when IHeatmap is asked for a guidebook fragment or its GuidebookItem, and
     * stored as that item's type.
     */
    public enum GUIDEBOOK_SCREEN {
        ROUTER_POSITIONING,
        AVOID_INTERFERENCES,
        AVOID_BARRIERS,
        INCREASE_WLAN_REACH,
        SETUP_FREQUENCY,
        CHANGE_WLAN_CHANNEL,
        CHOOSE_WLAN_STANDARD,
        AVOID_OLD_DEVICES,
        CHANGE_OLD_ROUTER
    }

    /**
     * Reported alongside the results of network scans and speed tests through INetworkScanFinished
     * and ISpeedtestFinished.
     */
    public enum ERROR_CODE {
        NONE,
        UNKNOWN,
        CANCELLED,
        NETWORK
    }

    public enum DEVICE_TYPE {
        UNKNOWN,
        ROUTER,
        REPEATER
    }

    /**
     * Passed to IHeatmap.didCloseDueToReason.
     */
    public enum CLOSE_REASON {
        BACK,
        FINISHED
    }

    public enum OPENING_REASON {
        REPEATER_DETECTED,
        ROUTER_CLASSIFICATION,
        MANY_ACTIVE_CLIENTS,
        CHANNEL_INTERFERENCE,
        RECOMMENDATION_TAPPED
    }

    /**
     * All three names also appear in OPENING_REASON, but the enums are separate types; converting
     * needs name() and valueOf, and valueOf throws IllegalArgumentException for the two
     * OPENING_REASON values missing here.
     */
    public enum ANALYSIS_SCREEN {
        ROUTER_CLASSIFICATION,
        MANY_ACTIVE_CLIENTS,
        RECOMMENDATION_TAPPED
    }

    /**
     * First argument of IHeatmap.logAnalyticsWithTitle.
     */
    public enum ANALYTICS_TYPE {
        VIEW,
        EVENT
    }
}
