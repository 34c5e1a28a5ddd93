// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * A query whose rows load into models of its table.
 */
public interface ModelQueriable<T> {

    Class<T> getTable();

    List<T> queryList();

    List<T> queryList(DatabaseWrapper databaseWrapper);

    boolean hasData(DatabaseWrapper databaseWrapper);
}
