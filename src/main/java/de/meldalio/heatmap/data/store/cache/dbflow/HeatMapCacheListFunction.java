/*
 * Converts the raw row list from the all-heat-maps query with the cache's mapper.map2, read from
 * the cache each time so the current mapper is used.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import io.reactivex.functions.Function;

import java.util.List;

final class HeatMapCacheListFunction implements Function {

    private final DbFlowHeatMapCache cache;

    private HeatMapCacheListFunction(DbFlowHeatMapCache cache) {
        this.cache = cache;
    }

    public static Function create(DbFlowHeatMapCache cache) {
        return new HeatMapCacheListFunction(cache);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return cache.mapper.map2((List) entity);
    }

}
