/*
 * Parameterless use case that loads every floor plan from the repository as a list of
 * FloorPlanDto, passing along the messenger. Callers use the one-argument execute from
 * ParameterlessUseCase, which supplies the null Void parameter for them.
 */
package de.meldalio.heatmap.domain.interactor.floorplan;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.ParameterlessUseCase;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GetAllFloorPlans extends ParameterlessUseCase<List<FloorPlanDto>, FloorPlanRepository> {

    @Inject
    public GetAllFloorPlans(FloorPlanRepository repository, Messenger messenger,
                            @Named("Thread") Scheduler threadScheduler,
                            @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }

    /**
     * The repository stream is returned unchanged; UseCase applies subscribeOn and observeOn
     * afterwards.
     */
    @Override
    protected Observable<List<FloorPlanDto>> buildObservable() {
        return repository.getFloorPlans(messenger);
    }

}
