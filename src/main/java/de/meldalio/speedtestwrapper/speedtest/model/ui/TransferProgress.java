package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * Progress of a TCP transfer: the share done (0 to 100) and the current speed in bytes per second.
 * An empty progress from the Builder has both at 0.
 */
public class TransferProgress {

    private final float progress;
    private final double bytesPerSecond;

    private TransferProgress(float progress, double bytesPerSecond) {
        this.progress = progress;
        this.bytesPerSecond = bytesPerSecond;
    }

    public float getProgress() {
        return progress;
    }

    public double getBytesPerSecond() {
        return bytesPerSecond;
    }

    public static class Builder {
        private float progress;
        private double bytesPerSecond;

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder setBytesPerSecond(double bytesPerSecond) {
            this.bytesPerSecond = bytesPerSecond;
            return this;
        }

        public TransferProgress build() {
            return new TransferProgress(progress, bytesPerSecond);
        }
    }
}
