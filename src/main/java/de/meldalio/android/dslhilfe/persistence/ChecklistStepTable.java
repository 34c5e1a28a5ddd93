/*
 * Names of the checkliststep table and its columns, shared by the query projection and the by-name
 * lookups in ChecklistStepDAO.
 */
package de.meldalio.android.dslhilfe.persistence;

public class ChecklistStepTable {

	public static final String TABLE_NAME 	= "checkliststep";
	/**
	 * Each value must match the column name in the database schema exactly. Otherwise the query
	 * fails, or getColumnIndex returns -1.
	 */
	public static final String COLUMN_ID 	= "_id";
	/**
	 * Holds the owning checklist's id. ChecklistStepDAO uses it only in the selection, never in
	 * the projection.
	 */
	public static final String COLUMN_CHECKLIST_ID = "checklist";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_INFOTITLE = "infotitle";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_HELP_PAGE = "helppage";
	public static final String COLUMN_BUTTON_1 = "button1";
	public static final String COLUMN_BUTTON_2 = "button2";
	public static final String COLUMN_ACTIVITY = "activity";
	public static final String COLUMN_HELPIMAGE_1 = "helpimage1";
	public static final String COLUMN_HELPIMAGE_2 = "helpimage2";
	public static final String COLUMN_HELP_CONTENT_1 = "helpcontent1";
	public static final String COLUMN_HELP_CONTENT_2 = "helpcontent2";
	public static final String COLUMN_HELP_CONTENT_3 = "helpcontent3";
	public static final String COLUMN_HELP_BUTTON = "helpbuttontext";
	public static final String COLUMN_TRACKING_CODE_VIEW = "trackingcodeview";
	public static final String COLUMN_TAT_ID = "tatid";

}
