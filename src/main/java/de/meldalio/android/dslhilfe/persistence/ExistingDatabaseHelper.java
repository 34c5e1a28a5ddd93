/*
 * Serves the prebuilt misc database by copying sql/misc.sqlite from the assets into the app's
 * database path the first time a readable database is requested. onCreate and onUpgrade do
 * nothing, because the schema and its content come with the copied file.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.meldalio.android.dslhilfe.persistence.util.SQLiteCursorFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

@SuppressLint("SdCardPath")
public class ExistingDatabaseHelper extends SQLiteOpenHelper implements IExistingDatabaseHelper{
	private static final Logger logger = Logger.getLogger(ExistingDatabaseHelper.class);
	private static final String DATABASE_NAME = "misc";
	private static final int DATABASE_VERSION = 2;
	private Context context;
	private SQLiteDatabase database;

	
	public ExistingDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, new SQLiteCursorFactory(true), DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	@Override
	public SQLiteDatabase getReadableDatabase() {
		try {
			// Runs on every call but copies only when the database file is missing; an IOException
			// is only logged before opening.
			createDatabase();
		} catch (IOException e) {
			logger.error("cannot create database:", e);
		}
		return super.getReadableDatabase();
	}
	
	public final void createDatabase() throws IOException{
		boolean dbExist = checkDatabase();
		if(!dbExist){
			// Opening and closing through the superclass first creates an empty database file at
			// the target path, which the copy then overwrites.
			SQLiteDatabase db = super.getReadableDatabase();
			db.close();
			logger.debug("will copy db to: "+db.getPath());
			try{
				this.copyDatabase();	
				logger.info("database copied");
			}catch(IOException e){
			// Removes the partly written file so the next call tries the copy again instead of
			// finding a broken file.
			context.deleteDatabase(DATABASE_NAME);
			throw new Error("Error copying database: " + Log.getStackTraceString(e));
			}
		}
	}
	private boolean checkDatabase(){
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		// Checks only that the file exists, not its content or version.
		return dbFile.exists();
	}
	
	private void copyDatabase() throws IOException{
		InputStream myInput = context.getAssets().open("sql/"+DATABASE_NAME+".sqlite");
		try {
			OutputStream myOutput = new FileOutputStream(context.getDatabasePath(DATABASE_NAME));
			try {
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte asset
				// is written as 1024, 1024 and 452 bytes.
				while ((length = myInput.read(buffer))>0){
					myOutput.write(buffer, 0, length);
					logger.debug("copied: "+length+" bytes");
				}
				myOutput.flush();
			} finally {
				myOutput.close();
			}
		} finally {
			myInput.close();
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
