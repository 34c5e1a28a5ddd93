/*
 * Table and column names for unsupported routers; UnsupportedRouterDAO reads them by position in
 * its columns array.
 */
package de.meldalio.android.dslhilfe.persistence;

public class UnsupportedRouterTable {
	
	public static final String TABLE_NAME = "unsupportedrouter";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SHORTID = "shortid";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_MODELNAME = "modelname";
	public static final String COLUMN_DESCRIPTION = "modeldescription";
	public static final String COLUMN_HEADERIMAGE = "headerimage";
	/**
	 * Stored as text; only the value "1" marks a router as ancient.
	 */
	public static final String COLUMN_ANCIENT = "ancient";
	
}
