package com.zenleren.sdk.services.crypto;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Hashes data with the provider registered for the asked algorithm.
 */
public class HashingEngine {

    private final HashMap<String, HashingProvider> mProviders = new HashMap<>();

    /**
     * A provider for the same algorithm is replaced.
     */
    public HashingEngine addProvider(HashingProvider provider) {
        mProviders.put(provider.getAlgorithm(), provider);
        return this;
    }

    /**
     * @param algorithm the algorithm's name, e.g. "HmacSHA512"
     * @param data      the text to hash, taken as UTF-8
     * @return the hash, or null for null data
     * @throws NoSuchAlgorithmException when no provider is registered for the algorithm
     */
    public byte[] hash(String algorithm, String data) throws NoSuchAlgorithmException {
        HashingProvider provider = mProviders.get(algorithm);
        if (provider == null) {
            throw new NoSuchAlgorithmException("No hashing provider registered for " + algorithm);
        }
        return data != null ? provider.hash(data) : null;
    }
}
