/*
 * Produces ShapeDtoModelMapper instances by calling its package-private constructor and then
 * running the members injector. Every get call yields a new mapper.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShapeDtoModelMapper_Factory implements Factory<ShapeDtoModelMapper> {
  private final MembersInjector<ShapeDtoModelMapper> membersInjector;
  
  public ShapeDtoModelMapper_Factory(MembersInjector<ShapeDtoModelMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public ShapeDtoModelMapper get() {
    // Member injection runs after construction, and the injected instance is returned.
    return MembersInjectors.injectMembers(this.membersInjector, new ShapeDtoModelMapper());
  }
  
  public static Factory<ShapeDtoModelMapper> create(MembersInjector<ShapeDtoModelMapper> membersInjector) {
    return new ShapeDtoModelMapper_Factory(membersInjector);
  }
}
