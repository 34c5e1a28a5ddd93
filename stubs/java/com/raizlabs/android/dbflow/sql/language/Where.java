// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conditions and the ordering of a query, and running it: the rows load into models through
 * the table's model adapter. Values are bound as parameters.
 */
public class Where<T> implements ModelQueriable<T> {

    private final From<T> from;
    private final List<SQLOperator> conditions;
    private final List<String> orderBy = new ArrayList<>();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        this.conditions = new ArrayList<>(Arrays.asList(conditions));
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    public Class<T> getTable() {
        return from.getTable();
    }

    private ModelAdapter<T> modelAdapter() {
        return FlowManager.getModelAdapter(getTable());
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(getTable()).getWritableDatabase();
    }

    /**
     * Writes the SQL and fills the arguments it takes.
     */
    String getQuery(List<Object> arguments) {
        QueryBuilder builder = new QueryBuilder(from.getSelect().getQuery())
                .append("FROM ").append(modelAdapter().getTableName());
        if (!conditions.isEmpty()) {
            builder.append(" WHERE ");
            for (int i = 0; i < conditions.size(); i++) {
                if (i > 0) {
                    builder.append(" AND ");
                }
                conditions.get(i).appendConditionToQuery(builder, arguments);
            }
        }
        if (!orderBy.isEmpty()) {
            builder.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                builder.append(i > 0 ? "," : "").append(orderBy.get(i));
            }
        }
        return builder.getQuery();
    }

    /**
     * Every bound value reaches SQLite as text through String.valueOf, whereas DBFlow writes the
     * values into the SQL itself; Operator has already turned a Boolean into 1 or 0, so true is
     * sent as "1".
     */
    private static String[] toStrings(List<Object> arguments) {
        String[] strings = new String[arguments.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(arguments.get(i));
        }
        return strings;
    }

    @Override
    public List<T> queryList() {
        return queryList(database());
    }

    @Override
    public List<T> queryList(DatabaseWrapper databaseWrapper) {
        List<Object> arguments = new ArrayList<>();
        String query = getQuery(arguments);
        ModelAdapter<T> adapter = modelAdapter();
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = databaseWrapper.rawQuery(query, toStrings(arguments))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * True when the query's first column holds a number above 0, e.g. a COUNT that found rows.
     */
    @Override
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        List<Object> arguments = new ArrayList<>();
        String query = getQuery(arguments);
        try (Cursor cursor = databaseWrapper.rawQuery(query, toStrings(arguments))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
