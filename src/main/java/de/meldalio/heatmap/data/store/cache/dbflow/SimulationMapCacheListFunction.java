/*
 * Maps the per-floor-plan simulation map query result: the emitted value is cast to a raw List and
 * converted with the cache's mapper.map2, read at call time.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import io.reactivex.functions.Function;

import java.util.List;

final class SimulationMapCacheListFunction implements Function {

    private final DbFlowSimulationMapCache cache;

    private SimulationMapCacheListFunction(DbFlowSimulationMapCache cache) {
        this.cache = cache;
    }

    public static Function create(DbFlowSimulationMapCache cache) {
        return new SimulationMapCacheListFunction(cache);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return cache.mapper.map2((List) entity);
    }

}
