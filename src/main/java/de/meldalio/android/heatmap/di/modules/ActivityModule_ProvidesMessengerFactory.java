/*
 * Dagger factory for the Messenger binding; each get calls ActivityModule.messenger, which builds
 * a new logging Messenger, and throws NullPointerException if null comes back.
 */
package de.meldalio.android.heatmap.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.meldalio.heatmap.domain.Messenger;

public final class ActivityModule_ProvidesMessengerFactory implements Factory<Messenger> {
  private final ActivityModule module;

  public ActivityModule_ProvidesMessengerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * This class keeps no instance itself, so two get calls return two different Messenger objects.
   */
  @Override
  public Messenger get() {  return Preconditions.checkNotNull(
        module.messenger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Messenger> create(ActivityModule module) {
    return new ActivityModule_ProvidesMessengerFactory(module);
  }

  /** Proxies {@link ActivityModule#messenger()}. */
  public static Messenger proxyProvidesMessenger(ActivityModule instance) {
    return instance.messenger();
  }
}
