package de.melvono.telekom.speedtest.udp.exception;

/**
 * A runner runs only once; a second run() throws this.
 */
public class AlreadyRunningException extends RuntimeException {

    public AlreadyRunningException() {
        super("The runner has already been started");
    }
}
