/*
 * Same conversion for the per-floor-plan heat map query: casts the emitted value to List and maps
 * it through the cache's current mapper.map2; non-List values throw ClassCastException.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import io.reactivex.functions.Function;

import java.util.List;

final class HeatMapCacheSecondListFunction implements Function {

    private final DbFlowHeatMapCache cache;

    private HeatMapCacheSecondListFunction(DbFlowHeatMapCache cache) {
        this.cache = cache;
    }

    public static Function create(DbFlowHeatMapCache cache) {
        return new HeatMapCacheSecondListFunction(cache);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return cache.mapper.map2((List) entity);
    }

}
