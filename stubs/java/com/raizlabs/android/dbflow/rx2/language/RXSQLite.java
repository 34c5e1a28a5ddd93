// Stand-in for DBFlow 4's rx2 extension (not served by Maven Central): a small working subset with
// only the members the heat map module calls.
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

/**
 * Wraps a query so that it runs as an RxJava 2 type.
 */
public class RXSQLite {

    public static <T> RXModelQueriable<T> rx(ModelQueriable<T> modelQueriable) {
        return new RXModelQueriable<>(modelQueriable);
    }
}
