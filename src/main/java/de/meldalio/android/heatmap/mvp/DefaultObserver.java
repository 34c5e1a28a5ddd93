package de.meldalio.android.heatmap.mvp;

import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.mvp.view.View;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer that does nothing with items or errors. On completion or error it hides the progress of
 * the view it was given, if there is one.
 */
public class DefaultObserver<T> extends DisposableObserver<T> {

    @Nullable
    private final View view;

    protected DefaultObserver(@Nullable View view) {
        this.view = view;
    }

    protected DefaultObserver() {
        this.view = null;
    }

    @Override
    public void onNext(T t) {

    }

    /**
     * Errors are not reported here, so a subclass has to override this to report failures.
     */
    @Override
    public void onError(Throwable e) {
        if (view != null)
            view.hideProgress();
    }

    @Override
    public void onComplete() {
        if (view != null)
            view.hideProgress();
    }
}
