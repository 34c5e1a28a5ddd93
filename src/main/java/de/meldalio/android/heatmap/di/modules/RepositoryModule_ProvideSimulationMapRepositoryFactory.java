/*
 * Produces a SimulationMapRepository for the Dagger graph by forwarding a network manager, a
 * simulation map cache and an entity/DTO mapper to RepositoryModule.simulationMapRepository.
 * Construction keeps only references to the module and the providers. Each dependency is resolved
 * at the moment get() is called. create() is a static way to build the factory.
 * proxyProvideSimulationMapRepository calls the module method directly with concrete instances.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.SimulationMapEntityDtoMapper;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSimulationMapRepositoryFactory implements Factory<SimulationMapRepository> {
  private static final boolean $assertionsDisabled;
  
  /**
   * Owner of the simulationMapRepository method that actually creates the repository.
   */
  private final RepositoryModule module;
  
  private final Provider<NetworkManager> networkManagerProvider;
  
  private final Provider<SimulationMapCache> cacheProvider;
  
  private final Provider<SimulationMapEntityDtoMapper> mapperProvider;
  
  static {
    $assertionsDisabled = true;
  }
  
  /**
   * Assigns the module and the three providers; none is asked for a value yet, so a provider's own
   * setup is deferred to get().
   */
  public RepositoryModule_ProvideSimulationMapRepositoryFactory(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<SimulationMapCache> cacheProvider, Provider<SimulationMapEntityDtoMapper> mapperProvider) {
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
  public SimulationMapRepository get() {
    // Resolves all three providers on each call and calls the module again, so repeated calls can
    // return distinct repositories unless the module or providers share one.
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(this.module.simulationMapRepository(this.networkManagerProvider.get(), this.cacheProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<SimulationMapRepository> create(RepositoryModule paramRepositoryModule, Provider<NetworkManager> networkManagerProvider, Provider<SimulationMapCache> cacheProvider, Provider<SimulationMapEntityDtoMapper> mapperProvider) {
    return new RepositoryModule_ProvideSimulationMapRepositoryFactory(paramRepositoryModule, networkManagerProvider, cacheProvider, mapperProvider);
  }
  
  public static SimulationMapRepository proxyProvideSimulationMapRepository(RepositoryModule paramRepositoryModule, NetworkManager paramNetworkManager, SimulationMapCache paramSimulationMapCache, SimulationMapEntityDtoMapper paramSimulationMapEntityDtoMapper) {
    // Direct path that needs no providers: the module receives the given instances, and its result
    // is returned without the null check that get() applies.
    return paramRepositoryModule.simulationMapRepository(paramNetworkManager, paramSimulationMapCache, paramSimulationMapEntityDtoMapper);
  }
}
