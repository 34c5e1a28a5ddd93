/*
 * Typed access to the "events" table on top of the shared gateway base class. Priority and status
 * enums are stored and compared by their ordinal. findAllSendableWithPriority selects rows of one
 * priority that are due, have an errorCount under 1000, and are QUEUED or FAILED, oldest id first.
 * removeNotRetryableEvents deletes ERROR rows whose errorCount has reached that same limit. The
 * remove methods log SQLiteException and return 0 instead of throwing.
 */
package com.zenleren.sdk.tracking.d360.storage;

import android.database.sqlite.SQLiteException;

import com.zenleren.sdk.storage.sql.structure.AbstractEntity;
import com.zenleren.sdk.storage.sql.structure.AbstractGateway;
import com.zenleren.sdk.tracking.models.EventPriority;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;

import java.util.ArrayList;

public class EventGateway extends AbstractGateway {

    private static final String LOG_TAG = "EventGateway";

    @Override
    public EventEntity create(final AbstractEntity entity) {
        return (EventEntity) super.create(entity);
    }

    /**
     * priority must be non-null. Because ordinals are bound, reordering the EventPriority or
     * Status constants changes which stored rows match. A row qualifies only when nextTryAt is
     * strictly before DateUtil.dbTimestamp(). With limit 20, at most the 20 lowest ids are
     * returned.
     */
    public ArrayList<EventEntity> findAllSendableWithPriority(final EventPriority priority, final int limit) {
        return convertToEventEntityList(super.findAll("priority=? AND nextTryAt<? AND errorCount<? AND (status=? OR status=?)",
                new String[]{String.valueOf(priority.ordinal()),
                        String.valueOf(DateUtil.dbTimestamp()),
                        String.valueOf(1000),
                        String.valueOf(EventEntity.Status.QUEUED.ordinal()),
                        String.valueOf(EventEntity.Status.FAILED.ordinal())}, null, null,
                "id ASC ", String.valueOf(limit), EventEntity.class));
    }

    /**
     * status must be non-null. Results are ordered by ascending id, so the oldest rows come first.
     */
    public ArrayList<EventEntity> findAllWithStatus(final EventEntity.Status status) {
        return convertToEventEntityList(super.findAll("status=? ", new String[]{String.valueOf(status.ordinal())}, null, null, "id ASC ", null, EventEntity.class));
    }

    /**
     * A null id returns null without querying. Otherwise the string is bound as is against the id
     * column.
     */
    public EventEntity findOneById(final String eventId) {
        if (eventId == null) {
            return null;
        }
        return (EventEntity) super.findOne("id=?", new String[]{eventId}, null, null, null, EventEntity.class);
    }

    /**
     * A null entity returns 0 without touching the database. The row is matched by its local id.
     */
    public int removeEvent(final EventEntity eventEntity) {
        int numberAffectedRows = 0;
        if (eventEntity != null) {
            final String[] whereArgs = new String[]{String.valueOf(eventEntity.getId())};
            try {
                numberAffectedRows = super.delete("events", "id=?", whereArgs);
            } catch (final SQLiteException e) {
                D360Logger.e("[EventGateway#removeAction()] Error while deleting row: " + e.getMessage());
            }
        }
        return numberAffectedRows;
    }

    /**
     * status must be non-null. Every row whose stored ordinal equals status.ordinal() is deleted.
     */
    public int removeAllWithStatus(EventEntity.Status status) {
        int numberAffectedRows = 0;
        final String[] whereArgs = new String[]{String.valueOf(status.ordinal())};
        try {
            numberAffectedRows = super.delete(getTableName(), "status=?", whereArgs);
        } catch (final SQLiteException e) {
            D360Logger.e("[EventGateway#removeAction()] Error while deleting row: " + e.getMessage());
        }
        return numberAffectedRows;
    }

    /**
     * The 1000 threshold matches the errorCount cap in findAllSendableWithPriority. Only rows with
     * ERROR status are deleted here.
     */
    public int removeNotRetryableEvents() {
        int numberAffectedRows = 0;
        final String[] whereArgs = new String[]{String.valueOf(EventEntity.Status.ERROR.ordinal()), String.valueOf(1000)};
        try {
            numberAffectedRows = super.delete(getTableName(), "status=? AND errorCount>=?", whereArgs);
        } catch (final SQLiteException e) {
            D360Logger.e("[EventGateway#removeAction()] Error while deleting row: " + e.getMessage());
        }
        return numberAffectedRows;
    }


    /**
     * entity must be non-null because getId() is called on it before the update.
     */
    public EventEntity updateEvent(final EventEntity entity) {
        return (EventEntity) super.update(entity, "id=?", new String[]{String.valueOf(entity.getId())});
    }

    /**
     * Elements that are not EventEntity are dropped silently, so the result can be shorter than
     * the input.
     */
    private ArrayList<EventEntity> convertToEventEntityList(final ArrayList<? extends AbstractEntity> elements) {
        final ArrayList<EventEntity> listOfEventEntities = new ArrayList<>();
        for (AbstractEntity element : elements) {
            if (element instanceof EventEntity) {
                listOfEventEntities.add((EventEntity) element);
            }
        }
        return listOfEventEntities;
    }

    @Override
    public String getTableName() {
        return "events";
    }
}
