/*
 * Reads every heat map without any filter. buildObservable returns the repository's Observable of
 * HeatMapDto lists as is, and no caller input reaches the repository.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.ParameterlessUseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Use case without input. It extends ParameterlessUseCase rather than UseCase because
 * buildObservable takes no parameter.
 */
public class GetAllHeatMaps extends ParameterlessUseCase<List<HeatMapDto>, HeatMapRepository> {

    @Inject
    GetAllHeatMaps(HeatMapRepository repository, Messenger messenger, @Named("Thread") Scheduler thread, @Named("PostExecution") Scheduler postThread) {
        super(repository, messenger, thread, postThread);
    }

    @Override
    protected Observable<List<HeatMapDto>> buildObservable() {
        // This no-argument overload already returns an Observable, unlike the per-floor-plan
        // overload used by GetHeatMaps, which needs toObservable. The messenger is not passed
        // here.
        return repository.getHeatMaps();
    }
}
