/*
 * Typed access to the "actions" table built on the shared gateway base class. Each query builds a
 * where clause with bound string arguments and hands it to the base class's find, delete or update
 * call, then casts the result to ActionEntity. List results pass through
 * convertToActionEntityList, which keeps only ActionEntity elements. Both delete methods catch
 * SQLiteException, log it and return 0 instead of throwing.
 */
package com.zenleren.sdk.tracking.d360.storage;

import android.database.sqlite.SQLiteException;

import com.zenleren.sdk.storage.sql.structure.AbstractEntity;
import com.zenleren.sdk.storage.sql.structure.AbstractGateway;
import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;

public class ActionGateway extends AbstractGateway {

    private final String LOG_TAG = "ActionGateway";

    @Override
    public ActionEntity create(final AbstractEntity entity) {
        return (ActionEntity) super.create(entity);
    }

    @Override
    public ActionEntity upsert(final AbstractEntity entity) {
        return (ActionEntity) super.upsert(entity);
    }

    public ActionEntity findOneById(final long id) {
        return (ActionEntity) super.findOne("id=?", new String[]{String.valueOf(id)}, null, null, null, ActionEntity.class);
    }

    /**
     * A null or empty backend id returns null without querying the database.
     */
    public ActionEntity findOneByBackendId(final String backendId) {
        if (backendId == null || backendId.isEmpty()) {
            return null;
        }
        return (ActionEntity) super.findOne("backendId=?", new String[]{backendId}, null, null, null, ActionEntity.class);
    }

    public ArrayList<ActionEntity> findAllWithEventTriggerName(final String eventTriggerName) {
        return convertToActionEntityList(super.findAll("triggerEventName=? ", new String[]{eventTriggerName}, null, null, null, null, ActionEntity.class));
    }

    /**
     * Rows with expiresAt 0 never match, so 0 means "no expiry". For example, with timestamp 500,
     * rows expiring at 300 and 500 match, while rows at 0 or 600 do not.
     */
    public ArrayList<ActionEntity> findAllWithExpiresAt(final int timestamp) {
        return convertToActionEntityList(super.findAll("expiresAt!=0 AND expiresAt<=?", new String[]{String.valueOf(timestamp)}, null, null, null, null, ActionEntity.class));
    }

    /**
     * The executeAt column is added with DEFAULT 0 by D360DatabaseUpgradeHandler, so only rows
     * given a positive executeAt are returned.
     */
    public ArrayList<ActionEntity> findAllWithDelayUntil() {
        return convertToActionEntityList(super.findAll("executeAt>0", null, null, null, null, null, ActionEntity.class));
    }

    /**
     * A null entity returns 0 without touching the database. The row is matched by its local id,
     * not by backendId.
     */
    public int removeAction(final ActionEntity actionEntity) {
        int numberAffectedRows = 0;
        if (actionEntity != null) {
            final String[] whereArgs = new String[]{String.valueOf(actionEntity.getId())};
            try {
                numberAffectedRows = super.delete("actions", "id=?", whereArgs);
            } catch (final SQLiteException e) {
                D360Logger.e("[ActionGateway#removeAction()] Error while deleting row: " + e.getMessage());
            }
        }
        return numberAffectedRows;
    }

    /**
     * The bound arguments are 0 and timestamp, so this deletes rows with 0 < expiresAt <=
     * timestamp. Rows with expiresAt 0 are kept, which matches the rows findAllWithExpiresAt
     * returns for non-negative expiry values.
     */
    public int removeExpiredActions(int timestamp) {
        int numberAffectedRows = 0;
        final String[] whereArgs = new String[]{String.valueOf(0), String.valueOf(timestamp)};
        try {
            numberAffectedRows = super.delete(getTableName(), "expiresAt IS NOT NULL AND expiresAt>? AND expiresAt<=?", whereArgs);
        } catch (final SQLiteException e) {
            D360Logger.e("[ActionGateway#removeAction()] Error while deleting row: " + e.getMessage());
        }
        return numberAffectedRows;
    }

    /**
     * actionEntity must be non-null because getId() is called on it before the update. The row is
     * matched by local id.
     */
    public ActionEntity updateAction(final ActionEntity actionEntity) {
        return (ActionEntity) super.update(actionEntity, "id=?", new String[]{String.valueOf(actionEntity.getId())});
    }

    /**
     * Elements that are not ActionEntity are dropped silently, so the result can be shorter than
     * the input.
     */
    private ArrayList<ActionEntity> convertToActionEntityList(final ArrayList<? extends AbstractEntity> elements) {
        final ArrayList<ActionEntity> listOfActionEntities = new ArrayList<>();
        for (AbstractEntity element : elements) {
            if (element instanceof ActionEntity) {
                listOfActionEntities.add((ActionEntity) element);
            }
        }
        return listOfActionEntities;
    }

    /**
     * removeExpiredActions deletes from the table named here.
     */
    @Override
    public String getTableName() {
        return "actions";
    }
}
