/*
 * Finds one checklist of a named module and returns it with its module and its steps.
 * findChecklistByName resolves the module through the module DAO and returns null if it is
 * unknown. It then scans that module's checklist rows and picks one by filter text, and each
 * scanned row costs one module lookup and one steps query.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.domain.ChecklistModule;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean
public class ChecklistDAO implements IChecklistDAO {

	@Bean(ChecklistModuleDAO.class)
	IChecklistModuleDAO checklistModuleDAO;
	
	@Bean(ChecklistStepDAO.class)
	IChecklistStepDAO checklistStepDAO;
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	private SQLiteDatabase database;
	
	private static final Logger logger = Logger.getLogger(ChecklistDAO.class);

	@AfterInject
	void afterInject() {
		// Must run after dbHelper is injected, because every query below uses this one handle.
		database = dbHelper.getReadableDatabase();
	}
	
	@Override
	public Checklist findChecklistByName(String filter, String checklistModuleName) {
		Checklist result = null;
		Cursor cursor =null;
		ChecklistModule checklistModule = checklistModuleDAO.getChecklistModuleByName(checklistModuleName);
		if (checklistModule==null){
			logger.error("no checklist module with name: '"+checklistModuleName+"' found!");
			return null;
		}
		logger.info("check for: '"+filter+"'");
		try{			
			String [] columns = new String [] { 
					ChecklistTable.COLUMN_ID,
					ChecklistTable.COLUMN_CHECKLISTMODULE,
					ChecklistTable.COLUMN_FILTER
			};
			// Rows come in ascending _id order, which decides the winner when several rows
			// qualify.
			cursor = database.query(ChecklistTable.TABLE_NAME, columns , ChecklistTable.COLUMN_CHECKLISTMODULE+"=?", new String []{""+checklistModule.getId()} , null, null, ChecklistTable.COLUMN_ID);
			while (cursor.moveToNext()){
				Checklist act = buildChecklistFromCursor(cursor);
				logger.info("filter: "+act.getFilter());
				// The last row that qualifies wins. With a non-empty filter, a row qualifies if
				// its stored filter is null or contains the given text; with an empty or null
				// filter every row qualifies. Example: rows 1 (null), 2 ("abc") and 3 ("xyz") with
				// filter "b" pick 1, then 2, so row 2 is returned.
				if (!TextUtils.isEmpty(filter)){
					if (act.getFilter()==null){
						result = act;
					}else if (!act.getFilter().contains(filter)){
						continue;
					}else{
						result=act;
					}
				}else{
					result=act;
				}
			}
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		if (result==null){
			logger.warn("no result for "+filter+", "+checklistModuleName);
		}
		return result;
	}
	
	private Checklist buildChecklistFromCursor(Cursor cursor) {
		Checklist result = null;
		if (cursor!=null){
			result = new Checklist();
			result.setId(cursor.getInt(0));
			// Positions 0 to 2 follow the columns array in findChecklistByName, so the two must
			// change together.
			result.setModule(checklistModuleDAO.getChecklistModuleById(cursor.getInt(1)));
			result.setFilter(cursor.getString(2));
			
			result.setSteps(checklistStepDAO.getChecklistStepsByChecklistId(result.getId()));
		}
		return result;
	}
}
