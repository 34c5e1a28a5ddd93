/*
 * Applies changes to an existing heat map. The HeatMapDto and the Messenger are passed to
 * repository.editHeatMap, and its Boolean Observable is returned untouched. The constructor is
 * protected yet still marked @Inject, which lets injection create the use case and lets subclasses
 * reuse it.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Named;

public class EditHeatMap extends UseCase<HeatMapDto, Boolean, HeatMapRepository> {

    @Override
    protected Observable<Boolean> buildObservable(HeatMapDto heatMap) {
        // The messenger is forwarded so the repository can use it during the edit. Nothing here
        // inspects or changes the DTO first.
        return repository.editHeatMap(heatMap, messenger);
    }

    @Inject
    protected EditHeatMap(HeatMapRepository repository, Messenger messenger,
                         @Named("Thread") Scheduler threadScheduler,
                         @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }
}
