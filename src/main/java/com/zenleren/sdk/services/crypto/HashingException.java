package com.zenleren.sdk.services.crypto;

/**
 * A hashing provider can't be set up.
 */
public class HashingException extends Exception {

    public HashingException(String message) {
        super(message);
    }

    public HashingException(String message, Throwable cause) {
        super(message, cause);
    }
}
