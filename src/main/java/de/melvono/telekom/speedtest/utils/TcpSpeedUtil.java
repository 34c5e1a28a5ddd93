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
     * Mean of the speeds (bytes per second) of the samples that have an elapsed time; samples with
     * a time of 0 or less are left out. No such sample gives 0.
     */
    public static double samplesSpeedAverage(List<BandwidthSample> samples) {
        if (samples == null) {
            return 0;
        }
        double sum = 0;
        int count = 0;
        for (BandwidthSample sample : samples) {
            if (sample == null || sample.time <= 0) {
                continue;
            }
            sum += sampleSpeed(sample);
            count++;
        }
        return count > 0 ? sum / count : 0;
    }
}
