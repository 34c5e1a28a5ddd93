/*
 * Exposes only a readable database handle, as ExistingDatabaseHelper provides.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.sqlite.SQLiteDatabase;

public interface IExistingDatabaseHelper {
	public SQLiteDatabase getReadableDatabase();
}
