package com.zenleren.sdk.storage.sql;

import android.database.sqlite.SQLiteDatabase;

/**
 * Brings the SDK's database from an older version to the current one.
 */
public interface DatabaseUpgradeHandler {

    void onUpgrade(SQLiteDatabaseController controller, SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
