/*
 * Heat-map repository. Saving and both list reads go only to the HeatMapCache. Delete, bulk delete
 * and edit use the cloud store when the network is up and one is set, and otherwise use the cache.
 * DTOs are converted to entities with the shared mapper on the way in, and list functions map
 * entities back to DTOs on the way out.
 */
package de.meldalio.heatmap.data.repository;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.HeatMapEntityDtoMapper;
import de.meldalio.heatmap.data.store.HeatMapEntityStore;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class HeatMapRepositoryImpl extends RepositoryImpl<HeatMapEntityStore, HeatMapCache, HeatMapEntityDtoMapper> implements HeatMapRepository {
    @Inject
    public HeatMapRepositoryImpl(NetworkManager networkManager, HeatMapCache heatMapCache, HeatMapEntityDtoMapper mapper) {
        // null is passed for the cloud store, so the delete and edit methods rely on their
        // cloudStore != null check.
        super(networkManager, null, heatMapCache, mapper);
    }

    @Override
    public Observable<Long> saveHeatMap(HeatMapDto heatMapDto, final Messenger messenger) {
        // The save goes to the cache whatever the network state.
        return cache.saveHeatMap(entityDtoMapper.map1(heatMapDto));
    }

    @Override
    public Observable<List<HeatMapDto>> getHeatMaps() {
        return cache.getAllHeatMaps().map(HeatMapListFunction.create(this));
    }

    @Override
    public Single<List<HeatMapDto>> getHeatMaps(long floorPlanId) {
        // This read, scoped to one floor plan, returns a Single and maps through a function
        // separate from the all-maps read.
        return cache.getHeatMaps(floorPlanId).map(HeatMapSecondListFunction.create(this));
    }

    @Override
    public Observable<Boolean> deleteHeatMap(HeatMapDto heatMapDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteHeatMap(entityDtoMapper.map1(heatMapDto));
        else
            return cache.deleteHeatMap(entityDtoMapper.map1(heatMapDto));
    }

    @Override
    public Completable deleteHeatMaps(List<HeatMapDto> heatMapDtos, Messenger messenger) {
        // HeatMapListAction runs with the original DTOs only after the cloud bulk deletion
        // completes. The cache path returns the cache Completable unchanged.
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteHeatMaps(entityDtoMapper.map1(heatMapDtos)).doOnComplete(HeatMapListAction.create(this, heatMapDtos));
        else
            return cache.deleteHeatMaps(entityDtoMapper.map1(heatMapDtos));
    }

    @Override
    public Observable<Boolean> editHeatMap(HeatMapDto heatMapDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.editHeatMap(entityDtoMapper.map1(heatMapDto));
        else
            return cache.editHeatMap(entityDtoMapper.map1(heatMapDto));
    }
}
