/*
 * Chooses which of the four UDP test kinds a test runs.
 */
package de.meldalio.speedtestwrapper.speedtest;

public enum UdpDirection {
    download,
    upload,
    roundTrip,
    networkPrediction
}
