/*
 * Builds RxWifiNetwork instances for dependency injection from two providers, one for the Context
 * and one for NetworkUtils. get asks both providers on every call and hands their values to the
 * constructor, so each call makes a new instance. create wraps the providers in a factory, and
 * newRxWifiNetwork takes the two values directly.
 */
package de.meldalio.android.heatmap.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxWifiNetwork_Factory implements Factory<RxWifiNetwork> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public RxWifiNetwork_Factory(
      Provider<Context> contextProvider, Provider<NetworkUtils> networkUtilsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public RxWifiNetwork get() {
    // The providers are asked in the constructor's parameter order: Context first, then
    // NetworkUtils.
    return new RxWifiNetwork(contextProvider.get(), networkUtilsProvider.get());
  }

  public static Factory<RxWifiNetwork> create(
      Provider<Context> contextProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new RxWifiNetwork_Factory(contextProvider, networkUtilsProvider);
  }

  /** Proxies {@link RxWifiNetwork#RxWifiNetwork(Context, NetworkUtils)}. */
  public static RxWifiNetwork newRxWifiNetwork(Context context, NetworkUtils networkUtils) {
    return new RxWifiNetwork(context, networkUtils);
  }
}
