// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * The FROM part; it runs as a query with no condition.
 */
public class From<T> implements ModelQueriable<T> {

    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    Select getSelect() {
        return select;
    }

    @Override
    public Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    public List<T> queryList() {
        return where().queryList();
    }

    @Override
    public List<T> queryList(DatabaseWrapper databaseWrapper) {
        return where().queryList(databaseWrapper);
    }

    @Override
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return where().hasData(databaseWrapper);
    }
}
