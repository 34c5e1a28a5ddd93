/*
 * Dagger factory for HeatMapCache: each get fetches a DbFlowHeatMapEntityMapper from
 * mapperProvider and hands it to CacheModule.heatMapCache, yielding a new DbFlowHeatMapCache.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.mapper.dbflow.DbFlowHeatMapEntityMapper;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;

import javax.inject.Provider;

public final class CacheModule_ProvidesHeatMapCacheFactory implements Factory<HeatMapCache> {
  private final CacheModule module;
  private final Provider<DbFlowHeatMapEntityMapper> mapperProvider;

  public CacheModule_ProvidesHeatMapCacheFactory(CacheModule module, Provider<DbFlowHeatMapEntityMapper> mapperProvider) {
    assert module != null;
    this.module = module;
    // Both constructor checks are plain asserts, active only when Java assertions are enabled.
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Nothing is cached in this class: three get calls mean three mapper lookups and three
   * DbFlowHeatMapCache objects.
   */
  @Override
  public HeatMapCache get() {  return Preconditions.checkNotNull(
        module.heatMapCache(mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeatMapCache> create(CacheModule module, Provider<DbFlowHeatMapEntityMapper> mapperProvider) {
    return new CacheModule_ProvidesHeatMapCacheFactory(module, mapperProvider);
  }

  /** Proxies {@link CacheModule#heatMapCache(DbFlowHeatMapEntityMapper)}. */
  public static HeatMapCache proxyProvidesHeatMapCache(CacheModule instance, DbFlowHeatMapEntityMapper dbFlowHeatMapEntityMapper) {
    // Proxy path: the caller's mapper goes straight to the module, with no null check on the
    // result.
    return instance.heatMapCache(dbFlowHeatMapEntityMapper);
  }
}
