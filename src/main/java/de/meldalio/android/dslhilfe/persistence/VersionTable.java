package de.meldalio.android.dslhilfe.persistence;

/**
 * <b>project<b>DSL Hilfe</b></b>
 * <b>package<b>de.meldalio.android.dslhilfe.persistence</b></b>
 * Version table for the content updates
 */
public class VersionTable {

	/**
	 * Table and column names used by the queries in VersionsDAO; rows are looked up by key.
	 */
	public static final String TABLE_NAME = "versions";
	public static final String COLUMN_KEY = "key";
	public static final String COLUMN_VALUE = "value";

}
