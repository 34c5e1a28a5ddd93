/*
 * Dagger factory for FloorPlanCache: on each get it pulls a DbFlowFloorPlanEntityMapper from its
 * provider and passes it to CacheModule.floorPlanCache, which wraps it in a new
 * DbFlowFloorPlanCache.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;

import javax.inject.Provider;

public final class CacheModule_ProvidesFloorPlanCacheFactory implements Factory<FloorPlanCache> {
  private final CacheModule module;
  /**
   * Held as a Provider rather than as a mapper, so the mapper is fetched at the moment a cache is
   * built.
   */
  private final Provider<DbFlowFloorPlanEntityMapper> mapperProvider;

  public CacheModule_ProvidesFloorPlanCacheFactory(CacheModule module, Provider<DbFlowFloorPlanEntityMapper> mapperProvider) {
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Each call builds a fresh cache; a null result throws NullPointerException.
   */
  @Override
  public FloorPlanCache get() {  return Preconditions.checkNotNull(
        module.floorPlanCache(mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FloorPlanCache> create(CacheModule module, Provider<DbFlowFloorPlanEntityMapper> mapperProvider) {
    return new CacheModule_ProvidesFloorPlanCacheFactory(module, mapperProvider);
  }

  /** Proxies {@link CacheModule#floorPlanCache(DbFlowFloorPlanEntityMapper)}. */
  public static FloorPlanCache proxyProvidesFloorPlanCache(CacheModule instance, DbFlowFloorPlanEntityMapper dbFlowFloorPlanEntityMapper) {
    // The static proxy lets the caller supply the mapper directly and skips the null check.
    return instance.floorPlanCache(dbFlowFloorPlanEntityMapper);
  }
}
