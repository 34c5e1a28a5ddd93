/*
 * Use case that saves one floor plan through the repository's createFloorPlanIfNotExists, passing
 * the DTO and the messenger. It exposes that call's Long stream to the observer given to
 * UseCase.execute.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Named;

public class SaveFloorPlan extends UseCase<FloorPlanDto, Long, FloorPlanRepository> {

    @Inject
    SaveFloorPlan(FloorPlanRepository repository, Messenger messenger,
                  @Named("Thread") Scheduler threadScheduler,
                  @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

    /**
     * Whatever Long values the repository emits reach the observer unmodified; this class adds no
     * mapping or checks.
     */
    @Override
    protected Observable<Long> buildObservable(FloorPlanDto floorPlanDto) {
        return repository.createFloorPlanIfNotExists(floorPlanDto, messenger);
    }

}
