package com.zenleren.sdk;

import android.app.Application;
import android.database.Cursor;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK core and its app-state observer are process-wide singletons, and Robolectric runs all tests of a JVM in
 * one class loader, each with a new application: these bring them to where a new process has them.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** Before a test: when a test before it left the SDK running on its own application, this application starts anew. */
    public static void startedWith(Application app) {
        if (SdkCore.getInstance().getContext() != app) {
            endProcess();
            app.onCreate();
        }
    }

    /** After a test: the process ends. */
    public static void endProcess() {
        if (SdkCore.getInstance().isInitialized()) {
            SdkCore.getInstance().sdkShutdown();
        }
        ContextObserver.getInstance().getApplicationContext().setApplicationState(null);
    }

    /** The names of the events the SDK has stored for sending, oldest first. */
    public static List<String> storedEventNames() throws JSONException {
        SQLiteDatabaseController database = (SQLiteDatabaseController) SdkCore.getInstance().getService("DatabaseController");
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT payload FROM events ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                names.add(new JSONObject(cursor.getString(0)).optString("name"));
            }
        }
        return names;
    }
}
