package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * Result of a TCP transfer: its average speed in bytes per second.
 */
public class TransferResult {

    private final double speed;

    public TransferResult(double speed) {
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }
}
