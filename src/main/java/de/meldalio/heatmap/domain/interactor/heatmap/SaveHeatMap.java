/*
 * Stores a heat map. The HeatMapDto and the Messenger go to repository.saveHeatMap, and the
 * Observable of Long it returns is passed through directly as this use case's result.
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

public class SaveHeatMap extends UseCase<HeatMapDto, Long, HeatMapRepository> {

    @Inject
    SaveHeatMap(HeatMapRepository repository, Messenger messenger, @Named("Thread") Scheduler thread, @Named("PostExecution") Scheduler postThread) {
        super(repository, messenger, thread, postThread);
    }

    @Override
    protected Observable<Long> buildObservable(HeatMapDto heatMap) {
        // No conversion is applied here, unlike DeleteHeatMaps or GetHeatMaps, because saveHeatMap
        // already returns an Observable.
        return repository.saveHeatMap(heatMap, messenger);
    }
}
