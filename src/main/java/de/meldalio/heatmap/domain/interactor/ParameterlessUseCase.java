/*
 * Adapts UseCase for interactors that take no input by fixing the parameter type to Void.
 * Subclasses implement the no-argument buildObservable, and the Void overload forwards to it. The
 * one-argument execute passes null into the parent's execute, so scheduling, disposal and
 * repository registration all come from UseCase unchanged.
 */
package de.meldalio.heatmap.domain.interactor;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.repository.Repository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Named;

/**
 * Abstract parent for interactors that don't require any params.
 */
public abstract class ParameterlessUseCase<
        ResultT,
        RepositoryT extends Repository
        > extends UseCase<Void, ResultT, RepositoryT> {

    public ParameterlessUseCase(RepositoryT repository, Messenger messenger,
                    @Named("Thread") Scheduler threadScheduler,
                    @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

    protected abstract Observable<ResultT> buildObservable();

    /**
     * Void has no instances, so the argument is always null; it is ignored and the call goes to
     * the subclass's no-argument builder.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected Observable<ResultT> buildObservable(Void aVoid) {
        return buildObservable();
    }

    public void execute(DisposableObserver<ResultT> useCaseSubscriber) {
        super.execute(null, useCaseSubscriber);
    }

}
