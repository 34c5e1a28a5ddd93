/*
 * Describes a TCP throughput test: thread counts, a pre-test timeout, a list of measurement times,
 * download and upload buffer sizes and limits for a short flash test, on top of the shared URL,
 * timeout, UI interval and listener. Values are stored as given without range checks, and only the
 * measurement-times array is copied. The short constructor takes URL, timeout, times and listener
 * and fills every other field from the class defaults. The nested Builder instead passes every
 * field it holds, so any field not set on it arrives as 0 apart from the two buffer sizes.
 */
package de.melvono.telekom.speedtest.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.melvono.telekom.speedtest.configuration.listener.TcpTestListener;

import java.util.Arrays;

public final class TcpConfiguration extends AbstractConfiguration {

    /**
     * Defaults applied by the four-argument constructor; the Builder starts from only the two
     * buffer-size defaults.
     */
    private static final int DEFAULT_MIN_THREADS = 4;
    private static final int DEFAULT_MAX_THREADS = 4;
    private static final int DEFAULT_PRE_TEST_TIMEOUT = 5000;
    private static final int DEFAULT_DOWNLOAD_BUFFER_SIZE = 4096;
    private static final int DEFAULT_UPLOAD_BUFFER_SIZE = 65536;
    private static final int DEFAULT_FLASH_TEST_DURATION_LIMIT = 2000;
    private static final int DEFAULT_FLASH_TEST_BYTE_LIMIT = 5000000;

    private final int minThreads;
    private final int maxThreads;
    private final long preTestTimeout;
    /**
     * Copied on construction, so later writes to the caller's array do not change this
     * configuration.
     */
    private final int[] measurementTimes;
    private final int downloadBufferSize;
    private final int uploadBufferSize;
    private final int flashTestDurationLimit;
    private final long flashTestSizeLimit;

    public TcpConfiguration(@NonNull String url, int minThreads, int maxThreads, long preTestTimeout, int timeout, int[] measurementTimes, int uiUpdateInterval, int downloadBufferSize, int uploadBufferSize, int flashTestDurationLimit, long flashTestSizeLimit, TcpTestListener listener) {
        super(url, timeout, uiUpdateInterval, listener);
        this.maxThreads = maxThreads;
        this.minThreads = minThreads;
        this.preTestTimeout = preTestTimeout;
        // measurementTimes must be non-null here, since clone() is called on it.
        this.measurementTimes = measurementTimes.clone();
        this.downloadBufferSize = downloadBufferSize;
        this.uploadBufferSize = uploadBufferSize;
        this.flashTestDurationLimit = flashTestDurationLimit;
        this.flashTestSizeLimit = flashTestSizeLimit;
    }

    public TcpConfiguration(@NonNull String url, int timeout, int[] measurementTimes, TcpTestListener listener) {
        // Example: this yields 4 min and max threads, pre-test timeout 5000, download buffer 4096,
        // upload buffer 65536, flash duration limit 2000 and flash byte limit 5000000, with UI
        // interval 200 from the base class.
        this(url, DEFAULT_MIN_THREADS, DEFAULT_MAX_THREADS, DEFAULT_PRE_TEST_TIMEOUT, timeout, measurementTimes, DEFAULT_UI_UPDATE_INTERVAL, DEFAULT_DOWNLOAD_BUFFER_SIZE, DEFAULT_UPLOAD_BUFFER_SIZE, DEFAULT_FLASH_TEST_DURATION_LIMIT, DEFAULT_FLASH_TEST_BYTE_LIMIT, listener);
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public long getPreTestTimeout() {
        return preTestTimeout;
    }

    /**
     * Returns the array held by this object rather than a copy.
     */
    public int[] getMeasurementTimes() {
        return measurementTimes;
    }

    public int getDownloadBufferSize() {
        return downloadBufferSize;
    }

    public int getUploadBufferSize() {
        return uploadBufferSize;
    }

    public int getFlashTestDurationLimit() {
        return flashTestDurationLimit;
    }

    public long getFlashTestSizeLimit() {
        return flashTestSizeLimit;
    }

    @Nullable
    @Override
    public TcpTestListener getListener() {
        // The cast holds because both constructors take a TcpTestListener; a null listener is
        // returned as null.
        return (TcpTestListener) super.getListener();
    }

    @Override
    public String toString() {
        // The flash-test limits are not part of this text.
        return "TcpConfiguration{" +
                "url='" + getUrl() + '\'' +
                ", minThreads=" + getMinThreads() +
                ", maxThreads=" + getMaxThreads() +
                ", measurementTimes=" + Arrays.toString(measurementTimes) +
                ", uiUpdateInterval=" + super.getUiUpdateInterval() +
                ", connectionTimeout=" + getTimeout() +
                ", pretestTimeout=" + getPreTestTimeout() +
                ", downloadBufferSize=" + getDownloadBufferSize() +
                ", uploadBufferSize=" + getUploadBufferSize() +
                ", listener=" + getListener() +
                '}';
    }

    public int getMinThreads() {
        return minThreads;
    }

    /**
     * Thread counts, pre-test timeout, UI interval and flash-test limits start at 0 here, unlike
     * the short constructor; measurementTimes must be set before build(), since the constructor
     * clones it.
     */
    public static class Builder {

        @NonNull
        String url;
        int minThreads;
        int maxThreads;
        long preTestTimeout;
        /**
         * Handed to the base class as its timeout and read back through getTimeout().
         */
        int connectionTimeout;
        int[] measurementTimes;
        int downloadBufferSize = DEFAULT_DOWNLOAD_BUFFER_SIZE;
        int uploadBufferSize = DEFAULT_UPLOAD_BUFFER_SIZE;
        int uiUpdateInterval;
        int flashTestDurationLimit;
        long flashTestByteLimit;
        TcpTestListener tcpTestListener;

        public Builder(String url) {
            this.url = url;
        }

        public Builder minThreads(int minThreads) {
            this.minThreads = minThreads;
            return this;
        }

        public Builder maxThreads(int maxThreads) {
            this.maxThreads = maxThreads;
            return this;
        }

        public Builder preTestTimeout(long preTestTimeout) {
            this.preTestTimeout = preTestTimeout;
            return this;
        }

        public Builder connectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder measurementTimes(int[] measurementTimes) {
            this.measurementTimes = measurementTimes;
            return this;
        }

        public Builder downloadBufferSize(int downloadBufferSize) {
            this.downloadBufferSize = downloadBufferSize;
            return this;
        }

        public Builder uploadBufferSize(int uploadBufferSize) {
            this.uploadBufferSize = uploadBufferSize;
            return this;
        }

        public Builder uiUpdateInterval(int uiUpdateInterval) {
            this.uiUpdateInterval = uiUpdateInterval;
            return this;
        }

        public Builder flashTestDurationLimit(int flashTestDurationLimit) {
            this.flashTestDurationLimit = flashTestDurationLimit;
            return this;
        }

        public Builder flashTestByteLimit(long flashTestByteLimit) {
            this.flashTestByteLimit = flashTestByteLimit;
            return this;
        }

        public Builder listener(TcpTestListener tcpTestListener) {
            this.tcpTestListener = tcpTestListener;
            return this;
        }

        public TcpConfiguration build() {
            return new TcpConfiguration(url, minThreads, maxThreads, preTestTimeout, connectionTimeout, measurementTimes, uiUpdateInterval, downloadBufferSize, uploadBufferSize, flashTestDurationLimit, flashTestByteLimit, tcpTestListener);
        }
    }
}
