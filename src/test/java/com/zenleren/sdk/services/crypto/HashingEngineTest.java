/*
 * Checks the engine's HMAC-SHA512 signing end to end. A provider built with a key is added to an
 * engine, which must reproduce a known digest for a fixed message and return null for a null
 * message. A provider cannot be built with a null or empty key. An engine with no provider added
 * throws NoSuchAlgorithmException for the algorithm name instead of returning anything.
 */
package com.zenleren.sdk.services.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zenleren.sdk.services.crypto.provider.HmacSha512;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signature the SDK puts on every request body: HMAC-SHA512 keyed with the app's API key. */
@RunWith(RobolectricTestRunner.class)
public class HashingEngineTest {

    @Test
    public void signsWithHmacSha512OfTheApiKey() throws Exception {
        // RFC 4231, test case 2
        HashingEngine engine = new HashingEngine().addProvider(new HmacSha512("Jefe"));
        // BigInteger.toByteArray drops leading zero bytes and adds a sign byte when the top bit is
        // set, so this form of the expected value matches only a 64-byte digest whose first byte
        // is non-zero and below 0x80.
        byte[] expected = new BigInteger("164b7a7bfcf819e2e395fbe73b56e0a387bd64222e831fd610270cd7ea250554"
                + "9758bf75c05a994a6d034f65f8f0e6fdcaeab1a34d4a6b4b636e070a38bce737", 16).toByteArray();
        assertArrayEquals(expected, engine.hash("HmacSHA512", "what do ya want for nothing?"));
        assertNull(engine.hash("HmacSHA512", null));
    }

    @Test
    public void withoutAKeyThereIsNoSignature() throws Exception {
        // Both a missing key and an empty key must make the constructor throw, so neither can
        // produce a signature.
        for (String key : new String[] {null, ""}) {
            try {
                new HmacSha512(key);
                fail("key " + key);
            } catch (HashingException expected) {
            }
        }
        try {
            // No provider was added to this engine, so the algorithm name is unknown to it; the
            // test expects an exception here, not a null result.
            new HashingEngine().hash("HmacSHA512", "{}");
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
    }
}
