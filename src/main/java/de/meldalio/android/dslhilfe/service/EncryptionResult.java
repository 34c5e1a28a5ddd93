package de.meldalio.android.dslhilfe.service;

import java.util.Arrays;

/**
 * An AES result: the initialisation vector and the cipher text. Stored as one byte array, the
 * vector first ({@link #getPadded()}), and read back from that form.
 */
public class EncryptionResult {

	public static final int IV_LENGTH = 16;

	public final byte[] iv;
	public final byte[] encryptedText;

	public EncryptionResult(byte[] iv, byte[] encryptedText) {
		this.iv = iv;
		this.encryptedText = encryptedText;
	}

	/**
	 * Splits a stored value: the first 16 bytes are the vector, the rest the cipher text.
	 */
	public EncryptionResult(byte[] padded) {
		this.iv = Arrays.copyOfRange(padded, 0, IV_LENGTH);
		this.encryptedText = Arrays.copyOfRange(padded, IV_LENGTH, padded.length);
	}

	public byte[] getPadded() {
		byte[] padded = new byte[iv.length + encryptedText.length];
		System.arraycopy(iv, 0, padded, 0, iv.length);
		System.arraycopy(encryptedText, 0, padded, iv.length, encryptedText.length);
		return padded;
	}
}
