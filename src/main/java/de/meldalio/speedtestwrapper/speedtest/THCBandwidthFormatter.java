package de.meldalio.speedtestwrapper.speedtest;

import java.util.Locale;

/**
 * Turns the engine's bytes per second into a bandwidth of a unit and prefix. Without a fixed
 * prefix, values above 1000 kilo units are shown in mega units, the rest in kilo units. Text is
 * "value unit" with a decimal comma, e.g. 2,500,000 B/s as bits gives "20,0 Mbit/s".
 */
public class THCBandwidthFormatter {

    private static final int DEFAULT_FRACTION_DIGITS = 1;

    private double bytesPerSecond;
    private THCBandwidthUnit unit = THCBandwidthUnit.BIT;
    /**
     * Null picks the prefix from the value.
     */
    private THCBandwidthPrefix prefix;
    private int fractionDigits = DEFAULT_FRACTION_DIGITS;

    /**
     * Bits, with the prefix picked from the value.
     */
    public THCBandwidthFormatter init(double bytesPerSecond) {
        return init(bytesPerSecond, THCBandwidthUnit.BIT, null);
    }

    public THCBandwidthFormatter init(double bytesPerSecond, THCBandwidthUnit unit, THCBandwidthPrefix prefix) {
        this.bytesPerSecond = bytesPerSecond;
        this.unit = unit;
        this.prefix = prefix;
        return this;
    }

    public void setBytesPerSecond(double bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    /**
     * The set bytes per second in the unit and prefix, e.g. 1,250 B/s as kbit gives 10.0.
     */
    public double getBandwidthValue() {
        return valueIn(bytesPerSecond, prefixFor(bytesPerSecond));
    }

    public String humanReadableResult(double bytesPerSecond) {
        THCBandwidthPrefix usedPrefix = prefixFor(bytesPerSecond);
        String value = String.format(Locale.GERMANY, "%." + fractionDigits + "f", valueIn(bytesPerSecond, usedPrefix));
        return value + " " + usedPrefix.symbol + unit.symbol;
    }

    private double valueIn(double bytesPerSecond, THCBandwidthPrefix usedPrefix) {
        return bytesPerSecond * unit.perByte / usedPrefix.factor;
    }

    private THCBandwidthPrefix prefixFor(double bytesPerSecond) {
        if (prefix != null) {
            return prefix;
        }
        return bytesPerSecond * unit.perByte > THCBandwidthPrefix.MEGA.factor ? THCBandwidthPrefix.MEGA : THCBandwidthPrefix.KILO;
    }
}
