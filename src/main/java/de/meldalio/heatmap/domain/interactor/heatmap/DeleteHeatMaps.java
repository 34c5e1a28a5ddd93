/*
 * Deletes a batch of heat maps in one repository call. The whole list of HeatMapDto and the
 * Messenger go to deleteHeatMaps, and its result is adapted into the Observable<Boolean> that
 * UseCase requires.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DeleteHeatMaps extends UseCase<List<HeatMapDto>, Boolean, HeatMapRepository> {

    @Inject
    DeleteHeatMaps(HeatMapRepository repository, Messenger messenger, @Named("Thread") Scheduler thread, @Named("PostExecution") Scheduler postThread) {
        super(repository, messenger, thread, postThread);
    }

    @Override
    protected Observable<Boolean> buildObservable(List<HeatMapDto> heatMaps) {
        // toObservable adapts the repository's return type to this method's Observable signature.
        // The list is passed through as given, so an empty or null list is left for the repository
        // to handle.
        return repository.deleteHeatMaps(heatMaps, messenger).toObservable();
    }
}
