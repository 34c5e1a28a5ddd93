// Stand-in for DBFlow 4's rx2 extension (not served by Maven Central): a small working subset with
// only the members the heat map module calls.
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;

/**
 * The writes of a {@link ModelAdapter} as RxJava 2 types. Like DBFlow's, they are lazy: nothing is
 * written until the result is subscribed to.
 */
public class RXModelAdapter<T> {

    private final ModelAdapter<T> modelAdapter;

    RXModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public RXModelAdapter(Class<T> table) {
        this(FlowManager.getModelAdapter(table));
    }

    public static <T> RXModelAdapter<T> from(ModelAdapter<T> modelAdapter) {
        return new RXModelAdapter<>(modelAdapter);
    }

    public Single<Boolean> save(T model) {
        return Single.fromCallable(() -> modelAdapter.save(model));
    }

    public Single<Long> insert(T model) {
        return Single.fromCallable(() -> modelAdapter.insert(model));
    }

    public Single<Boolean> update(T model) {
        return Single.fromCallable(() -> modelAdapter.update(model));
    }

    public Single<Boolean> delete(T model) {
        return Single.fromCallable(() -> modelAdapter.delete(model));
    }

    public Completable deleteAll(Collection<T> models) {
        return Completable.fromAction(() -> modelAdapter.deleteAll(models));
    }
}
