/*
 * Holds connection diagnostics. A force-connect flag and DNS info are set at construction. The
 * error, format and position strings start null and are filled afterwards through setters.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class SuccessPositionResponse extends BaseResponse {

	private boolean forceConnect;
	private String dnsInfo;
	private String lastConnectionError;
	private String lastAuthErrorInfo;
	private String format;
	/**
	 * Kept as a string rather than a boolean, so compare its text instead of treating it as a
	 * flag.
	 */
	private String formatPlausible;
	private String position;

	/**
	 * Only the flag and DNS info are set here. The other five fields stay null until their setters
	 * run, so readers must handle null.
	 */
	public SuccessPositionResponse(boolean forceConnect, String dnsInfo) {
		this.forceConnect = forceConnect;
		this.dnsInfo = dnsInfo;
	}

	public boolean isForceConnect() {
		return forceConnect;
	}

	public void setForceConnect(boolean forceConnect) {
		this.forceConnect = forceConnect;
	}

	public String getDnsInfo() {
		return dnsInfo;
	}

	public void setDnsInfo(String dnsInfo) {
		this.dnsInfo = dnsInfo;
	}

	public String getLastConnectionError() {
		return lastConnectionError;
	}

	public void setLastConnectionError(String lastConnectionError) {
		this.lastConnectionError = lastConnectionError;
	}

	public String getLastAuthErrorInfo() {
		return lastAuthErrorInfo;
	}

	public void setLastAuthErrorInfo(String lastAuthErrorInfo) {
		this.lastAuthErrorInfo = lastAuthErrorInfo;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFormatPlausible() {
		return formatPlausible;
	}

	public void setFormatPlausible(String formatPlausible) {
		this.formatPlausible = formatPlausible;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
