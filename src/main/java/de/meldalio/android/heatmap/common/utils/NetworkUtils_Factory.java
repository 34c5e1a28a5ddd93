/*
 * Builds NetworkUtils instances for dependency injection. get asks the held Context provider on
 * every call, so each call returns a new NetworkUtils. The static create wraps a provider in a
 * factory, and newNetworkUtils skips the provider and takes a Context directly.
 */
package de.meldalio.android.heatmap.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<Context> contextProvider;

  public NetworkUtils_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtils get() {
    // The Context is fetched here on each call rather than kept from the constructor.
    return new NetworkUtils(contextProvider.get());
  }

  public static Factory<NetworkUtils> create(Provider<Context> contextProvider) {
    return new NetworkUtils_Factory(contextProvider);
  }

  /** Proxies {@link NetworkUtils#NetworkUtils(Context)}. */
  public static NetworkUtils newNetworkUtils(Context context) {
    return new NetworkUtils(context);
  }
}
