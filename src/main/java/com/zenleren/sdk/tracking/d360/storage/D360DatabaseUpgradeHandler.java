/*
 * Migrates the SQLite schema one step at a time. Each block runs when oldVersion is below that
 * step's version and also below newVersion. The version 2 step asks the controller to create the
 * tables. The version 3 step adds the executeAt column to "actions" with a default of 0.
 */
package com.zenleren.sdk.tracking.d360.storage;

import android.database.sqlite.SQLiteDatabase;

import com.zenleren.sdk.storage.sql.DatabaseUpgradeHandler;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.utils.D360Logger;

public class D360DatabaseUpgradeHandler implements DatabaseUpgradeHandler {

    private static final String LOG_PREFIX = "D360DatabaseUpgradeHandler";

    @Override
    public void onUpgrade(final SQLiteDatabaseController controller, final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        D360Logger.i("[D360DatabaseUpgradeHandler#onUpgrade()] versions: " + oldVersion + " to " + newVersion);

        // For example, 1→3 runs both blocks, 2→3 runs only the column step, and 3→3 runs neither.
        if (oldVersion < 2 && oldVersion < newVersion) {  // update SQL tables

            controller.createTables(sqLiteDatabase);
        }
        if (oldVersion < 3 && oldVersion < newVersion) {  // update SQL tables

            final StringBuilder alterColumnStatement;
            // Any failure here is logged and swallowed, so onUpgrade still returns normally and
            // the upgrade finishes without the column.
            try {
                alterColumnStatement = new StringBuilder("ALTER TABLE ")
                        .append("actions")
                        .append(" ADD COLUMN ")
                        .append("executeAt")
                        .append(" INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL(alterColumnStatement.toString());
            } catch (final Exception e) {
                D360Logger.e("[" + LOG_PREFIX + "#onUpgrade()] There is an error while updating the SQLite database. Message: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
