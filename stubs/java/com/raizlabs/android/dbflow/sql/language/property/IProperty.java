// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table.
 */
public interface IProperty<P extends IProperty> {

    /**
     * The quoted column name, e.g. "`id`".
     */
    String getQuery();
}
