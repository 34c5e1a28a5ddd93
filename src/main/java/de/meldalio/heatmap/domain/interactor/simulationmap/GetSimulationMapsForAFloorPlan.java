/*
 * Use case that looks up the simulation maps belonging to one floor plan. The Long id given as
 * input goes to the repository, and the result is adapted with toObservable into the Observable of
 * a list that UseCase expects. The constructor forwards the repository, the messenger and the two
 * named schedulers to the base class.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GetSimulationMapsForAFloorPlan extends UseCase<Long, List<SimulationMapDto>, SimulationMapRepository>
{
    @Inject
    public GetSimulationMapsForAFloorPlan(final SimulationMapRepository repository,
                                 final Messenger messenger,
                                 @Named("Thread") Scheduler scheduler,
                                 @Named("PostExecution") Scheduler postExecutionScheduler)
    {
        super(repository, messenger, scheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<List<SimulationMapDto>> buildObservable(final Long floorPlanId)
    {
        // floorPlanId is a boxed Long and is passed on unchecked, so a null id reaches the
        // repository. toObservable adapts the repository's non-Observable return type.
        return repository.getSimulationMapsForAFloorPlan(floorPlanId).toObservable();
    }
}
