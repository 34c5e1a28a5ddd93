/*
 * Rx mapping step used by the floor plan cache's query: casts the emitted raw List and converts it
 * with the DbFlow mapper's map2; a non-List value throws ClassCastException.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper;

import io.reactivex.functions.Function;

import java.util.List;

final class FloorPlanMapFunction implements Function {

    private final DbFlowFloorPlanEntityMapper mapper;

    private FloorPlanMapFunction(DbFlowFloorPlanEntityMapper mapper) {
        this.mapper = mapper;
    }

    public static Function create(DbFlowFloorPlanEntityMapper mapper) {
        return new FloorPlanMapFunction(mapper);
    }

    @Override
    public Object apply(Object entity) {
        return mapper.map2((List) entity);
    }
}
