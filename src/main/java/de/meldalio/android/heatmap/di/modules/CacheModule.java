/*
 * Binds the three cache interfaces to DbFlow-backed implementations, each built around a DbFlow
 * entity mapper that Dagger passes in as a parameter.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.Module;
import dagger.Provides;

import de.meldalio.android.common.di.scope.AppScope;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowHeatMapEntityMapper;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowSimulationMapEntityMapper;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;
import de.meldalio.heatmap.data.store.cache.dbflow.DbFlowFloorPlanCache;
import de.meldalio.heatmap.data.store.cache.dbflow.DbFlowHeatMapCache;
import de.meldalio.heatmap.data.store.cache.dbflow.DbFlowSimulationMapCache;

@Module
public class CacheModule {

    @Provides
    @AppScope
    FloorPlanCache floorPlanCache(DbFlowFloorPlanEntityMapper dbFlowFloorPlanEntityMapper) {
        return new DbFlowFloorPlanCache(dbFlowFloorPlanEntityMapper);
    }

    @Provides
    @AppScope
    HeatMapCache heatMapCache(DbFlowHeatMapEntityMapper dbFlowHeatMapEntityMapper) {
        return new DbFlowHeatMapCache(dbFlowHeatMapEntityMapper);
    }

    /**
     * SimulationMapCache is consumed by simulationMapRepository in RepositoryModule.
     */
    @Provides
    @AppScope
    SimulationMapCache simulationMapCache(DbFlowSimulationMapEntityMapper dbFlowSimulationMapEntityMapper) {
        return new DbFlowSimulationMapCache(dbFlowSimulationMapEntityMapper);
    }
}
