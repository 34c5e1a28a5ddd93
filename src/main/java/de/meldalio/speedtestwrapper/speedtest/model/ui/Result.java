package de.meldalio.speedtestwrapper.speedtest.model.ui;

/**
 * Result of a UDP test, as handed to a SpeedTestRoundTripCallback.
 */
public abstract class Result {
}
