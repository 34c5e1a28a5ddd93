/*
 * Table and column names for manual groups, used in ManualDAO queries and inserts.
 */
package de.meldalio.android.dslhilfe.persistence;

public class ManualGroupTable {

	public static final String TABLE_NAME = "manualgroups";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	
}
