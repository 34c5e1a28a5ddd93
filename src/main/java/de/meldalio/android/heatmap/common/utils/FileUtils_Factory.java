/*
 * Builds FileUtils for Dagger. Each call to get() creates a new instance from the Context the
 * provider returns. create wraps a provider in a factory, and newFileUtils builds one directly
 * from a given Context.
 */
package de.meldalio.android.heatmap.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtils_Factory implements Factory<FileUtils> {
  private final Provider<Context> contextProvider;

  public FileUtils_Factory(Provider<Context> contextProvider) {
    // Like any Java assert, this check runs only with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtils get() {
    return new FileUtils(contextProvider.get());
  }

  public static Factory<FileUtils> create(Provider<Context> contextProvider) {
    return new FileUtils_Factory(contextProvider);
  }

  /** Proxies {@link FileUtils#FileUtils(Context)}. */
  public static FileUtils newFileUtils(Context context) {
    return new FileUtils(context);
  }
}
