package de.meldalio.android.dslhilfe.persistence.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import org.apache.log4j.Logger;

/**
 * Cursor factory of the app's database helpers: makes the platform's cursors and, when asked to,
 * logs each query it makes one for.
 */
public class SQLiteCursorFactory implements SQLiteDatabase.CursorFactory {

	private static final Logger logger = Logger.getLogger(SQLiteCursorFactory.class);

	private final boolean debugQueries;

	public SQLiteCursorFactory(boolean debugQueries) {
		this.debugQueries = debugQueries;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
		if (debugQueries) {
			logger.debug("query: " + query.toString());
		}
		return new SQLiteCursor(masterQuery, editTable, query);
	}
}
