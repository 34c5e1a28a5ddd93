/*
 * Loads all steps of one checklist from the checkliststep table as ChecklistStep objects in
 * ascending _id order. getChecklistStepsByChecklistId runs the query and hands each row to
 * buildChecklistStepFromCursor, which reads every field by column name. The readable database
 * handle is opened once in afterInject, after dbHelper has been injected.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meldalio.android.dslhilfe.domain.ChecklistStep;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ChecklistStepDAO implements IChecklistStepDAO {
	
	private SQLiteDatabase database;
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	@Override
	public List<ChecklistStep> getChecklistStepsByChecklistId(int checklistId) {
		// Starts empty, so a checklist without steps yields an empty list rather than null.
		List<ChecklistStep> result = new ArrayList<ChecklistStep>();
		Cursor cursor =null;
		try{
			String [] columns = new String [] { 
					ChecklistStepTable.COLUMN_ID,
					ChecklistStepTable.COLUMN_IMAGE,
					ChecklistStepTable.COLUMN_TITLE,
					ChecklistStepTable.COLUMN_INFOTITLE,
					ChecklistStepTable.COLUMN_DESCRIPTION,
					ChecklistStepTable.COLUMN_HELP_PAGE,
					ChecklistStepTable.COLUMN_BUTTON_1,
					ChecklistStepTable.COLUMN_BUTTON_2,
					ChecklistStepTable.COLUMN_ACTIVITY,
					ChecklistStepTable.COLUMN_HELPIMAGE_1,
					ChecklistStepTable.COLUMN_HELPIMAGE_2,
					ChecklistStepTable.COLUMN_HELP_CONTENT_1,
					ChecklistStepTable.COLUMN_HELP_CONTENT_2,
					ChecklistStepTable.COLUMN_HELP_CONTENT_3,
					ChecklistStepTable.COLUMN_HELP_BUTTON,
					ChecklistStepTable.COLUMN_TRACKING_CODE_VIEW,
					ChecklistStepTable.COLUMN_TAT_ID
			};
			// Filters on the checklist column, which is not itself selected, and orders by _id so
			// the steps keep their stored sequence.
			cursor = database.query(ChecklistStepTable.TABLE_NAME, columns , ChecklistStepTable.COLUMN_CHECKLIST_ID+"=?", new String []{""+checklistId} , null, null, ChecklistStepTable.COLUMN_ID);
			while (cursor.moveToNext()){
				result.add(buildChecklistStepFromCursor(cursor));
			}
		}finally{
			// Closing in finally releases the cursor even when building a row throws.
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	
	private ChecklistStep buildChecklistStepFromCursor(Cursor cursor) {
		ChecklistStep result = null;
		if (cursor!=null){
			result = new ChecklistStep();
			// Columns are looked up by name, so the order of the columns array does not matter.
			// Each name read here must still be in that array, because getColumnIndex returns -1
			// for a column outside the projection.
			result.setId(cursor.getInt(cursor.getColumnIndex(ChecklistStepTable.COLUMN_ID)));
			result.setImage(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_IMAGE)));
			result.setTitle(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_TITLE)));
			result.setInfotitle(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_INFOTITLE)));
			result.setDescription(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_DESCRIPTION)));
			result.setHelpPage(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELP_PAGE)));
			result.setButtonText1(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_BUTTON_1)));
			result.setButtonText2(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_BUTTON_2)));
			result.setActivity(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_ACTIVITY)));

			// The help content and help image values are read as strings and passed on unchanged.
			result.setHelpContentResID1(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELP_CONTENT_1)));
			result.setHelpContentResID2(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELP_CONTENT_2)));
			result.setHelpContentResID3(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELP_CONTENT_3)));

			result.setHelpImageResID1(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELPIMAGE_1)));
			result.setHelpImageResID2(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELPIMAGE_2)));
			result.setHelpButtonText(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_HELP_BUTTON)));

			result.setTrackingCodeView(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_TRACKING_CODE_VIEW)));
			// These last reads complete the 17 columns selected above, so a new field needs its
			// column both in the array and here.
			result.setTatId(cursor.getString(cursor.getColumnIndex(ChecklistStepTable.COLUMN_TAT_ID)));
		}
		return result;
	}
}
