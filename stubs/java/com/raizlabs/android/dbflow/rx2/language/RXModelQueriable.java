// Stand-in for DBFlow 4's rx2 extension (not served by Maven Central): a small working subset with
// only the members the heat map module calls.
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import io.reactivex.Single;

import java.util.List;

/**
 * A query run lazily: the rows are read when the {@link Single} is subscribed to.
 */
public class RXModelQueriable<T> {

    private final ModelQueriable<T> modelQueriable;

    RXModelQueriable(ModelQueriable<T> modelQueriable) {
        this.modelQueriable = modelQueriable;
    }

    public Single<List<T>> queryList() {
        return Single.fromCallable(modelQueriable::queryList);
    }
}
