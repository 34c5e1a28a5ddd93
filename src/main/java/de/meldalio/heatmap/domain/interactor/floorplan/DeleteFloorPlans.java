/*
 * Use case that deletes a list of floor plans in a single repository call. The repository's result
 * is adapted with toObservable to fit the Observable that UseCase expects, and UseCase.execute
 * handles threading and disposal.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DeleteFloorPlans extends UseCase<List<FloorPlanDto>, Boolean, FloorPlanRepository> {

    @Inject
    DeleteFloorPlans(FloorPlanRepository repository, Messenger messenger,
                     @Named("Thread") Scheduler threadScheduler,
                     @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<Boolean> buildObservable(List<FloorPlanDto> floorPlanDtos) {
        // The repository result is not an Observable itself, since Observable has no toObservable
        // method, so it is converted here before the schedulers are applied.
        return repository.deleteFloorPlans(floorPlanDtos, messenger).toObservable();
    }

}
