/*
 * Maps the all-simulation-maps query result by casting it to a raw List and converting it with the
 * cache's current mapper.map2; a non-List throws ClassCastException.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import io.reactivex.functions.Function;

import java.util.List;

final class SimulationMapCacheSecondListFunction implements Function {

    private final DbFlowSimulationMapCache cache;

    private SimulationMapCacheSecondListFunction(DbFlowSimulationMapCache cache) {
        this.cache = cache;
    }

    public static Function create(DbFlowSimulationMapCache cache) {
        return new SimulationMapCacheSecondListFunction(cache);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return cache.mapper.map2((List) entity);
    }

}
