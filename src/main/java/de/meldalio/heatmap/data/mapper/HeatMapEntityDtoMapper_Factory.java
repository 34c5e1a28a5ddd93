/*
 * Dagger factory that creates a new HeatMapEntityDtoMapper on each get call and passes it through
 * the members injector it was built with.
 */
package de.meldalio.heatmap.data.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HeatMapEntityDtoMapper_Factory implements Factory<HeatMapEntityDtoMapper> {
  private final MembersInjector<HeatMapEntityDtoMapper> membersInjector;

  public HeatMapEntityDtoMapper_Factory(
      MembersInjector<HeatMapEntityDtoMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HeatMapEntityDtoMapper get() {
    // Every call returns a fresh, injected mapper; this factory keeps no instance.
    return MembersInjectors.injectMembers(membersInjector, new HeatMapEntityDtoMapper());
  }

  public static Factory<HeatMapEntityDtoMapper> create(
      MembersInjector<HeatMapEntityDtoMapper> membersInjector) {
    return new HeatMapEntityDtoMapper_Factory(membersInjector);
  }
}
