// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor whose by-name getters give the type's default (0, 0f, null) for a missing column or a
 * NULL value instead of failing.
 */
public class FlowCursor extends CursorWrapper {

    private final Cursor cursor;

    private FlowCursor(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private boolean hasValue(int index) {
        return index != -1 && !cursor.isNull(index);
    }

    public String getStringOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getString(index) : null;
    }

    public int getIntOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getInt(index) : 0;
    }

    public long getLongOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getLong(index) : 0;
    }

    public float getFloatOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getFloat(index) : 0f;
    }

    /**
     * SQLite keeps booleans as INTEGER: 1 is true.
     */
    public boolean getBoolean(int index) {
        return cursor.getInt(index) == 1;
    }
}
