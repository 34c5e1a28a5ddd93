// Stand-in for DBFlow 4's rx2 extension (not served by Maven Central): a small working subset with
// only the members the heat map module calls.
package com.raizlabs.android.dbflow.rx2.structure;

import io.reactivex.Single;

/**
 * Base of a model that writes itself through RxJava 2; each call gives a lazy {@link Single} that
 * does the write when subscribed to.
 */
@SuppressWarnings("unchecked")
public class BaseRXModel {

    private transient RXModelAdapter modelAdapter;

    private RXModelAdapter getRXModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = new RXModelAdapter(getClass());
        }
        return modelAdapter;
    }

    public Single<Boolean> save() {
        return getRXModelAdapter().save(this);
    }

    public Single<Long> insert() {
        return getRXModelAdapter().insert(this);
    }

    public Single<Boolean> update() {
        return getRXModelAdapter().update(this);
    }

    public Single<Boolean> delete() {
        return getRXModelAdapter().delete(this);
    }
}
