package com.zenleren.sdk.storage.sql.structure;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of one of the SDK's tables. The id is the row id; 0 means the entity is not stored yet.
 */
public abstract class AbstractEntity {

    private long mId;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    /**
     * @return the column values of this entity, without the id
     */
    protected abstract ContentValues toContentValues();

    /**
     * Fills this entity from the cursor's current row (the id is read by the gateway).
     */
    protected abstract void fromCursor(Cursor cursor);
}
