package com.zenleren.sdk.services.crypto.provider;

import com.zenleren.sdk.services.crypto.HashingException;
import com.zenleren.sdk.services.crypto.HashingProvider;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA512 keyed with the app's API key; it signs the bodies the SDK sends to its backend.
 */
public class HmacSha512 implements HashingProvider {

    public static final String ALGORITHM = "HmacSHA512";

    private final SecretKeySpec mKey;

    /**
     * @throws HashingException when the key is null or empty or the platform has no HmacSHA512
     */
    public HmacSha512(String key) throws HashingException {
        if (key == null || key.isEmpty()) {
            throw new HashingException("The key is null or empty");
        }
        mKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
        newMac();
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public byte[] hash(String data) {
        try {
            return newMac().doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (HashingException e) {
            return null;
        }
    }

    private Mac newMac() throws HashingException {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(mKey);
            return mac;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new HashingException(e.getMessage(), e);
        }
    }
}
