package de.meldalio.android.dslhilfe.ui.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: WLAN names and keys, access credentials, e-mail login.
 */
public class ValidationUtil {

	/**
	 * Rates one input field: 0 = nothing to check, 1 = valid, 2 = invalid.
	 */
	public interface IValidationRunner {
		int runValidation(String arg);
	}

	/** WLAN names and keys: printable ASCII only. */
	private static final Pattern PRINTABLE_ASCII = Pattern.compile("[\\x20-\\x7E]*");
	private static final int SSID_MAX_LENGTH = 32;
	/** From this length on the name is accepted but the remaining characters are shown. */
	private static final int SSID_WARN_LENGTH = 28;
	private static final int WPA_KEY_MIN_LENGTH = 8;
	private static final int WPA_KEY_MAX_LENGTH = 63;
	/** Line identifier and T-Online number: 12 digits. */
	private static final Pattern TWELVE_DIGITS = Pattern.compile("\\d{12}");
	/** Personal password of the access data: 8 characters without blanks. */
	private static final Pattern ACCESS_PASSWORD = Pattern.compile("\\S{8}");
	/** The part of an e-mail address before the provider's suffix. */
	private static final Pattern EMAIL_LOCAL_PART = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");
	private static final int EMAIL_PASSWORD_MIN_LENGTH = 8;

	private ValidationUtil() {
	}

	/**
	 * @return -4 characters not allowed, -3 empty, -2 longer than 32 characters, -1 close to the
	 * limit (28 to 32 characters), 0 fine
	 */
	public static int validateSSID(String ssid) {
		if (ssid == null || !PRINTABLE_ASCII.matcher(ssid).matches()) {
			return -4;
		}
		String trimmed = ssid.trim();
		if (trimmed.length() == 0) {
			return -3;
		}
		if (trimmed.length() > SSID_MAX_LENGTH) {
			return -2;
		}
		if (trimmed.length() >= SSID_WARN_LENGTH) {
			return -1;
		}
		return 0;
	}

	/**
	 * @return -3 characters not allowed, -2 shorter than 8, -1 longer than 63, else the strength:
	 * 0 middle, 1 good, 2 top. The strength counts the kinds of characters used (lower case, upper
	 * case, digits, others): 2 for at least 12 characters of 3 kinds, 1 for at least 10 characters
	 * of 2 kinds.
	 */
	public static int getPasswordStrength(String password) {
		if (password == null || !PRINTABLE_ASCII.matcher(password).matches()) {
			return -3;
		}
		if (password.length() < WPA_KEY_MIN_LENGTH) {
			return -2;
		}
		if (password.length() > WPA_KEY_MAX_LENGTH) {
			return -1;
		}
		boolean lower = false, upper = false, digit = false, other = false;
		for (char c : password.toCharArray()) {
			if (Character.isLowerCase(c)) {
				lower = true;
			} else if (Character.isUpperCase(c)) {
				upper = true;
			} else if (Character.isDigit(c)) {
				digit = true;
			} else {
				other = true;
			}
		}
		int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
		if (password.length() >= 12 && kinds >= 3) {
			return 2;
		}
		if (password.length() >= 10 && kinds >= 2) {
			return 1;
		}
		return 0;
	}

	public static boolean validateTOID(String toid) {
		return !TextUtils.isEmpty(toid) && TWELVE_DIGITS.matcher(toid).matches();
	}

	public static boolean validateLineIdentifier(String lineIdentifier) {
		return !TextUtils.isEmpty(lineIdentifier) && TWELVE_DIGITS.matcher(lineIdentifier).matches();
	}

	public static boolean validateAccessPassword(String password) {
		return !TextUtils.isEmpty(password) && ACCESS_PASSWORD.matcher(password).matches();
	}

	public static boolean validateEmail(String emailLocalPart) {
		return !TextUtils.isEmpty(emailLocalPart) && EMAIL_LOCAL_PART.matcher(emailLocalPart).matches();
	}

	public static boolean validateEmailPassword(String password) {
		return !TextUtils.isEmpty(password) && password.length() >= EMAIL_PASSWORD_MIN_LENGTH
				&& !password.contains(" ");
	}
}
