/*
 * Fetches every simulation map from the repository and passes on its Observable directly. The
 * constructor forwards the repository, the messenger and the Thread and PostExecution schedulers
 * to ParameterlessUseCase, which stores them for buildObservable.
 */
package de.meldalio.heatmap.domain.interactor.simulationmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.interactor.ParameterlessUseCase;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Parameterless use case that emits the full list of simulation maps. It extends
 * ParameterlessUseCase, so buildObservable takes no argument.
 */
public class GetAllSimulationMaps extends ParameterlessUseCase<List<SimulationMapDto>, SimulationMapRepository>
{
    @Inject
    public GetAllSimulationMaps(final SimulationMapRepository repository,
                               final Messenger messenger,
                               @Named("Thread") Scheduler scheduler,
                               @Named("PostExecution") Scheduler postExecutionScheduler)
    {
        super(repository, messenger, scheduler, postExecutionScheduler);
    }

    @Override
    protected Observable<List<SimulationMapDto>> buildObservable()
    {
        // Unlike the other simulation-map use cases shown, the repository call here takes no
        // messenger. Its Observable is returned without any conversion.
        return repository.getAllSimulationMaps();
    }
}
