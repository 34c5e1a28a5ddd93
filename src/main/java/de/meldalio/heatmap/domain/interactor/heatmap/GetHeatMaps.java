/*
 * Loads the heat maps that belong to one floor plan. The Long id is handed to
 * repository.getHeatMaps, and the result is converted into an Observable emitting a list of
 * HeatMapDto.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GetHeatMaps extends UseCase<Long, List<HeatMapDto>, HeatMapRepository> {

    @Inject
    GetHeatMaps(HeatMapRepository repository, Messenger messenger, @Named("Thread") Scheduler thread, @Named("PostExecution") Scheduler postThread) {
        super(repository, messenger, thread, postThread);
    }

    @Override
    protected Observable<List<HeatMapDto>> buildObservable(Long floorPlanId) {
        // GetHeatMapsMany issues this same repository call once per floor plan and merges the
        // results.
        return repository.getHeatMaps(floorPlanId).toObservable();
    }
}
