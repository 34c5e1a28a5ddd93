package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * Progress of a ping test: the share of pings done (0 to 100) and the last ping in ms (-1 when it
 * got no answer). An empty progress from the Builder has both at 0.
 */
public class PingProgress {

    private final int progress;
    private final long ping;

    private PingProgress(int progress, long ping) {
        this.progress = progress;
        this.ping = ping;
    }

    public int getProgress() {
        return progress;
    }

    public long getPing() {
        return ping;
    }

    public static class Builder {
        private int progress;
        private long ping;

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setPing(long ping) {
            this.ping = ping;
            return this;
        }

        public PingProgress build() {
            return new PingProgress(progress, ping);
        }
    }
}
