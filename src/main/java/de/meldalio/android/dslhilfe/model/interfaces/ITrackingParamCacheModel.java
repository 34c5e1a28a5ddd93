/*
 * Declares a string cache for tracking parameters keyed by name, with two predefined keys, a
 * combined get-and-reset read, and a reset method.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

public interface ITrackingParamCacheModel {

	public static String PARAM_UPTIME = "PARAM_UPTIME";
	public static String PARAM_CONNECTION_STATUS = "PARAM_CONNECTION_STATUS";
	
	public String getAndResetTrackingParam(String param);
	public void setTrackingParam(String param, String value);
	
	public void reset();
}
