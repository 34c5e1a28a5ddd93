package de.meldalio.speedtestwrapper.speedtest;

/**
 * Carries the engine's message: a status code name (FINISHED, CANCELLED, ERROR) with a finished
 * test, the failure's message with an error.
 */
public class SDKError {

    private final String errorMessage;

    public SDKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SDKError{" + errorMessage + '}';
    }
}
