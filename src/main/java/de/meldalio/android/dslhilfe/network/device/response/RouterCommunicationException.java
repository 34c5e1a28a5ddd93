/*
 * Checked exception for failed router exchanges, carrying a numeric error code, a Speedport error
 * object, or neither. No message reaches Exception, so getMessage returns null and callers must
 * read the code or error object instead.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public class RouterCommunicationException extends Exception {

    /**
     * Stays 0 unless a constructor or the setter supplies it, so 0 also appears when no code was
     * given.
     */
    private int errorCode;
    private SpeedportError speedportError;

    public RouterCommunicationException() {
    }

    public RouterCommunicationException(int errorCode) {
        this.errorCode = errorCode;
    }

    public RouterCommunicationException(SpeedportError error) {
        this.speedportError = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public SpeedportError getSpeedportError() {
        return speedportError;
    }

    public void setSpeedportError(SpeedportError speedportError) {
        this.speedportError = speedportError;
    }
}
