package de.meldalio.heatmap.domain.repository;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Interface for {@link FloorPlanDto} repositories.
 */

public interface FloorPlanRepository extends Repository {
    /**
     * get stored floor plans from the repository as a list
     */
    Observable<List<FloorPlanDto>> getFloorPlans(Messenger messenger);

    /**
     * Stores the floor plan only when it does not already exist, and emits a Long for it.
     */
    Observable<Long> createFloorPlanIfNotExists(FloorPlanDto floorPlanDto, Messenger messenger);

    /**
     * saves edited floor plan
     * @param floorPlanDto floor plan to be edited
     */
    Observable<Boolean> editFloorPlan(FloorPlanDto floorPlanDto, Messenger messenger);

    /**
     * deletes stored floor plan
     * @param floorPlanDto   floor plan to delete
     */
    Observable<Boolean> deleteFloorPlan(FloorPlanDto floorPlanDto, Messenger messenger);

    /**
     * Deletes the whole list in one operation and reports only completion or an error, with no
     * result per floor plan.
     */
    Completable deleteFloorPlans(List<FloorPlanDto> floorPlans, Messenger messenger);
}
