/*
 * Deletes one heat map. The given HeatMapDto and the shared Messenger go to
 * repository.deleteHeatMap, and the Boolean Observable it returns becomes this use case's result
 * unchanged. The constructor only forwards its injected repository, messenger and two schedulers
 * to UseCase.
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

public class DeleteHeatMap extends UseCase<HeatMapDto, Boolean, HeatMapRepository> {

    @Inject
    DeleteHeatMap(HeatMapRepository repository, Messenger messenger, @Named("Thread") Scheduler thread, @Named("PostExecution") Scheduler postThread) {
        super(repository, messenger, thread, postThread);
    }

    @Override
    protected Observable<Boolean> buildObservable(HeatMapDto heatMap) {
        // The repository and messenger fields come from the superclass, filled from the
        // constructor arguments above.
        return repository.deleteHeatMap(heatMap, messenger);
    }
}
