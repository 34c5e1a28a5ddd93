package com.zenleren.sdk.services.crypto;

/**
 * Hashes data with one algorithm, named as in {@link javax.crypto.Mac} / {@link java.security.MessageDigest}.
 */
public interface HashingProvider {

    String getAlgorithm();

    byte[] hash(String data);
}
