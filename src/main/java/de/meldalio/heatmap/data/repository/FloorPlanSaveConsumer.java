/*
 * Side-effect step for the online floor-plan read that writes each list emitted by the cloud store
 * into the repository's cache. It reaches the cache field directly from the same package.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FloorPlanSaveConsumer implements Consumer {
    private final FloorPlanRepositoryImpl floorPlanRepository;

    private FloorPlanSaveConsumer(FloorPlanRepositoryImpl floorPlanRepository) {
        this.floorPlanRepository = floorPlanRepository;
    }

    public static Consumer create(FloorPlanRepositoryImpl floorPlanRepository) {
        return new FloorPlanSaveConsumer(floorPlanRepository);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Raw cast: the item must be a List of floor-plan entities. Anything else throws
        // ClassCastException here, and doOnNext turns that into a stream error.
        floorPlanRepository.cache.saveFloorPlans((List) o);
    }
}
