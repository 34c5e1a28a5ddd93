/*
 * Integer ids for tips-and-tricks items, kept as constants. The values are not in declaration
 * order: WLAN_STANDARD_WAEHLEN is 113, while the constant declared just above it is 114.
 */
package de.meldalio.android.dslhilfe.ui.util;

public class TipsAndTricksItemId
{
    public static final int ROUTER_OPTIMAL_POSITIONIEREN = 106;
    public static final int STOERQUELLEN_VERMEIDEN = 108;
    public static final int BARRIEREN_VERMEIDEN = 109;
    public static final int WLAN_REICHWEITE_ERHOEHEN = 110;

    public static final int FREQUENZBAND_OPTIMAL_EINSTELLEN = 111;
    public static final int FUNK_KANAL_AENDERN = 112;
    public static final int ALTE_GERAETE_VERMEIDEN = 114;
    public static final int WLAN_STANDARD_WAEHLEN = 113;
    public static final int ALTE_ROUTER_TAUSCHEN = 115;

    public static final int SPEEDHOME_WIFI_OPTIMAL_POSITIONIEREN = 118;
}
