/*
 * Use case that deletes a batch of simulation maps. It hands the list and the shared Messenger to
 * the repository in a single call. The repository's result is adapted with toObservable, so it
 * fits the Observable return type that UseCase requires. The constructor forwards the repository,
 * the messenger and the two named schedulers to the base class.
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

public class DeleteSimulationMaps extends UseCase<List<SimulationMapDto>, Boolean, SimulationMapRepository>
{
    @Inject
    public DeleteSimulationMaps(final SimulationMapRepository repository,
                                final Messenger messenger,
                                @Named("Thread") Scheduler scheduler,
                                @Named("PostExecution") Scheduler postExecutionScheduler)
    {
        super(repository, messenger, scheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<Boolean> buildObservable(List<SimulationMapDto> simulationMaps)
    {
        // deleteSimulationMaps returns a type other than Observable, so toObservable adapts it.
        // The list is passed on without a check, so empty or null lists are left to the
        // repository.
        return repository.deleteSimulationMaps(simulationMaps, messenger).toObservable();
    }
}
