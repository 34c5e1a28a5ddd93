/*
 * Reads and updates key-value version entries in the versions table, keeping them in a list that
 * is filled on the first read after creation or after any setVersion. The database handle is
 * opened once after injection and serves both the query and the update.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

/**
 * <b>project<b>DSL Hilfe</b></b>
 * <b>package<b>de.meldalio.android.dslhilfe.persistence</b></b>
 * Data Access Object for the all versions
 */
@EBean
public class VersionsDAO implements IVersionsDAO {

	private static final Logger logger = Logger.getLogger(VersionsDAO.class);

	private List<Version> allVersions = new ArrayList<Version>();

	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;

	protected SQLiteDatabase database;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	@Override
	public String getVersion(String key) {
		logger.info("getVersion(" + key + ")");
		// An empty list means not loaded yet; if the table has no rows, every call queries again.
		if (allVersions.size() == 0) {
			populateVersions();
		}

		for (Version version : allVersions) {
			// Keys match ignoring case; rows are ordered by key, the first match wins, and null
			// means no key matched.
			if (version.getKey().equalsIgnoreCase(key)) {
				return version.getValue();
			}
		}

		return null;
	}

	@Override
	public int setVersion(String key, String val) {
		// Clearing first makes the next read reload, even when the update below changes no row.
		allVersions.clear();

		ContentValues values = new ContentValues();
		values.put(VersionTable.COLUMN_VALUE, val);

		// Returns the number of rows changed; an unknown key changes 0 rows and no row is
		// inserted.
		return database.update(VersionTable.TABLE_NAME, values, VersionTable.COLUMN_KEY + " = ?", new String[]{key});
	}

	@Override
	public List<Version> getVersions() {
		if (allVersions.size() == 0) {
			populateVersions();
		}

		// Returns the cached list itself, which a later setVersion empties.
		return allVersions;
	}

	private void populateVersions() {
		Cursor cursor = null;
		try {
			String[] allColumns = {VersionTable.COLUMN_KEY, VersionTable.COLUMN_VALUE};
			String orderBy = VersionTable.COLUMN_KEY;
			cursor = database.query(VersionTable.TABLE_NAME, allColumns, null, null, null, null, orderBy);
			while (cursor.moveToNext()) {
				Version version = buildVersionCursor(cursor);
				allVersions.add(version);
			}
		} finally {
			// Closes the cursor even if the query or a row read throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private Version buildVersionCursor(Cursor cursor) {
		return cursor != null ? new Version(cursor.getString(0), cursor.getString(1)) : null;
	}
}
