/*
 * Supplies the divisor and text symbol that THCBandwidthFormatter applies after converting bytes
 * to bits or bytes.
 */
package de.meldalio.speedtestwrapper.speedtest;

/**
 * Decimal prefix of a bandwidth (1000, not 1024).
 */
public enum THCBandwidthPrefix {
    KILO(1000d, "k"),
    MEGA(1000d * 1000d, "M");

    final double factor;
    final String symbol;

    THCBandwidthPrefix(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }
}
