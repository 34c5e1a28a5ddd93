package de.meldalio.heatmap.data.store.cache;

import de.meldalio.heatmap.data.entity.FloorPlanEntity;
import de.meldalio.heatmap.data.store.FloorPlanEntityStore;

import java.util.List;

/**
 * Interface for the abstraction of a {@link FloorPlanEntity} for
 * keeping the mechanism to use it in memory.
 * <p>
 *     This interface do not describe any cache specifics mechanism, it is only that
 *     more that a {@link FloorPlanEntityStore} with memory cache support.
 * </p>
 */
public interface FloorPlanCache
        extends FloorPlanEntityStore, Cache {

    /**
     * Save a floor plan into the cache
     *
     * @param floorPlanEntity FloorPlanEntity to be inserted
     */
    void saveFloorPlan(FloorPlanEntity floorPlanEntity);

    /**
     * Save a list of floor plans into the cache
     *
     * @param floorPlans List of floorPlans to be inserted
     */
    void saveFloorPlans(List<FloorPlanEntity> floorPlans);

}
