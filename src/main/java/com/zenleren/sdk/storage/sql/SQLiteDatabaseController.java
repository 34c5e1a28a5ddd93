/*
 * Wraps the platform SQLite open helper. Callers register table-creation SQL, the helper creates
 * those tables when the database file is first made, and upgrades go to an optional handler. The
 * writable database is opened lazily, vacuumed on each open, and shared with gateway objects that
 * are built once per class and cached. Tables should be registered before the database is first
 * opened, which here happens on the first gateway request.
 */
package com.zenleren.sdk.storage.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenleren.sdk.storage.sql.structure.AbstractGateway;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

public class SQLiteDatabaseController extends SQLiteOpenHelper {

    private static final String LOG_PREFIX = "SQLiteDatabaseController";

    public SQLiteDatabaseController(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion, DatabaseUpgradeHandler upgradeHandler) {
        super(context, databaseName, cursorFactory, databaseVersion);

        // Set the upgrade handler
        mDatabaseUpgradeHandler = upgradeHandler;
    }

    /**
     * Builds the gateway through its public no-argument constructor and hands it the database open
     * at that moment. A failed build returns null and is not cached, so the next call tries again.
     */
    public AbstractGateway getGatewayForClass(Class<? extends AbstractGateway> gatewayClass) {
        AbstractGateway gatewayInstance = null;

        // We need to create a new gateway instance
        if (mGatewayInstances.containsKey(gatewayClass) == false) {
            try {
                gatewayInstance = gatewayClass.newInstance();
                gatewayInstance.setDatabase(getDatabase());
                mGatewayInstances.put(gatewayClass, gatewayInstance);
            } catch (java.lang.InstantiationException exception) {
                D360Logger.e("[" + LOG_PREFIX + "#getGatewayForClass()] Can't instantiate the gateway class. Message: " + exception.getMessage());
                exception.printStackTrace();
            } catch (java.lang.IllegalAccessException exception) {
                D360Logger.e("[" + LOG_PREFIX + "#getGatewayForClass()] Illegal attempt to instantiate the gateway class. Message: " + exception.getMessage());
                exception.printStackTrace();
            }
        // We already have the gateway instantiated, so just get it from our internal array
        } else {
            gatewayInstance = mGatewayInstances.get(gatewayClass);
        }
        return gatewayInstance;
    }

    /**
     * Registering the same table name again replaces the earlier SQL. Registration only affects
     * later createTables() runs.
     */
    public SQLiteDatabaseController addTable(String tableName, String tableSql) {
        mManagedTables.put(tableName, tableSql);
        return this;
    }

    /**
     * Only unregisters the SQL and returns it, or null. A table already in the database is not
     * dropped.
     */
    public String removeTable(String tableName) {
        String result = null;
        if (tableName != null) {
            result = mManagedTables.remove(tableName);
        }
        return result;
    }

    /**
     * Reopens the database when it is closed. If opening fails, the previous reference is
     * returned, which may be null or closed.
     */
    private SQLiteDatabase getDatabase() {
        // We need to get the database either for the first time (mDatabase == null)
        // or the database was closed at some point (mDatabase.isOpen() == false)
        if (mDatabase == null || mDatabase.isOpen() == false) {
            try {
                SQLiteDatabase database = this.getWritableDatabase();
                // Runs on every open, not only the first. A failed vacuum is logged, and the
                // database is still used.
                vacuumDatabase(database);
                mDatabase = database;
            } catch (SQLiteException exception) {
                D360Logger.e("[" + LOG_PREFIX + "#getDatabase()] There is an error while retrieving the SQLite database. " + "Message: " + exception.getMessage());
                exception.printStackTrace();
            }
        }
        return mDatabase;
    }

    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Without a handler, an upgrade leaves the schema unchanged. The handler receives this
     * controller, so it can call createTables() on the new database.
     */
    public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion) {
        if (mDatabaseUpgradeHandler != null) {
            mDatabaseUpgradeHandler.onUpgrade(this, db, oldVersion, newVersion);
        }
    }

    private void vacuumDatabase(SQLiteDatabase database) {
        try {
            database.execSQL("VACUUM");
            D360Logger.d("[" + LOG_PREFIX + "#vacuumDatabase()] Vacuum executed");
        } catch (SQLiteException exception) {
            D360Logger.e("[" + LOG_PREFIX + "#vacuumDatabase()] Vacuum failed. Message: " + exception.getMessage());
        }
    }

    /**
     * HashMap iteration order is unspecified, so the tables are created in no fixed order.
     */
    public void createTables(SQLiteDatabase db) {
        for (String tableCreationSQL : mManagedTables.values()) {
            db.execSQL(tableCreationSQL);
        }
    }

    // The instance of DatabaseUpgradeHandler to handle database
    // update when calling onUpgrade()
    private DatabaseUpgradeHandler mDatabaseUpgradeHandler;
    private SQLiteDatabase mDatabase;
    private final HashMap<String,String> mManagedTables = new HashMap<String,String>();
    private final HashMap<Class<? extends AbstractGateway>, AbstractGateway> mGatewayInstances = new HashMap<Class<? extends AbstractGateway>, AbstractGateway>();

}
