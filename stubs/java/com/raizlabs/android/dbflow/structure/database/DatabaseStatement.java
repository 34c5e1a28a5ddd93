// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled statement with 1-based parameter slots.
 */
public interface DatabaseStatement {

    void bindStringOrNull(int index, String value);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    /**
     * The new row id, or -1 when nothing was inserted.
     */
    long executeInsert();

    /**
     * The number of rows changed.
     */
    long executeUpdateDelete();

    void close();
}
