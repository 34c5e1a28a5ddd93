package com.zenleren.sdk.storage.sql.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;

/**
 * Reads and writes the entities of one table. Subclasses name the table and add their queries.
 */
public abstract class AbstractGateway {

    private static final String LOG_PREFIX = "AbstractGateway";

    private SQLiteDatabase mDatabase;

    public void setDatabase(SQLiteDatabase database) {
        mDatabase = database;
    }

    public abstract String getTableName();

    /**
     * Inserts the entity as a new row.
     *
     * @return the entity with its new id, or null when it could not be written
     */
    public AbstractEntity create(final AbstractEntity entity) {
        if (mDatabase == null || entity == null) {
            return null;
        }
        try {
            long id = mDatabase.insertOrThrow(getTableName(), null, entity.toContentValues());
            entity.setId(id);
            return entity;
        } catch (SQLiteException e) {
            D360Logger.e("[" + LOG_PREFIX + "#create()] Can't insert into \"" + getTableName() + "\". Message: " + e.getMessage());
        }
        return null;
    }

    /**
     * Updates the entity's row when it has an id, otherwise inserts it.
     */
    public AbstractEntity upsert(final AbstractEntity entity) {
        if (entity != null && entity.getId() > 0) {
            return update(entity, "id=?", new String[]{String.valueOf(entity.getId())});
        }
        return create(entity);
    }

    /**
     * Writes the entity's values into the rows matching the clause.
     *
     * @return the entity, or null when no row was changed
     */
    public AbstractEntity update(final AbstractEntity entity, final String whereClause, final String[] whereArgs) {
        if (mDatabase == null || entity == null) {
            return null;
        }
        try {
            int rows = mDatabase.update(getTableName(), entity.toContentValues(), whereClause, whereArgs);
            return rows > 0 ? entity : null;
        } catch (SQLiteException e) {
            D360Logger.e("[" + LOG_PREFIX + "#update()] Can't update \"" + getTableName() + "\". Message: " + e.getMessage());
        }
        return null;
    }

    /**
     * @return the number of rows deleted from the table; a database error is thrown
     */
    public int delete(final String tableName, final String whereClause, final String[] whereArgs) throws SQLiteException {
        if (mDatabase == null) {
            return 0;
        }
        return mDatabase.delete(tableName, whereClause, whereArgs);
    }

    /**
     * @return the first matching row as an entity of the given class, or null
     */
    public AbstractEntity findOne(final String selection, final String[] selectionArgs, final String groupBy,
                                  final String having, final String orderBy,
                                  final Class<? extends AbstractEntity> entityClass) {
        ArrayList<AbstractEntity> entities = findAll(selection, selectionArgs, groupBy, having, orderBy, "1", entityClass);
        return entities.isEmpty() ? null : entities.get(0);
    }

    /**
     * @return the matching rows as entities of the given class; empty when none match or on error
     */
    public ArrayList<AbstractEntity> findAll(final String selection, final String[] selectionArgs, final String groupBy,
                                             final String having, final String orderBy, final String limit,
                                             final Class<? extends AbstractEntity> entityClass) {
        ArrayList<AbstractEntity> entities = new ArrayList<>();
        if (mDatabase == null) {
            return entities;
        }

        Cursor cursor = null;
        try {
            cursor = mDatabase.query(getTableName(), null, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                AbstractEntity entity = entityClass.newInstance();
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                entity.fromCursor(cursor);
                entities.add(entity);
            }
        } catch (SQLiteException e) {
            D360Logger.e("[" + LOG_PREFIX + "#findAll()] Can't query \"" + getTableName() + "\". Message: " + e.getMessage());
        } catch (InstantiationException | IllegalAccessException e) {
            D360Logger.e("[" + LOG_PREFIX + "#findAll()] Can't create the entity " + entityClass.getName() + ". Message: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }
}
