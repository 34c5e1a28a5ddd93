/*
 * Table and column names for routers. RouterDAO lists them in a fixed order and reads the cursor
 * by position, so that order decides which index each field comes from.
 */
package de.meldalio.android.dslhilfe.persistence;

public class RouterTable {
	
	public static final String TABLE_NAME = "router";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SHORTID = "shortid";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_MODELNAME = "modelname";
	public static final String COLUMN_DESCRIPTION = "modeldescription";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_HEADERIMAGE = "headerimage";
	public static final String COLUMN_WORKFLOWS = "workflows";
	public static final String COLUMN_CLASSNAME = "classname";
	public static final String COLUMN_MIN_FIRMWARE = "minfirmware";
	/**
	 * Read as text and treated as true only when it equals "1".
	 */
	public static final String COLUMN_OLD_WLAN_MODULE = "oldwlanmodule";
	/**
	 * Read as an integer; any non-zero value means allowed.
	 */
	public static final String COLUMN_ROUTER_EXCHANGE_ALLOWED = "routerexchangeallowed";
	public static final String COLUMN_OUI = "oui";
}
