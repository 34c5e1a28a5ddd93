/*
 * Base class for interactors. A subclass supplies the stream through buildObservable, and execute
 * subscribes the given observer with work on the thread scheduler and delivery on the
 * post-execution scheduler. It then keeps the subscription in a shared CompositeDisposable and
 * registers the use case with its repository. dispose cancels every held subscription and
 * unregisters the use case. Afterwards the composite stays disposed, so RxJava disposes at once
 * any subscription a later execute adds to it.
 */
package de.meldalio.heatmap.domain.interactor;

import de.meldalio.android.common.base.Preconditions;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.Repository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Named;

public abstract class UseCase<ParamsT, ResultT, RepositoryT extends Repository> {

    protected final Messenger messenger;
    protected final RepositoryT repository;

    private final Scheduler threadScheduler;
    private final Scheduler postExecutionScheduler;
    /**
     * Collects the subscription from every execute call, so one dispose cancels all streams
     * started by this instance.
     */
    private CompositeDisposable disposables;

    public UseCase(RepositoryT repository, Messenger messenger,
                   @Named("Thread") Scheduler threadScheduler,
                   @Named("PostExecution") Scheduler postExecutionScheduler) {
        this.repository = repository;
        this.messenger = messenger;
        this.threadScheduler = threadScheduler;
        this.postExecutionScheduler = postExecutionScheduler;
        this.disposables = new CompositeDisposable();
    }

    protected abstract Observable<ResultT> buildObservable(ParamsT params);

    public void execute(ParamsT params, DisposableObserver<ResultT> useCaseSubscriber) {
        // Fails fast on a null observer before the stream is built or anything is subscribed.
        Preconditions.checkNotNull(useCaseSubscriber);
        final Observable<ResultT> observable = this.buildObservable(params)
            .subscribeOn(threadScheduler)
            .observeOn(postExecutionScheduler);

        addDisposable(observable.subscribeWith(useCaseSubscriber));
        // Registration follows a successful subscribe, and it happens again on every execute call;
        // dispose undoes it.
        repository.register(this);
    }

    boolean isDisposed() {
        return disposables.isDisposed();
    }

    public void dispose() {
        if (!isDisposed()) {
            this.disposables.dispose();
        }
        // Unregistering runs even when the composite was already disposed, so calling dispose
        // twice still reaches the repository each time.
        repository.unregister(this);
    }

    private void addDisposable(Disposable disposable) {
        Preconditions.checkNotNull(disposable);
        Preconditions.checkNotNull(disposables);
        disposables.add(disposable);
    }

}
