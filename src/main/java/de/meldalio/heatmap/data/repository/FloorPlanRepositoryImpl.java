/*
 * Serves floor-plan operations to the domain layer, choosing on each call between a cloud store
 * and the local FloorPlanCache. Writes convert the FloorPlanDto to an entity with the shared
 * mapper before delegating. Reads map entity lists back to DTOs through ToFloorPlanDtosFunction.
 * On the online path, fetched plans are also saved to the cache. Otherwise the Messenger is told
 * the data came from the cache.
 */
package de.meldalio.heatmap.data.repository;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.FloorPlanEntityDtoMapper;
import de.meldalio.heatmap.data.store.FloorPlanEntityStore;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FloorPlanRepositoryImpl extends RepositoryImpl<FloorPlanEntityStore, FloorPlanCache, FloorPlanEntityDtoMapper> implements FloorPlanRepository {
    @Inject
    public FloorPlanRepositoryImpl(NetworkManager networkManager, FloorPlanCache floorPlanCache, FloorPlanEntityDtoMapper mapper) {
        // null is passed as the cloud store, so each method here checks cloudStore != null
        // together with network state before taking the cloud route.
        super(networkManager, null, floorPlanCache, mapper);
    }

    @Override
    public Observable<Long> createFloorPlanIfNotExists(final FloorPlanDto floorPlanDto, Messenger messenger) {
        // Network state is read when this method runs, not when the returned Observable is
        // subscribed. A late subscriber still uses the route chosen here.
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.createFloorPlanIfNotExists(entityDtoMapper.map1(floorPlanDto));
        else
            return cache.createFloorPlanIfNotExists(entityDtoMapper.map1(floorPlanDto));
    }

    @Override
    public Observable<Boolean> editFloorPlan(final FloorPlanDto floorPlanDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.editFloorPlan(entityDtoMapper.map1(floorPlanDto));
        else
            return cache.editFloorPlan(entityDtoMapper.map1(floorPlanDto));
    }

    @Override
    public Observable<List<FloorPlanDto>> getFloorPlans(final Messenger messenger) {
        // doOnNext runs before map, so each raw entity list is written to the cache before being
        // turned into DTOs.
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.getFloorPlans()
                    .doOnNext(FloorPlanSaveConsumer.create(this))
                    .map(ToFloorPlanDtosFunction.create(this));
        else
            return cache.getFloorPlans()
                    .doOnNext(CacheMessageConsumer.create(messenger))
                    .map(ToFloorPlanDtosFunction.create(this));
    }

    @Override
    public Observable<Boolean> deleteFloorPlan(FloorPlanDto floorPlanDto, Messenger messenger) {
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteFloorPlan(entityDtoMapper.map1(floorPlanDto));
        else
            return cache.deleteFloorPlan(entityDtoMapper.map1(floorPlanDto));
    }

    @Override
    public Completable deleteFloorPlans(List<FloorPlanDto> floorPlanDtos, Messenger messenger) {
        // FloorPlanListAction runs only after the cloud deletion completes, and it gets the
        // original DTO list. The cache branch has no such follow-up.
        if (networkManager.isNetworkAvailable() && cloudStore != null)
            return cloudStore.deleteFloorPlans(entityDtoMapper.map1(floorPlanDtos)).doOnComplete(FloorPlanListAction.create(this, floorPlanDtos));
        else
            return cache.deleteFloorPlans(entityDtoMapper.map1(floorPlanDtos));
    }
}
