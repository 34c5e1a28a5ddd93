package de.meldalio.heatmap.data.store;

import de.meldalio.heatmap.data.entity.FloorPlanEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Interface for the abstraction of a floor plan entity store. Each store
 * will have its corresponding {@link FloorPlanEntity} structure, so this
 * interface marks the main api of the store.
 */
public interface FloorPlanEntityStore extends EntityStore {

    /**
     * Creates a new floor plan
     * @param floorPlanEntity FloorPlanEntity to be created
     */
    Observable<Long> createFloorPlanIfNotExists(FloorPlanEntity floorPlanEntity);

    /**
     * Edits an existing floor plan
     * @param floorPlanEntity FloorPlanEntity to be edited
     * @return Boolean depending on if the floor plan was edited
     */
    Observable<Boolean> editFloorPlan(FloorPlanEntity floorPlanEntity);

    /**
     * Deletes one floor plan
     * @param floorPlanEntity FloorPlanEntity to be deleted
     * @return Boolean depending on if the floorPlan was deleted
     */
    Observable<Boolean> deleteFloorPlan(FloorPlanEntity floorPlanEntity);


    /**
     * Deletes list of floor plans
     * @param floorPlans List of floorPlans to be deleted
     */
    Completable deleteFloorPlans(List<FloorPlanEntity> floorPlans);

    /**
     * Loads all floor plans
     * @return Observable with list of floor plans
     */
    Observable<List<FloorPlanEntity>> getFloorPlans();

}
