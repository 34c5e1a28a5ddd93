/*
 * Dagger factory for SimulationMapCache, pairing a CacheModule with a provider of
 * DbFlowSimulationMapEntityMapper; get combines the two into a new DbFlowSimulationMapCache and
 * checks that it is not null.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.mapper.dbflow.DbFlowSimulationMapEntityMapper;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;

import javax.inject.Provider;

public final class CacheModule_ProvidesSimulationMapCacheFactory implements Factory<SimulationMapCache> {
  private final CacheModule module;
  /**
   * The mapper provider is asked again on every get, so whether mappers are shared depends on that
   * provider's own scope.
   */
  private final Provider<DbFlowSimulationMapEntityMapper> mapperProvider;

  public CacheModule_ProvidesSimulationMapCacheFactory(
      CacheModule module, Provider<DbFlowSimulationMapEntityMapper> mapperProvider) {
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * A null return from simulationMapCache becomes a NullPointerException carrying the message
   * shown.
   */
  @Override
  public SimulationMapCache get() {  return Preconditions.checkNotNull(
        module.simulationMapCache(mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimulationMapCache> create(
      CacheModule module, Provider<DbFlowSimulationMapEntityMapper> mapperProvider) {
    return new CacheModule_ProvidesSimulationMapCacheFactory(module, mapperProvider);
  }

  /**
   * Proxies {@link CacheModule#simulationMapCache(DbFlowSimulationMapEntityMapper)}.
   */
  public static SimulationMapCache proxyProvidesSimulationMapCache(
      CacheModule instance, DbFlowSimulationMapEntityMapper dbFlowSimulationMapEntityMapper) {
    // Proxy path that bypasses both the provider and the null check.
    return instance.simulationMapCache(dbFlowSimulationMapEntityMapper);
  }
}
