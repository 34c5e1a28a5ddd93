/*
 * Simulation-map repository built like the heat-map one. Save and both reads always use the
 * SimulationMapCache. Delete, bulk delete and edit pick the cloud store only when the network is
 * available and a store is set, and otherwise fall back to the cache. Each DTO goes through the
 * shared mapper before delegation, and list results are mapped back to DTOs.
 */
package de.meldalio.heatmap.data.repository;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.SimulationMapEntityDtoMapper;
import de.meldalio.heatmap.data.store.SimulationMapEntityStore;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class SimulationMapRepositoryImpl extends RepositoryImpl<SimulationMapEntityStore, SimulationMapCache, SimulationMapEntityDtoMapper> implements SimulationMapRepository {
    public SimulationMapRepositoryImpl(NetworkManager networkManager, SimulationMapCache cache, SimulationMapEntityDtoMapper simulationMapEntityDtoMapper) {
        super(networkManager, null, cache, simulationMapEntityDtoMapper);
    }

    @Override
    public Observable<Long> saveSimulationMap(SimulationMapDto simulationMapDto, final Messenger messenger) {
        // Saving always goes to the cache, whatever the network state.
        return cache.saveSimulationMap(entityDtoMapper.map1(simulationMapDto));
    }

    @Override
    public Observable<List<SimulationMapDto>> getAllSimulationMaps() {
        return cache.getAllSimulationMaps().map(SimulationMapListFunction.create(this));
    }

    @Override
    public Single<List<SimulationMapDto>> getSimulationMapsForAFloorPlan(long floorPlanId) {
        // Per-floor-plan read as a Single, mapped through a function separate from the one used
        // for all maps.
        return cache.getSimulationMapsForAFloorPlan(floorPlanId).map(SimulationMapSecondListFunction.create(this));
    }

    @Override
    public Observable<Boolean> deleteSimulationMap(SimulationMapDto simulationMapDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteSimulationMap(entityDtoMapper.map1(simulationMapDto));
        else
            return cache.deleteSimulationMap(entityDtoMapper.map1(simulationMapDto));
    }

    @Override
    public Completable deleteSimulationMaps(List<SimulationMapDto> simulationMapDtos, Messenger messenger) {
        // SimulationMapListAction runs with the original DTO list only after the cloud bulk
        // deletion completes. The cache branch has no such step.
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteSimulationMaps(entityDtoMapper.map1(simulationMapDtos)).doOnComplete(SimulationMapListAction.create(this, simulationMapDtos));
        else
            return cache.deleteSimulationMaps(entityDtoMapper.map1(simulationMapDtos));
    }

    @Override
    public Observable<Boolean> editSimulationMap(SimulationMapDto simulationMapDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.editSimulationMap(entityDtoMapper.map1(simulationMapDto));
        else
            return cache.editSimulationMap(entityDtoMapper.map1(simulationMapDto));
    }
}
