/*
 * Reads the table of unsupported routers and decides whether a model name and description belong
 * to one. Each lookup calls findAll, which queries the whole table again ordered by name, so
 * results reflect the current rows and nothing is cached. isModelUnsupported reports whether
 * findByModelNameAndModelDescription found a row.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.UnsupportedRouter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope=EBean.Scope.Singleton)
public class UnsupportedRouterDAO implements IUnsupportedRouterDAO {

	private static final Logger logger = Logger.getLogger(UnsupportedRouterDAO.class);
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	private SQLiteDatabase database;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	@Override
	public List<UnsupportedRouter> findAll() {
		List<UnsupportedRouter> models = new ArrayList<UnsupportedRouter>();
		String[] columns = new String[] {
				UnsupportedRouterTable.COLUMN_ID,
				UnsupportedRouterTable.COLUMN_SHORTID,
				UnsupportedRouterTable.COLUMN_NAME,
				UnsupportedRouterTable.COLUMN_MODELNAME,
				UnsupportedRouterTable.COLUMN_DESCRIPTION,
				UnsupportedRouterTable.COLUMN_HEADERIMAGE,
				UnsupportedRouterTable.COLUMN_ANCIENT
		};
		Cursor cursor = null;
		try {
			cursor = 
					database.query(UnsupportedRouterTable.TABLE_NAME, columns, null, null, null, null, UnsupportedRouterTable.COLUMN_NAME);
			
			while (cursor.moveToNext()) {
				UnsupportedRouter unsupportedRouter = buildRouterFromCursor(cursor);
				if (unsupportedRouter != null) {
					models.add(unsupportedRouter);
				}
			}
		}
		finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return models;
	}

	/**
	 * A single case-insensitive model-name match wins, and so does the first of several when no
	 * description is given. Otherwise the first row by name whose description equals the argument
	 * ignoring case is returned, whatever its model name, or null if there is none.
	 */
	@Override
	public UnsupportedRouter findByModelNameAndModelDescription(
			String modelname, String modeldescription) {
		
		List<UnsupportedRouter> routers = new ArrayList<UnsupportedRouter>();
		
		for (UnsupportedRouter router : findAll()) {
			if (!TextUtils.isEmpty(router.getModelName())) {
				if (router.getModelName().equalsIgnoreCase(modelname)) {
					routers.add(router);
				}
			}
		}
		// For example, with no model-name match and description "D", the code goes on to the
		// description scan, which may still find a row and mark the model unsupported.
		if (routers.size() == 1 || (routers.size() > 0 && TextUtils.isEmpty(modeldescription))) {
			return routers.get(0);
		}
		else {
			for (UnsupportedRouter router : findAll()) {
				if (!TextUtils.isEmpty(router.getDescription())) {
					if (router.getDescription().equalsIgnoreCase(modeldescription)) {
						return router;
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean isModelUnsupported(String modelname, String modeldescription) {
		return (findByModelNameAndModelDescription(modelname, modeldescription) != null);
	}

	/**
	 * Indices follow the columns array in findAll; index 5 is the header image column, stored
	 * through setImage.
	 */
	private UnsupportedRouter buildRouterFromCursor(Cursor cursor) {
		UnsupportedRouter router = null;
		if (cursor != null) {
			router = new UnsupportedRouter();
			router.setId(cursor.getLong(0));
			router.setShortID(cursor.getString(1));
			router.setName(cursor.getString(2));
			router.setModelName(cursor.getString(3));
			router.setDescription(cursor.getString(4));
			router.setImage(cursor.getString(5));
			// Comparing from the literal side means a null column gives false instead of a failed
			// call.
			router.setAncient("1".equals(cursor.getString(6)));
		}
		return router;
	}
}
