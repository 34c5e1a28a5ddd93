/*
 * Describes a ping test as immutable values that the constructor checks and normalises, filled in
 * field by field through the nested Builder before build() is called. The constructor rejects a
 * ping count below 1, raises a negative ignore count to 0 and caps the required count at the ping
 * count. getListener narrows the shared listener back to PingTestListener, the only listener type
 * this class's constructor accepts.
 */
package de.melvono.telekom.speedtest.configuration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.melvono.telekom.speedtest.configuration.listener.PingTestListener;

public final class PingConfiguration extends AbstractConfiguration {

    private final int numberOfPings;
    private final int numberOfPingsToIgnore;
    private final int numberOfPingsRequired;

    public PingConfiguration(@NonNull String url,
                             int numberOfPings,
                             int numberOfPingsToIgnore,
                             int numberOfPingsRequired,
                             int timeout,
                             @Nullable PingTestListener listener) {
        // Java requires the super call first, so the base fields are already set when the count
        // check below throws.
        super(url, timeout, listener);

        if (numberOfPings < 1) {
            throw new IllegalArgumentException("NumberOfPings must be 1 or higher");
        }

        this.numberOfPings = numberOfPings;
        // Example: -3 is stored as 0, while 2 stays 2.
        this.numberOfPingsToIgnore =  Math.max(numberOfPingsToIgnore, 0);
        // Example: 10 pings with 15 required stores 10, so the required count never exceeds the
        // number of pings sent.
        this.numberOfPingsRequired = Math.min(numberOfPingsRequired, numberOfPings);
    }

    public int getNumberOfPings() {
        return numberOfPings;
    }

    public int getNumberOfPingsToIgnore() {
        return numberOfPingsToIgnore;
    }

    public int getNumberOfPingsRequired() {
        return numberOfPingsRequired;
    }

    @Nullable
    @Override
    public PingTestListener getListener() {
        // The cast holds for every instance, because the only constructor takes a
        // PingTestListener; a null listener is returned as null.
        return (PingTestListener) super.getListener();
    }

    @Override
    public String toString() {
        return "PingConfiguration{" +
                "url='" + getUrl() + '\'' +
                ", numberOfPings=" + numberOfPings +
                ", numberOfPingsToIgnore=" + numberOfPingsToIgnore +
                ", numberOfPingsRequired=" + numberOfPingsRequired +
                ", timeout=" + getTimeout() +
                ", listener=" + getListener() +
                '}';
    }

    /**
     * Counts left unset stay 0, so calling build() without numberOfPings(...) makes the
     * constructor throw IllegalArgumentException.
     */
    public static class Builder {
        @NonNull
        String url;

        int numberOfPings;
        int numberOfPingsToIgnore;
        int numberOfPingsRequired;

        int timeout;
        @Nullable
        PingTestListener pingTestListener;

        public Builder(@NonNull String url) {
            this.url = url;
        }

        public Builder numberOfPings(int numberOfPings) {
            this.numberOfPings = numberOfPings;
            return this;
        }

        public Builder numberOfPingsToIgnore(int numberOfPingsToIgnore) {
            this.numberOfPingsToIgnore = numberOfPingsToIgnore;
            return this;
        }

        public Builder numberOfPingsRequired(int numberOfPingsRequired) {
            this.numberOfPingsRequired = numberOfPingsRequired;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder listener(@Nullable PingTestListener pingTestListener) {
            this.pingTestListener = pingTestListener;
            return this;
        }

        public PingConfiguration build() {
            return new PingConfiguration(url, numberOfPings, numberOfPingsToIgnore, numberOfPingsRequired,
                    timeout, pingTestListener);
        }
    }
}
