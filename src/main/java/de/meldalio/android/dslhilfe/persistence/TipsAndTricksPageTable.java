/*
 * Table and column names for tips-and-tricks pages, read by name in TipsAndTricksGroupDAO.
 */
package de.meldalio.android.dslhilfe.persistence;

public class TipsAndTricksPageTable {
	
	public static final String TABLE_NAME = "tipsandtrickspage";
	public static final String COLUMN_ID = "_id";
	/**
	 * Holds the id of the owning group; pages are selected by matching this column to the group
	 * id.
	 */
	public static final String COLUMN_TIPSANDTRICKSGROUP = "tipsandtricksgroup";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_BUTTON_ICON = "buttonicon";
	public static final String COLUMN_BUTTON_TITLE = "buttontitle";
	public static final String COLUMN_REDIR_LINK = "redirlink";
}
