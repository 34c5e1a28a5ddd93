/*
 * Chooses whether a TCP or flash test measures download or upload.
 */
package de.meldalio.speedtestwrapper.speedtest;

public enum TransferDirection {
    download,
    upload
}
