package com.zenleren.sdk.tracking.d360.rules.predicate;

/**
 * A filter can't be turned into a predicate.
 */
public class PredicateException extends Exception {

    public PredicateException(String message) {
        super(message);
    }

    public PredicateException(String message, Throwable cause) {
        super(message, cause);
    }
}
