/*
 * Mapping step in the floor-plan read that turns each emitted list of floor-plan entities into
 * DTOs with the repository's mapper. The cloud and cache paths both use it.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

final class ToFloorPlanDtosFunction implements Function {
    private final FloorPlanRepositoryImpl floorPlanRepository;

    private ToFloorPlanDtosFunction(FloorPlanRepositoryImpl floorPlanRepository) {
        this.floorPlanRepository = floorPlanRepository;
    }

    public static Function create(FloorPlanRepositoryImpl floorPlanRepository) {
        return new ToFloorPlanDtosFunction(floorPlanRepository);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Raw cast to List selects the list form of map2. An item that is not a List throws
        // ClassCastException and errors the stream.
        return floorPlanRepository.entityDtoMapper.map2((List) o);
    }
}
