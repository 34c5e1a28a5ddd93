// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One database: its tables (model adapters), its migrations and its open helper. The generated
 * subclass names the database and registers tables and migrations in its constructor.
 */
public abstract class DatabaseDefinition {

    private final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private DatabaseConfig databaseConfig;
    private OpenHelper openHelper;

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrationMap.put(version, list);
        }
        list.add(migration);
    }

    synchronized void applyDatabaseConfig(DatabaseConfig config) {
        if (config != databaseConfig && openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        this.databaseConfig = config;
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    /**
     * The configured name, else the declared one, with DBFlow's ".db" extension.
     */
    public String getDatabaseFileName() {
        String name = databaseConfig != null && databaseConfig.getDatabaseName() != null
                ? databaseConfig.getDatabaseName() : getDatabaseName();
        return name + ".db";
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new OpenHelper();
        }
        return new AndroidDatabase(openHelper.getWritableDatabase());
    }

    /**
     * Builds a transaction that runs on DBFlow's background transaction thread once executed.
     */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /**
     * Creates every table on first open, and on upgrade creates missing tables and then runs the
     * migrations from the old version up to the new one in one transaction.
     */
    private final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper() {
            super(FlowManager.getContext(), getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            if (isForeignKeysSupported()) {
                db.setForeignKeyConstraintsEnabled(true);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AndroidDatabase database = new AndroidDatabase(db);
            executeTableCreations(database);
            // As in DBFlow, the version is still 0 while the helper creates the database, so a
            // new database runs no migration: its tables are created in their latest form.
            executeMigrations(database, -1, db.getVersion());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AndroidDatabase database = new AndroidDatabase(db);
            executeTableCreations(database);
            executeMigrations(database, oldVersion, newVersion);
        }

        private void executeTableCreations(DatabaseWrapper database) {
            database.beginTransaction();
            try {
                for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
                    database.execSQL(modelAdapter.getCreationQuery());
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        private void executeMigrations(DatabaseWrapper database, int oldVersion, int newVersion) {
            database.beginTransaction();
            try {
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    List<Migration> migrations = migrationMap.get(version);
                    if (migrations == null) {
                        continue;
                    }
                    for (Migration migration : migrations) {
                        migration.onPreMigrate();
                        migration.migrate(database);
                        migration.onPostMigrate();
                        FlowLog.log(FlowLog.Level.I, migration.getClass() + " executed successfully.");
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
