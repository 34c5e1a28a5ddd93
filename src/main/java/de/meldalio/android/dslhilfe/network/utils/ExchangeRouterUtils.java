package de.meldalio.android.dslhilfe.network.utils;

import org.apache.log4j.Logger;

public class ExchangeRouterUtils
{

	/**
	 * Failure causes of the router exchange flow. NONE means success and UNKNOWN is the fallback.
	 */
	public static enum ExchangeRouterError
	{
		NONE, // No error
		EXCHANGE_NOT_ALLOWED, // No Exchange allowed
		SCAN_QR_CODE_MISSING_SERIAL, // QR-Code scanning failed cause serial
										// number is missing
		SCAN_QR_CODE_MISSING_OUI, // QR-Code scanning failed cause oui is
									// missing
		SCAN_QR_CODE_PERMISSION_DENIED, // No permissions for scan the QR-Code
		ACS_COPY_FAILED, // Data Copy from ACS failed
		ACS_DEVICE_NOT_READY, // ACS devices not ready
		ACS_TELEPHONE_NOT_READY, // ACS telephone not ready
		ROUTER_NOT_ONLINE, // Router is not online
		COMPLETE_EXCHANE_FAILED, // Complete exchange failed
		CONNECT_TO_WIFI_PERMISSION_DENIED, // Permission to connect to WLAN is
											// missing
		CONNECT_TO_WIFI_FAILED, // Cannot connect to WLAN
		WRITE_WLAN_FAILED, // WLAN configuration fails
		WRITE_TELEPHONY_FAILED, // Telephony configuration fails
		UNKNOWN // Unknown cause
	}

	/**
	 * Each key's value is its own name.
	 */
	public static final String EXCHANGE_ERROR_TITLE = "EXCHANGE_ERROR_TITLE";
	public static final String EXCHANGE_ERROR_SUBTITLE = "EXCHANGE_ERROR_SUBTITLE";
	public static final String EXCHANGE_ERROR_HELP_BTN_TEXT = "EXCHANGE_ERROR_HELP_BTN_TEXT";
	public static final String EXCHANGE_ERROR_HELP_TEXT = "EXCHANGE_ERROR_HELP_TEXT";
	public static final String EXCHANGE_ERROR_CANCEL_TEXT = "EXCHANGE_ERROR_CANCEL_TEXT";
	public static final String EXCHANGE_ERROR_CONTINUE_TEXT = "EXCHANGE_ERROR_CONTINUE_TEXT";

	/**
	 * The five codes are distinct and span 4321 to 4325, but not in declaration order. New codes
	 * must not reuse this range.
	 */
	public static final int EXCHANGE_ERROR_REQUEST_CODE = 4321;
	public static final int EXCHANGE_ERROR_REQUEST_CAMERA_PERMISSION_DENIED_CODE = 4323;
	public static final int EXCHANGE_ERROR_REQUEST_NEW_ROUTER_UNSUPPORTED_CODE = 4322;
	public static final int EXCHANGE_ERROR_REQUEST_LOCATION_PERMISSION_DENIED_CODE = 4324;
	public static final int EXCHANGE_ERROR_DATA_RESTORED_CODE = 4325;

	private static final Logger logger = Logger.getLogger(ExchangeRouterUtils.class);

}
