/*
 * Models one wireless access point reported by the router: its reference strings, channel, band,
 * status, AP type, security, WPS methods, Wi-Fi standards and allowed channels. setChannel also
 * sets the band, and parsePossibleChannels reads that band when it expands a channel range. The
 * frequency must therefore be set, through setChannel or setFrequency, before range strings are
 * parsed. Each nested enum maps router text to a constant with a case-insensitive lookup that
 * falls back to a default, and toString yields the SSID.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;

import java.io.Serializable;
import java.util.ArrayList;

public class RouterWlan implements Serializable {

    public String ssidReference;
    public String identifier;
    public boolean enable;
    public String ssid;
    public String bssid;
    public int channel;
    public int remainingActiveTime;
    /**
     * Status starts as UNKNOWN and apType as MAIN. frequency stays null until setChannel or
     * setFrequency runs.
     */
    public Status status = Status.UNKNOWN;
    public Frequency frequency;
    public ApType apType = ApType.MAIN;
    public boolean wpsEnabled;
    public Security security;
    public ArrayList<WifiStandard> operatingStandard = new ArrayList<>();
    public ArrayList<WifiStandard> supportedStandard = new ArrayList<>();
    private ArrayList<GenericV2Router.WPSType> supportedWPSMethods = new ArrayList<>();

    private ArrayList<Integer> possibleChannelsList = new ArrayList<>();
    private int maxActiveTime;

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

    public int getChannel() {
        return channel;
    }

    /**
     * Channels 0 to 13 map to 2.4 GHz, and every other value maps to 5 GHz, including 14 and
     * negative numbers. For example, 11 gives FREQ_2_4 and 36 gives FREQ_5. This overwrites any
     * band set earlier through setFrequency.
     */
    public void setChannel(int channel) {
        if(channel >= 0 && channel <=13 ) {
            this.frequency = Frequency.FREQ_2_4;
        } else {
            this.frequency = Frequency.FREQ_5;
        }
        this.channel = channel;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Unrecognised text or null becomes Status.UNKNOWN through Status.getValue.
     */
    public void setStatus(String status) {
        this.status = Status.getValue(status);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public ApType getApType() {
        return apType;
    }

    public void setApType(ApType apType) {
        this.apType = apType;
    }

    /**
     * The list is cleared first, so each call replaces earlier results. Parts are split on commas
     * without trimming and passed to WPSType.getValue as they are, and parts for which it returns
     * null are dropped. The input must be non-null, since split is called on it directly.
     */
    public void parseSupportedWPSMethods(String supportedWPSMethodsString) {
        this.supportedWPSMethods.clear();
        String[] wpsMethods = supportedWPSMethodsString.split(",");
        for (String wpsMethodType : wpsMethods) {
            GenericV2Router.WPSType wpsType = GenericV2Router.WPSType.getValue(wpsMethodType);
            if(wpsType != null) this.supportedWPSMethods.add(wpsType);
        }
    }

    /**
     * Each call clears the list first, and null input leaves it empty. A string with neither a
     * comma nor a hyphen, such as a single "6", matches no branch and also leaves the list empty.
     * Parts are not trimmed, so spaces make Integer.valueOf throw NumberFormatException. Both
     * range forms dereference frequency, so it must be non-null.
     */
    public void parsePossibleChannels(String possibleChannels) {
        this.possibleChannelsList.clear();
        if (possibleChannels != null) {
            // Range form "a-b" keeps only the channels from the current band's list that lie in
            // a..b. For example, "36-48" on FREQ_5 keeps the channelList5Ghz entries from 36 to
            // 48.
            if (possibleChannels.contains("-") && !possibleChannels.contains(",")) {
                String[] channels = possibleChannels.split("-");
                int channelStart = Integer.valueOf(channels[0]);
                int channelEnd = Integer.valueOf(channels[1]);
                if (frequency.equals(Frequency.FREQ_2_4)) {
                    for (int channel : DSLHilfeWifiManager.channelList2_4Ghz) {
                        if (channel >= channelStart && channel <= channelEnd) {
                            possibleChannelsList.add(channel);
                        }
                    }
                } else {
                    for (int channel : DSLHilfeWifiManager.channelList5Ghz) {
                        if (channel >= channelStart && channel <= channelEnd) {
                            possibleChannelsList.add(channel);
                        }
                    }
                }
            } else if (possibleChannels.contains(",") && !possibleChannels.contains("-")) {
                // In plain list form the values are kept as given, without checking them against
                // the band's channel list. For example, "1,6,11" gives [1, 6, 11].
                String[] channels = possibleChannels.split(",");
                for (String channel : channels) {
                    possibleChannelsList.add(Integer.valueOf(channel));
                }
            } else if (possibleChannels.contains(",") && possibleChannels.contains("-")) {
                // The mixed form is handled only when there are exactly two comma parts: a single
                // channel, then a range filtered through the band's list. For example, "1,3-5" on
                // FREQ_2_4 adds 1, then the 2.4 GHz list entries from 3 to 5. "1,1-3" adds 1
                // twice. Any other number of parts leaves the list empty.
                String[] channels = possibleChannels.split(",");
                if (channels.length == 2) {
                    possibleChannelsList.add(Integer.valueOf(channels[0]));

                    String[] channelsBSSID = channels[1].split("-");
                    int channelStart = Integer.valueOf(channelsBSSID[0]);
                    int channelEnd = Integer.valueOf(channelsBSSID[1]);
                    if (frequency.equals(Frequency.FREQ_2_4)) {
                        for (int channel : DSLHilfeWifiManager.channelList2_4Ghz) {
                            if (channel >= channelStart && channel <= channelEnd) {
                                possibleChannelsList.add(channel);
                            }
                        }
                    } else {
                        for (int channel : DSLHilfeWifiManager.channelList5Ghz) {
                            if (channel >= channelStart && channel <= channelEnd) {
                                possibleChannelsList.add(channel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list without storing it in operatingStandard or supportedStandard, so callers
     * must assign the result themselves. WifiStandard.getValue never returns null, so the null
     * check drops nothing and unmatched parts become UNKNOWN. For example, "a,x" gives [A,
     * UNKNOWN], and "a, n" gives [A, UNKNOWN] because the space is not trimmed.
     */
    public ArrayList<WifiStandard> parseWifiStandard(String standard) {
        ArrayList<WifiStandard> standardArrayList = new ArrayList<>();
        if (standard != null) {
            String[] standards = standard.split(",");
            for (String wifiStandard : standards) {
                WifiStandard wifiStandardResult = WifiStandard.getValue(wifiStandard);
                if (wifiStandardResult != null) standardArrayList.add(wifiStandardResult);
            }
        }
        return standardArrayList;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this object, and the next
     * parsePossibleChannels call clears it.
     */
    public ArrayList<Integer> getPossibleChannelsList() {
        return possibleChannelsList;
    }

    public int getMaxActiveTime() {
        return maxActiveTime;
    }

    public void setMaxActiveTime(int maxActiveTime) {
        this.maxActiveTime = maxActiveTime;
    }

    public enum Status implements Serializable {
        DISABLED("Disabled"),
        ENABLED("Enabled"),
        ERROR_MISCONFIGURED("Error_Misconfigured"),
        ERROR("Error"),
        UNKNOWN("Unknown");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public static Status getValue(String value) {
            for (Status apStatus : Status.values()) {
                if (apStatus.toString().equalsIgnoreCase(value)) {
                    return apStatus;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The lookup compares against "_2.4" and "_5". Null or any other text falls back to FREQ_2_4.
     */
    public enum Frequency implements Serializable {
        FREQ_2_4("_2.4"),
        FREQ_5("_5");

        private final String value;

        Frequency(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public static Frequency getValue(String value) {
            for (Frequency apFrequency : Frequency.values()) {
                if (apFrequency.toString().equalsIgnoreCase(value)) {
                    return apFrequency;
                }
            }
            return FREQ_2_4;
        }
    }

    /**
     * Router text "normal", "guest" or "hotspot" maps case-insensitively, and null or unmatched
     * text falls back to MAIN.
     */
    public enum ApType implements Serializable {
        MAIN("normal"),
        GUEST("guest"),
        HOTSPOT("hotspot");


        private final String value;

        ApType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public static ApType getValue(String value) {
            for (ApType apType : ApType.values()) {
                if (apType.toString().equalsIgnoreCase(value)) {
                    return apType;
                }
            }
            return MAIN;
        }
    }

    /**
     * UNKNOWN carries the empty string, so an empty part, as produced by a trailing comma, matches
     * UNKNOWN directly.
     */
    public enum WifiStandard implements Serializable {
        A("a"),
        B("b"),
        G("g"),
        N("n"),
        AC("ac"),
        UNKNOWN("");

        private final String value;

        WifiStandard(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        public static WifiStandard getValue(String value) {
            for (WifiStandard wifiStandard : WifiStandard.values()) {
                if (wifiStandard.toString().equalsIgnoreCase(value)) {
                    return wifiStandard;
                }
            }
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return this.ssid;
    }
}
