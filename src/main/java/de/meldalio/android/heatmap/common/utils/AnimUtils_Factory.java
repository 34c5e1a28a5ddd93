/*
 * Builds AnimUtils for Dagger. Each call to get() creates a new instance from the Context the
 * provider gives at that moment. create wraps a provider in a factory, and newAnimUtils builds one
 * straight from a Context.
 */
package de.meldalio.android.heatmap.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnimUtils_Factory implements Factory<AnimUtils> {
  private final Provider<Context> contextProvider;

  public AnimUtils_Factory(Provider<Context> contextProvider) {
    // The null check runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnimUtils get() {
    return new AnimUtils(contextProvider.get());
  }

  public static Factory<AnimUtils> create(Provider<Context> contextProvider) {
    return new AnimUtils_Factory(contextProvider);
  }

  /** Proxies {@link AnimUtils#AnimUtils(Context)}. */
  public static AnimUtils newAnimUtils(Context context) {
    return new AnimUtils(context);
  }
}
