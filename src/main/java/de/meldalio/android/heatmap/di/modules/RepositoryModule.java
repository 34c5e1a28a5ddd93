/*
 * Builds the three repository implementations, each from the shared NetworkManager, the matching
 * cache from CacheModule and an entity-to-DTO mapper. Because all three are @AppScope, as are
 * their NetworkManager and caches, each AppComponent holds one repository of each kind, all
 * reading through the same cache objects.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.Module;
import dagger.Provides;

import de.meldalio.android.common.di.scope.AppScope;
import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.FloorPlanEntityDtoMapper;
import de.meldalio.heatmap.data.mapper.HeatMapEntityDtoMapper;
import de.meldalio.heatmap.data.mapper.SimulationMapEntityDtoMapper;
import de.meldalio.heatmap.data.repository.FloorPlanRepositoryImpl;
import de.meldalio.heatmap.data.repository.HeatMapRepositoryImpl;
import de.meldalio.heatmap.data.repository.SimulationMapRepositoryImpl;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

@Module
public class RepositoryModule {

    @Provides
    @AppScope
    FloorPlanRepository floorPlanRepository(NetworkManager networkManager, FloorPlanCache floorPlanCache, FloorPlanEntityDtoMapper floorPlanEntityDtoMapper) {
        return new FloorPlanRepositoryImpl(networkManager, floorPlanCache, floorPlanEntityDtoMapper);
    }

    /**
     * Same wiring as the floor plan repository, with the heat map cache and mapper.
     */
    @Provides
    @AppScope
    HeatMapRepository heatMapRepository(NetworkManager networkManager, HeatMapCache heatMapCache, HeatMapEntityDtoMapper heatMapEntityDtoMapper) {
        return new HeatMapRepositoryImpl(networkManager, heatMapCache, heatMapEntityDtoMapper);
    }

    /**
     * Built like the other two, wrapping SimulationMapCache; unlike them it has no accessor method
     * on AppComponent.
     */
    @Provides
    @AppScope
    SimulationMapRepository simulationMapRepository(NetworkManager networkManager, SimulationMapCache simulationMapCache, SimulationMapEntityDtoMapper simulationMapEntityDtoMapper) {
        return new SimulationMapRepositoryImpl(networkManager, simulationMapCache, simulationMapEntityDtoMapper);
    }
}
