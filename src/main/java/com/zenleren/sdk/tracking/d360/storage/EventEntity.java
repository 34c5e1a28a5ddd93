/*
 * Maps one event row between its fields and the database columns, storing the Status and
 * EventPriority enums as ordinal ints and turning them back by indexing values(). A new entity
 * starts as QUEUED with priority ANY and an error count of zero. The setters and
 * incrementErrorCount return this, so calls chain.
 */
package com.zenleren.sdk.tracking.d360.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenleren.sdk.storage.sql.structure.AbstractEntity;
import com.zenleren.sdk.tracking.models.EventPriority;

/**
 * A stored event: a row of the "events" table. Status and priority are stored as their ordinals.
 */
public class EventEntity extends AbstractEntity {

    /**
     * Stored by ordinal, QUEUED as 0 through ERROR as 4, so new constants must go at the end or
     * existing rows read back as a different status.
     */
    public enum Status {
        QUEUED,
        SENDING,
        SUCCESS,
        FAILED,
        ERROR
    }

    private String mEventId;
    private String mPayload;
    private Status mStatus = Status.QUEUED;
    private EventPriority mPriority = EventPriority.ANY;
    private int mErrorCount;
    private int mNextTryAt;
    private int mCreatedAt;
    private int mUpdatedAt;

    public EventEntity setEventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public String getPayload() {
        return mPayload;
    }

    public EventEntity setPayload(String payload) {
        mPayload = payload;
        return this;
    }

    public EventEntity setStatus(Status status) {
        mStatus = status;
        return this;
    }

    public EventEntity setPriority(EventPriority priority) {
        mPriority = priority;
        return this;
    }

    public int getErrorCount() {
        return mErrorCount;
    }

    public EventEntity setErrorCount(int errorCount) {
        mErrorCount = errorCount;
        return this;
    }

    /**
     * Raises the count on this object only; the stored row keeps its old value until the entity's
     * values are written again.
     */
    public EventEntity incrementErrorCount() {
        mErrorCount++;
        return this;
    }

    public EventEntity setNextTryAt(int nextTryAt) {
        mNextTryAt = nextTryAt;
        return this;
    }

    public EventEntity setCreatedAt(int createdAt) {
        mCreatedAt = createdAt;
        return this;
    }

    public EventEntity setUpdatedAt(int updatedAt) {
        mUpdatedAt = updatedAt;
        return this;
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("eventId", mEventId);
        values.put("payload", mPayload);
        values.put("status", mStatus.ordinal());
        // A priority set to null is stored as ANY's ordinal 0, so fromCursor reads it back as ANY
        // and never as null.
        values.put("priority", mPriority != null ? mPriority.ordinal() : EventPriority.ANY.ordinal());
        values.put("errorCount", mErrorCount);
        values.put("nextTryAt", mNextTryAt);
        values.put("createdAt", mCreatedAt);
        values.put("updatedAt", mUpdatedAt);
        return values;
    }

    @Override
    protected void fromCursor(Cursor cursor) {
        mEventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
        mPayload = cursor.getString(cursor.getColumnIndexOrThrow("payload"));
        // A stored value outside 0 to 4 throws ArrayIndexOutOfBoundsException here instead of
        // falling back to a default status.
        mStatus = Status.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))];
        // Likewise, only 0 to 2 map to a priority: 0 is ANY, 1 NORMAL and 2 HIGH.
        mPriority = EventPriority.values()[cursor.getInt(cursor.getColumnIndexOrThrow("priority"))];
        mErrorCount = cursor.getInt(cursor.getColumnIndexOrThrow("errorCount"));
        mNextTryAt = cursor.getInt(cursor.getColumnIndexOrThrow("nextTryAt"));
        mCreatedAt = cursor.getInt(cursor.getColumnIndexOrThrow("createdAt"));
        mUpdatedAt = cursor.getInt(cursor.getColumnIndexOrThrow("updatedAt"));
    }

    @Override
    public String toString() {
        return "EventEntity#" + getId() + " " + mStatus + " " + mPayload;
    }
}
