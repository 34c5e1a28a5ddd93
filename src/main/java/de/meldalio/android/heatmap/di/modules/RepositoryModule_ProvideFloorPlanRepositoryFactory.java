/*
 * Supplies a FloorPlanRepository to the Dagger graph by calling
 * RepositoryModule.floorPlanRepository with a network manager, a floor plan cache and an
 * entity/DTO mapper. The constructor only stores the module and the three providers, and nothing
 * is resolved until get() runs. create() wraps the constructor. The static proxy method lets a
 * caller that already holds the three dependencies reach the module method directly.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.FloorPlanEntityDtoMapper;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFloorPlanRepositoryFactory implements Factory<FloorPlanRepository> {
  private static final boolean $assertionsDisabled;
  
  /**
   * The module does all of the construction, and this factory adds no logic of its own.
   */
  private final RepositoryModule module;
  
  private final Provider<NetworkManager> networkManagerProvider;
  
  private final Provider<FloorPlanCache> cacheProvider;
  
  private final Provider<FloorPlanEntityDtoMapper> mapperProvider;
  
  static {
    $assertionsDisabled = true;
  }
  
  /**
   * Only stores its arguments; no provider is invoked here, so building the factory resolves no
   * dependency.
   */
  public RepositoryModule_ProvideFloorPlanRepositoryFactory(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<FloorPlanCache> cacheProvider, Provider<FloorPlanEntityDtoMapper> mapperProvider) {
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
  public FloorPlanRepository get() {
    // Each call pulls fresh values from all three providers and calls the module again, so whether
    // the same repository comes back depends on the module and providers.
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(this.module.floorPlanRepository(this.networkManagerProvider.get(), this.cacheProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<FloorPlanRepository> create(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<FloorPlanCache> cacheProvider, Provider<FloorPlanEntityDtoMapper> mapperProvider) {
    return new RepositoryModule_ProvideFloorPlanRepositoryFactory(paramRepositoryModule, networkManagerProvider, cacheProvider, mapperProvider);
  }
  
  /**
   * Skips the providers and the null check: the arguments go straight to the module, and whatever
   * it returns is passed back unchanged.
   */
  public static FloorPlanRepository proxyProvideFloorPlanRepository(RepositoryModule paramRepositoryModule, NetworkManager paramNetworkManager, FloorPlanCache paramFloorPlanCache, FloorPlanEntityDtoMapper paramFloorPlanEntityDtoMapper) {
    return paramRepositoryModule.floorPlanRepository(paramNetworkManager, paramFloorPlanCache, paramFloorPlanEntityDtoMapper);
  }
}
