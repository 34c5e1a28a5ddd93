/*
 * Reads checklist modules from the checklistmodule table, either by name or by _id, and maps the
 * first matching row to a ChecklistModule. Both lookups share one readable database handle, opened
 * in afterInject, and one row builder. When no row matches, they return null.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meldalio.android.dslhilfe.domain.ChecklistModule;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope=EBean.Scope.Singleton)
public class ChecklistModuleDAO implements IChecklistModuleDAO {
	
	private static final Logger logger = Logger.getLogger(ChecklistModuleDAO.class);
	
	private SQLiteDatabase database;
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	@Override
	public ChecklistModule getChecklistModuleByName(String checklistModuleName) {
		logger.info("checklistModuleName='"+checklistModuleName+"'");
		ChecklistModule result = null;
		Cursor cursor =null;
		try{			
			String [] columns = new String [] { 
					"_id",
					"name",
					"title",
					"type"
			};
			cursor = database.query("checklistmodule", columns , "name=?", new String []{checklistModuleName} , null, null, "_id");
			// Only the first row is used, so with duplicate names the lowest _id wins because of
			// the ordering.
			if (cursor.moveToNext()){
				result = buildChecklistModuleFromCursor(cursor);
			}
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	
	private ChecklistModule buildChecklistModuleFromCursor(Cursor cursor) {
		ChecklistModule result = null;
		if (cursor!=null){
			result = new ChecklistModule();
			// Indexes 0 to 3 follow the columns array in both queries, so those arrays and this
			// builder must change together.
			result.setId(cursor.getInt(0));
			result.setName(cursor.getString(1));
			result.setTitle(cursor.getString(2));
			// Enum.valueOf throws IllegalArgumentException if the stored type text matches no
			// ChecklistType constant, and NullPointerException if the column is null.
			result.setType(ChecklistModule.ChecklistType.valueOf(cursor.getString(3)));
		}
		return result;
	}

	@Override
	public ChecklistModule getChecklistModuleById(int checklistModuleId) {
		logger.info("checklistModuleId='"+checklistModuleId+"'");
		ChecklistModule result = null;
		Cursor cursor =null;
		try{			
			String [] columns = new String [] { 
					"_id",
					"name",
					"title",
					"type"
			};
			// The int id is passed as text because selection arguments are strings.
			cursor = database.query("checklistmodule", columns , "_id=?", new String []{""+checklistModuleId} , null, null, "_id");
			if (cursor.moveToNext()){
				result = buildChecklistModuleFromCursor(cursor);
			}
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	

}
