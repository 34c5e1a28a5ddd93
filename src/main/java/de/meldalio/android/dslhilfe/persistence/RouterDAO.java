/*
 * Reads router and OUI data from the router table and answers lookups by name, model name and
 * description. Every lookup calls findAll, which queries the whole table again ordered by name and
 * maps each row through buildRouterFromCursor. Nothing is cached, so each call sees the current
 * rows. Name and model comparisons ignore case and skip rows whose compared field is empty.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Router;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope=EBean.Scope.Singleton)
public class RouterDAO implements IRouterDAO {

	private static final Logger logger = Logger.getLogger(RouterDAO.class);
	
	@Bean(DatabaseHelper.class)
	SQLiteOpenHelper dbHelper;
	
	private SQLiteDatabase database;

	@AfterInject
	void afterInject() {
		database = dbHelper.getReadableDatabase();
	}

	@Override
	public List<Router> findAll() {
		List<Router> models = new ArrayList<Router>();
		String[] columns = new String[] {
				RouterTable.COLUMN_ID,
				RouterTable.COLUMN_SHORTID,
				RouterTable.COLUMN_NAME,
				RouterTable.COLUMN_MODELNAME,
				RouterTable.COLUMN_DESCRIPTION,
				RouterTable.COLUMN_IMAGE,
				RouterTable.COLUMN_HEADERIMAGE,
				RouterTable.COLUMN_WORKFLOWS,
				RouterTable.COLUMN_CLASSNAME,
				RouterTable.COLUMN_MIN_FIRMWARE,
				RouterTable.COLUMN_OLD_WLAN_MODULE,
				RouterTable.COLUMN_ROUTER_EXCHANGE_ALLOWED,
				RouterTable.COLUMN_OUI,
		};
		Cursor cursor = null;
		try {
			// Sorting by name makes "first match" in the lookups mean the match whose name comes
			// first in SQLite's ordering.
			cursor = 
					database.query(RouterTable.TABLE_NAME, columns, null, null, null, null, RouterTable.COLUMN_NAME);
			
			while (cursor.moveToNext()) {
				Router routerModel = buildRouterFromCursor(cursor);
				if (routerModel != null) {
					models.add(routerModel);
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
	
	@Override
	public Router findByName(final String name) {
				
		logger.info("findByName: '" + name + "'");

		// Returns the first row, in name order, whose name equals the argument ignoring case. A
		// null name matches nothing and yields null.
		for (Router router : findAll()) {
			if (!TextUtils.isEmpty(router.getName())) {
				if (router.getName().equalsIgnoreCase(name)) {
					return router;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public Router findByModelNameAndModelDescription(final String modelname, final String modeldescription) {
		
		List<Router> routers = new ArrayList<Router>();
		
		for (Router router : findAll()) {
			if (!TextUtils.isEmpty(router.getModelName())) {
				if (router.getModelName().equalsIgnoreCase(modelname)) {
					routers.add(router);
				}
			}
		}
		// Chooses among the model-name matches. One match wins outright, and with several, the
		// first wins only if no description was given. For example, two rows with model name X and
		// an empty description return the first; with description D they fall through to the
		// description search.
		if (routers.size() == 1 || (routers.size() > 0 && TextUtils.isEmpty(modeldescription))) {
			return routers.get(0);
		}
		else {
			// This pass scans every router, not only the model-name matches. It returns the first
			// whose description equals the argument ignoring case, whatever its model name.
			for (Router router : findAll()) {
				if (!TextUtils.isEmpty(router.getModelDescription())) {
					if (router.getModelDescription().equalsIgnoreCase(modeldescription)) {
						return router;
					}
				}
			}
			for (Router router : findAll()) {
				if (!TextUtils.isEmpty(modelname)) {
					if (!TextUtils.isEmpty(router.getModelName())) {
						// The prefix test is case-sensitive. A given model name "AB-2" matches a
						// row whose model name is "AB" here, if the descriptions also match
						// ignoring case.
						if (modelname.startsWith(router.getModelName()) 
								&& !TextUtils.isEmpty(modeldescription) && !TextUtils.isEmpty(router.getModelDescription()) 
								&& router.getModelDescription().equalsIgnoreCase(modeldescription)) {
							return router;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the OUI of the first router, in name order, whose name equals routerName ignoring
	 * case. Failing that, it returns a fixed value for a few exact names, else null. routerName
	 * must not be null, since equals is called on it first.
	 */
	@Override
	public String findOui(String routerName) {
		// the entry router is looked up as "Speedport Entry 2"
		if (routerName.equals("Speedport Entry")) {
			routerName += " 2";
		}

		List<Router> routers = new ArrayList<Router>();
		
		for (Router router : findAll()) {
			if (!TextUtils.isEmpty(router.getName())) {
				if (router.getName().equalsIgnoreCase(routerName)) {
					routers.add(router);
				}
			}
		}
		// Any match returns the first row's OUI, which can itself be null if that row stores none.
		if (routers.size() == 1 || (routers.size() > 0)) {
			return routers.get(0).getOui();
		}
		else {
			// fallback OUIs for routers not found in the database
			switch (routerName){
			case "Speedport W921V":
				return "001A2A";
			case "Speedport W 723V Typ A":
				return "00E0FC";
			case "Speedport W 723V Typ B":
				return "001A2A";
			case "Speedport W 503V Typ A":
				return "00040E";
			case "Speedport Smart2":
				return "00E0FC";
			}
		}
		return null;
	}
	
	/**
	 * Cursor indices follow the order of the columns array in findAll. Adding or moving a column
	 * there means shifting these indices.
	 */
	private Router buildRouterFromCursor(Cursor cursor) {
		Router router = null;
		if (cursor != null) {
			router = new Router();
			router.setId(cursor.getLong(0));
			router.setShortID(cursor.getString(1));
			router.setName(cursor.getString(2));
			router.setModelName(cursor.getString(3));
			router.setModelDescription(cursor.getString(4));
			router.setImage(cursor.getString(5));
			router.setHeaderImage(cursor.getString(6));
			router.setWorkflows(cursor.getString(7));
			router.setClassName(cursor.getString(8));
			router.setMinfirmware(cursor.getString(9));
			String oldWlanModuleString = cursor.getString(10);
			
			// True only when the stored text is exactly "1"; null or any other text gives false.
			router.setOldwlanmodule(oldWlanModuleString != null && oldWlanModuleString.equals("1"));
			// Read as an integer, so any non-zero value counts as allowed.
			router.setRouterExchangeAllowed((cursor.getInt(11) != 0));
			router.setOui(cursor.getString(12));
		}
		return router;
	}
}
