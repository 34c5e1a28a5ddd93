/*
 * Maps one action row between its fields and the database, in both directions: toContentValues
 * builds the column values written for the entity, and fromCursor fills the fields back from the
 * cursor's current row. Both use the same seven column names, so a column renamed in one must be
 * renamed in the other. Every setter returns this, so an entity can be built in one chained
 * expression.
 */
package com.zenleren.sdk.tracking.d360.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenleren.sdk.storage.sql.structure.AbstractEntity;

import java.util.HashMap;

/**
 * A stored action: a row of the "actions" table. The messages are not stored; the rule engine sets
 * them on an entity it discards, for the report.
 */
public class ActionEntity extends AbstractEntity {

    private String mBackendId;
    private String mPayload;
    private int mCreatedAt;
    private int mUpdatedAt;
    private String mTriggerEventName;
    private int mExpiresAt;
    private int mExecuteAt;
    /**
     * Neither toContentValues nor fromCursor touches this map, so it is null on any entity filled
     * from a cursor until setMessages is called.
     */
    private HashMap<String, String> mMessages;

    public ActionEntity setBackendId(String backendId) {
        mBackendId = backendId;
        return this;
    }

    public String getPayload() {
        return mPayload;
    }

    public ActionEntity setPayload(String payload) {
        mPayload = payload;
        return this;
    }

    public int getCreatedAt() {
        return mCreatedAt;
    }

    public ActionEntity setCreatedAt(int createdAt) {
        mCreatedAt = createdAt;
        return this;
    }

    public ActionEntity setUpdatedAt(int updatedAt) {
        mUpdatedAt = updatedAt;
        return this;
    }

    public ActionEntity setTriggerEventName(String triggerEventName) {
        mTriggerEventName = triggerEventName;
        return this;
    }

    public int getExpiresAt() {
        return mExpiresAt;
    }

    public ActionEntity setExpiresAt(int expiresAt) {
        mExpiresAt = expiresAt;
        return this;
    }

    public int getExecuteAt() {
        return mExecuteAt;
    }

    public ActionEntity setExecuteAt(int executeAt) {
        mExecuteAt = executeAt;
        return this;
    }

    public HashMap<String, String> getMessages() {
        return mMessages;
    }

    public ActionEntity setMessages(HashMap<String, String> messages) {
        mMessages = messages;
        return this;
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null backend id or payload is put as an SQL NULL value, not as the text "null".
        values.put("backendId", mBackendId);
        values.put("payload", mPayload);
        values.put("createdAt", mCreatedAt);
        values.put("updatedAt", mUpdatedAt);
        values.put("triggerEventName", mTriggerEventName);
        values.put("expiresAt", mExpiresAt);
        values.put("executeAt", mExecuteAt);
        return values;
    }

    @Override
    protected void fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the query did not select that
        // column, so a projection must include all seven columns.
        mBackendId = cursor.getString(cursor.getColumnIndexOrThrow("backendId"));
        mPayload = cursor.getString(cursor.getColumnIndexOrThrow("payload"));
        mCreatedAt = cursor.getInt(cursor.getColumnIndexOrThrow("createdAt"));
        mUpdatedAt = cursor.getInt(cursor.getColumnIndexOrThrow("updatedAt"));
        mTriggerEventName = cursor.getString(cursor.getColumnIndexOrThrow("triggerEventName"));
        mExpiresAt = cursor.getInt(cursor.getColumnIndexOrThrow("expiresAt"));
        mExecuteAt = cursor.getInt(cursor.getColumnIndexOrThrow("executeAt"));
    }

    @Override
    public String toString() {
        // Shows only the id and payload, so two actions that differ only in their times or trigger
        // look the same in the log.
        return "ActionEntity#" + getId() + " " + mPayload;
    }
}
