/*
 * Hands Dagger a HeatMapRepository built by RepositoryModule.heatMapRepository from a network
 * manager, a heat map cache and a mapper. The module and providers are captured at construction.
 * The dependencies are fetched only when get() is called. create() is a static shortcut to the
 * constructor. The proxy method takes ready-made dependencies instead of providers.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.HeatMapEntityDtoMapper;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideHeatMapRepositoryFactory implements Factory<HeatMapRepository> {
  private static final boolean $assertionsDisabled;
  
  /**
   * Module whose heatMapRepository method builds the result; the factory only gathers its inputs.
   */
  private final RepositoryModule module;
  
  private final Provider<NetworkManager> networkManagerProvider;
  
  private final Provider<HeatMapCache> cacheProvider;
  
  private final Provider<HeatMapEntityDtoMapper> mapperProvider;
  
  static {
    $assertionsDisabled = true;
  }
  
  /**
   * Stores the arguments without calling any provider, so dependency resolution waits until get().
   */
  public RepositoryModule_ProvideHeatMapRepositoryFactory(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<HeatMapCache> cacheProvider, Provider<HeatMapEntityDtoMapper> mapperProvider) {
    if ($assertionsDisabled || paramRepositoryModule != null) {
      this.module = paramRepositoryModule;
      if ($assertionsDisabled || networkManagerProvider != null) {
        this.networkManagerProvider = networkManagerProvider;
        if ($assertionsDisabled || cacheProvider != null) {
          this.cacheProvider = cacheProvider;
          if ($assertionsDisabled || mapperProvider != null) {
            this.mapperProvider = mapperProvider;
            return;
          } 
          throw new AssertionError();
        } 
        throw new AssertionError();
      } 
      throw new AssertionError();
    } 
    throw new AssertionError();
  }
  
  @Override
  public HeatMapRepository get() {
    // Every call re-queries the network manager, cache and mapper providers before invoking the
    // module, so no instance is cached here. A null from the module makes
    // Preconditions.checkNotNull throw NullPointerException carrying this message.
    return Preconditions.checkNotNull(this.module.heatMapRepository(this.networkManagerProvider.get(), this.cacheProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<HeatMapRepository> create(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<HeatMapCache> cacheProvider, Provider<HeatMapEntityDtoMapper> mapperProvider) {
    return new RepositoryModule_ProvideHeatMapRepositoryFactory(paramRepositoryModule, networkManagerProvider, cacheProvider, mapperProvider);
  }
  
  /**
   * Passes already-resolved dependencies straight to the module, with no provider lookup and no
   * null check on the returned repository.
   */
  public static HeatMapRepository proxyProvideHeatMapRepository(RepositoryModule paramRepositoryModule, NetworkManager paramNetworkManager, HeatMapCache paramHeatMapCache, HeatMapEntityDtoMapper paramHeatMapEntityDtoMapper) {
    return paramRepositoryModule.heatMapRepository(paramNetworkManager, paramHeatMapCache, paramHeatMapEntityDtoMapper);
  }
}
