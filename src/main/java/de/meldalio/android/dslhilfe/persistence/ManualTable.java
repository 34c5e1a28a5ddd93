/*
 * Table and column names for manuals. ManualDAO reads them by position in its columns array, and
 * its CREATE statement spells the same names out, so both must change together.
 */
package de.meldalio.android.dslhilfe.persistence;

public class ManualTable {

	public static final String TABLE_NAME = "manuals";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_GROUP = "manualgroup";
	public static final String COLUMN_ROUTERID = "router";
	public static final String COLUMN_TITLE1 = "title1";
	public static final String COLUMN_TITLE2 = "title2";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_SIZE = "size";
}
