/*
 * Declares three read/write properties for a connection check: whether the check is enabled,
 * whether a connection is available, and which SSID to check.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

public interface IConnectionCheckModel {

	public boolean isConnectionCheckEnabled();
	public void setConnectionCheckEnabled(boolean connectionCheckEnabled);
	public boolean isConnectionAvailable();
	public void setConnectionAvailable(boolean connectionAvailable);
	public String getSSIDToCheck();
	public void setSSIDToCheck(String ssidToCheck);

}
