/*
 * Opens the app database and builds its schema by running create.sql and then append.sql from the
 * assets sql folder inside one transaction. The version number is the application's version code,
 * so each change of that code sends an existing database through onUpgrade, which simply reruns
 * onCreate. The context used to read the assets is set after construction, so the database must
 * not be opened before then.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.persistence.util.SQLiteCursorFactory;
import de.meldalio.android.dslhilfe.persistence.util.SqlParser;

import java.io.IOException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.log4j.Logger;

/**
 * Singleton DatabaseHelper via {@link org.androidannotations.annotations}; creates the database
 * from the SQL files in the assets.
 */
@EBean(scope=EBean.Scope.Singleton)
public class DatabaseHelper extends SQLiteOpenHelper{
	Logger	logger = Logger.getLogger(DatabaseHelper.class);
	

	private static final String DATABASE_NAME	= "dsl-hilfe";
	/**
	 * Evaluated once when the class loads; SQLiteOpenHelper rejects a version below 1.
	 */
	private static final int DATABASE_VERSION = DSLHilfeApplication.getInstance().getApplicationVersionCode();
	private static final String SQL_DIR			= "sql";
	private static final String CREATEFILE		= "create.sql";
	private static final String APPENDFILE		= "append.sql";
	
	private SQLiteDatabase database;
	
	@RootContext
	Context context;
	
	@SuppressWarnings("deprecation")
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, new SQLiteCursorFactory(true), DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		logger.info("creating db with version: "+DATABASE_VERSION);
		try{
			db.beginTransaction();
			execSqlFile(CREATEFILE, db);
			execSqlFile(APPENDFILE, db);
			// Without this mark, endTransaction in the finally block rolls back every statement of
			// both files, which also happens when execSQL throws an unchecked SQLException.
			db.setTransactionSuccessful();
		} catch (IOException e){
			logger.error("error during creation of db: "+DATABASE_VERSION+
					" => "+e.getMessage()+" => rolling back");
			// The IOException is rethrown unchecked because the overridden onCreate cannot declare
			// it.
			throw new RuntimeException("Database creation failed - rolling back: "+e.getMessage());
		} finally{
			logger.info("creating db with version: "+DATABASE_VERSION+" finished");
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.info("upgrading db from " + oldVersion + " to "
				+ newVersion + " == create new one");
		onCreate(db);
	}

	protected void execSqlFile(final String filename, SQLiteDatabase db) throws SQLException, IOException {
		String[] sqlStatements = SqlParser.parseSqlFile(SQL_DIR+"/"+filename, context.getAssets());
		// Each parsed statement runs in file order inside the caller's transaction.
		for (String statement : sqlStatements) {
			db.execSQL(statement);
		}
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		super.close();
	}

}
