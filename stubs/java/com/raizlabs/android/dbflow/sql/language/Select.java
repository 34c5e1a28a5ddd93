// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * The SELECT part: listed columns, all columns, or COUNT.
 */
public class Select {

    private final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String getQuery() {
        QueryBuilder builder = new QueryBuilder("SELECT ");
        if (count) {
            builder.append("COUNT(");
        }
        if (properties == null || properties.length == 0) {
            builder.append("*");
        } else {
            for (int i = 0; i < properties.length; i++) {
                builder.append(i > 0 ? "," : "").append(properties[i].getQuery());
            }
        }
        if (count) {
            builder.append(")");
        }
        return builder.append(" ").getQuery();
    }
}
