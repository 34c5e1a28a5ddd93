package de.meldalio.android.dslhilfe.service;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.persistence.ExistingDatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

@TargetApi(8)
public class Obfuscation {

	/**
	 * Used only by logBytes.
	 */
	private final static Logger logger = Logger.getLogger(Obfuscation.class);
	/**
	 * Needs the application instance and its context to be ready, since the database helper and
	 * the asset manager both come from it. A failed read inside md5 surfaces as RuntimeException,
	 * not as null.
	 */
	public static byte[] unobfuscateKey(String obfuscatedApiKey) {

		SQLiteDatabase db = new ExistingDatabaseHelper(DSLHilfeApplication
				.getInstance().getAppContext()).getReadableDatabase();
		Cursor cursor = null;
		String deviceUUID = "";

		try {
			// No selection or ordering is given, so only whichever row the cursor yields first is
			// used; with no rows the initial value is kept.
			cursor = db.query("data", new String[] { "value" }, null, null,
					null, null, null);
			if (cursor.moveToNext()) {
				deviceUUID = cursor.getString(0);
			}
		} finally {
			// Closing in finally releases the cursor and database even when the query throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		// Base64.DEFAULT accepts line breaks and padding; malformed input makes Base64.decode
		// throw IllegalArgumentException, which is not caught here.
		byte[] decodedObfuscatedApiKey = Base64.decode(obfuscatedApiKey,
				Base64.DEFAULT);
		byte[] obfuscatedkeyString;

		try {
			// First unmasking pass: the device value's UTF-8 bytes are the repeating key.
			obfuscatedkeyString = obfuscate(decodedObfuscatedApiKey, deviceUUID);
		} catch (UnsupportedEncodingException e) {
			return null;
		}

		final InputStream is;
		try {
			is = DSLHilfeApplication.getInstance().getAppContext()
					.getAssets().open("sql/misc.bin");
			// md5 reads the asset to its end and closes the stream; the 32-character lowercase hex
			// result, as UTF-8, is a 32-byte key for the second pass, so byte 33 reuses key byte
			// 1.
			final String md5 = Obfuscation.md5(is);
			final byte[] unobfuscated = obfuscate(obfuscatedkeyString, md5);

			// The doubly unmasked bytes are themselves Base64 text, so a second decode yields the
			// raw key.
			final byte[] decodeUnobfuscated = Base64.decode(unobfuscated,
					Base64.DEFAULT);
			return decodeUnobfuscated;

		} catch (IOException e) {
			return null;
		}
	}
/**
 * Renders each byte as unpadded lowercase hex followed by ", ". A null array logs nothing.
 */
private static void logBytes(String msg,byte[] bytes){
		
		String s = "";
		if (bytes == null){
			return;
		}
		for (int i=0;i<bytes.length;i++){
			// Masking with 0xff turns signed -1 into "ff" instead of "ffffffff", and 0x0A appears
			// as "a".
			s += Integer.toHexString(bytes[i]&0xff)+", ";
		}
		logger.debug(msg+s);
		
	}
	public static String unobfuscateText(String obfuscatedString) {

		SQLiteDatabase db = new ExistingDatabaseHelper(DSLHilfeApplication
				.getInstance().getAppContext()).getReadableDatabase();
		Cursor cursor = null;
		String deviceUUID = "";

		try {
			cursor = db.query("data", new String[] { "value" }, null, null,
					null, null, null);
			if (cursor.moveToNext()) {
				deviceUUID = cursor.getString(0);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		byte[] decodedObfuscatedApiKey = Base64.decode(obfuscatedString,
				Base64.DEFAULT);
		byte[] obfuscatedkeyString;

		try {
			obfuscatedkeyString = obfuscate(decodedObfuscatedApiKey, deviceUUID);
		} catch (UnsupportedEncodingException e) {
			return null;
		}

		final InputStream is;
		try {
			is = DSLHilfeApplication.getInstance().getAppContext()
					.getAssets().open("sql/misc.bin");
			final String md5 = Obfuscation.md5(is);
			final byte[] bytes = obfuscate(obfuscatedkeyString, md5);
			// new String uses the platform default charset, which is UTF-8 on Android.
			final String unobfuscated = new String(bytes);
			return unobfuscated;
		} catch (IOException e) {
			return null;
		}
	}

 	/**
 	 * Hashes the whole stream in 8 KB chunks and returns the digest as 32 lowercase hex digits.
 	 * Closing is attempted in finally even when reading fails; read and close failures are
 	 * rethrown unchecked, and a missing MD5 algorithm gives null.
 	 */
 	public static String md5(InputStream inputStream)throws IOException {
		byte[] bytesBuffer = new byte[8192];
		int bytesRead = -1;
		byte[] digest;
		MessageDigest mDigest = null;
		try {
			mDigest = MessageDigest.getInstance("MD5");
			try {
				// read returns -1 at end of stream, which ends the loop.
				while ((bytesRead = inputStream.read(bytesBuffer)) > 0) {
					mDigest.update(bytesBuffer, 0, bytesRead);
				}
				digest = mDigest.digest();
				// Signum 1 keeps the number non-negative whatever the digest bytes are.
				BigInteger bigInt = new BigInteger(1, digest);
				String md5Hex = bigInt.toString(16);
				// toString(16) drops leading zeros, so a digest starting with byte 0x00 gives 30
				// or fewer digits; %32s left-pads with spaces, which become zeros, e.g. "abc"
				// turns into 29 zeros followed by "abc".
				md5Hex = String.format("%32s", md5Hex).replace(' ', '0');
				return md5Hex;
			} catch (IOException e) {
				throw new RuntimeException("Unable to process file for MD5", e);
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new RuntimeException(
							"Unable to close input stream for MD5 calculation",
							e);
				}
			}

		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	/**
	 * XORs every input byte with the key's UTF-8 bytes, repeating the key; the output has the
	 * input's length. Example: bytes 0x41 0x42 with key "1" (0x31) give 0x70 0x73, and XORing
	 * those again with "1" restores 0x41 0x42.
	 */
	private static byte[] obfuscate(byte[] base64ObfuscatedApiKey, String terminalKey)
			throws UnsupportedEncodingException {
		byte[] decodedApiKey = new byte[base64ObfuscatedApiKey.length];
		byte[] terminalKeyArray = terminalKey.getBytes("UTF-8");
		for (int i = 0; i < base64ObfuscatedApiKey.length; i++) {
			// eine ZwischenschrittVariable zum Verständnis. Kann na auch in
			// einer Zeile dargestellt werden.
			final int obfsbytei = (int) base64ObfuscatedApiKey[i];

			// The modulo cycles the key: with a 3-byte key, index 4 uses key byte 1.
			final int tkeyi = (int) terminalKeyArray[i % terminalKeyArray.length];
			final int xor = obfsbytei ^ tkeyi;
			// Casting back to byte keeps the low 8 bits, so sign extension from the int casts does
			// not change the result.
			decodedApiKey[i] = (byte) (xor);
		}
		return decodedApiKey;
	}

}
