/*
 * Plain holder for one radio's values. WlanDataV2 matches it by identifier and parses channel,
 * possibleChannels and both standards strings.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

public class Radio {
    public String identifier;
    public String status;
    public String alias;
    public String name;
    public boolean enable;
    public String channel;
    public String operatingStandards;
    public String supportedStandards;
    public boolean autoChannelSupported;
    public boolean autoChannelEnable;
    public String possibleChannels;
}
