/*
 * Loads one tips-and-tricks group and its pages from SQLite into domain objects.
 * getTipsAndTricksGroupById reads the group row and, only when it exists, calls
 * getTipsAndTricksPagesById to fill the pages, so one call returns the group with its pages.
 * Columns are looked up by name, so their order in the query does not matter. The database handle
 * is opened in afterInject.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean
public class TipsAndTricksGroupDAO  {

	private static final Logger logger = Logger.getLogger(TipsAndTricksGroupDAO.class);
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	private SQLiteDatabase database;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	/**
	 * Always returns a new object, never null. When no row has the id, the group keeps its default
	 * fields and no pages are set.
	 */
	public TipsAndTricksGroup getTipsAndTricksGroupById(final int groupId) {
		
		String[] columns = new String[] {
			"_id",
			"image",
			"title"
		};
		TipsAndTricksGroup tipsAndTricksGroup = new TipsAndTricksGroup();
		Cursor cursor = null;
		try {
			cursor = 
					database.query("tipsandtricksgroup", columns, "_id=?", new String[] {"" + groupId}, null, null, "_id");
			
			// Only the first row is read; any further rows with the same id are ignored.
			if (cursor.moveToNext()) {

				tipsAndTricksGroup.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				tipsAndTricksGroup.setImage(cursor.getString(cursor.getColumnIndex("image")));
				tipsAndTricksGroup.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				// Pages are loaded with the requested id, which equals the row's _id because the
				// query filtered on it.
				tipsAndTricksGroup.setPages(getTipsAndTricksPagesById(groupId));
			}
		}
		finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return tipsAndTricksGroup;
	}
	
	/**
	 * Returns every page whose group column equals groupId, ordered by _id, or an empty list when
	 * there are none.
	 */
	private List<TipsAndTricksPage> getTipsAndTricksPagesById(final int groupId) {
		
		String[] columns = new String[] {
			TipsAndTricksPageTable.COLUMN_ID,
			TipsAndTricksPageTable.COLUMN_TIPSANDTRICKSGROUP,
			TipsAndTricksPageTable.COLUMN_IMAGE,
			TipsAndTricksPageTable.COLUMN_TITLE,
			TipsAndTricksPageTable.COLUMN_DESCRIPTION,
			TipsAndTricksPageTable.COLUMN_BUTTON_ICON,
			TipsAndTricksPageTable.COLUMN_BUTTON_TITLE,
			TipsAndTricksPageTable.COLUMN_REDIR_LINK
		};
		List<TipsAndTricksPage> tipsAndTricksPages = new ArrayList<TipsAndTricksPage>();
		Cursor cursor = null;
		try {
			cursor = 
					database.query(TipsAndTricksPageTable.TABLE_NAME, columns, TipsAndTricksPageTable.COLUMN_TIPSANDTRICKSGROUP + "=?", new String[] {"" + groupId}, null, null, TipsAndTricksPageTable.COLUMN_ID);
			
			while (cursor.moveToNext()) {

				TipsAndTricksPage tipsAndTricksPage = new TipsAndTricksPage();
				// getColumnIndex returns -1 for a column not in the projection, so each name used
				// here must appear in the columns array above.
				tipsAndTricksPage.setId(cursor.getInt(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_ID)));
				tipsAndTricksPage.setImage(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_IMAGE)));
				tipsAndTricksPage.setTitle(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_TITLE)));
				tipsAndTricksPage.setDescription(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_DESCRIPTION)));
				tipsAndTricksPage.setButtonIcon(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_BUTTON_ICON)));
				tipsAndTricksPage.setButtonTitle(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_BUTTON_TITLE)));
				tipsAndTricksPage.setRedirLink(cursor.getString(cursor.getColumnIndex(TipsAndTricksPageTable.COLUMN_REDIR_LINK)));
				
				tipsAndTricksPages.add(tipsAndTricksPage);
			}
		}
		finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return tipsAndTricksPages;
	}
}
