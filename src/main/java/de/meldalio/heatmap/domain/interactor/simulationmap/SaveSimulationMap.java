/*
 * Use case that saves one simulation map. It passes the SimulationMapDto and the shared Messenger
 * to the repository and returns the repository's Observable of Long as its result. Its constructor
 * only hands the repository, the messenger and the Thread and PostExecution schedulers to the
 * UseCase base.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Named;

public class SaveSimulationMap extends UseCase<SimulationMapDto, Long, SimulationMapRepository>
{
    @Inject
    public SaveSimulationMap(final SimulationMapRepository repository,
                            final Messenger messenger,
                            @Named("Thread") Scheduler scheduler,
                            @Named("PostExecution") Scheduler postExecutionScheduler)
    {
        super(repository, messenger, scheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<Long> buildObservable(SimulationMapDto simulationMapDto)
    {
        // The Long emitted is whatever saveSimulationMap produces; the DTO is not validated before
        // the call.
        return repository.saveSimulationMap(simulationMapDto, messenger);
    }
}
