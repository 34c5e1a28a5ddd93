/*
 * Table and column names for checklist rows, which ChecklistDAO reads in this column order.
 */
package de.meldalio.android.dslhilfe.persistence;

public class ChecklistTable {

	public static final String TABLE_NAME = "checklist";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CHECKLISTMODULE = "checklistmodule";
	public static final String COLUMN_FILTER = "filter";
}
