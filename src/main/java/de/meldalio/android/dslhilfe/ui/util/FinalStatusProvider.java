/*
 * Holds only static constants and has no behaviour: string keys for a flow's status, error kind,
 * return class names and display texts, and the int status values OK and NOK.
 */
package de.meldalio.android.dslhilfe.ui.util;

/**
 * Schlüssel und Statuswerte für das Ergebnis eines Ablaufs.
 */
public class FinalStatusProvider {

	public static final String FINAL_STATUS = "FINAL_STATUS";
	
	public static final int OK = 1;
	public static final int NOK = 0;
	
	public static final String RETURN_CLASS_NAME_IN_SUCCESS_CASE = "RETURN_CLASS_NAME_IN_SUCCESS_CASE";
	public static final String RETURN_CLASS_NAME_IN_ERROR_CASE = "RETURN_CLASS_NAME_IN_ERROR_CASE";
	
	public static final String FINAL_ERROR = "FINAL_ERROR";
	public static final String INVALID_PASSWORD_ERROR = "INVALID_PASSWORD_ERROR";
	public static final String COMMUNICATION_ERROR = "COMMUNICATION_ERROR";

	public static final String FINAL_TITLE = "FINAL_TITLE";
	public static final String FINAL_SUBTITLE = "FINAL_SUBTITLE";
	/**
	 * The key's value is CONTINUE_TEXT, without the FINAL_ prefix that its constant name carries.
	 */
	public static final String FINAL_CONTINUE_TEXT = "CONTINUE_TEXT";
	
	
}
