package de.meldalio.speedtestwrapper.speedtest;

/**
 * Unit a bandwidth is shown in: bits or bytes per second.
 */
public enum THCBandwidthUnit {
    BIT(8, "bit/s"),
    BYTE(1, "B/s");

    /**
     * Units of this kind in one byte.
     */
    final int perByte;
    final String symbol;

    THCBandwidthUnit(int perByte, String symbol) {
        this.perByte = perByte;
        this.symbol = symbol;
    }
}
