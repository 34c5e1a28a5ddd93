// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Hands each model of a list to a {@link ProcessModel} inside the transaction; the optional
 * listener hears of each processed model on the main thread.
 */
public class ProcessModelTransaction<T> implements ITransaction {

    public interface ProcessModel<T> {

        void processModel(T model, DatabaseWrapper wrapper);
    }

    public interface OnModelProcessListener<T> {

        void onModelProcessed(long current, long total, T modifiedModel);
    }

    private final ProcessModel<T> processModel;
    private final OnModelProcessListener<T> processListener;
    private final List<T> models;

    ProcessModelTransaction(Builder<T> builder) {
        this.processModel = builder.processModel;
        this.processListener = builder.processListener;
        this.models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final int size = models.size();
        for (int i = 0; i < size; i++) {
            final T model = models.get(i);
            processModel.processModel(model, databaseWrapper);
            if (processListener != null) {
                final long current = i;
                new Handler(Looper.getMainLooper()).post(
                        () -> processListener.onModelProcessed(current, size, model));
            }
        }
    }

    public static final class Builder<T> {
        final ProcessModel<T> processModel;
        OnModelProcessListener<T> processListener;
        final List<T> models = new ArrayList<>();

        public Builder(ProcessModel<T> processModel) {
            this.processModel = processModel;
        }

        public Builder<T> processListener(OnModelProcessListener<T> processListener) {
            this.processListener = processListener;
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public ProcessModelTransaction<T> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
