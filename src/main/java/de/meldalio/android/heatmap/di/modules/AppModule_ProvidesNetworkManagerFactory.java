/*
 * Dagger factory for NetworkManager; get calls AppModule.networkManager, which builds a new
 * NetworkManagerImpl around the Application on every call.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.data.manager.NetworkManager;

public final class AppModule_ProvidesNetworkManagerFactory implements Factory<NetworkManager> {
  private final AppModule module;

  public AppModule_ProvidesNetworkManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No instance is kept here, so two get calls yield two NetworkManagerImpl objects; the result is
   * non-null or NullPointerException is thrown.
   */
  @Override
  public NetworkManager get() {  return Preconditions.checkNotNull(
        module.networkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkManager> create(AppModule module) {
    return new AppModule_ProvidesNetworkManagerFactory(module);
  }

  /** Proxies {@link AppModule#networkManager()}. */
  public static NetworkManager proxyProvidesNetworkManager(AppModule instance) {
    return instance.networkManager();
  }
}
