package de.meldalio.heatmap.domain.interactor.floorplan;

import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Observable;

public class DeleteFloorPlan extends UseCase<FloorPlanDto, Boolean, FloorPlanRepository> {

    /**
     * Deletes a single plan. The Boolean stream is the repository's own, passed through unchanged.
     */
    @Override
    protected Observable<Boolean> buildObservable(FloorPlanDto floorPlanDto) {
        return repository.deleteFloorPlan(floorPlanDto, messenger);
    }

    protected DeleteFloorPlan() {
        super(null, null, null, null);
    }

}
