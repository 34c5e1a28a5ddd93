package de.meldalio.android.heatmap.common.exception;

/**
 * Thrown when a fragment asks its host activity for a dependency component the activity does not
 * provide.
 */
public class InvalidComponentException extends RuntimeException {

    public InvalidComponentException(String message) {
        super(message);
    }
}
