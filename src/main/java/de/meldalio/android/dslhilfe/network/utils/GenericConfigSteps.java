/*
 * Names the two configuration steps: writing the SSID and writing the security key.
 */
package de.meldalio.android.dslhilfe.network.utils;

public class GenericConfigSteps
{
	public enum GenericConfigStep
	{
		WRITE_SSID, WRITE_SECURITY_KEY
	}
}
