package de.melvono.telekom.speedtest.utils;

import de.melvono.telekom.speedtest.BandwidthSample;

import java.util.List;

public final class TcpSpeedUtil {

    private TcpSpeedUtil() {
    }

    /**
     * Speed of one sample in bytes per second: its bytes over its elapsed time. 5,000,000 bytes
     * after 2,500 ms give 2,000,000. A sample without elapsed time has no speed (0).
     */
    public static double sampleSpeed(BandwidthSample sample) {
        if (sample == null || sample.time <= 0) {
            return 0;
        }
        return sample.size * 1000d / sample.time;
    }

    /**
     * Speed over the span the samples cover, in bytes per second: the bytes between the first and
     * the last sample over the time between them. Samples count from the start of the test, so what
     * the connections took in before the first sample (their start, the socket buffers filling) is
     * left out. 1,000,000 bytes at 500 ms and 6,000,000 at 3,000 ms give 2,000,000. Samples with a
     * time of 0 or less are left out; one with fewer bytes than the one before lacks a thread that
     * stopped earlier (a flash test's last row) and ends the span. One sample gives its own speed,
     * none gives 0.
     */
    public static double samplesSpeedAverage(List<BandwidthSample> samples) {
        if (samples == null) {
            return 0;
        }
        BandwidthSample first = null;
        BandwidthSample last = null;
        for (BandwidthSample sample : samples) {
            if (sample == null || sample.time <= 0) {
                continue;
            }
            if (last != null && sample.size < last.size) {
                break;
            }
            if (first == null) {
                first = sample;
            }
            last = sample;
        }
        if (first == null) {
            return 0;
        }
        if (last.time <= first.time) {
            return sampleSpeed(last);
        }
        return (last.size - first.size) * 1000d / (last.time - first.time);
    }
}
