/*
 * Immutable pair of a WPA encryption mode and an authentication mode, with string constants for
 * the values that other code, such as WifiInfo, maps raw encryption names onto.
 */
package de.meldalio.android.dslhilfe.network.entity;

public class WPASecurityProperties
{
	public final static String AUTH_PSK = "PSKAuthentication";

	public final static String AUTH_EAP = "EAPAuthentication";

	public final static String ENC_NONE = "None";

	public final static String ENC_WPA = "TKIPEncryption";

	public final static String ENC_WEP = "WEPEncryption";

	public final static String ENC_WPA2 = "AESEncryption";

	public final static String ENC_WPA_WPA2 = "TKIPandAESEncryption";

	/**
	 * Both fields are set once in the constructor without validation, so any string, including
	 * null, is stored exactly as passed.
	 */
	private final String NewWPAEncryptionModes;

	private final String NewWPAAuthenticationMode;

	public WPASecurityProperties(String encryptionModes, String authenticationMode )
	{
		NewWPAEncryptionModes = encryptionModes;

		NewWPAAuthenticationMode = authenticationMode;
	}

	public WPASecurityProperties(String encryptionModes)
	{
		// Defaultwert fuer Authentifizierung = PSK auf WPA.
		this(encryptionModes, AUTH_PSK);
	}

	public String getNewWPAEncryptionModes()
	{
		return NewWPAEncryptionModes;
	}

	public String getNewWPAAuthenticationMode()
	{
		return NewWPAAuthenticationMode;
	}
}
