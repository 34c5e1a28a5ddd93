/*
 * Reads manual groups and manuals from SQLite into linked domain objects, and rebuilds both tables
 * from downloaded group data. findAll first reloads every group into the groups field. It then
 * reads each manual row and attaches it to its group, looked up in that field, so the returned
 * groups carry their manuals. updateManuals drops and recreates the tables inside one transaction
 * and clears the groups field, so the next read starts fresh. The database handle is opened in
 * afterInject and must be set before any query runs.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meldalio.android.dslhilfe.domain.Manual;
import de.meldalio.android.dslhilfe.domain.ManualGroup;
import de.meldalio.android.dslhilfe.service.manuals.ManualGroupList;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ManualDAO implements IManualDAO {
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	private SQLiteDatabase database;

	/**
	 * Cached groups shared by the lookups. Null means not loaded yet, and each call to
	 * populateGroups replaces it with a new list.
	 */
	private List<ManualGroup> groups;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}
	
	private void populateGroups() {
		
		// A fresh list is built on each call, so group objects from an earlier call, with any
		// manuals attached to them, are no longer in the list.
		groups = new ArrayList<ManualGroup>();
		String[] columns = new String[] {
			ManualGroupTable.COLUMN_ID,
			ManualGroupTable.COLUMN_TITLE
		};
		Cursor cursor = null;
		try {
			// Rows come back ordered by _id. Column positions 0 and 1 follow the columns array
			// above and are what buildManualGroupFromCursor reads.
			cursor = 
					database.query(ManualGroupTable.TABLE_NAME, columns, null, null, null, null, ManualGroupTable.COLUMN_ID);
			
			while (cursor.moveToNext()) {
				ManualGroup manualGroup = buildManualGroupFromCursor(cursor);
				if (manualGroup != null) {
					groups.add(manualGroup);
				}
			}
		}
		finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
			
	}
	
	/**
	 * Loads the groups on first use and afterwards returns the shared cached list without querying
	 * again.
	 */
	private List<ManualGroup> findAllGroups() {
		if (groups == null) {
			populateGroups();
		}
		
		return groups;
	}
	
	/**
	 * Linear search over the cached groups. It returns null when no group has the id, for example
	 * when a manual row refers to group id 7 but no group row has id 7.
	 */
	private ManualGroup getManualGroupById(final long id) {
		List<ManualGroup> allGroups = findAllGroups();
		for (ManualGroup manualGroup : allGroups) {
			if (manualGroup.getId() == id) {
				return manualGroup;
			}
		}
		return null;
	}
	
	private ManualGroup buildManualGroupFromCursor(Cursor cursor) {
		ManualGroup manualGroup = null;
		if (cursor != null) {
			manualGroup = new ManualGroup();
			manualGroup.setId(cursor.getLong(0));
			manualGroup.setTitle(cursor.getString(1));
		}
		return manualGroup;
	}

	@Override
	public List<ManualGroup> findAll() {
		// Groups are reloaded before manuals so every manual attaches to a new group object.
		// Reusing the cached groups would call addManual on groups that already hold manuals from
		// the previous call.
		populateGroups();
		populateManuals();
		return groups;
	}

	public void populateManuals() {
		List<Manual> manuals = new ArrayList<Manual>();
		String[] columns = new String[] {
				ManualTable.COLUMN_ID,
				ManualTable.COLUMN_GROUP,
				ManualTable.COLUMN_TITLE1,
				ManualTable.COLUMN_TITLE2,
				ManualTable.COLUMN_ROUTERID,
				ManualTable.COLUMN_URL,
				ManualTable.COLUMN_SIZE
		};
		Cursor cursor = null;

		try {
			// Manuals are read in _id order, so addManual is called on each group in that order.
			cursor = database.query(ManualTable.TABLE_NAME, columns, null, null, null, null, ManualTable.COLUMN_ID);
			
			while (cursor.moveToNext()) {
				Manual manual = buildManualFromCursor(cursor);
				if(manual != null) {
					manuals.add(manual);
				}
				
			}
		}
		finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	
	}

	private Manual buildManualFromCursor(Cursor cursor) {
		Manual manual = null;
		if (cursor != null) {
			manual = new Manual();
			manual.setId(cursor.getLong(0));
			
			// Resolves the group through the cached list; findAllGroups loads it first if it is
			// still null. A manual with no matching group gets no group and is added to none.
			ManualGroup manualGroup = getManualGroupById(cursor.getLong(1));
			if (manualGroup != null) {
				manual.setGroup(manualGroup);
				manualGroup.addManual(manual);
			}
			manual.setTitle1(cursor.getString(2));
			manual.setTitle2(cursor.getString(3));
			
			// Indices 5 and 6 are url and size by their position in the columns array of
			// populateManuals. Changing that array's order shifts these indices.
			manual.setUrl(cursor.getString(5));
			manual.setSize(cursor.getLong(6));
		}
		return manual;
	}
	
	public void startTransaction() {
		database.beginTransaction();
	}

	@Override
	public void updateManuals(ManualGroupList groupList) {
		// Everything below runs in one transaction. If any statement throws, endTransaction runs
		// without setTransactionSuccessful, and the old tables and rows stay as they were.
		database.beginTransaction();
		try {
			database.execSQL("DROP TABLE IF EXISTS " + ManualTable.TABLE_NAME + ";");
			database.execSQL("DROP TABLE IF EXISTS " + ManualGroupTable.TABLE_NAME + ";");
	
			// Table and column names are spelled out here and must stay equal to the
			// ManualGroupTable and ManualTable constants used by the queries.
			database.execSQL("CREATE TABLE manualgroups (_id INTEGER PRIMARY KEY, title TEXT);");
			database.execSQL("CREATE TABLE manuals (_id INTEGER PRIMARY KEY, manualgroup INTEGER, title1 TEXT, title2 TEXT, router INTEGER, url TEXT, size INTEGER);");
	
			for (de.meldalio.android.dslhilfe.service.manuals.ManualGroup groupData : groupList.getManualGroups()) {
				ContentValues values = new ContentValues();
				values.put(ManualGroupTable.COLUMN_TITLE, groupData.getTitle());
				// _id is left out, so SQLite assigns it as the INTEGER PRIMARY KEY. The returned
				// row id links this group's manuals below, and insert returns -1 on failure.
				long groupId = database.insert(ManualGroupTable.TABLE_NAME, null, values);
				
				for (de.meldalio.android.dslhilfe.service.manuals.Manual manualData : groupData.getManuals()) {
					ContentValues manualValues = new ContentValues();
					manualValues.put(ManualTable.COLUMN_GROUP, groupId);
					manualValues.put(ManualTable.COLUMN_TITLE1, manualData.getTitle());
					manualValues.put(ManualTable.COLUMN_TITLE2, manualData.getName());
					// The router column is always written as -1 for downloaded manuals.
					manualValues.put(ManualTable.COLUMN_ROUTERID, -1);
					manualValues.put(ManualTable.COLUMN_URL, manualData.getUrl());
					manualValues.put(ManualTable.COLUMN_SIZE, manualData.getSize());
					database.insert(ManualTable.TABLE_NAME, null, manualValues);
				}
			}
			
			// reset cached groups so they are reloaded on next access
			groups = null;
			
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}		
	}

}
