// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * One comparison of a column with a value, e.g. {@code `id`=?}.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final T value;

    Operator(String columnName, String operation, T value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    public static <T> Operator<T> op(String columnName, String operation, T value) {
        return new Operator<>(columnName, operation, value);
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder, List<Object> arguments) {
        queryBuilder.appendQuotedIfNeeded(columnName);
        if (value == null) {
            queryBuilder.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            queryBuilder.append(operation).append("?");
            arguments.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
    }
}
