/*
 * Checks the formatter's conversion from bytes per second into bits or bytes with a decimal
 * prefix, and the comma-decimal text it gives.
 */
package de.meldalio.speedtestwrapper.speedtest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The engine's bytes per second in the units the app shows.
 */
public class THCBandwidthFormatterTest {

    @Test
    public void bitsWithThePrefixPickedFromTheValue() {
        THCBandwidthFormatter formatter = new THCBandwidthFormatter().init(0.0);
        // 2,500,000 B/s times 8 is 20,000,000 bit/s, which gives 20,0 Mbit/s. 100,000 B/s is
        // 800,000 bit/s, which gives 800,0 kbit/s.
        assertEquals("20,0 Mbit/s", formatter.humanReadableResult(2_500_000));
        assertEquals("800,0 kbit/s", formatter.humanReadableResult(100_000));
        // 1,000,000 bit/s is not above 1000 kbit/s yet
        assertEquals("1000,0 kbit/s", formatter.humanReadableResult(125_000));
        formatter.setFractionDigits(2);
        // 3,085,000 times 8 is 24,680,000 bit/s, shown with two digits as 24,68.
        assertEquals("24,68 Mbit/s", formatter.humanReadableResult(3_085_000));
    }

    @Test
    public void aFixedUnitAndPrefixHoldForEveryValue() {
        // 1,250 B/s times 8 is 10,000 bit/s, which is 10.0 in the fixed kilo prefix.
        assertEquals(10.0, new THCBandwidthFormatter().init(1_250, THCBandwidthUnit.BIT, THCBandwidthPrefix.KILO).getBandwidthValue(), 1e-9);
        THCBandwidthFormatter bytes = new THCBandwidthFormatter().init(0, THCBandwidthUnit.BYTE, THCBandwidthPrefix.MEGA);
        // With the unit and prefix fixed, a value below one megabyte still stays in MB: 500,000
        // B/s gives 0,5.
        assertEquals("0,5 MB/s", bytes.humanReadableResult(500_000));
        bytes.setBytesPerSecond(4_000_000);
        assertEquals(4.0, bytes.getBandwidthValue(), 1e-9);
    }
}
