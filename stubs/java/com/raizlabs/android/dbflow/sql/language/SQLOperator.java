// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * A condition of a WHERE clause. Unlike DBFlow, which inlines values into the SQL text, the values
 * are bound as parameters: the condition writes a "?" and adds its value to the arguments.
 */
public interface SQLOperator {

    void appendConditionToQuery(QueryBuilder queryBuilder, List<Object> arguments);
}
