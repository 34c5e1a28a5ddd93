package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;

/**
 * Use case that edits one heat map. The repository call returns the Boolean result.
 */
public class EditHeatMap extends UseCase<HeatMapDto, Boolean, HeatMapRepository> {

    @Override
    protected Observable<Boolean> buildObservable(HeatMapDto heatMap) {
        return repository.editHeatMap(heatMap, messenger);
    }

    protected EditHeatMap() {
        super(null, null, null, null);
    }
}
