/*
 * Use case that deletes one floor plan. buildObservable hands the given FloorPlanDto and the
 * shared messenger to the repository and returns its Boolean stream unchanged. Threading,
 * subscription and disposal come from UseCase.execute.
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

public class DeleteFloorPlan extends UseCase<FloorPlanDto, Boolean, FloorPlanRepository> {

    @Override
    protected Observable<Boolean> buildObservable(FloorPlanDto floorPlanDto) {
        return repository.deleteFloorPlan(floorPlanDto, messenger);
    }

    @Inject
    protected DeleteFloorPlan(FloorPlanRepository repository, Messenger messenger,
                             @Named("Thread") Scheduler threadScheduler,
                             @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

}
