/*
 * Use case that edits one floor plan. It passes the FloorPlanDto and the messenger to the
 * repository and returns the repository's Boolean stream as is. Scheduling and disposal are
 * inherited from UseCase.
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

public class EditFloorPlan extends UseCase<FloorPlanDto, Boolean, FloorPlanRepository> {

    @Inject
    EditFloorPlan(FloorPlanRepository repository, Messenger messenger,
                  @Named("Thread") Scheduler threadScheduler,
                  @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<Boolean> buildObservable(FloorPlanDto floorPlanDto) {
        return repository.editFloorPlan(floorPlanDto, messenger);
    }

}
