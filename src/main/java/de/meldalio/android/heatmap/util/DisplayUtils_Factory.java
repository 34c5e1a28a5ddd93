/*
 * Dagger factory for DisplayUtils: get pulls a Context from the held provider and calls the
 * package-private constructor, while newDisplayUtils builds one from a Context passed in.
 */
package de.meldalio.android.heatmap.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayUtils_Factory implements Factory<DisplayUtils> {
  private final Provider<Context> contextProvider;

  public DisplayUtils_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayUtils get() {  
    // No instance is cached here; each get constructs a new one.
    return new DisplayUtils(contextProvider.get());
  }

  public static Factory<DisplayUtils> create(Provider<Context> contextProvider) {  
      return new DisplayUtils_Factory(contextProvider);
  }

  public static DisplayUtils newDisplayUtils(Context context) {  
    return new DisplayUtils(context);
  }
}
