/*
 * Creates WeightedPointDtoModelMapper instances through the package-private constructor, then
 * applies the members injector. Each get call returns a new mapper.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WeightedPointDtoModelMapper_Factory implements Factory<WeightedPointDtoModelMapper> {
  private final MembersInjector<WeightedPointDtoModelMapper> membersInjector;
  
  public WeightedPointDtoModelMapper_Factory(MembersInjector<WeightedPointDtoModelMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public WeightedPointDtoModelMapper get() {
    // Construction happens first, then injection, and the injected mapper is returned.
    return MembersInjectors.injectMembers(this.membersInjector, new WeightedPointDtoModelMapper());
  }
  
  public static Factory<WeightedPointDtoModelMapper> create(MembersInjector<WeightedPointDtoModelMapper> membersInjector) {
    return new WeightedPointDtoModelMapper_Factory(membersInjector);
  }
}
